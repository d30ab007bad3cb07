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
import app.measure.DeviceViewModel2
import app.measure.UpdateViewModel
import app.model.DownloadState
import app.model.UpdateType
import app.recording.view.BasicView
import app.settings.AppSettings
import app.ui.binding.UpdateScreenBinding
import app.util.BuildInfoFormatter
import app.util.logFragment
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * App update screen: shows the title it was opened with, the installed version and the result of
 * the APK update check that the presenter starts on first attach (it shares the firmware screen's
 * presenter, which takes the update type).
 */
class UpdateAPKFragment : UpdateAPKFragmentBase(), BasicView, BackPressHandler {
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var iR2MHelper: BuildInfoFormatter

    lateinit var viewModelFactory: UpdateViewModel.ViewModelFactory

    @InjectPresenter
    lateinit var updateAPKFragmentPresenter: UpdateFirmwareFragmentPresenter

    private var binding: UpdateScreenBinding? = null
    private var clickTime: Long = 0

    private val viewModel: DeviceViewModel2 by activityViewModels()

    private val updateViewModel: UpdateViewModel by viewModels {
        UpdateViewModel.provideFactory(viewModelFactory, this, arguments, true, null)
    }

    private fun getBinding() = binding!!
    private fun getTitle() = requireArguments().getString("extra_title_UpdateAPKFragment") ?: ""
    private fun getSettings() = sharedPreferencesRepository.language
    private fun getStyle() = sharedPreferencesRepository.theme

    /**
     * Moxy calls this through the binder, after injection, so the factory is set by then.
     */
    @ProvidePresenter
    fun createPresenter(): UpdateFirmwareFragmentPresenter =
        UpdateFirmwareFragmentPresenter(presenter, updateViewModel, UpdateType.APKTypeUpdates)

    companion object {
        fun newInstance(title: String): UpdateAPKFragment =
            UpdateAPKFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_title_UpdateAPKFragment", title)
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
            updateAPKFragmentPresenter.hideLoading()
        }
        viewModel.langLiveData.observe(viewLifecycleOwner) {
            updateAPKFragmentPresenter.showLoading()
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
        if (state is DownloadState.Error) updateAPKFragmentPresenter.showMessage(state.message)
    }

    override fun setStaticContent(vararg items: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().titleText.text = getTitle()
            getBinding().subtitleText.text = getSettings().getVersionTitle()
            // The installed version with the app's build stamp.
            getBinding().versionText.text = iR2MHelper.appendBuildStamp(updateViewModel.installedVersion())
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
                        updateAPKFragmentPresenter.goBack()
                    }
                }
            }
        }
    }

    override fun showToastShort(toastShortText: String) {
        requireContext().showToastShort(toastShortText)
    }

    override fun onBackPressed(): Boolean {
        updateAPKFragmentPresenter.goBack()
        return true
    }
}
