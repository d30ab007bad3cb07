package ch_s.ru.ir2mpro.fragments

import adapters.SettingsAdapter
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.ui.binding.ListScreenBinding
import decorations.ListDividerDecoration
import dialogcallbacks.doOnClose
import app.dialog.BaseDialog
import kotlinx.coroutines.launch
import app.resources.ResourceStrings
import lifecycleutils.bindLifecycle
import listeners.BackPressHandler
import listeners.ItemActionListener
import moxy.presenter.InjectPresenter
import app.settings.AppSettings
import app.model.CollapsedSection
import app.model.CountSection
import app.model.LevelSection
import app.model.SectionInfo
import app.model.TimedSection
import app.handmode.HMViewModel
import storage.PreferenceStore
import app.theme.ThemeColors
import utils.IR2MHelper
import app.util.logCoroutine
import app.util.logObject
import utils.setupConfirmDialog
import utils.setupListDialog
import utils.setupNumberDialog
import app.util.showErrorToast
import app.util.showInfoToast
import app.util.updateThrottleTime
import app.util.getFileUri
import app.measure.DeviceViewModel2
import app.recording.view.ResultView
import java.io.File

/**
 * Settings screen built as a list of rows whose ids come from the localized settings item strings;
 * the ids select both how a row is shown and what a click or switch does.
 */
class SettingsFragment : SettingsFragmentBase(), ResultView, BackPressHandler {
    lateinit var presenter: ChannelSettingsPresenter
    lateinit var bluetoothIR2M: BluetoothController
    lateinit var preferences: PreferenceStore
    lateinit var iR2MHelper: IR2MHelper
    lateinit var sharedPreferencesRepository: AppSettings

    @InjectPresenter
    lateinit var deviceChannelSettingsFragmentPresenter: DeviceChannelSettingsFragmentPresenter
    /**
     * Called by the presenter binder to build the Moxy presenter, so the lateinit dependencies
     * above must already be set before the presenter is first requested.
     */
    fun createPresenter(): DeviceChannelSettingsFragmentPresenter {
        return DeviceChannelSettingsFragmentPresenter(
            presenter = presenter,
            settings = sharedPreferencesRepository,
            bluetooth = bluetoothIR2M,
            about = "battery"
        )
    }

    /**
     * Shared with the activity, so updates posted here reach other screens observing the same view
     * models.
     */
    private val channelViewModel: DeviceViewModel2 by activityViewModels()
    private val appViewModel: HMViewModel by activityViewModels()

    /**
     * Read on every access, so a theme or language change is picked up without caching.
     */
    private val settings: ThemeColors
        get() = sharedPreferencesRepository.theme()
    private val res: ResourceStrings
        get() = sharedPreferencesRepository.language()

    /**
     * Rebuilt in place by refreshItems; the adapter is handed this same list instance.
     */
    private val items: MutableList<SectionInfo> = mutableListOf()

    // time of the last accepted click on the back button
    private var pendingTime: Long = 0

    /**
     * Theme change: rows are rebuilt so colors and theme name shown in the list match the new
     * theme.
     */
    private fun onSettingsChanged(it: ThemeColors) {
        refreshItems()
        deviceChannelSettingsFragmentPresenter.onThemeChanged()
    }

