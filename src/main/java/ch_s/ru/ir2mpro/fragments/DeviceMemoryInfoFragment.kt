/*
 * Shows how much of the device memory is used and the recording time left, asks the device again
 * on refresh, and starts a memory clear, all through a DeviceChannelSettingsFragmentPresenter
 * tagged "memory". Hilt fills the @Inject fields in the base class's onAttach, and Moxy then binds
 * deviceMemoryPresenter from createPresenter. onViewCreated requests the memory status once. Every
 * later device state, hideLoading or language change redraws the values from deviceIR, with empty
 * text while it has no memory data. Failures the presenter reports reach the user as long toasts.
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
import app.model.ItemKind
import app.recording.view.ResultView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.databinding.DeviceMemoryScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Memory screen: how much of the device memory is used and the time left, read on opening and on
 * refresh (answer W), and clearing the memory.
 */
class DeviceMemoryInfoFragment : DeviceMemoryInfoFragmentBase(), ResultView, BackPressHandler {
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceMemoryPresenter: DeviceChannelSettingsFragmentPresenter

    /**
     * Moxy reaches this through the presenters binder only when it holds no presenter; the IPP
     * dots screen builds the same class with typeFragment "ippDots".
     */
    @ProvidePresenter
    fun createPresenter() = DeviceChannelSettingsFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        typeFragment = "memory"
    )

    /**
     * Activity-scoped, so device state and appearance events are shared with the activity's other
     * screens.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; code that may run without a view uses
     * binding?. and does nothing then.
     */
    private var binding: DeviceMemoryScreenBinding? = null
    /**
     * Refresh and clear both store into this one field, so they go through the same throttle
     * state.
     */
    private var lastClickTime: Long = 0

    /**
     * Throws without a view, so only onCreateView and onViewCreated call it.
     */
    private fun getBinding(): DeviceMemoryScreenBinding = binding!!

    private fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    private fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceMemoryScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { setStaticContent() }
        getBinding().backButton.setOnClickListener { onBackPressed() }
        getBinding().refreshButton.setOnClickListener {
            lastClickTime = updateThrottleTime(lastClickTime) {
                // The timeout text is read at tap time, in the current language, and passed with
                // the request.
                deviceMemoryPresenter.readMemoryStatus(getSettings().timeoutError())
            }
        }
        // The view contract reports the clear-memory write through showConnectionError.
        getBinding().clearButton.setOnClickListener {
            lastClickTime = updateThrottleTime(lastClickTime) {
                deviceMemoryPresenter.readChannelSettings(getSettings().getCacheClearErrorMessage())
            }
        }
        // The answers reach the device model through the device screen's presenter; every screen
        // event after one is a chance to show the new values.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted state redraws, whatever it holds, because the values are read from
                // deviceIR and not from the state.
                deviceViewModel.deviceState().collect { showValues() }
            }
        }
        // The request runs on every view creation, including when the view is made again. The
        // showValues right after it draws whatever deviceIR already holds, or empty text.
        deviceMemoryPresenter.readMemoryStatus(getSettings().timeoutError())
        showValues()
    }

    /** Used share of the memory and the recording time it still holds (answer W). */
    private fun showValues() {
        // Read once, so the locale code passed to getDurationText comes from the language selected
        // at this redraw.
        val localType = getSettings().localeCode()
        binding?.let {
            // Both throw while the device has not yet reported its memory; nothing is shown then.
            it.memoryText.text = "${getSettings().getMemoryLabel()}: ${runCatching { deviceIR.getPercentDelta() }.getOrDefault("")}"
            // Example: with no memory data the first line shows only the label and a colon, and
            // this line is blank.
            it.usedText.text = runCatching { deviceIR.getDurationText(false, localType) }.getOrDefault("")
        }
    }

    /**
     * Closes the presenter and reports false to the caller of the back handler; the Back button
     * calls this too and ignores the result.
     */
    override fun onBackPressed(): Boolean {
        deviceMemoryPresenter.close()
        return false
    }

    /**
     * The items are ignored. Title and clear-button texts follow the current language, and the
     * values are redrawn because the time text uses the locale code.
     */
    override fun setStaticContent(vararg items: String) {
        binding?.let {
            it.titleText.text = getSettings().getMemoryInfoTitle()
            it.clearButton.text = getSettings().clearMemoryLabel()
        }
        showValues()
    }

    /**
     * Applies the current theme's colours to the background, header, title and both value texts.
     */
    override fun refreshTheme() {
        binding?.let {
            it.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            it.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            it.titleText.setTextColor(getTheme().getTextColorSecondary())
            it.memoryText.setTextColor(getTheme().getContrastColor())
            it.usedText.setTextColor(getTheme().getContrastColor())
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
        if (!success) ToastUtil.showLongToast(requireContext(), errorMessage)
    }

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
     * Blanks both value texts; the next showValues fills them again from deviceIR.
     */
    override fun clear2() {
        binding?.let {
            it.memoryText.text = ""
            it.usedText.text = ""
        }
    }
}
