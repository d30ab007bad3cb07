/*
 * Shows a list of measure items in a RecyclerView and, when one with a type is picked, stores that
 * type on the current place and navigates back. observeStates collects two settingsViewModel flows
 * while the view is started: one keeps the latest HMPlace in place, the other feeds the adapter.
 * The click listener built in initViews copies that place's entries, adjusts the copy by measure
 * type, saves it, then calls setPlaceMeasure and onBackPressed. onViewCreated observes theme and
 * language so applyTheme and updateTitle rerun on each change.
 */
package app.handmode.ui

import app.ui.adapter.PlaceAdapter
import app.adapter.ItemListener
import items.ListItem
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.crud.ParamIdTables
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.HmAllmeasuresFragmentBinding
import ch_s.ru.ir2mpro.handmode.models.HMAllMeasure
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMPlaceItem
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.DividerItemDecoration

class AllMeasuresFragment: BaseBindingFragment<HmAllmeasuresFragmentBinding>(HmAllmeasuresFragmentBinding::inflate) {

    /**
     * Holds the latest insert-channel value; it stays null until an HMPlace arrives and becomes
     * null again if the channel emits anything else, in which case a click saves nothing.
     */
    private var place: HMPlace? = null

    /**
     * The as? cast makes this do nothing when the animator is not a SimpleItemAnimator.
     */
    private fun setAnimationsEnabled(enabled: Boolean) {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = enabled
    }

    private fun submitList(list: List<ListItem>?) {
        // A null list is dropped, so the adapter keeps showing its current contents.
        if (list == null) return
        updateAdapter(list)
    }

    private fun updateAdapter(list: List<ListItem>) {
        // Nothing is submitted when the adapter is not a PlaceAdapter.
        val adapter = binding.recyclerView.adapter
        (adapter as? PlaceAdapter)?.submitList(list)
    }

