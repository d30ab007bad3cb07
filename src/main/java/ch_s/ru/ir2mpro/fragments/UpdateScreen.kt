/*
 * Drives the shared update screen for both update types. createView stores the fragment, settings,
 * presenter, model and version line and inflates the binding; viewCreated wires the observers and
 * the action icon; destroyView drops the binding. The calls must come in that order, since every
 * other member reads the lateinit fields and the binding. The model's download state sets
 * progress, status and the action icon, while the presenter keeps the downloaded file name that
 * the action opens.
 */
package ch_s.ru.ir2mpro.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.measure.DeviceViewModel2
import app.measure.UpdateViewModel
import app.model.DownloadState
import app.model.UpdateType
import app.recording.view.BasicView
import app.settings.AppSettings
import app.ui.binding.UpdateScreenBinding
import app.util.getFileUri
import app.util.logFragment
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import kotlinx.coroutines.launch
import listeners.BackPressHandler

/**
 * The one body of the app and firmware update screens: UpdateAPKFragment and UpdateFirmwareFragment keep
 * their own Hilt bases, injected members and presenter, and hand their view to it. It shows the title the
 * screen was opened with, the version line, the check's state, and once a file is downloaded the action at
 * the top right: install the app, or share the firmware file.
 */
class UpdateScreen(private val type: UpdateType, private val titleKey: String) : BasicView, BackPressHandler {
    private lateinit var fragment: Fragment
    private lateinit var settings: AppSettings
    private lateinit var presenter: UpdateFirmwareFragmentPresenter
    private lateinit var model: UpdateViewModel
    /**
     * The firmware screen passes null here, which hides the version line.
     */
    private var versionLine: (() -> String)? = null
    private var binding: UpdateScreenBinding? = null
    /**
     * Last click time, shared by the action icon and back button handlers through
     * updateThrottleTime.
     */
    private var clickTime: Long = 0

    /**
     * Throws NullPointerException when no view exists, before createView or after destroyView.
     */
    private fun getBinding() = binding!!
    private fun getSettings() = settings.language
    private fun getStyle() = settings.theme

    /** [versionLine] gives the version shown under the title; without one that line is hidden. */
    fun createView(
        fragment: Fragment, settings: AppSettings, presenter: UpdateFirmwareFragmentPresenter, model: UpdateViewModel,
        versionLine: (() -> String)?, inflater: LayoutInflater, container: ViewGroup?
    ): View {
        this.fragment = fragment
        this.settings = settings
        this.presenter = presenter
        this.model = model
        this.versionLine = versionLine
        binding = UpdateScreenBinding.inflate(inflater, container, false)
        logFragment(fragment, "onCreateView")
        return getBinding().root
    }

    fun viewCreated() {
        // Activity-scoped, so theme and language changes come from the model the activity shares
        // with its fragments.
        val appearance = fragment.activityViewModels<DeviceViewModel2>().value
        // Observers bound to viewLifecycleOwner stop when the view is destroyed. LiveData also
        // delivers its current value at once, so a recreated view shows the last state straight
        // away.
        model.state.observe(fragment.viewLifecycleOwner) { showState(it) }
        appearance.themeLiveData.observe(fragment.viewLifecycleOwner) { presenter.refreshTheme() }
        appearance.langLiveData.observe(fragment.viewLifecycleOwner) { presenter.setStaticContent() }
        // Firmware gets a share icon and the app an install icon, matching what openDownloaded
        // does for each type.
        getBinding().imageAction.setImageResource(if (type == UpdateType.FirmwareTypeUpdates) R.drawable.device_ic_share else R.drawable.ic_install)
        getBinding().imageAction.setOnClickListener { clickTime = clickTime.updateThrottleTime { openDownloaded() } }
        logFragment(fragment, "onViewCreated")
    }

    fun destroyView() {
        binding = null
    }

    private fun showState(state: DownloadState) {
        // With no view, the state is dropped.
        val b = binding ?: return
        b.progressBar.visibility = if (state is DownloadState.Progress) View.VISIBLE else View.GONE
        b.statusText.text = when (state) {
            is DownloadState.Unknown -> ""
            is DownloadState.Progress -> state.status
            is DownloadState.Finished -> state.status
            is DownloadState.Done -> state.status
            is DownloadState.Error -> state.message
        }
        // The name lives on the presenter, so it outlasts the view. For example, after Finished
        // with a file name, a later Error still leaves the icon visible and also shows the
        // message.
        if (state is DownloadState.Finished) presenter.firmwareName = state.fileName
        b.imageAction.visibility = if (presenter.firmwareName != null) View.VISIBLE else View.GONE
        if (state is DownloadState.Error) presenter.showMessage(state.message)
    }

    /** Offers the downloaded file (through the FileProvider): the app to install, the firmware to share. */
    private fun openDownloaded() {
        val context = fragment.requireContext()
        // Returns with no effect when nothing was downloaded or no content URI can be made for the
        // file.
        val uri = model.downloaded(presenter.firmwareName ?: return).getFileUri(context) ?: return
        val grant = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // Firmware gets a chooser for ACTION_SEND with the file as a stream; the app gets
        // ACTION_VIEW on the file typed as an APK package. The read grant lets the receiving app
        // open the content URI.
        val intent = if (type == UpdateType.FirmwareTypeUpdates) Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, uri).addFlags(grant),
            getSettings().share()
        ) else Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(grant)
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can take the intent, a short toast is shown in place of a crash.
            showToastShort(getSettings().appNotFound())
        }
    }

    override fun setStaticContent(vararg items: String) {
        // Runs on the view's lifecycle scope, so it is cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // requireArguments throws when the fragment has no arguments, so it must be made
            // through newInstance; a missing title shows as empty.
            getBinding().titleText.text = fragment.requireArguments().getString(titleKey) ?: ""
            getBinding().subtitleText.text = getSettings().getVersionTitle()
            getBinding().versionText.text = versionLine?.invoke() ?: ""
            // Hidden when no version line was given, as on the firmware screen.
            getBinding().versionText.visibility = if (versionLine != null) View.VISIBLE else View.GONE
        }
    }

    override fun refreshTheme() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            getBinding().coordinatorLayout.setBackgroundColor(getStyle().getBackgroundColor())
            getBinding().toolbar.setBackgroundColor(getStyle().getErrorColor())
            getBinding().titleText.apply {
                setTextColor(getStyle().getTextColorPrimary())
                textSize = getStyle().getTitleSize()
                typeface = Typeface.DEFAULT_BOLD
            }
            getBinding().subtitleText.apply {
                setTextColor(getStyle().getPressedColor())
                textSize = getStyle().getSubtitleSize()
            }
            getBinding().versionText.setTextColor(getStyle().getTextColorPrimary())
            getBinding().statusText.setTextColor(getStyle().getTextColorPrimary())
            getBinding().imageBack.apply {
                setColorFilter(getStyle().getAccentColorLight())
                background = getStyle().getBackgroundRipple(
                    getStyle().getPressedStateColor(),
                    getStyle().getTrailingColor(),
                    8,
                    true
                )
                // The back handler is set here, so back clicks work only after the first theme
                // refresh, and each refresh replaces the handler.
                setOnClickListener {
                    clickTime = clickTime.updateThrottleTime {
                        presenter.goBack()
                    }
                }
            }
        }
    }

    override fun showToastShort(toastShortText: String) {
        fragment.requireContext().showToastShort(toastShortText)
    }

    /**
     * Consumes every back press and leaves the navigation to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }
}
