package app.handmode.ui

import app.crud.ParamIdTables
import app.ui.binding.DualListBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the summary panel for the selected type and shows or hides its icons; each call recomputes
 * every field, so it can run again after the type or adapter changes.
 */
class ScreenStateUpdate(
    private val fragment: HandModePlaceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val type = fragment.getSettingsViewModel().getSelectedType()
        val footer = (fragment.getBinding() as DualListBinding).summaryPanel
        // Types other than sheet, place or type-measure get an empty label instead of leaving the
        // previous one.
        footer.textPair.textSecond.setText(
            if (type == ParamIdTables.getSheetName()) {
                fragment.getLocalizedStrings().reportList()
            } else if (type == ParamIdTables.getPlaceName()) {
                fragment.getLocalizedStrings().getPlaceListTitle()
            } else if (type == ParamIdTables.getTypeMeasureName()) {
                fragment.getLocalizedStrings().getSelectMeasureTypePrompt()
            } else {
                ""
            }
        )
        val firstText = footer.textPair.textFirst
        val counterFormat = fragment.getLocalizedStrings().objectCountFormat()
        val adapter = HandModePlaceFragment.getMainAdapterOf(fragment)
        // The counter format gets exactly one argument, the item count as a string; with no
        // adapter the count shows as 0.
        firstText.setText(
            java.lang.String.format(
                counterFormat,
                *java.util.Arrays.copyOf<Any?>(
                    arrayOf<Any?>((adapter?.getItemCount() ?: 0).toString()),
                    1
                )
            )
        )
        val header = (fragment.getBinding() as DualListBinding).headerPanel.getRoot()
        // Only the place type shows the second icon; the fourth icon shows only for the sheet
        // type.
        val isVisible = type == ParamIdTables.getPlaceName()
        // The header panel stays hidden whatever the selected type is.
        header.setVisibility(8)
        (fragment.getBinding() as DualListBinding).headerPanel.title.setText(
            fragment.getLocalizedStrings().manualMode()
        )
        (fragment.getBinding() as DualListBinding).guidelineStart.setGuidelinePercent(1.0f)
        (fragment.getBinding() as DualListBinding).summaryPanel.iconFour.setVisibility(
            if (type == ParamIdTables.getSheetName()) 0 else 8
        )
        (fragment.getBinding() as DualListBinding).summaryPanel.iconTwo.setVisibility(
            if (isVisible) 0 else 8
        )
        (fragment.getBinding() as DualListBinding).titleText.apply {
            setTextColor(fragment.getAppSettings().getTitleColor())
            setTextSize(fragment.getAppSettings().getTitleSize())
        }
    }
}
