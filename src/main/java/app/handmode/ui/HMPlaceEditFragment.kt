/*
 * Shows a place from the view model's insert channel as a column of editable rows built in code.
 * There is one row per place item for its name, with its coordinates as the hint, and a last row
 * for the remark. Text edits only change the local place copy. That copy reaches the view model
 * through savePlace when the catalogue or save button is pressed, and save then writes the place
 * table and goes back on success. The location button sends a copy of the place with new
 * coordinates to savePlace.
 */
package app.handmode.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.crud.ParamIdTables
import app.measure.MapLocationViewModel
import app.model.MapLocation
import app.util.applyEditTextColors
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.HmObjectinputeditFragmentBinding
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.launch

/**
 * Edits one place: a name row per place item (its coordinates in the hint) and a remark row. The
 * panel goes back, writes the current location into the items, opens the measure-type catalogue
 * and saves the place.
 */
class HMPlaceEditFragment : BaseBindingFragment<HmObjectinputeditFragmentBinding>(
    HmObjectinputeditFragmentBinding::inflate
) {

    /**
     * Scoped to the activity, so every fragment of the activity reads the same location flow.
     */
    private val placeViewModel: MapLocationViewModel by activityViewModels()

    /** The place as edited so far; text edits change it without a round trip to the view model. */
    private var place: HMPlace? = null

    override fun onBackPressed(): Boolean {
        // Back always leaves this screen and reports the press as handled; text edits are not
        // passed to savePlace on this path.
        presenter.goBack()
        return true
    }

    override fun setupListeners() {
        with(binding.includedPanel) {
            image1.setOnClickListener {
                // All four buttons pass through updateThrottleTime with the one shared
                // lastUpdateTime and store what it returns.
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { onBackPressed() }
            }
            image2.setOnClickListener {
                // Uses whatever value the location flow holds at the moment of the tap.
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { applyLocation(placeViewModel.locationFlow.value) }
            }
            image4.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // The local copy is handed over before buildHandModeList(null) runs and the
                    // catalogue opens.
                    place?.let { settingsViewModel.savePlace(it) }
                    settingsViewModel.buildHandModeList(null)
                    presenter.router.navigateTo(FragmentScreen { AllMeasuresFragment() })
                }
            }
            image3.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    place?.let { settingsViewModel.savePlace(it) }
                    // An empty error text means the save worked, and only then does the screen
                    // close.
                    settingsViewModel.save(ParamIdTables.getPlaceName()) { if (it.isEmpty()) onBackPressed() }
                }
            }
        }
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection runs only while the view is started and restarts on every start;
                // items that are not places are ignored.
                settingsViewModel.getInsertChannel().collect { item ->
                    (item as? HMPlace)?.let { showPlace(it) }
                }
            }
        }
    }

    override fun updateTitle() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.includedPanel.includedContent.textSecond.text = settingsViewModel.title
            // The first line names the chosen measure type.
            val key = place?.listTypeMeasure?.firstOrNull() ?: ""
            // The first line of the title names the first measure type of the place, as localized
            // by getIdentifierName.
            binding.includedPanel.includedContent.textFirst.text = localizedStrings.getIdentifierName(key)
        }
    }

    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.mainBackground.setBackgroundColor(appSettings.contrastColor)
            binding.secondBackground.setBackgroundColor(appSettings.contrastColor)
            with(binding.includedPanel) {
                includedContent.textFirst.apply {
                    setTextColor(appSettings.pressedColor)
                    textSize = appSettings.subtitleSize
                }
                includedContent.textSecond.apply {
                    setTextColor(appSettings.mutedColor)
                    textSize = appSettings.titleSize
                    typeface = Typeface.DEFAULT_BOLD
                }
                image1.setImageResource(R.drawable.ic_arrow_back_34dp)
                image2.setImageResource(R.drawable.hmui_ic_location)
                image4.setImageResource(R.drawable.hmui_ic_menu)
                image3.setImageResource(R.drawable.hmui_ic_save)
                // All four buttons get the same tint and the same ripple background.
                listOf(image1, image2, image3, image4).forEach {
                    it.setColorFilter(appSettings.accentColorLight)
                    it.background = appSettings.getBackgroundRipple(
                        appSettings.pressedStateColor, appSettings.trailingColor, 8, true
                    )
                }
            }
        }
    }

    private fun applyLocation(location: MapLocation) {
        // Nothing happens before a place has arrived.
        val current = place ?: return
        // Every item of the place takes the same position.
        val items = current.listPlace.map {
            it.copy(
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = location.accuracy,
                hasAccuracy = location.hasAccuracy
            )
        }
        settingsViewModel.savePlace(current.copy(listPlace = items))
    }

    private fun showPlace(item: HMPlace) {
        // The local copy is replaced first, so updateTitle reads the new place's measure type.
        place = item
        updateTitle()
        val layout = binding.relativeLayout
        // The old rows are removed, so a repeated emission rebuilds the column rather than
        // appending to it.
        layout.removeAllViews()
        // Each row is a hint, a starting text and a callback for edits. A place with two items
        // gives three rows: 0 and 1 for names, and 2 for the remark, whose edit replaces the whole
        // remark list with a single entry.
        val rows = item.listPlace.indices.map { index ->
            val data = item.listPlace[index]
            // The sixth location string is the format for latitude, longitude and accuracy;
            // without it the hint is empty.
            val hint = localizedStrings.locationStates().getOrNull(5)
                ?.format(data.latitude.toString(), data.longitude.toString(), data.accuracy.toString()) ?: ""
            // The callback rewrites the latest local copy rather than the item captured when the
            // row was built, so edits in several rows add up.
            Triple(hint, data.name) { text: String ->
                place = place?.let { p ->
                    p.copy(listPlace = p.listPlace.mapIndexed { i, it -> if (i == index) it.copy(name = text) else it })
                }
            }
        } + Triple(localizedStrings.enterDescriptionHint(), item.listRemark.firstOrNull() ?: "") { text: String ->
            place = place?.copy(listRemark = listOf(text))
        }
        // The id of the row above, so that each new row can be pinned below it.
        var previousId: Int? = null
        rows.forEachIndexed { index, (hint, value, onChanged) ->
            val rowView = View.inflate(requireContext(), R.layout.item_handmode_small, null)
            // A generated id is needed for the ConstraintSet links.
            rowView.id = View.generateViewId()
            rowView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Added at its index, so the layout's children follow the order of the rows.
            layout.addView(rowView, index)
            // The first row gets no top link. Each later row is connected below the previous one
            // by cloning the current constraints, adding the link and applying them back.
            previousId?.let {
                val set = ConstraintSet()
                set.clone(layout)
                set.connect(rowView.id, ConstraintSet.TOP, it, ConstraintSet.BOTTOM)
                set.applyTo(layout)
            }
            rowView.findViewById<AppCompatTextView>(R.id.valueHint)?.apply {
                text = hint
                setTextColor(appSettings.warningColor)
                textSize = appSettings.smallTextSize
            }
            rowView.findViewById<AppCompatTextView>(R.id.textSize)?.isVisible = false
            // Moves the row's guideline to the far edge; the textSize view above is hidden.
            rowView.findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guideline)?.setGuidelinePercent(1f)
            rowView.findViewById<AppCompatEditText>(R.id.valueEdit)?.apply {
                setTextColor(appSettings.strokeColor)
                applyEditTextColors(appSettings)
                // The text is set before the watcher is added, so filling the row does not call
                // back into the place.
                setText(value)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    // Each change passes the full text, or "" for null, to the row's callback.
                    override fun afterTextChanged(s: Editable?) = onChanged(s?.toString() ?: "")
                })
            }
            previousId = rowView.id
        }
    }

    override fun onDestroyView() {
        // The generated rows are removed before the base class tears down the view.
        binding.relativeLayout.removeAllViewsInLayout()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Theme and language changes repaint and retitle the screen for as long as the view lives.
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) { applyTheme() }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) { updateTitle() }
        logFragment("onViewCreated")
    }
}
