/*
 * Shows a three-row list of channel options for an IR device, lets the user pick a shunt threshold
 * for a row, and writes the options to the device or saves them as a named preset. The fragment
 * starts the row list and the theme and language observers when the view is created. A
 * device-state flow then fills channelIndices and refreshes the rows, and the apply and save
 * buttons appear once the first read arrives. Row edits arrive through the adapter's SelectHandler
 * and are kept in channelOptions, which the apply button and handleNameInput both read. The Moxy
 * presenter drives close, write and dialog requests and calls back into the ResultView methods
 * here.
 */
package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.adapters.layoutmanagers.RegistratorLayoutManager
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import app.adapter.OptionAdapter as ChannelSettingsAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.ui.binding.ListScreenBinding
import app.decoration3.DividerItemDecoration as DividerDecoration
import app.dialog.DialogLifecycleHelper
import app.dialog.DialogCallbacks
import app.dialog.BaseDialog
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import listeners.SelectHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.parser.MeasureRecord
import app.settings.AppSettings
import app.model.ActionViewsRefresh as DeviceDataReadyState
import app.model.PresetNameAction
import app.model.RecordCount as PresetsCountState
import app.model.LoadSuccessState as PresetsLoadedState
import app.model.ItemKind as ViewAction
import app.resources.ResourceStrings
import app.crud.ParamIdTables
import app.theme.ThemeColors as AppColors
import app.util.updateThrottleTime
import app.util.isPortrait
import app.util.logCoroutine
import app.util.logDebug
import app.util.showInputDialog
import app.util.showSelectableListDialog
import app.util.showErrorToast
import app.util.showInfoToast
import app.util.showKeyboard
import app.measure.DeviceViewModel as ChannelSettingsViewModel
import app.measure.DeviceViewModel2 as DeviceViewModel
import app.measure.SelectionViewModel
import app.recording.view.ResultView
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Represents the fragment that displays and manages channel settings
 * for an IR device. This fragment includes various views, UI interactions,
 * and data interactions necessary to configure the device's channels.
 */
