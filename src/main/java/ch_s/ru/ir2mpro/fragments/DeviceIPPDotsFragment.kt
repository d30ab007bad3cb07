/*
 * Shows one editable number per IPP time point and writes the edited list back through a
 * DeviceChannelSettingsFragmentPresenter tagged "ippDots". Hilt fills the @Inject fields in the
 * base class's onAttach, and Moxy then binds deviceIPPDotsPresenter from createPresenter. On view
 * creation the points held in deviceIR are dropped. Each device state emitted after that copies
 * deviceIR's level values into the presenter while its list is empty. Language changes and
 * hideLoading rebuild the fields from that list, and Save copies the fields back into the list
 * before sending it.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.Bundle
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText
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
import ch_s.ru.ir2mpro.databinding.DeviceIppDotsScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * IPP time points: one number field per point the device reported (answer >), edited here and
 * written back to the device as one list.
 */
class DeviceIPPDotsFragment : DeviceIPPDotsFragmentBase(), ResultView, BackPressHandler {
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceIPPDotsPresenter: DeviceChannelSettingsFragmentPresenter

    /**
     * Moxy reaches this through the presenters binder only when it holds no presenter for this
     * fragment; the memory screen builds the same presenter class with a different typeFragment.
     */
    @ProvidePresenter
    fun createPresenter() = DeviceChannelSettingsFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        typeFragment = "ippDots"
    )

    /**
     * Both are scoped to the activity, so this screen sees the same device state and appearance
     * events as the activity's other screens.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; code that may run without a view goes
     * through binding?. and does nothing then.
     */
    private var binding: DeviceIppDotsScreenBinding? = null
    /**
     * Holds the last value returned by updateThrottleTime for the Save button.
     */
    private var lastClickTime: Long = 0

    /**
     * Throws without a view, so only onCreateView and onViewCreated call it.
     */
    private fun getBinding(): DeviceIppDotsScreenBinding = binding!!

    private fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    private fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceIppDotsScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observe replays the latest value if one is set, so theme and texts are applied once
        // right away and again after each change.
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { setStaticContent() }
        getBinding().backButton.setOnClickListener { onBackPressed() }
        getBinding().saveButton.setOnClickListener {
            lastClickTime = updateThrottleTime(lastClickTime) {
                // The fields are copied into the presenter before the send so the list sent holds
                // what was typed; the error text is read at tap time, in the current language.
                readFields()
                deviceIPPDotsPresenter.sendChannelList(getSettings().timePointsTransferError())
            }
        }
        // The answers reach the device model through the device screen's presenter; every screen
        // event after one is a chance to show the new values.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // values are copied only while the screen is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deviceViewModel.deviceState().collect {
                    // While deviceIR has no level values nothing is copied, and once the
                    // presenter's list has entries later events leave the edited numbers alone.
                    // This block draws no fields itself; setStaticContent or hideLoading redraws
                    // them.
                    if (deviceIPPDotsPresenter.channelList.isEmpty() && deviceIR.getLevelValues().isNotEmpty())
                        deviceIPPDotsPresenter.setChannelList(deviceIR.getLevelValues())
                }
            }
        }
        // Points held from an earlier opening are stale (a save changed them): they are dropped, and
        // the device's answer to this opening's request fills the fields.
        deviceIR.setGroupCode(IntArray(0))
    }

    /** One number field per time point held by the presenter. */
    private fun showValues() {
        // Does nothing when the view is gone.
        val container = binding?.dotsContainer ?: return
        // Each redraw rebuilds every field from the presenter's list, so typing not yet saved is
        // lost. Field order equals list order, which readFields relies on.
        container.removeAllViews()
        deviceIPPDotsPresenter.channelList.forEach { value ->
            container.addView(AppCompatEditText(requireContext()).apply {
                // TYPE_CLASS_NUMBER without the signed or decimal flags asks the keyboard for
                // digits only.
                inputType = InputType.TYPE_CLASS_NUMBER
                setText(value.toString())
                setTextColor(getTheme().getContrastColor())
            })
        }
    }

    /** Writes the numbers typed in back into the presenter's list; a field that is no number keeps its value. */
    private fun readFields() {
        val container = binding?.dotsContainer ?: return
        // A child's position is used as the list index, which holds because showValues adds one
        // field per entry, in order. Example: fields "10", " 25 " and "x" set index 0 to 10 and
        // index 1 to 25, and leave index 2 as it was.
        for (i in 0 until container.childCount) {
            // A child that is not an edit text, or has no text, is skipped but still uses up its
            // index.
            val text = (container.getChildAt(i) as? AppCompatEditText)?.text?.toString() ?: continue
            text.trim().toIntOrNull()?.let { deviceIPPDotsPresenter.setChannelValue(i, it) }
        }
    }

    /**
     * Closes the presenter and reports false to the caller of the back handler; the Back button
     * calls this too and ignores the result.
     */
    override fun onBackPressed(): Boolean {
        deviceIPPDotsPresenter.close()
        return false
    }

    /**
     * The items are ignored. The title follows the current language, and the fields are rebuilt
     * from the presenter's list.
     */
    override fun setStaticContent(vararg items: String) {
        binding?.let {
            it.titleText.text = getSettings().getIpTimePointsTitle()
        }
        showValues()
    }

    override fun refreshTheme() {
        binding?.let {
            it.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            it.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            it.titleText.setTextColor(getTheme().getTextColorSecondary())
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
     * Removes only the fields; the presenter's list stays, so the next showValues brings them
     * back.
     */
    override fun clear2() {
        binding?.dotsContainer?.removeAllViews()
    }
}