    private fun observeStates() {
        // repeatOnLifecycle cancels both collectors when the view falls below STARTED and
        // relaunches them when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { settingsViewModel.getInsertChannel().collect { item -> place = item as? HMPlace } }
                // Elements that are not ListItem are filtered out before reaching the adapter.
                launch { settingsViewModel.getItemsChannel().collect { list -> submitList(list.filterIsInstance<ListItem>()) } }
            }
        }
    }

    /**
     * Always reports the back event as handled after delegating navigation to presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    override fun initViews() {
        val listener = object : ItemListener {
            override fun onItemClick(view: View, item: ListItem) {
                // Clicks on items that are not HMAllMeasure are ignored.
                val allMeasure = item as? HMAllMeasure ?: return
                // Change animations are switched off here and nothing in this class turns them
                // back on.
                setAnimationsEnabled(false)

                // An empty typeMeasure keeps the screen open and lets the view model rebuild the
                // list from this item. Any other value saves the place and leaves the screen.
                if (allMeasure.typeMeasure.isEmpty()) {
                    settingsViewModel.buildHandModeList(allMeasure)
                } else {
                    // With no place received yet, nothing is saved, but setPlaceMeasure and back
                    // navigation still run.
                    place?.let { place ->
                        // 2️⃣ Создаём копию списка измерений
                        val mutableList = place.listPlace.map { it.copy() }.toMutableList()
                        val idDev = allMeasure.typeMeasure

                        when (idDev) {
                            "idGeneral_PROTECT_SKIN_KIP_P_F",
                            "idGeneral_PROTECT_SKIN_KIP_PZ_F",
                            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB",
                            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE" -> {
                                // For these four types, a short list is padded with one blank
                                // entry. For example, one entry becomes two and an empty list
                                // becomes one.
                                if (mutableList.size < 2) {
                                    val deviceMeasurementStub = HMPlaceItem(
                                        name = "",
                                        position = 0L
                                    )
                                    mutableList.add(deviceMeasurementStub)
                                }
                                // Для этих устройств выходим без изменения len
                            }
                            else -> {
                                // Every other type drops the last entry when the list holds more
                                // than one, saves the place, and then saves again below. For
                                // example, with three entries the list shrinks to two.
                                if (mutableList.size > 1) {
                                    // Only one entry is removed, however long the list is.
                                    mutableList.removeAt(mutableList.lastIndex)

                                    settingsViewModel.savePlace(
                                        place.copy(
                                            listTypeMeasure = listOf(idDev),
                                            listPlace = mutableList.toList(),
                                        )
                                    )
                                }
                            }
                        }

                        // 3️⃣ Формируем новый список
                        val newList = mutableList.toList()

                        // This save runs for every non-empty type and after the branch above, so
                        // it carries the list the branch left behind. The rest of the place comes
                        // from the snapshot held in place.
                        val updatedPlace = place.copy(
                            listTypeMeasure = listOf(idDev),
                            listPlace = newList,
                        )

                        settingsViewModel.savePlace(updatedPlace)
                    }

                    // Runs whether or not a place was available.
                    settingsViewModel.setPlaceMeasure(allMeasure)
                    onBackPressed()
                }

            }

        }

        val adapter = PlaceAdapter(
            sharedPreferencesRepository = sharedPreferencesRepository,
            listener = listener
        )

        with(binding.recyclerView) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
            // The divider drawable may be null, in which case no tint is applied.
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                drawable?.setTint(appSettings.trackColor)
            }

            // Clears decorations left from an earlier call so repeated initViews calls do not
            // stack dividers.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(divider)
            // Declares that adapter changes do not alter the RecyclerView's own size, which lets
            // it skip some layout passes.
            setHasFixedSize(true)
        }
    }

    override fun setupListeners() {
        with(binding.includedPanel) {
            // updateThrottleTime returns the timestamp to keep, and both buttons share
            // lastUpdateTime, so a tap on one can throttle the other.
            image1.setOnClickListener { lastUpdateTime = updateThrottleTime(lastUpdateTime) { onBackPressed() } }
            image3.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // After saving under the place-name key, the screen goes back only when the
                    // callback value is empty.
                    settingsViewModel.save(ParamIdTables.getPlaceName()) { if (it.isEmpty()) onBackPressed() }
                }
            }
        }
    }

    override fun updateTitle() {
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.includedPanel.includedContent.textSecond.text = localizedStrings.getSelectMeasureTypePrompt()
        }
    }

    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            with(binding) {
                coordinatorLayout.setBackgroundColor(appSettings.contrastColor)
                toolbar.setBackgroundColor(appSettings.errorColor)

                with(includedPanel.includedContent) {
                    textFirst.run {
                        setTextColor(appSettings.pressedColor)
                        textSize = appSettings.subtitleSize
                        // textFirst is styled but hidden, so only textSecond shows the prompt.
                        visibility = View.GONE
                    }
                    textSecond.run {
                        setTextColor(appSettings.mutedColor)
                        textSize = appSettings.titleSize
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
                includedPanel.image1.setImageResource(R.drawable.ic_arrow_back)

                // All four panel icons get the same tint and ripple, but the last three are hidden
                // below, leaving only image1 as the back arrow.
                listOf(includedPanel.image1, includedPanel.image4, includedPanel.image2, includedPanel.image3)
                    .forEach { view ->
                        view.run {
                            setColorFilter(appSettings.accentColorLight)
                            background = appSettings.getBackgroundRipple(
                                appSettings.pressedStateColor,
                                appSettings.trailingColor,
                                8, true)

                        }
                    }
                includedPanel.image3.visibility = View.GONE
                includedPanel.image4.visibility = View.GONE
                includedPanel.image2.visibility = View.GONE

            }
        }
    }

    override fun onDestroyView() {
        logFragment("override fun onDestroyView()")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, and LiveData delivers its current value
        // on observe, so the theme and title are applied at creation if a value is already set.
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) { applyTheme() }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) { updateTitle() }
        observeStates()
        logFragment("onViewCreated")
    }
}
