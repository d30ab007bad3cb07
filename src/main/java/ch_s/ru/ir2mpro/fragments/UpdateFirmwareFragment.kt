package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.DeviceViewModel2
import app.measure.UpdateViewModel
import app.model.DownloadState
import app.model.UpdateType
import app.recording.view.BasicView
import app.settings.AppSettings
import app.ui.binding.UpdateScreenBinding
import app.util.logFragment
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Firmware update screen: shows the title it was opened with and the result of the firmware
 * update check that the presenter starts on first attach.
 */
class UpdateFirmwareFragment : HiltBaseFragment(), BasicView, BackPressHandler {
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var deviceIR: IrDeviceController

    lateinit var viewModelFactory: UpdateViewModel.ViewModelFactory

    @InjectPresenter
    lateinit var updateFirmwareFragmentPresenter: UpdateFirmwareFragmentPresenter

    private var binding: UpdateScreenBinding? = null
    private var clickTime: Long = 0

    private val viewModel: DeviceViewModel2 by activityViewModels()

    private val updateViewModel: UpdateViewModel by viewModels {
        UpdateViewModel.provideFactory(viewModelFactory, this, arguments, false, null)
    }

    private fun getBinding() = binding!!
    private fun getTitle() = requireArguments().getString("extra_title_UpdateFirmwareFragment") ?: ""
    private fun getSettings() = sharedPreferencesRepository.language
    private fun getStyle() = sharedPreferencesRepository.theme

    /**
     * Moxy calls this through the binder, after injection, so the factory is set by then.
     */
    @ProvidePresenter
    fun createPresenter(): UpdateFirmwareFragmentPresenter =
        UpdateFirmwareFragmentPresenter(presenter, updateViewModel, UpdateType.FirmwareTypeUpdates)

    companion object {
        fun newInstance(title: String): UpdateFirmwareFragment =
            UpdateFirmwareFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_title_UpdateFirmwareFragment", title)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UpdateScreenBinding.inflate(inflater, container, false)
        logFragment(this, "onCreateView")
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewModel.state.observe(viewLifecycleOwner) { showState(it) }
        viewModel.themeLiveData.observe(viewLifecycleOwner) {
            updateFirmwareFragmentPresenter.hideLoading()
        }
        viewModel.langLiveData.observe(viewLifecycleOwner) {
            updateFirmwareFragmentPresenter.showLoading()
        }
        logFragment(this, "onViewCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showState(state: DownloadState) {
        val b = binding ?: return
        b.progressBar.visibility = if (state is DownloadState.Progress) View.VISIBLE else View.GONE
        b.statusText.text = when (state) {
            is DownloadState.Unknown -> ""
            is DownloadState.Progress -> state.status
            is DownloadState.Finished -> state.status
            is DownloadState.Done -> state.status
            is DownloadState.Error -> state.message
        }
        if (state is DownloadState.Error) updateFirmwareFragmentPresenter.showMessage(state.message)
    }

    override fun setStaticContent(vararg items: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().titleText.text = getTitle()
            getBinding().subtitleText.text = getSettings().getVersionTitle()
            // The device's firmware version is not stored in the app, so no version line is shown.
            getBinding().versionText.visibility = View.GONE
        }
    }

    override fun refreshTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().coordinatorLayout.setBackgroundColor(getStyle().getBackgroundColor())
            getBinding().toolbar.setBackgroundColor(getStyle().getErrorColor())
            getBinding().titleText.apply {
                setTextColor(getStyle().getTextColorPrimary())
                textSize = getStyle().getButtonHeight()
                typeface = Typeface.DEFAULT_BOLD
            }
            getBinding().subtitleText.apply {
                setTextColor(getStyle().getPressedColor())
                textSize = getStyle().getSubtitleSize()
            }
            getBinding().statusText.setTextColor(getStyle().getTextColorPrimary())
            getBinding().imageBack.apply {
                setColorFilter(getStyle().getAccentColorLight())
                background = getStyle().getBackgroundRipple(
                    getStyle().getPressedStateColor(),
                    getStyle().getTrailingColor(),
                    8,
                    true
                )
                setOnClickListener {
                    clickTime = clickTime.updateThrottleTime {
                        updateFirmwareFragmentPresenter.goBack()
                    }
                }
            }
        }
    }

    override fun showToastShort(toastShortText: String) {
        requireContext().showToastShort(toastShortText)
    }

    override fun onBackPressed(): Boolean {
        updateFirmwareFragmentPresenter.goBack()
        return true
    }
}
