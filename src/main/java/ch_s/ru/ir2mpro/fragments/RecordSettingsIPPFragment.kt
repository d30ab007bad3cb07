/*
 * Shows a list of recording settings that holds a location-status row and two parameter rows, with
 * three toolbar buttons that reset the options, save them and register results. A Moxy presenter,
 * built from the fragment arguments and injected services, drives the screen through the view
 * callbacks setStaticContent, refreshTheme, updateObjectOptions, actionMenuResult and
 * setStartRecordResult. Activity-scoped view models feed in theme and language changes, which are
 * forwarded to the presenter, as well as device events, item counts and location states. The items
 * list is shared by reference with the adapter and rebuilt or edited in place, and rows are
 * addressed by position, with row 1 being the location-status row. Toolbar button visibility is
 * derived from the presenter's pending flag and from itemsCount.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.SettingsAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsIPPFragmentPresenter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.squareup.moshi.Moshi
import app.ui.binding.ThreeImageScreenBinding as FragmentRecordSettingsIppBinding
import app.decoration3.ListDividerDecoration
import app.bluetooth.ChannelSettingsPresenter as AppPresenter
import app.bluetooth.BluetoothController as BluetoothIR2M
import app.bluetooth.IrDeviceController as DeviceIR
import app.model.ActionBase as AppEvent
import app.model.LevelSection as ClickableType
import app.model.ConfirmSaveAction as ConfirmDialog
import app.model.ActionUpdate as DeviceInfoEvent
import app.model.ActionCommandSent as DeviceStateEvent
import app.model.ItemKind as DialogType
import app.model.CollapsedSection as HeaderType
import app.model.LevelCount as ItemsCountEvent
import app.model.LevelCountAction as ItemsLoadedEvent
import app.model.MapLocation as SearchAction
import app.model.MapLocation as SearchState
import app.model.SectionInfo as SettingsItem
import app.model.LocationError as StatusError
import app.model.LocationGranted as StatusFound
import app.model.NoMapLocationError as StatusSearching
import app.model.LocationDisabled as StatusStopped
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import listeners.ItemActionListener as SettingsItemListener
import app.resources.ResourceStrings as LanguageStrings
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.settings.AppSettings as SharedPreferencesRepository
import app.theme.ThemeColors as AppTheme
import app.util.logDebug
import app.util.logInfo
import app.util.setup
import app.util.showErrorToast
import app.util.showToast
import app.util.updateThrottleTime
import app.measure.DeviceViewModel2 as AppearanceViewModel
import app.measure.DeviceViewModel as DeviceEventsViewModel
import app.measure.HistorySettingsViewModel as ScreenViewModel
import app.measure.MapLocationViewModel as SearchActionViewModel
import app.measure.MapLocationViewModel as SearchViewModel
import app.recording.view.SecondaryView as RecordSettingsIPPView
import javax.inject.Inject

class RecordSettingsIPPFragment : RecordSettingsIPPFragmentBase(), RecordSettingsIPPView, BackPressHandler {

    @Inject
    lateinit var presenter: AppPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothIR2M

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var sharedPreferencesRepository: SharedPreferencesRepository

    @Inject
    lateinit var deviceIR: DeviceIR

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: FragmentRecordSettingsIppBinding? = null
    private val appearanceViewModel: AppearanceViewModel by activityViewModels()
    private val screenViewModel: ScreenViewModel by activityViewModels()

    /**
     * Set from the count events in onEvent; while it is zero or below, updateButtons hides the
     * third button.
     */
    private var itemsCount: Int = 0
    private val deviceEventsViewModel: DeviceEventsViewModel by activityViewModels()
    /**
     * Latest location state from the search flow; it stays null until the first emission, and
     * while it is null a click on the status row does nothing.
     */
    private var searchState: SearchState? = null
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val searchActionViewModel: SearchActionViewModel by activityViewModels()

    @InjectPresenter
    lateinit var recordSettingsIPPFragmentPresenter: RecordSettingsIPPFragmentPresenter

    /**
     * The same list instance is handed to SettingsAdapter, so every change here must be followed
     * by a notify call on the adapter.
     */
    private val items = mutableListOf<SettingsItem>()
    /**
     * Number parsed in updateSerialNumber and passed to fitsPayloadLimit when saving.
     */
    private var serialNumber: Long? = null
    /**
     * One timestamp is shared by all three toolbar buttons, so the throttle applies across them
     * rather than per button.
     */
    private var lastClickTime: Long = 0L
    /**
     * Kept so that actionMenuResult(false, ...) can dismiss the dialog that is currently showing.
     */
    private var confirmDialog: MaterialDialog? = null

    /**
     * Called by Moxy to create the presenter; it reads resultKey, so the fragment must have been
     * created with arguments as newInstance sets them.
     */
    @ProvidePresenter
    fun provideRecordSettingsIPPFragmentPresenter(): RecordSettingsIPPFragmentPresenter {
        return RecordSettingsIPPFragmentPresenter(
            resultKey,
            presenter,
            sharedPreferencesRepository,
            bluetoothIR2M,
            moshi,
            screenViewModel
        )
    }

    /**
     * The !! throws if the argument is missing.
     */
    private val resultKey: String
        get() = requireArguments().getString(EXTRA_RESULT_KEY)!!

    /**
     * Bundle.getBoolean returns false when the key is absent; when this is true, onViewCreated
     * skips collecting location states.
     */
    private val resultValue: Boolean
        get() = requireArguments().getBoolean(EXTRA_RESULT_VALUE)

    /**
     * Read from the repository on every access, so the strings in use are the current ones.
     */
    private val appStrings: LanguageStrings
        get() = sharedPreferencesRepository.language

    private val appTheme: AppTheme
        get() = sharedPreferencesRepository.theme

    private val binding: FragmentRecordSettingsIppBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentRecordSettingsIppBinding.inflate(inflater, container, false)
        logDebug("onCreateView")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("onDestroyView")
        // Dropped so the fragment does not keep the destroyed view hierarchy alive between views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.transitionName =
            String.format("GeneralTransitionName%s", RecordSettingsIPPFragment::class.java.simpleName)
        // Both changes go to the presenter rather than straight to the UI; onStateUpdate and
        // onSelectionChanged ignore the value they receive.
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { onStateUpdate(it as AppTheme) }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { onSelectionChanged(it as LanguageStrings) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from a fresh collect
            // when it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deviceEventsViewModel.deviceState().collect { event ->
                    if (event is DeviceInfoEvent) {
                        // A device info update re-reads the number used for the memory check and
                        // refreshes the subtitle.
                        updateSerialNumber()
                    } else if (event is DeviceStateEvent) {
                        // The lock (device in registrar mode) is pushed to the presenter before the buttons are
                        // recomputed, because updateButtons reads the presenter's lock state.
                        recordSettingsIPPFragmentPresenter.setPendingFlag(deviceIR.isRegistrarMode())
                        updateButtons()
                    }
                }
            }
        }
        // This runs in its own coroutine because collect suspends until the view lifecycle ends.
        // It is not bound to STARTED, so states keep arriving while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            if (resultValue) return@launch
            searchViewModel.locationFlow.collect { onSearchState(it) }
        }
        // Search actions are observed, but onConfirm ignores them.
        searchActionViewModel.locationFlow.asLiveData().observe(viewLifecycleOwner, ::onConfirm)
        screenViewModel.type = "ipp"
        screenViewModel.liveData.observe(viewLifecycleOwner, ::onEvent)
        logDebug("onViewCreated")
        // Only one header row exists until updateObjectOptions runs, so before then onSearchState
        // finds no row 1 and leaves the list as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            logInfo("setStaticContent()")
            items.clear()
            items.add(
                SettingsItem(appStrings.locationStates().getOrElse(0) { "" } ?: "", sectionType = HeaderType())
            )
            val adapter = SettingsAdapter(
                items,
                appTheme,
                object : SettingsItemListener {
                    override fun onItemClick(view: View, item: SettingsItem) {
                        val viewTag = view.tag
                        // Row tags are the string form of the row index, as set in
                        // updateObjectOptions. Tag 1 is the status row and tags 3 and 4 are the
                        // parameter rows, while headers 0 and 2 fall through. A view without a tag
                        // gives -1 and is ignored.
                        val tag: Int = if (viewTag != null) Integer.parseInt(viewTag as String) else -1
                        logInfo("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!tag ${tag}")
                        when (tag) {
                            3 -> {
                                onParamClick(tag)
                            }
                            1 -> {
                                onStatusItemClick()
                            }
                            4 -> {
                                onParamClick(tag)
                            }
                        }
                    }
                }
            )
            val manager = LinearLayoutManager(context)
            // Positions 0 and 2 are the two header rows that updateObjectOptions builds.
            val offsetDividerItemDecoration = ListDividerDecoration(
                requireContext(),
                listOf(0, 2),
                false
            )
            offsetDividerItemDecoration.divider?.setTint(appTheme.trackColor)
            binding.recyclerView.run {
                setLayoutManager(manager)
                setAdapter(adapter)
                addItemDecoration(offsetDividerItemDecoration)
                // setHasFixedSize tells RecyclerView that adapter changes do not resize the list
                // view itself.
                setHasFixedSize(true)
            }
        }
    }

    /**
     * Refreshes row 1 from a new location state. For example, a found state selects title index 4
     * with format index 5, marks the row ClickableType(false) and copies the coordinates into the
     * presenter's options. Any other state selects index 2 with format index 3 and
     * ClickableType(true), and it leaves the options untouched, so the texts show the coordinates
     * stored earlier. A searching state then replaces the subtitle with the waiting label.
     */
    private fun onSearchState(state: SearchState) {
        searchState = state
        val eType = state.errorCode is StatusFound
        // Index 2 (not found) and index 4 (found) select the title string, and the next index
        // holds the format that receives the two value texts and the accuracy.
        val titleIndex = if (!eType) 2 else 4
        val item = items.getOrNull(1)
        val options = recordSettingsIPPFragmentPresenter.options
        if (eType) {
            options.setLatitudeDegrees(state.latitude)
            options.setLongitudeDegrees(state.longitude)
        }
        if (item != null) {
            item.tag = 1.toString()
            item.sectionType = ClickableType(!eType)
            item.name = appStrings.locationStates().getOrElse(titleIndex) { "" } ?: ""
            item.subtitle = String.format(
                appStrings.locationStates().getOrElse(titleIndex + 1) { "%s" } ?: "%s",
                options.latitudeText,
                options.longitudeText,
                state.accuracy
            )
            if (state.errorCode == StatusSearching) {
                item.subtitle = appStrings.waitingForDataLabel
            }
        }
        // The notification is sent even when row 1 is missing; the Unit payload asks for a partial
        // rebind of that row.
        binding.recyclerView.adapter?.notifyItemChanged(1, Unit)
        // The remaining branches only log; found and stopped states return early, so only the
        // error branch reaches the last check.
        val itemType = state.errorCode
        if (itemType is StatusFound) {
            logDebug("${state.latitude} ${state.longitude} ${state.accuracy}")
            return
        }
        if (itemType is StatusStopped) {
            logDebug(state.errorCode.toString())
            return
        }
        if (itemType is StatusError) {
            logDebug((state.errorCode as StatusError).message ?: "Opps")
        }
    }

    /**
     * The number is taken from getDurationText(false, "") and a locale-formatted text from
     * getDurationText(true, ...); if reading the formatted text fails, the format receives an
     * empty string.
     */
    private fun updateSerialNumber() {
        var number: Long? = null
        // Free memory (bytes) that is missing or not numeric leaves serialNumber null. The subtitle then keeps its
        // static text, and the memory check on save receives null, which means no limit.
        try {
            number = deviceIR.getDurationText(false, "").toLong()
        } catch (e: Exception) {
        }
        serialNumber = number
        // This runs on the view's lifecycle scope, so it needs a live view when it is called.
        viewLifecycleOwner.lifecycleScope.launch {
            val text = String.format(
                appStrings.freeSpaceFormat(),
                runCatching { deviceIR.getDurationText(true, appStrings.localeCode()) }.getOrDefault("")
            )
            // The subtitle is replaced only when the number parsed, so a failed parse keeps the
            // text set in setStaticContent.
            if (serialNumber != null) {
                binding.subtitleText.text = text
            }
        }
    }

    /**
     * Clicking the status row toggles the search. A stopped state requests searching, and a
     * searching state requests stopped, each through the action view model. Any other state only
     * redraws row 1 in the same way as onSearchState, except that it does not substitute the
     * waiting label.
     */
    private fun onStatusItemClick() {
        if (searchState != null) {
            if (searchState!!.errorCode == StatusStopped.INSTANCE) {
                searchActionViewModel.setMapLocation(SearchState(errorCode = StatusSearching))
                return
            }
            if (searchState!!.errorCode == StatusSearching) {
                searchActionViewModel.setMapLocation(SearchState(errorCode = StatusStopped.INSTANCE))
                return
            }
            searchState?.let { state ->
                val eType = state.errorCode is StatusFound
                val titleIndex = if (!eType) 2 else 4
                val item = items.getOrNull(1)
                val options = recordSettingsIPPFragmentPresenter.options
                if (eType) {
                    options.setLatitudeDegrees(state.latitude)
                    options.setLongitudeDegrees(state.longitude)
                }
                if (item != null) {
                    item.tag = 1.toString()
                    item.sectionType = ClickableType(!eType)
                    item.name = appStrings.locationStates().getOrElse(titleIndex) { "" } ?: ""
                    item.subtitle = String.format(
                        appStrings.locationStates().getOrElse(titleIndex + 1) { "%s" } ?: "%s",
                        options.latitudeText,
                        options.longitudeText,
                        state.accuracy
                    )
                }
                binding.recyclerView.adapter?.notifyItemChanged(1, Unit)
            }
        }
    }

    /**
     * Listeners are installed again on each theme refresh, and each one replaces the previous
     * listener on the same view.
     */
    override fun refreshTheme() {
        binding.coordinatorLayout.setBackgroundColor(appTheme.backgroundColor)
        binding.toolbar.setBackgroundColor(appTheme.errorColor)
        binding.titleText.run {
            setTextColor(appTheme.textColorPrimary)
            textSize = appTheme.titleSize
            typeface = Typeface.DEFAULT_BOLD
        }
        binding.subtitleText.run {
            setTextColor(appTheme.pressedColor)
            textSize = appTheme.subtitleSize
        }
        binding.imageFirst.run {
            setColorFilter(appTheme.accentColorLight)
            background = appTheme.getBackgroundRipple(appTheme.pressedStateColor, appTheme.trailingColor, 8, true)
            setOnClickListener {
                lastClickTime = updateThrottleTime(lastClickTime) {
                    recordSettingsIPPFragmentPresenter.setDefaultRecordOptions()
                }
            }
        }
        binding.imageSecond.run {
            setColorFilter(appTheme.accentColorLight)
            background = appTheme.getBackgroundRipple(appTheme.pressedStateColor, appTheme.trailingColor, 8, true)
            setOnClickListener {
                lastClickTime = updateThrottleTime(lastClickTime) {
                    // When the options do not fit the limit for the current measurer and number,
                    // the presenter is asked to show the low-memory confirmation; otherwise the
                    // options are checked and written at once. The confirmation's positive button
                    // makes the same checkRecordOptions call.
                    if (!recordSettingsIPPFragmentPresenter.options.fitsPayloadLimit(deviceIR.getMeasurer(), serialNumber)) {
                        recordSettingsIPPFragmentPresenter.actionMenuResult(true, ConfirmDialog)
                    } else {
                        recordSettingsIPPFragmentPresenter.checkRecordOptions(true, appStrings.parameterWriteError())
                    }
                }
            }
        }
        binding.imageThird.run {
            setColorFilter(appTheme.accentColorLight)
            background = appTheme.getBackgroundRipple(appTheme.pressedStateColor, appTheme.trailingColor, 8, true)
            setOnClickListener {
                lastClickTime = updateThrottleTime(lastClickTime) {
                    recordSettingsIPPFragmentPresenter.registerResults()
                }
            }
        }
        updateButtons()
        // Overscroll glow is painted in the background colour so that it blends into the screen.
        binding.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).also { it.color = appTheme.backgroundColor }
            }
        }
    }

    /**
     * The message arguments are not used; both texts come from the current strings.
     */
    override fun setStaticContent(vararg message: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logInfo("setStaticContent()")
            binding.titleText.text = appStrings.recordParamsTitle
            binding.subtitleText.text = appStrings.deviceTypeNames().getOrElse(1) { "" }
        }
    }

    /**
     * Tag 3 gives res 0 and tag 4 gives res 1. The presenter receives the four name lines for
     * indices 0 to 3, followed by that index as text, for example [n0, n1, n2, n3, "1"] for tag 4.
     */
    private fun onParamClick(id: Int) {
        val res = (id - 3)
        val params = mutableListOf<String>()
        for (i in 0..3) {
            params.add(recordSettingsIPPFragmentPresenter.options.getNameLine(i))
        }
        params.add(res.toString())
        recordSettingsIPPFragmentPresenter.setRecordObjectChannels(params)
    }

    /**
     * When the pending flag is true, the save and register buttons are both hidden. Otherwise save
     * is shown, and register is shown only while itemsCount is above zero, so pending false with
     * itemsCount 0 gives save shown and register hidden. A null flag takes the second branch.
     */
    private fun updateButtons() {
        if (recordSettingsIPPFragmentPresenter.getPendingFlag() == true) {
            binding.imageSecond.visibility = View.GONE
            binding.imageThird.visibility = View.GONE
        } else {
            binding.imageSecond.visibility =
                if (recordSettingsIPPFragmentPresenter.getPendingFlag() == false) View.VISIBLE else View.GONE
            binding.imageSecond.visibility = View.VISIBLE
            binding.imageThird.visibility =
                if (recordSettingsIPPFragmentPresenter.getPendingFlag() == true || itemsCount <= 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * If reading a count throws, the exception is dropped and both itemsCount and the buttons stay
     * unchanged.
     */
    private fun onEvent(evt: AppEvent) {
        try {
            if (evt is ItemsCountEvent) {
                itemsCount = evt.value()
                updateButtons()
            } else if (evt is ItemsLoadedEvent) {
                itemsCount = evt.total().value()
                updateButtons()
            }
        } catch (e: Exception) {
        }
    }

    private fun onSelectionChanged(data: LanguageStrings) {
        recordSettingsIPPFragmentPresenter.setStaticContent()
    }

    private fun onStateUpdate(state: AppTheme) {
        recordSettingsIPPFragmentPresenter.refreshTheme()
    }

    /**
     * With show false, any open dialog is dismissed and the reference is cleared. With show true,
     * only ConfirmDialog builds a dialog; other kinds do nothing.
     */
    override fun actionMenuResult(show: Boolean, item: DialogType) {
        if (!show) {
            confirmDialog?.dismiss()
            confirmDialog = null
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            if (item is ConfirmDialog) {
                val materialDialog = MaterialDialog(requireContext())
                // The dialog is tied to the view lifecycle, so it does not outlive the view it was
                // opened from.
                materialDialog.lifecycleOwner(viewLifecycleOwner)
                materialDialog.setup(
                    appTheme,
                    appStrings.warningTitle,
                    appStrings.lowMemoryMessage,
                    appStrings.continueLabel,
                    appStrings.cancelAction,
                    positive = {
                        recordSettingsIPPFragmentPresenter.checkRecordOptions(true, appStrings.parameterWriteError())
                        materialDialog.cancel()
                    },
                    negative = {
                        materialDialog.cancel()
                    },
                    neutral = {},
                    background = appTheme.outlineColor,
                    textColor = appTheme.textColorPrimary
                )
                // With auto-dismiss off, the buttons do not close the dialog, which is why both
                // handlers call cancel themselves.
                materialDialog.noAutoDismiss()
                // However the dialog closes, the presenter is told the menu result is false.
                materialDialog.onDismiss { recordSettingsIPPFragmentPresenter.actionMenuResult(false, ConfirmDialog) }
                materialDialog.show()
                confirmDialog = materialDialog
            }
        }
    }

    /**
     * Rebuilds the whole list from the presenter's options. Each row's tag is items.size taken
     * before the row is added, so tags equal row positions 0 to 4.
     */
    override fun updateObjectOptions() {
        viewLifecycleOwner.lifecycleScope.launch {
            logInfo("setInitParamsResult")
            val options = recordSettingsIPPFragmentPresenter.options
            // header, status row, section header, then two parameter rows
            items.clear()
            items.add(
                SettingsItem(
                    appStrings.locationStates().getOrElse(1) { "" } ?: "",
                    sectionType = HeaderType(),
                    tag = items.size.toString()
                )
            )
            // When both raw coordinates are zero, title index 2 and format index 3 are used;
            // otherwise indices 4 and 5 are used. Accuracy falls back to 0f when there is no state
            // yet.
            val titleIndex = if (options.latitudeRaw == 0L && options.longitudeRaw == 0L) 2 else 4
            val title = appStrings.locationStates().getOrElse(titleIndex) { "" } ?: ""
            val value = if (searchState?.errorCode == StatusSearching) {
                appStrings.waitingForDataLabel
            } else {
                String.format(
                    appStrings.locationStates().getOrElse(titleIndex + 1) { "%s" } ?: "%s",
                    options.latitudeText,
                    options.longitudeText,
                    searchState?.accuracy ?: 0f
                )
            }
            items.add(SettingsItem(title, value, sectionType = ClickableType(true), tag = items.size.toString()))
            items.add(
                SettingsItem(
                    appStrings.objectColumns().getOrElse(0) { "" } ?: "",
                    sectionType = HeaderType(),
                    tag = items.size.toString()
                )
            )
            // Hints at indices 1 and 3 become the primary labels and all the other hints become
            // the secondary labels, so for index 0 the candidates are hint 1 and hint 0.
            val primaryLabels = appStrings.objectHints().filterIndexed { index, _ -> listOf(1, 3).contains(index) }
            val secondaryLabels = appStrings.objectHints().filterIndexed { index, _ -> !listOf(1, 3).contains(index) }
            for (index in 0 until 2) {
                // A non-empty name line becomes the title, with the primary label as its value. An
                // empty name line shows the primary label as the title and the secondary label as
                // the value instead.
                var paramTitle = options.getNameLine(index)
                var paramValue = primaryLabels.getOrElse(index) { "" }
                if (paramTitle.isEmpty()) {
                    paramTitle = primaryLabels.getOrElse(index) { "" } as String
                    paramValue = secondaryLabels.getOrElse(index) { "" } as String
                }
                items.add(
                    SettingsItem(paramTitle, paramValue, sectionType = ClickableType(true), tag = items.size.toString())
                )
            }
            // The adapter holds this same list, so the whole rebuilt list is refreshed, including
            // any change in its number of rows.
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // Button visibility reads the presenter's flag again, because the rebuild can follow a
            // change to the options.
            updateButtons()
            // Decorations are recomputed because rows may have moved since the dividers were last
            // laid out.
            binding.recyclerView.invalidateItemDecorations()
        }
    }

    // search actions need no handling on this screen
    private fun onConfirm(event: SearchAction) {
    }

    /**
     * Back press resets the record options through the presenter and consumes the event.
     */
    override fun onBackPressed(): Boolean {
        recordSettingsIPPFragmentPresenter.setDefaultRecordOptions()
        return true
    }

    /**
     * On failure, the error text is shown and the options are left as they are; on success, the
     * presenter is called with success true.
     */
    override fun setStartRecordResult(success: Boolean, errorMessage: String) {
        if (!success) {
            showErrorToast(requireContext(), errorMessage)
            return
        }
        recordSettingsIPPFragmentPresenter.setDefaultRecordOptions(success)
    }

    override fun showMessage(message: String) {
        showToast(requireContext(), message)
    }

    override fun showToastShort(message: String) {
        showToast(requireContext(), message)
    }

    companion object {
        private const val EXTRA_RESULT_KEY = "extra_result_key_RecordSettingsIPPFragment"
        private const val EXTRA_RESULT_VALUE = "extra_result_value_RecordSettingsIPPFragment"

        /**
         * These are the only arguments that resultKey and resultValue read, so this factory or an
         * equivalent bundle must be used to create the fragment.
         */
        fun newInstance(key: String, mode: Boolean) = RecordSettingsIPPFragment().apply {
            arguments = Bundle().apply {
                putString(
                    EXTRA_RESULT_KEY,
                    key
                )
                putBoolean(
                    EXTRA_RESULT_VALUE,
                    mode
                )
            }
        }
    }
}
