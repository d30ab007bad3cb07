/*
 * Shows the device's charge and power-source readings and toggles USB charging, splitting the work
 * between a Moxy presenter and two activity-scoped view models. On view creation it wires the
 * buttons, asks the presenter for a battery read and paints the values the controller holds. The
 * presenter reports back through the ResultView callbacks, and each emission of the device state
 * flow repaints the values while the view is at least started. The binding exists only from
 * onCreateView to onDestroyView, so helpers that may run later go through binding?.let and do
 * nothing once it is cleared.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.model.FlagCommand
import app.model.ItemKind
import app.model.ItemKindFourth
import app.recording.view.ResultView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.databinding.DeviceBatteryScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Battery screen: the charge and the power source the device reports (answers T and R), read on
 * opening and on refresh, and the switch that lets the device charge from USB.
 */
class DeviceBatteryInfoFragment : DeviceBatteryInfoFragmentBase(), ResultView, BackPressHandler {
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceBatteryPresenter: DeviceChannelSettingsFragmentPresenter

    /**
     * Called through the generated presenters binder only when Moxy has no stored presenter. It
     * reads the injected fields, so it must run after injection in onAttach.
     */
    @ProvidePresenter
    fun createPresenter() = DeviceChannelSettingsFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        typeFragment = "battery"
    )

    /**
     * Scoped to the activity, so these instances outlive this fragment and are shared with other
     * fragments of the same activity.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DeviceBatteryScreenBinding? = null
    /**
     * Replaced on each refresh click with what updateThrottleTime returns, and handed back to it
     * on the next click.
     */
    private var lastClickTime: Long = 0

    /**
     * Throws outside the view's lifetime, so it is used only in code that runs while the view
     * exists.
     */
    private fun getBinding(): DeviceBatteryScreenBinding = binding!!

    private fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    private fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceBatteryScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner and stop at onDestroyView, so they never
        // touch a cleared binding.
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { setStaticContent() }
        getBinding().backButton.setOnClickListener { onBackPressed() }
        getBinding().refreshButton.setOnClickListener {
            lastClickTime = updateThrottleTime(lastClickTime) {
                deviceBatteryPresenter.readBatteryStatus(getSettings().timeoutError())
            }
        }
        getBinding().usbSwitch.setOnClickListener {
            // isChecked is read after the click has already toggled the switch, so the new state
            // is what gets sent.
            deviceBatteryPresenter.setChannelEnabled(getBinding().usbSwitch.isChecked, getSettings().settingsSaveError())
        }
        // The answers reach the device model through the device screen's presenter; every screen
        // event after one is a chance to show the new values.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so no repaint happens while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deviceViewModel.deviceState().collect { showValues() }
            }
        }
        // The read is only requested here. showValues right after paints whatever the controller
        // already holds, before any answer arrives.
        deviceBatteryPresenter.readBatteryStatus(getSettings().timeoutError())
        showValues()
    }

    /** Charge (answer T) and power source (answer R), each after its label. */
    private fun showValues() {
        // Labels are taken by position: 3 prefixes the charge and 0 the source. With a two-item
        // list, getOrElse gives "" for index 3 and the charge line becomes " " followed by the
        // value.
        val labels = getSettings().powerLabels()
        // binding?.let makes this a no-op when the flow or a callback calls it after the view is
        // gone.
        binding?.let {
            it.batteryText.text = "${labels.getOrElse(3) { "" }} ${deviceIR.getCommandValue(ItemKindFourth, "%")}"
            it.powerText.text = "${labels.getOrElse(0) { "" }} ${deviceIR.getCommandValue(FlagCommand, "")}"
        }
    }

    override fun onBackPressed(): Boolean {
        // The presenter is closed and false is returned to the caller of the back handler.
        deviceBatteryPresenter.close()
        return false
    }

    /**
     * The vararg items are ignored; texts come from the current language. It ends with showValues
     * so the value labels follow a language change too.
     */
    override fun setStaticContent(vararg items: String) {
        binding?.let {
            it.titleText.text = getSettings().battery()
            it.usbSwitch.text = getSettings().powerLabels().getOrElse(6) { "" }
        }
        showValues()
    }

    /**
     * Repaints colours only; the theme observer calls it on every theme change.
     */
    override fun refreshTheme() {
        binding?.let {
            it.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            it.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            it.titleText.setTextColor(getTheme().getTextColorSecondary())
            it.batteryText.setTextColor(getTheme().getContrastColor())
            it.powerText.setTextColor(getTheme().getContrastColor())
            it.usbSwitch.setTextColor(getTheme().getContrastColor())
        }
    }

    override fun showToastShort(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    override fun showMessage(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    /** A failed write shows its text; a successful one needs no message. */
    private fun showFailure(success: Boolean, errorMessage: String) {
        // Errors get a long toast, while showToastShort and showMessage use short ones.
        if (!success) ToastUtil.showLongToast(requireContext(), errorMessage)
    }

    /**
     * The end of loading repaints the values, so a finished read shows even without a state flow
     * emission.
     */
    override fun hideLoading() = showValues()
    override fun showActionMenuResult(success: Boolean, item: ItemKind) {}
    override fun showBluetoothError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showConnectionError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showNoDevice(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showPermissionError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showSaveError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showSyncError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    override fun showTimeoutError(success: Boolean, errorMessage: String) = showFailure(success, errorMessage)
    /**
     * Blanks both value lines but leaves the title and switch texts.
     */
    override fun clear2() {
        binding?.let {
            it.batteryText.text = ""
            it.powerText.text = ""
        }
    }
}