    /**
     * Triggered by the language stream; rows are rebuilt so titles and values use the new strings.
     */
    private fun onDeviceStateChanged(it: ResourceStrings) {
        refreshItems()
        deviceChannelSettingsFragmentPresenter.onLanguageChanged()
    }

    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding: ListScreenBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {
        _binding = ListScreenBinding.inflate(inflater, container, false)

        logObject("onCreateView")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logObject("onDestroyView")
        // Cleared so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }

    private fun setupList() {
        val adapter = SettingsAdapter(items, settings, listener = object : ItemActionListener {
            override fun onItemClick(view: View, data: SectionInfo) {

                // A row key that is not a number gives null and matches no branch, so the click is
                // ignored.
                val type: Int? = data.key().toIntOrNull()
                when (type) {

                    // These ids open a pick-one list; 12 opens a numeric input instead.
                    0, 1, 7, 8, 9 -> showListDialog(type, data)

                    12 -> onNumberTypeChanged(
                        type, data
                    )

                    4 -> deviceChannelSettingsFragmentPresenter.onItemSelected(
                        data.title()
                    )

                    41 -> deviceChannelSettingsFragmentPresenter.onExtraItemSelected(
                        data.title()
                    )

                    6 -> loadAboutPage()

                    10 -> openDownloadsFolder(
                        type, data
                    )

                    11 -> onPathTypeChanged(
                        type, data
                    )

                    17 -> deviceChannelSettingsFragmentPresenter.onStorageItemSelected(
                        data.title()
                    )

                }
            }

            override fun onSwitchChanged(view: View, became: Boolean) {

                // The switch view must carry its id as a String tag; a different tag type throws
                // here.
                val type = (view.tag as String).toIntOrNull()

                when (type) {
                    2 -> sharedPreferencesRepository.setDeviceShots(became)

                    3 -> sharedPreferencesRepository.setCounterView(became)

                    15 -> sharedPreferencesRepository.setFullFilled(became)
                    // Only this switch also notifies the channel view model.
                    13 -> {
                        sharedPreferencesRepository.setFewCount(became)
                        channelViewModel.onSettingChanged(type)
                    }

                    16 -> sharedPreferencesRepository.setPrecisionCalculation(became)
                    18 -> sharedPreferencesRepository.setShowAverage(became)
                    19 -> sharedPreferencesRepository.setUseDog(became)
                    14 -> sharedPreferencesRepository.setMirrorText(became)
                }
            }
        })

        val layoutManager = LinearLayoutManager(context)
        with(binding.list) {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        // Fills the rows after the adapter is attached so the first update reaches it.
        refreshItems()
    }

    // each entry is "<id>#<title>"; an entry without '#' becomes a header
    private fun createItem(position: Int): SectionInfo? {
        // Out of range positions yield null and the row is skipped by refreshItems.
        val itemDesc = res.getMenuItems().getOrNull(position) ?: return null
        // An entry without '#' gets id "-1", which falls through to a header row; its whole text
        // becomes the title.
        val id = itemDesc.substringBefore("#", "-1")
        val titleId = itemDesc.substringAfter("#")

        val id2 = id.toIntOrNull()
        return when (id2) {
            0, 1, 7, 8, 9, 12 -> {
                val value = mapOf(
                    0 to sharedPreferencesRepository.language().displayName(),
                    1 to sharedPreferencesRepository.theme().name(),
                    7 to sharedPreferencesRepository.captureMode(),
                    8 to sharedPreferencesRepository.remoteEvent(),
                    9 to sharedPreferencesRepository.offLevel(),
                    12 to sharedPreferencesRepository.interval().toString()
                )[id2] ?: ""
                // Value rows show the current setting as secondary text; a missing value shows
                // empty.
                SectionInfo(titleId, value, type = LevelSection(true), key = id)
            }

            // Switch rows; the boolean is the current stored state.
            2, 3, 13, 14, 15, 16, 18, 19 -> {
                val prefs = mapOf(
                    2 to sharedPreferencesRepository.isDeviceShots(),
                    3 to sharedPreferencesRepository.isCounterView(),
                    13 to sharedPreferencesRepository.isFewCount(),
                    14 to sharedPreferencesRepository.isMirrorText(),
                    15 to sharedPreferencesRepository.isFullFilled(),
                    16 to sharedPreferencesRepository.isPrecisionCalculation(),
                    18 to sharedPreferencesRepository.isShowAverage(),
                    19 to sharedPreferencesRepository.isUseDog()
                )
                val value = prefs[id2] ?: false
                SectionInfo(titleId, type = CountSection(value), key = id)
            }

            4, 41, 5, 6, 11 -> SectionInfo(titleId, type = LevelSection(true), key = id)

            10, 17 -> {
                // Id 10 takes a fixed localized value; id 17 shows the current storage size
                // formatted with the localized units.
                val value = if (id2 != 17) {
                    res.getFileManagerErrorMap()[id2] ?: ""
                } else {
                    appViewModel.storage()
                        .sizeText(res.storageFormat(), res.storageUnitSmall(), res.storageUnitLarge())
                }
                SectionInfo(titleId, value, type = TimedSection(true), key = id)
            }

            else -> SectionInfo(titleId, type = CollapsedSection(), key = id)
        }
    }

    private fun onNumberTypeChanged(type: Int?, data: SectionInfo?) {
        type ?: return
        val number = sharedPreferencesRepository.interval()
        val hint = res.maxPlotPointsLabel()
        val error = res.intervalHint()
        val dialog = BaseDialog(requireContext())
        dialog.bindLifecycle(viewLifecycleOwner)

        with(dialog) {
            // Interval accepted between 20 and 10000 with step 1.
            setupNumberDialog(
                settings,
                hint,
                error,
                number,
                20,
                10000,
                1,
                res.getOkLabel(),
                res.getCancelAction(),
                onValue = {
                    val new = it.trim()
                    if (!new.isBlank()) {
                        // Parsed through Float so input such as "250.0" still stores 250.
                        sharedPreferencesRepository.setInterval(it.toFloat().toInt())
                        // Posting the language again makes observers rebuild, which shows the new
                        // interval.
                        channelViewModel.updateLanguage(sharedPreferencesRepository.language())
                        dismiss()
                    }
                },
                onCancel = { cancel() },
                onNoAction = {},
                cancelable = true,
                canceledOnTouchOutside = true,
                primaryColor = settings.dialogPrimaryColor(),
                secondaryColor = settings.dialogSecondaryColor()
            )
            setupWindow()
            doOnClose { }
            show()
        }
    }

    private fun onPathTypeChanged(type: Int?, data: SectionInfo?) {
        type ?: return
        val dialog = BaseDialog(requireContext())
        dialog.bindLifecycle(viewLifecycleOwner)
        val title = res.confirmation()
        val action = res.clearCacheQuestion()
        val appTitle = res.getOkLabel()
        val cancel = res.getCancelAction()

        // Deletes the app's own Downloads folder under external files, not the shared one; a null
        // folder reports not cleared.
        val onPath: () -> Unit = {
            try {
                val folder = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val state =
                    if (folder?.deleteRecursively() == true) res.getCacheClearedMessage() else res.getCacheClearErrorMessage()
                deviceChannelSettingsFragmentPresenter.showMessage(state)
            } catch (e: Exception) {
                deviceChannelSettingsFragmentPresenter.showMessage(
                    String.format(res.errorWithDetailsFormat(), e.localizedMessage)
                )
            }
            dialog.cancel()
        }

        val onCancel = { dialog.cancel() }
        val onNoAction = {}

        with(dialog) {
            setupConfirmDialog(
                settings,
                title,
                action,
                appTitle,
                cancel,
                onConfirm = onPath,
                onCancel = onCancel,
                onNoAction = onNoAction,
                primaryColor = settings.dialogPrimaryColor(),
                secondaryColor = settings.dialogSecondaryColor()
            )
            setupWindow()
            doOnClose { }
            show()
        }
    }

    private fun openDownloadsFolder(type: Int?, data: SectionInfo?) {
        type ?: return

        val chooserTitle = data?.title() ?: ""
        try {
            // Throws when no context or external storage is available; the catch below turns that
            // into a message.
            val folder = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            val folderUri: Uri = Uri.parse("content://${folder.absolutePath}")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // This assignment replaces the previous one, so only NEW_TASK remains set.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setDataAndType(
                    folderUri, "*/*"
                )
            }
            val chooser = Intent.createChooser(intent, chooserTitle)
            // Checked against the plain intent so a missing handler shows a message instead of an
            // empty chooser.
            if (requireContext().packageManager.resolveActivity(intent, 0) != null) {
                requireContext().startActivity(chooser)
            } else {
                deviceChannelSettingsFragmentPresenter.showMessage(res.appNotFound())
            }
        } catch (e: Exception) {
            deviceChannelSettingsFragmentPresenter.showMessage(
                String.format(
                    res.errorWithDetailsFormat(), e.localizedMessage
                )
            )
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(channelViewModel) {
            themeData().observe(viewLifecycleOwner) {
                onSettingsChanged(it)
            }

            languageData().observe(viewLifecycleOwner) {
                onDeviceStateChanged(it)
            }
        }
        logObject("onViewCreated")
        setupList()
    }

    private fun refreshItems() {
        val separatorIndices = mutableListOf<Int>()
        with(items) {
            clear()
            // Indices here are positions in the source string list, so they match list positions
            // only while createItem returns a row for every entry.
            res.getMenuItems().forEachIndexed { index, _ ->
                createItem(index)?.let {
                    add(it)
                    // Header rows get a divider through the decoration.
                    if (it.type() is CollapsedSection) {
                        separatorIndices.add(index)
                    }
                }
            }

        }

        applyItemDecoration(separatorIndices)

        val adapter = binding.list.adapter as? SettingsAdapter
        adapter?.update(items, settings)
    }

    private fun applyItemDecoration(separatorIndices: List<Int>) {
        val context = requireContext()
        val decoration = ListDividerDecoration(context, separatorIndices, false)
        decoration.divider()?.setTint(settings.accentColor())

        binding.list.apply {
            // Earlier decorations are removed first so repeated refreshes do not stack dividers.
            while (this.itemDecorationCount > 0) {
                this.removeItemDecorationAt(0)
            }
            this.addItemDecoration(decoration)
            this.setHasFixedSize(true)
        }
    }

    private fun loadAboutPage() {
        val aboutFileName = res.localeCode()
        // Page chosen by language code, e.g. code "EN" reads about/en.html.
        val path = "about/${aboutFileName.lowercase()}.html"
        // Placeholders #number, #build and #year are replaced with app version, build info and
        // current year.
        val text = requireContext().assets.open(path).bufferedReader()
            .use { it.readText() }.replace(
                "#number", iR2MHelper.appVersion().trim()
            ).replace("#build", iR2MHelper.buildInfo(res.getAssemblyNumberLabel())).replace(
                "#year", iR2MHelper.currentYear()
            ).toByteArray()

        val callback: (uri: Uri?, success: Boolean, error: String?) -> Unit = { uri, success, error ->
            if (!success) deviceChannelSettingsFragmentPresenter.showMessage(
                error ?: ""
            )
            else openCustomTab(uri!!)
        }

        writeRedirectFile(text, callback)
    }

    private fun writeRedirectFile(
        data: ByteArray, callback: (Uri?, Boolean, String?) -> Unit
    ) {
        try {
            val context = requireContext()
            // Written to external cache and overwritten on each open, so only one copy exists.
            val outFile = File(context.externalCacheDir, "redirect.html")
            outFile.outputStream().use { it.write(data) }
            // The URI from toURLFile is what the viewer opens; a failure reports the exception
            // text.
            callback(outFile.getFileUri(context), true, null)
        } catch (e: Exception) {
            callback(null, false, e.localizedMessage)
        }
    }

    private fun openCustomTab(url: Uri) {

        val customTab = CustomTabsIntent.Builder().apply {
            val themeColors = CustomTabColorSchemeParams.Builder().apply {
                // toolbar color
                setToolbarColor(settings.toolbarColor())
                setSecondaryToolbarColor(settings.toolbarColor())
                setNavigationBarColor(settings.backgroundColor())
                setNavigationBarDividerColor(settings.accentColor())
            }
            setDefaultColorSchemeParams(themeColors.build())
        }

        val intent1 = Intent().apply {
            action = Intent.ACTION_VIEW
            // Read permission lets the viewer open the cache file through its URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(
                url, "text/html"
            )
        }

        val customTaB = customTab.build().apply {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // The plain view intent is started; the custom tab built above is not used for
            // launching.
            startActivity(intent1)
        } catch (e: Exception) {
            val err = e.localizedMessage
            deviceChannelSettingsFragmentPresenter.showMessage(err ?: "")
        }

    }

