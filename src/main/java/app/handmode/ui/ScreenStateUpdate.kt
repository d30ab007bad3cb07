/*
 * Coroutine body that refreshes the place screen's texts and icon visibility for the key the
 * settings ViewModel currently holds. The key is compared with three ParamIdTables names to choose
 * the footer subtitle and which footer icons show, and the item count comes from the main adapter.
 * It touches views through fragment.binding, so it must run on the main thread while the view
 * exists.
 */
package app.handmode.ui

import android.view.View
import app.crud.ParamIdTables
import kotlinx.coroutines.CoroutineScope

class ScreenStateUpdate(
    private val fragment: HandModePlaceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val type = fragment.settingsViewModel.getKey()
        val footer = fragment.binding.summaryPanel
        // A key matching none of the three names leaves the subtitle empty.
        footer.includedContent.textSecond.setText(
            if (type == ParamIdTables.getSheetName()) {
                fragment.localizedStrings.reportList()
            } else if (type == ParamIdTables.getPlaceName()) {
                fragment.localizedStrings.getPlaceListTitle()
            } else if (type == ParamIdTables.getTypeMeasureName()) {
                fragment.localizedStrings.getSelectMeasureTypePrompt()
            } else {
                ""
            }
        )
        val firstText = footer.includedContent.textFirst
        val counterFormat = fragment.localizedStrings.objectCountFormat()
        val adapter = HandModePlaceFragment.getMainAdapterOf(fragment)
        // counterFormat gets one argument, the item count as a String: 12 items gives "12", and a
        // missing adapter counts as 0, so the format's placeholder must accept a String.
        firstText.setText(
            java.lang.String.format(
                counterFormat,
                *java.util.Arrays.copyOf<Any?>(
                    arrayOf<Any?>((adapter?.getItemCount() ?: 0).toString()),
                    1
                )
            )
        )
        val header = fragment.binding.headerPanel.getRoot()
        // isVisible drives only image2 below, not the header.
        val isVisible = type == ParamIdTables.getPlaceName()
        // The header panel stays hidden whatever the selected type is.
        header.setVisibility(View.GONE)
        fragment.binding.headerPanel.title.setText(
            fragment.localizedStrings.manualMode()
        )
        // A percent of 1.0 moves the start guideline to the far end of its parent.
        fragment.binding.guidelineStart.setGuidelinePercent(1.0f)
        // image4 shows only for the sheet key; image2 follows isVisible, so it shows only for the
        // place key.
        fragment.binding.summaryPanel.image4.setVisibility(
            if (type == ParamIdTables.getSheetName()) View.VISIBLE else View.GONE
        )
        fragment.binding.summaryPanel.image2.setVisibility(
            if (isVisible) View.VISIBLE else View.GONE
        )
        fragment.binding.titleText.apply {
            setTextColor(fragment.appSettings.getSuccessColor())
            setTextSize(fragment.appSettings.getTitleSize())
        }
    }
}