class DeviceChannelSettingsFragment : DeviceChannelSettingsFragmentBase(),
    ResultView, BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: ListScreenBinding? = null

    /**
     * Throws a NullPointerException if read outside the view's lifetime, for example from a
     * coroutine that runs after onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var deviceIR: IrDeviceController

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var moshi: Moshi

    @InjectPresenter
    lateinit var deviceChannelSettingsFragmentPresenter: DeviceChannelSettingsFragmentPresenter

    /**
     * These three view models are scoped to the activity, so their state outlives this fragment's
     * view and is shared with other screens of the same activity.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()

    private val channelViewModel: ChannelSettingsViewModel by activityViewModels()

    private val sharedViewModel: SelectionViewModel by activityViewModels()

    /**
     * This is read from the settings on every access, so a language change is picked up without
     * caching.
     */
    private val resourceStrings: ResourceStrings
        get() = sharedPreferencesRepository.language

    /**
     * This is re-read on every access in the same way, so refreshTheme applies the current theme
     * colors.
     */
    private val themeColors: AppColors
        get() = sharedPreferencesRepository.theme

    // Time of the last handled click, used to debounce the buttons
    private var timestamp = 0L

    /**
     * Moxy calls this to build the presenter, handing it the injected presenter, settings,
     * Bluetooth controller and Moshi instance.
     */
    @ProvidePresenter
    fun createPresenter(): DeviceChannelSettingsFragmentPresenter {
        return DeviceChannelSettingsFragmentPresenter(presenter, sharedPreferencesRepository, bluetoothIR2M, moshi)
    }

    /**
     * Keeps exactly three options, one per channel. onValueSelected writes to them by row index 0
     * to 2, so the list must be filled before the adapter reports changes.
     */
    private fun resetOptions() {
        // Clearing first matters because this field belongs to the fragment and survives view
        // recreation; without it, each onViewCreated would add three more entries.
        channelOptions.clear()
        // The range 0..2 is inclusive, so it adds three entries, one per row.
        for (i in 0..2){
            channelOptions.add(ChannelOption())
        }
    }

    /**
     * Inflates the view for the specified fragment and initializes its UI components.
     *
     * @param inflater The LayoutInflater object used to inflate the fragment's view.
     * @param container The parent view that the fragment's UI should be attached to, if applicable.
     * @param savedInstanceState A Bundle containing the saved state of the fragment, if available.
     * @return The root view of the inflated fragment layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves the attaching to the fragment manager.
        _binding = ListScreenBinding.inflate(inflater, container, false)
        logDebug("onCreateView")
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logDebug("onDestroyView")
        // This releases the binding so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The transition name is built from the class's simple name, so it stays unique per screen
        // type and matches the other side of a shared-element transition.
        val fn = "GeneralTransitionName${DeviceChannelSettingsFragment::class.java.simpleName}"
        binding.root.transitionName = fn

        // Theme and language changes are only forwarded here; the presenter decides what to
        // redraw.
        deviceViewModel.themeLiveData.observe(viewLifecycleOwner) { deviceChannelSettingsFragmentPresenter.refreshTheme() }
        deviceViewModel.langLiveData.observe(viewLifecycleOwner) { deviceChannelSettingsFragmentPresenter.setStaticContent() }

        resetOptions()

        // Collection runs only while the view is at least STARTED and restarts on each return to
        // STARTED, so the equality check below prevents redundant row refreshes after a restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                channelViewModel.deviceState().collect { state ->
                    if (state is DeviceDataReadyState) {
                        // The list holds the three per-channel value indices from the device plus
                        // a fourth numeric slot, which matches the four-element shape of
                        // channelIndices.
                        val values = ArrayList<Int>()
                        for (i in 0 until 3) {
                            values.add(deviceIR.getValueIndex(i))
                        }
                        values.add((deviceIR.getDoubleValue() * 100000.0 * 0).toInt())
                        // An unchanged reading ends handling of this emission only; collection
                        // continues with the next state.
                        if (channelIndices == values) {
                            return@collect
                        }
                        channelIndices.clear()
                        channelIndices.addAll(values)
                        for (i in 0 until 3) {
                            // Passing a non-null payload asks the adapter for a partial rebind of
                            // each of the three rows rather than a full redraw.
                            binding.list.adapter?.notifyItemChanged(i, Unit)
                        }
                        // After a successful device read, the apply and save buttons are shown
                        // directly, independent of the -1 check in refreshTheme.
                        binding.imageTwo.visibility = View.VISIBLE
                        binding.imageThree.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The presets button is visible only when the stored preset count is positive; both the
        // full-load state and the count-only state drive it.
        sharedViewModel.getMacros.observe(viewLifecycleOwner) { state ->
            try {
                when (state) {
                    is PresetsLoadedState ->
                        binding.imageFour.visibility = if (state.data.count > 0) View.VISIBLE else View.GONE
                    is PresetsCountState ->
                        binding.imageFour.visibility = if (state.count > 0) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
            }
        }

        logDebug("onViewCreated")

        viewLifecycleOwner.lifecycleScope.launch {
            logCoroutine("setStaticContent()")
            // The adapter reads live values from deviceIR and reports back through this handler:
            // taps open the threshold picker, and value choices are written into channelOptions by
            // row index.
            val channelAdapter = ChannelSettingsAdapter(deviceIR, themeColors, resourceStrings, object : SelectHandler {
                override fun onDeviceIrClick(view: View, item: MeasureRecord) {
                    if (view is TextView) {
                        // The current value of the channel is stored in the tag
                        showChannelPicker(view.tag as String)
                    }
                }

                override fun onValueSelected(index: Int, valueRange: String, value: Double) {
                    // The index must be 0 to 2; a larger index throws because channelOptions holds
                    // exactly three entries.
                    channelOptions[index].valueRange = valueRange
                    channelOptions[index].valueShunt = value
                }
            })
            val manager = RegistratorLayoutManager(requireContext(), 1)
            // Like the device screen, the rows follow the screen orientation: stacked in portrait,
            // side by side in landscape.
            context?.let { manager.orientation = it.isPortrait }
            // The divider takes the manager's orientation, so dividers separate the rows in
            // whichever direction they are laid out.
            val decoration = DividerDecoration(requireContext(), manager.orientation, true)
            decoration.divider?.setTint(themeColors.dividerColor)
            val list = binding.list
            list.layoutManager = manager
            list.adapter = channelAdapter
            list.addItemDecoration(decoration)
            // setHasFixedSize tells the RecyclerView that item changes do not resize the list
            // itself, so the partial row updates above avoid a full relayout.
            list.setHasFixedSize(true)
        }
    }

    override fun setStaticContent(vararg message: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logCoroutine("setStaticContent()")
            // The title is set inside the view's lifecycle scope, so it is skipped once the view
            // is destroyed.
            binding.titleText.text = resourceStrings.channelSettingsTitle
        }
    }

    override fun showBluetoothError(success: Boolean, errorMessage: String) {
        // A successful Bluetooth write closes the screen through the presenter; a failure only
        // shows the error text.
        if(success) {
            deviceChannelSettingsFragmentPresenter.close()
            return
        }
        requireContext().showErrorToast(errorMessage)
    }

    override fun showSaveError(success: Boolean, errorMessage: String) {
    }

    override fun showConnectionError(success: Boolean, errorMessage: String) {
    }

    override fun hideLoading() {}

    override fun showNoDevice(success: Boolean, errorMessage: String) {}

    override fun showPermissionError(success: Boolean, errorMessage: String) {}

    override fun showSyncError(success: Boolean, errorMessage: String) {}

    override fun showTimeoutError(success: Boolean, errorMessage: String) {}

    override fun showMessage(message: String) {
        requireContext().showErrorToast(message)
    }

    override fun showToastShort(message: String) {
        requireContext().showInfoToast(message)
    }

    override fun clear2() {
        // This asks the shared view model to recount presets, whose states the getMacros observer
        // uses to toggle the presets button.
        sharedViewModel.countMacros()
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed, so closing is left entirely to the
        // presenter.
        deviceChannelSettingsFragmentPresenter.close()
        return true
    }

    override fun showActionMenuResult(show: Boolean, item: ViewAction) {
        // A hide request dismisses the stored name dialog, if any, and drops the reference so a
        // later hide does nothing.
        if (!show) {
            val current = dialog
            if (current != null) {
                current.dismiss()
                dialog = null
            }
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the preset-name action opens a dialog; any other item does nothing.
            if (item == PresetNameAction) {
                val nameDialog = BaseDialog(requireContext())
                DialogLifecycleHelper.attach(nameDialog, viewLifecycleOwner)

                nameDialog.showInputDialog(
                    uiThemes = themeColors, title = resourceStrings.enterNameTitle, defaultText = "", okButton = resourceStrings.saveLabel, noButton = resourceStrings.cancelAction,
                    actionOKButton = { handleNameInput(nameDialog, it) }, actionNOButton = { nameDialog.cancel() }, actionNeutralButton = { },
                    canceledOnTouchOutside = true,
                    cancelable = true,
                )

                nameDialog.prepare()

                // When the dialog is dismissed in any way, the presenter is told the action menu
                // is no longer shown for this item.
                DialogCallbacks.onDismiss(nameDialog) { deviceChannelSettingsFragmentPresenter.showChannelItem(false, item) }

                // The edit field is looked up as nullable; focus and the soft keyboard are
                // requested only when it is found.
                val view = nameDialog.getContentView().findViewById<AppCompatEditText?>(R.id.editText)

                if(view != null) {
                    view.requestFocus()
                    view.showKeyboard()
                }
                nameDialog.show()

                // The reference is kept so a later showActionMenuResult(false) can dismiss this
                // dialog.
                dialog = nameDialog
            }
        }
    }

    private fun handleNameInput(nameDialog: BaseDialog, result: String) {
        // Blank or whitespace-only names are ignored and the dialog stays open; otherwise the
        // dialog closes after either success or failure.
        if(!result.trim().isBlank()) {
            try {
                // Moshi needs the full generic type List<ChannelOption> to pick an element
                // adapter, which the raw List class alone cannot give.
                val type = Types.newParameterizedType(List::class.java, ChannelOption::class.java)

                // toList serializes a snapshot of the three options as a JSON array, which is
                // stored as the preset body under the trimmed name.
                val jstr = moshi.adapter<List<ChannelOption>>(type).toJson(channelOptions.toList())

                sharedViewModel.addMacro(result.trim(), jstr)

                deviceChannelSettingsFragmentPresenter.showMessage(resourceStrings.paramsSavedMessage)

            } catch (e: Exception) {
                // The error text is formatted with the exception's localized message, or an empty
                // string when that is null.
                deviceChannelSettingsFragmentPresenter.showMessage(String.format(resourceStrings.saveToFavoritesError, e.localizedMessage ?: ""))
            }

            nameDialog.cancel()
        }
    }

    override fun refreshTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.appBar.setBackgroundColor(themeColors.primaryColor)
            binding.coordinatorRoot.setBackgroundColor(themeColors.backgroundColor)

            val title = binding.titleText
            title.setTextColor(themeColors.mutedColor)
            title.textSize = themeColors.titleSize
            title.typeface = Typeface.DEFAULT_BOLD

            val backButton = binding.imageOne
            backButton.setColorFilter(themeColors.accentColorLight)
            backButton.background = themeColors.getBackgroundRipple(themeColors.pressedStateColor, themeColors.trailingColor, 8, true)
            backButton.setOnClickListener {
                // All four buttons write to the same timestamp field, so the throttle window from
                // one click also applies to the other buttons.
                timestamp = timestamp.updateThrottleTime { deviceChannelSettingsFragmentPresenter.close() }
            }

            // Applying and saving stay hidden until every channel value has been read
            val applyButton = binding.imageTwo
            applyButton.setColorFilter(themeColors.accentColorLight)
            applyButton.background = themeColors.getBackgroundRipple(themeColors.pressedStateColor, themeColors.trailingColor, 8, true)
            applyButton.setOnClickListener {
                timestamp = timestamp.updateThrottleTime {
                    deviceChannelSettingsFragmentPresenter.writeChannelOptions(channelOptions, resourceStrings.parameterWriteError())
                }
            }
            // The button is hidden while any channel index is still the -1 start value. For
            // example, [-1, -1, -1, 0] hides it, while [2, 0, 1, 0] shows it.
            applyButton.visibility = if (channelIndices.filter { it == -1 }.size != 0) View.GONE else View.VISIBLE

            val saveButton = binding.imageThree
            saveButton.setColorFilter(themeColors.accentColorLight)
            saveButton.background = themeColors.getBackgroundRipple(themeColors.pressedStateColor, themeColors.trailingColor, 8, true)
            saveButton.setOnClickListener {
                timestamp = timestamp.updateThrottleTime {
                    deviceChannelSettingsFragmentPresenter.showChannelItem(true, PresetNameAction)
                }
            }
            saveButton.visibility = if (channelIndices.filter { it == -1 }.size != 0) View.GONE else View.VISIBLE

            val presetsButton = binding.imageFour
            presetsButton.setColorFilter(themeColors.accentColorLight)
            presetsButton.background = themeColors.getBackgroundRipple(themeColors.pressedStateColor, themeColors.trailingColor, 8, true)
            presetsButton.setOnClickListener {
                timestamp = timestamp.updateThrottleTime { deviceChannelSettingsFragmentPresenter.openPresets() }
            }

            // Overscroll glow is disabled, and the edge-effect factory below colors any edge
            // effect that is still created with the theme's primary color.
            binding.list.overScrollMode = View.OVER_SCROLL_NEVER
            binding.list.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = themeColors.primaryColor
                    }
                }
            }
        }
    }

    /**
     * The parameter is the row's current value as text; it is used only to preselect the matching
     * threshold.
     */
    private fun showChannelPicker(contextParam: String) {
        val thresholdLabels = ArrayList<String>()

        ParamIdTables.getThresholds().forEach { voltage ->
            val (scaledValue, unitIndex) = if (voltage < 1) {
                // Sub-unit thresholds are scaled by 1000 and use unit label 3, unless they
                // truncate to zero at five decimals. For example, 0.075 gives 7500 at five
                // decimals, so it becomes 75 with label 3, while 1.5 stays 1.5 with label 2.
                if ((voltage * 100_000).toInt() != 0) voltage * 1000 to 3 else voltage to 2
            } else {
                voltage to 2
            }

            // The pattern keeps at most four fractional digits and drops trailing zeros, so 75.0
            // prints as "75" and 1.5 prints as "1.5".
            val dec = DecimalFormat("#.####")

            // In some locales the decimal separator is a comma, so it is replaced to always show a
            // dot.
            val formattedValue = dec.format(scaledValue).replace(",", ".")

            // A missing unit label falls back to an empty string, leaving only the number.
            val unitLabel = resourceStrings.measurementStatusOptions().getOrElse(unitIndex) { "" }

            thresholdLabels.add("$formattedValue$unitLabel")
        }

        val filteredValue = MeasureRecord().parseNumberOrDefault(contextParam)

        // Both sides are multiplied by 100000 and truncated before comparing, so tiny
        // floating-point differences do not block a match. When nothing matches, the result is -1.
        val currentIndex = ParamIdTables.getThresholds()
            .indexOfFirst { (it * 100000.0).toInt() == (filteredValue.toDouble() * 100000.0).toInt() }

        val pickerDialog = BaseDialog(requireContext())

        DialogLifecycleHelper.attach(pickerDialog, viewLifecycleOwner)

        pickerDialog.showSelectableListDialog(
            uiThemes = themeColors, title = resourceStrings.selectShunt(), list = thresholdLabels, selectedPosition = currentIndex, actionItem = { which -> invokeInputCallback(pickerDialog, which) }, actionOKButton = { }, actionNOButton = { }, actionNeutralButton = { }, canceledOnTouchOutside = true, cancelable = true
        )

        pickerDialog.prepare()

        DialogCallbacks.onDismiss(pickerDialog) { }

        pickerDialog.show()
    }

    private fun invokeInputCallback(pickerDialog: BaseDialog, which: Int) {
        // Both the log call and the setter index the threshold table with the picked position, so
        // the picker's positions must line up with the table's order, which the label loop above
        // keeps.
        logDebug("!!!!!!!index= ${ParamIdTables.getThresholds()[which]}")

        deviceIR.resetLastValue()

        // The threshold is passed as the text form of the selected table entry. The earlier
        // resetLastValue call comes first on purpose.
        deviceIR.setArrayValue(ParamIdTables.getThresholds()[which].toString())

        // Only the third row is refreshed after a threshold is set.
        binding.list.adapter?.notifyItemChanged(2, Unit)

        pickerDialog.dismiss()
    }

    /**
     * The first three slots hold per-channel value indices and start at -1 until the device is
     * read. The fourth slot is the extra numeric entry built in the state collector.
     */
    private val channelIndices: MutableList<Int> = mutableListOf(-1, -1, -1, 0)
    /**
     * This list is refilled with exactly three entries by resetOptions and is updated in place by
     * row edits.
     */
    private val channelOptions: ArrayList<ChannelOption> = arrayListOf()

    /**
     * This holds the currently shown preset-name dialog, or null when none is open.
     */
    private var dialog: BaseDialog? = null
}