    private fun showListDialog(type: Int?, data: SectionInfo?) {
        type ?: return
        val values = mutableListOf<String>()
        // Position of the current value so the dialog opens with it preselected; 0 when nothing
        // matches.
        val position = when (type) {

            0 -> {
                var index = 0
                sharedPreferencesRepository.languages().forEach {
                    values.add(it.displayName())
                    if (it.code() == sharedPreferencesRepository.language().code()) {
                        index = values.size - 1
                    }
                }
                index
            }

            1 -> {
                var index = 0
                sharedPreferencesRepository.themes().forEach {
                    values.add(it.name())
                    if (it.id() == sharedPreferencesRepository.theme().id()) index = values.size - 1
                }
                index
            }

            8 -> {
                var index = 0
                sharedPreferencesRepository.remoteEvents().forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.remoteEventIndex()) values.size - 1 else index
                    // Runs once per listed event while building the dialog, not once per
                    // selection.
                    channelViewModel.onSettingChanged(type)
                }
                index
            }

            7 -> {
                var index = 0
                sharedPreferencesRepository.captureModes().forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.captureModeIndex()) values.size - 1 else index
                }
                index
            }

            9 -> {
                var index = 0
                sharedPreferencesRepository.offLevels().forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.offLevelIndex()) values.size - 1 else index
                }
                index
            }

            else -> 0
        }

        val hint = data?.title() ?: ""

        val onCancel = {}
        val onDismiss = {}
        val onNoAction = {}

        val dialog = BaseDialog(requireContext())

        val onSelect: (Int) -> Unit = { selected: Int ->
            when (type) {
                8 -> {
                    sharedPreferencesRepository.setRemoteEventIndex(selected)
                    // Reposting the language forces observers to rebuild and show the new choice.
                    channelViewModel.updateLanguage(sharedPreferencesRepository.language())
                }

                7 -> {
                    sharedPreferencesRepository.setCaptureModeIndex(selected)
                    channelViewModel.updateLanguage(sharedPreferencesRepository.language())
                }

                9 -> {
                    sharedPreferencesRepository.setOffLevelIndex(selected)
                    channelViewModel.updateLanguage(sharedPreferencesRepository.language())
                }

                1 -> {
                    // An index with no theme leaves the setting unchanged.
                    sharedPreferencesRepository.themeIdAt(selected)?.let {
                        sharedPreferencesRepository.setTheme(it)
                        channelViewModel.updateTheme(sharedPreferencesRepository.theme())
                    }
                }

                0 -> {
                    sharedPreferencesRepository.languageCodeAt(selected)?.let {
                        sharedPreferencesRepository.setLanguage(it)
                        channelViewModel.updateLanguage(sharedPreferencesRepository.language())
                    }
                }
            }
            dialog.dismiss()
        }

        dialog.bindLifecycle(viewLifecycleOwner)
        with(dialog) {
            setupListDialog(
                settings,
                hint,
                values,
                position,
                onSelect = onSelect,
                onCancel = onCancel,
                onDismiss = onDismiss,
                onNoAction = onNoAction,
                cancelable = true,
                canceledOnTouchOutside = true
            )

            setupWindow()

            dialog.doOnClose {}
            dialog.show()
        }
    }

    override fun showError(text: String) {
        requireContext().showErrorToast(text)
    }

    override fun showInfo(text: String) {
        requireContext().showInfoToast(text)
    }

    override fun setStaticContent(vararg text: String) {
        // Run on the view lifecycle scope so it is dropped once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            logCoroutine("setStaticContent()")
            binding.titleText.text = res.getSettingsTitle()
        }
    }

    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.mainLayout.setBackgroundColor(settings.backgroundColor())
            binding.footerLayout.setBackgroundColor(settings.toolbarColor())

            with(binding.titleText) {
                setTextColor(settings.titleTextColor())
                textSize = settings.titleTextSize().toFloat()
                typeface = Typeface.DEFAULT_BOLD
            }

            with(binding.imageOne) {
                setColorFilter(settings.iconColor())
                setBackground(
                    settings.roundedDrawable(
                        settings.buttonColor(), settings.buttonStrokeColor(), 8,
                        true
                    )
                )
                setOnClickListener {
                    // throttleClick returns the new accepted time, which must be stored back to
                    // suppress rapid repeats.
                    pendingTime = updateThrottleTime(pendingTime) {
                        deviceChannelSettingsFragmentPresenter.onBackClicked()
                    }
                }
            }

            with(binding.imageFour) {
                setColorFilter(settings.iconColor())
                setBackground(
                    settings.roundedDrawable(
                        settings.buttonColor(), settings.buttonStrokeColor(), 8,
                        true
                    )
                )
                setOnClickListener { }
                // This button is hidden and inert on this screen.
                visibility = View.GONE
            }

            binding.list.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        // Overscroll glow tinted with the background color so it blends in.
                        color = settings.backgroundColor()
                    }
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        deviceChannelSettingsFragmentPresenter.onBackClicked()
        // Always handled here; the presenter decides navigation.
        return true
    }
}
