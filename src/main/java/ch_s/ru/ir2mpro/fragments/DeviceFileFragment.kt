/*
 * Shows the device's file list and drives downloading and sharing through
 * DeviceFileFragmentPresenter, which answers through the SetupView callbacks setListFiles,
 * showToastShort and refreshTheme. On view creation the fragment builds the adapter around its own
 * files list and clears the controller's file list. It then collects the activity-scoped
 * DeviceViewModel state while the view is started. An ActionViewsRefresh hands the controller's
 * trimmed list text and the download folder to importEntries, and a Refresh asks for the list
 * again. The download and share buttons share one click throttle kept in lastClickTime.
 */
package ch_s.ru.ir2mpro.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.FileListAdapter
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.model.ActionViewsRefresh
import app.model.FileItem
import app.model.ItemKind
import app.model.Refresh
import app.recording.view.SetupView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.getFileUri
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.databinding.DeviceFileScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceFileFragmentPresenter
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.ActionHandler
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The files on the device (IR2/PP2) with their download state: a tap on a file starts or cancels
 * its download, the header downloads all, and the downloaded ones can be shared. Back is refused
 * while downloads run.
 */
class DeviceFileFragment : DeviceFileFragmentBase(), SetupView, BackPressHandler {
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceFileFragmentPresenter: DeviceFileFragmentPresenter

    /**
     * Both view models are scoped to the activity, so their state and LiveData are the same
     * instances the other screens of that activity see.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Moxy calls this only when it holds no presenter for this fragment. It reads the injected
     * fields, which the base class fills in onAttach before Moxy creates presenters in onCreate.
     */
    @ProvidePresenter
    fun createPresenter() = DeviceFileFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        deviceViewModel
    )

    /**
     * Non-null only between onCreateView and onDestroyView. getBinding() throws outside that
     * window, so callbacks that can arrive later use binding?. instead.
     */
    private var binding: DeviceFileScreenBinding? = null
    /**
     * One reference time for both buttons, so a tap on share right after a tap on download falls
     * inside the same throttle window.
     */
    private var lastClickTime: Long = 0
    /**
     * The list the adapter is built around. A replacing setListFiles refills this same object, so
     * the adapter sees the new rows without being rebuilt.
     */
    private val files = mutableListOf<FileItem>()

    private fun getBinding(): DeviceFileScreenBinding = binding!!

    private fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    private fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    /** Downloads go to the app's external files (shared through the FileProvider), else its files. */
    private fun downloadPath(): String =
        (requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: requireContext().filesDir).absolutePath

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceFileScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers its current value on observe when it has one, so theme and title are
        // also applied once right after view creation.
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { setStaticContent() }
        getBinding().recyclerView.layoutManager = LinearLayoutManager(context)
        getBinding().recyclerView.adapter = FileListAdapter(files, getTheme(), getSettings(), object : ActionHandler {
            override fun onFileAction(tag: String, item: FileItem?) {
                // Every row action goes to importFile whatever its tag; a null item is passed on
                // as is.
                deviceFileFragmentPresenter.importFile(item)
            }
        })
        getBinding().backButton.setOnClickListener { onBackPressed() }
        getBinding().downloadButton.setOnClickListener {
            // The result is stored as the reference time against which the next click is
            // throttled.
            lastClickTime = updateThrottleTime(lastClickTime) { deviceFileFragmentPresenter.updateFlag() }
        }
        getBinding().shareButton.setOnClickListener {
            lastClickTime = updateThrottleTime(lastClickTime) { shareDownloaded() }
        }
        // Cleared before the collector below starts, so trimSemicolon() works only on what the
        // controller gathers afterwards.
        deviceIR.clearFileList()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again on return, so no
            // events are handled in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deviceViewModel.deviceState().collect { state ->
                    when (state) {
                        // The file list answer ("name:size;...") has reached the device model.
                        ActionViewsRefresh -> deviceIR.trimSemicolon().takeIf { it.isNotEmpty() }?.let {
                            // An empty list text skips the import, so an answer with no files
                            // never reaches the presenter.
                            deviceFileFragmentPresenter.importEntries(downloadPath(), it)
                        }
                        Refresh -> deviceFileFragmentPresenter.showFileList()
                        else -> {}
                    }
                }
            }
        }
        // Requests the list at once instead of waiting for the first Refresh event.
        deviceFileFragmentPresenter.showFileList()
    }

    /** Shares every downloaded file through the FileProvider. */
    private fun shareDownloaded() {
        val uris = ArrayList<Uri>()
        // Each map entry is a file name and its folder, joined by File(path, name); files for
        // which getFileUri gives null are left out.
        deviceFileFragmentPresenter.buildMap().forEach { (name, path) ->
            File(path, name).getFileUri(requireContext())?.let { uris.add(it) }
        }
        // No chooser opens when no file could be turned into a URI.
        if (uris.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "application/octet-stream"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            // Lets the chosen app read the content URIs without needing its own storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getSettings().share()))
    }

    /**
     * Returns false in every case, after asking the presenter to disconnect.
     */
    override fun onBackPressed(): Boolean {
        deviceFileFragmentPresenter.tryDisconnect()
        return false
    }

    /**
     * A replace takes the new list as is; otherwise the rows are diffed by name and then all
     * rebound, since the items change their state in place.
     */
    override fun setListFiles(files: List<Any?>, replace: Boolean) {
        // Entries that are not FileItem are dropped before either branch.
        val items = files.filterIsInstance<FileItem>()
        // Nothing happens once the view is gone, since binding is then null.
        val adapter = binding?.recyclerView?.adapter as? FileListAdapter ?: return
        if (replace) {
            this.files.clear()
            this.files.addAll(items)
            adapter.notifyDataSetChanged()
        } else {
            // A non-null payload makes RecyclerView rebind the rows with payloads instead of
            // running a full change animation for each.
            adapter.updateItems(items)
            adapter.notifyItemRangeChanged(0, adapter.itemCount, Unit)
        }
        // Three items give the subtitle "3"; an empty list leaves it blank.
        getBinding().subtitleText.text = if (items.isEmpty()) "" else "${items.size}"
    }

    override fun showActionMenuResult(success: Boolean, item: ItemKind) {}

    /**
     * The items passed in are ignored; the title comes from the current language only.
     */
    override fun setStaticContent(vararg items: String) {
        binding?.titleText?.text = getSettings().recordHistoryTitle()
    }

    override fun showToastShort(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    override fun refreshTheme() {
        binding?.let {
            it.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            it.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            it.titleText.setTextColor(getTheme().getTextColorSecondary())
            it.subtitleText.setTextColor(getTheme().getMutedColor())
        }
        // Rebinds every row so the rows are redrawn after the colour change too.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }
}
