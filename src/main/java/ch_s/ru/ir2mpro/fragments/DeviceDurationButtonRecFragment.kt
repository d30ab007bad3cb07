/*
 * Shows and edits a device's recording-duration setting: an on/off flag and a time split across
 * three pickers as hours, minutes and seconds. The flag and time arrive from the device-state flow
 * of an activity-scoped view model and are kept in durationState and durationSeconds. From there
 * they are pushed into the switch and the pickers. User edits write back to the same two fields,
 * and the send button hands both to the presenter. firstRun and the saved bundle decide whether
 * the controller's values or the values already held win when the device reports again.
 */
package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import com.torvefen.valuepicker.ValuePickerView
import com.torvefen.valuepicker.model.PickerItem
import app.ui.binding.ValuePickerBinding
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.resources.ResourceStrings
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import listeners.BackPressHandler
import app.settings.AppSettings
import app.model.DurationFlagLoaded
import app.model.DurationTimeLoaded
import app.model.ActionStarted
import app.model.InfoCommand
import app.model.ItemKindSecond
import app.util.logFragment
import app.util.logObject
import app.util.showToast
import app.util.showToastShort
import app.util.updateThrottleTime
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.recording.view.ResultView
import app.model.ItemKind

class DeviceDurationButtonRecFragment : DeviceDurationButtonRecFragmentBase()
,ResultView
,BackPressHandler {

    @Inject
    lateinit var bluetoothIR2M: BluetoothController
    @Inject
    lateinit var sharedPreferencesRepository: AppSettings
    private var _binding: ValuePickerBinding? = null


    // Valid only between onCreateView and onDestroyView; reading it outside that window throws
    // because _binding is null then.
    private val binding get() = _binding!!

    // Shared by the close and send click handlers, which both pass it to updateThrottleTime and
    // assign the result back.
    private var lastSelectedSeconds: Long = 0L

    // Null only on a fresh start; it becomes true once a view is destroyed or a saved state is
    // restored, and from then on values already held are kept over the controller's.
    private var firstRun: Boolean? = null

    private val deviceViewModel: DeviceViewModel2 by activityViewModels()

    // Filled in onViewCreated in hour, minute, second order; each index is also the position in
    // pickerSelections and in the time parts of updatePickers.
    private val pickerViews = mutableListOf<ValuePickerView>()
    // Last title picked on each picker, with hours at 0, minutes at 1 and seconds at 2; it starts
    // at zero and is written only by the listeners set in setStaticContent.
    private val pickerSelections = mutableListOf(0, 0, 0)

    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceChannelSettingsFragmentPresenter: DeviceChannelSettingsFragmentPresenter

    // Total duration in seconds; it stays null until it is loaded from the controller, restored
    // from the bundle or set by a picker.
    private var durationSeconds: Long? = null

    private val durationInfo: ResourceStrings get() = durationViewModelSettings.language
    private val themeState get() = durationViewModelSettings.theme
    private val durationViewModelSettings get() = sharedPreferencesRepository
    private val durationViewModel: DeviceViewModel by activityViewModels()

    private val firstRunKey = "firstRun"
    private val durationSecKey = "durationSec"
    private val durationStateKey = "durationState"

    // Recording flag; while it is null, updateDurationUi keeps the main layout hidden.
    private var durationState: Boolean? = null

    // The binder's presenter field calls this when Moxy needs a new presenter; the injected fields
    // it passes must already be set, or the lateinit reads throw.
    @ProvidePresenter
    fun createPresenter(): DeviceChannelSettingsFragmentPresenter{
        val presenterData = DeviceChannelSettingsFragmentPresenter(
            presenter,
            sharedPreferencesRepository,
            bluetoothIR2M,
            typeFragment = "durationButtonRecInfo")
        return presenterData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle means recreation, and onSaveInstanceState always writes firstRunKey as true, so
        // firstRun is non-null from here on.
        if (savedInstanceState != null) {
            firstRun = savedInstanceState.getBoolean(firstRunKey)
            // A key that was not written because its value was null leaves the value null.
            durationState = if (savedInstanceState.containsKey(durationStateKey)) savedInstanceState.getBoolean(durationStateKey) else null
            durationSeconds = if (savedInstanceState.containsKey(durationSecKey)) savedInstanceState.getLong(durationSecKey) else null
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = ValuePickerBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return binding.root
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)


        // The list lives as long as the fragment but a new binding comes with each view, so it is
        // cleared to drop pickers from an earlier view.
        pickerViews.clear()
        pickerViews.add(binding.pickerFirst)
        pickerViews.add(binding.pickerSecond)
        pickerViews.add(binding.pickerThird)

        val layout = binding.root
        // The result is "GeneralTransitionName" followed by the simple class name, i.e.
        // GeneralTransitionNameDeviceDurationButtonRecFragment.
        layout.transitionName = String.format(
            "GeneralTransitionName%s",
            DeviceDurationButtonRecFragment::class.java.simpleName
        )

        // Theme and language changes are forwarded to the presenter; observing with
        // viewLifecycleOwner removes these observers when the view is destroyed.
        deviceViewModel.themeLiveData.observe(viewLifecycleOwner, Observer<Any?> {
            deviceChannelSettingsFragmentPresenter.refreshTheme()
        })

        deviceViewModel.langLiveData.observe(viewLifecycleOwner, Observer<Any?> {
            deviceChannelSettingsFragmentPresenter.setStaticContent()
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts over on each
            // return to STARTED, so no event touches a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                durationViewModel.deviceState().collect { state ->
                    // The device model reports the flag (answer Q) and the time (answer P) as
                    // started commands of their codes.
                    val event = if (state is ActionStarted) when (state.getCommand()) {
                        ItemKindSecond -> DurationFlagLoaded
                        InfoCommand -> DurationTimeLoaded
                        else -> state
                    } else state
                    when (event) {

                        is DurationFlagLoaded -> {
                            // A null firstRun means a fresh start with no saved state and no
                            // earlier view. Then, or while no value is held yet, the controller
                            // value is used; otherwise the restored or user-edited value wins.
                            if(firstRun == null || durationState == null) durationState = deviceIR.savedDurationState()
                            updateDurationUi()
                        }
                        is DurationTimeLoaded -> {
                            // Example: on a fresh start firstRun is null, so the controller's
                            // seconds are taken; after a rotation firstRun is true, and a restored
                            // 90 stays unless it is null.
                            if(firstRun == null || durationSeconds == null) durationSeconds = deviceIR.savedDurationSec()
                            updatePickers()
                        }
                        else -> {}
                    }
                }
            }
        }//viewLifecycleOwner.lifecycleScope.launch

        logFragment("onViewCreated")

        // Starts the presenter's read once the view is set up, handing it the localized data-error
        // text.
        deviceChannelSettingsFragmentPresenter.readBatteryStatus(durationInfo.buttonRecordDataError())

    }//onViewCreated

    // Splits durationSeconds into hours, minutes and seconds and selects the matching item on each
    // picker; with no duration all three show 0. Example: 3725 gives 3725 / 3600 = 1, 125 / 60 = 2
    // and 3725 % 60 = 5.
    private fun updatePickers() {
        val seconds = durationSeconds
        val timeParts = mutableListOf<Long>()

        if (seconds == null) {
            repeat(3) { timeParts.add(0) }
        } else {
            timeParts.add(seconds / 3600)
            timeParts.add((seconds % 3600) / 60)
            timeParts.add(seconds % 60)
        }

        // Each item's id equals its number, which is how the selected part is found by id below.
        val items = (0..59).map { PickerItem(it, "%d".format(it)) }

        pickerViews.forEachIndexed { i, picker ->
            picker.tag = i
            // the hour picker only offers 0..48
            val list = when (i) {
                0 -> items.take(49)
                else -> items
            }
            picker.setItems(list.toList())
            val selectedId = timeParts.getOrElse(i) { 0 }.toInt()
            // The lookup uses the full 0..59 list; a part with no matching id leaves the picker's
            // selection as it was.
            items.find { it.id == selectedId }?.let { picker.setSelectedItem(it) }
        }
    }

    // Shows the main layout with the switch set from durationState, and shows the picker layout
    // only while the switch is on; with no flag the main layout is hidden. hideLoading also calls
    // this.
    private fun updateDurationUi() {
        durationState?.let {
            with(binding) {
                layoutMain.visibility = View.VISIBLE
                switchToggle.isChecked = it
                layoutSecond.visibility = if (switchToggle.isChecked) View.VISIBLE else View.GONE
            }
            return
        }
        binding.layoutMain.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are not written, which is why onCreate checks containsKey before reading.
        durationState?.run { outState.putBoolean(durationStateKey, this ) }
        durationSeconds?.run { outState.putLong(durationSecKey, this ) }
        // Marks that a state existed, so that after recreation held values are preferred over the
        // controller's.
        outState.putBoolean(firstRunKey, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        // Keeps the values still held by the fragment from being overwritten by the controller's
        // if a new view is created.
        firstRun = true
        _binding = null
    }

    override fun showSyncError(success: Boolean, errorMessage: String) {
        // On success the presenter closes the screen; on failure the message is shown as a toast.
        if (success) deviceChannelSettingsFragmentPresenter.close()
        else showToast(requireContext(), errorMessage)
    }

    override fun showMessage(message: String) {
        showToast(requireContext(), message)
    }

    override fun showToastShort(message: String) {
        requireContext().showToastShort(message)
    }

    override fun setStaticContent(vararg message: String) {

        // Runs in the view's lifecycle scope, so it needs a live view; viewLifecycleOwner throws
        // when there is none.
        viewLifecycleOwner.lifecycleScope.launch {

            logObject("setStaticContent()")

            // Keeps the settings hidden until updateDurationUi shows them again.
            binding.layoutMain.visibility = View.GONE
            binding.textThird.text = durationInfo.buttonRecordLengthLabel()
            binding.switchToggle.text = durationInfo.getButtonRecordDurationHint()
            pickerViews.forEachIndexed { i, picker ->
                picker.tag = i
                // Each pick recomputes the total from all three stored selections; for example 0
                // h, 1 min and 30 s give 0 * 3600 + 1 * 60 + 30 = 90.
                picker.onItemSelectedListener = { item ->
                    pickerSelections[i] = item.title.toIntOrNull() ?: 0
                    durationSeconds = (pickerSelections[0] * 3600 +
                            pickerSelections[1] * 60 +
                            pickerSelections[2]).toLong()
                }
            }

        }//viewLifecycleOwner.lifecycleScope.launch

    }


    override fun showConnectionError(success: Boolean, errorMessage: String) {
        if (!success) showToast(requireContext(), errorMessage)
    }

    // Always consumes the back press and leaves closing the screen to the presenter.
    override fun onBackPressed(): Boolean {
        deviceChannelSettingsFragmentPresenter.close()
        return true
    }

    /** The flag and time reads (answers Q and P) failed to go out. */
    override fun showTimeoutError(success: Boolean, errorMessage: String) {
        if (!success) showToast(requireContext(), errorMessage)
    }

    override fun hideLoading() = updateDurationUi()
    // These ResultView callbacks do nothing here.
    override fun showActionMenuResult(success: Boolean, item: ItemKind) {}
    override fun showBluetoothError(success: Boolean, errorMessage: String) {}
    override fun showNoDevice(success: Boolean, errorMessage: String) {}
    override fun showPermissionError(success: Boolean, errorMessage: String) {}
    override fun showSaveError(success: Boolean, errorMessage: String) {}
    // Hides the settings until a flag is applied again through updateDurationUi.
    override fun clear2() {
        binding.layoutMain.visibility = View.GONE
    }


    // Besides colours and sizes, this installs the click handlers for the close button, the send
    // button and the switch, so they exist only after the first theme refresh.
    override fun refreshTheme() {
        viewLifecycleOwner.lifecycleScope.launch {

            with(binding) {

                layoutTop.setBackgroundColor(themeState.getBackgroundColor())

                toolbar.setBackgroundColor(themeState.getSurfaceColor())

                with(textThird) {
                    setTextColor(themeState.getOutlineColor())
                    textSize = themeState.getCornerRadiusLarge()
                    typeface = Typeface.DEFAULT_BOLD
                }

                with(binding.imageSecond) {
                    setColorFilter(themeState.getIconColor())
                    background = themeState.getBackgroundRipple(themeState.getPrimaryColor(), themeState.getBorderWidthLarge(), 8, true)

                    setOnClickListener {
                        // Close goes through the same throttle value as send.
                        lastSelectedSeconds = lastSelectedSeconds.updateThrottleTime {
                            deviceChannelSettingsFragmentPresenter.close()
                        }
                    }
                }//imageSecond

                with(binding.imageFifth) {

                    setColorFilter(themeState.getIconColor())
                    background = themeState.getBackgroundRipple(
                        themeState.getPrimaryColor(), themeState.getBorderWidthLarge(), 8, true
                    )

                    setOnClickListener {
                        lastSelectedSeconds = lastSelectedSeconds.updateThrottleTime {

                            logObject("durationState click :: $durationState")
                            // Sends the current flag and seconds, either of which may be null,
                            // together with the localized export text.
                            deviceChannelSettingsFragmentPresenter.sendFlagAndTimeout(
                                durationState,
                                durationSeconds,
                                durationInfo.exportData()
                            )

                        }//lastSelectedSeconds
                    }//setOnClickListener

                    visibility = View.VISIBLE

                }//imageFifth

                with(switchToggle) {

                    trackTintList = themeState.getSwitchTrackTintList(themeState, themeState.getPrimaryColor())
                    thumbTintList = themeState.getSwitchThumbTintList(themeState, themeState.getPrimaryColor())
                    setTextColor(themeState.getTextColorPrimary())
                    textSize = themeState.getIconSizeSmall()
                    // Only clicks update durationState, so setting isChecked in updateDurationUi
                    // does not write back through this listener.
                    setOnClickListener {
                        durationState = isChecked
                        layoutSecond.visibility = if (durationState == true) View.VISIBLE else View.GONE
                    }
                }//switchToggle

                pickerViews.forEach { picker ->
                    picker.setTextColor(themeState.getTextColorPrimary())
                    picker.setDividerColor(themeState.getAccentColor())
                    // Lets each picker wrap around from its last item to its first.
                    picker.isInfiniteScrollEnabled = true
                }

                // The two labels between the pickers show colons, so the row reads as
                // hours:minutes:seconds.
                listOf(binding.textFirst, binding.textSecond).forEach {
                    it.setTextColor(themeState.getAccentColor())
                    it.textSize = themeState.getCornerRadiusLarge()
                    it.typeface = Typeface.DEFAULT_BOLD
                    it.text = ":"
                }

            }//with(binding)

        }//viewLifecycleOwner.launch
    }//refreshTheme

}//DeviceDurationButtonRecFragment
