/*
 * Shows the settings screen as a RecyclerView of rows built from the language resource's menu
 * entries, and routes row clicks and switch toggles by the numeric tag each row carries. Each
 * row's tag is the id before '#' in its entry. Clicks open choice, input or confirmation dialogs,
 * launch viewers, or forward to the Moxy presenter, while switches write straight to AppSettings.
 * App-wide changes are posted to the activity-scoped DeviceViewModel2, whose theme and language
 * LiveData this fragment observes to rebuild its rows. The view binding exists only between
 * onCreateView and onDestroyView, and refreshItems pushes data to an adapter only after setupList
 * has installed one.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.SettingsAdapter
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputType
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
import ch_s.ru.ir2mpro.moxy.presenters.SettingsFragmentPresenter
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.ui.binding.ListScreenBinding
import app.decoration3.ListDividerDecoration
import app.dialog.DialogCallbacks
import app.dialog.BaseDialog
import kotlinx.coroutines.launch
import app.resources.ResourceStrings
import app.dialog.DialogLifecycleHelper
import listeners.BackPressHandler
import listeners.ItemActionListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.settings.AppSettings
import app.model.CollapsedSection
import app.model.CountSection
import app.model.LevelSection
import app.model.SectionInfo
import app.model.TimedSection
import app.resources.Language
import com.squareup.moshi.Moshi
import app.theme.ThemeColors
import app.util.BuildInfoFormatter
import app.util.logCoroutine
import app.util.logObject
import app.util.showCheckboxDialog
import app.util.showSingleChoiceDialog
import app.util.showInputDialog
import app.util.showErrorToast
import app.util.showInfoToast
import app.util.updateThrottleTime
import app.util.getFileUri
import app.measure.DeviceViewModel2
import app.recording.view.PreferencesView
import java.io.File

/**
 * Acts as the Moxy view of SettingsFragmentPresenter and as a back-press handler. The lateinit
 * dependencies must be assigned before createPresenter runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
class SettingsFragment : SettingsFragmentBase(), PreferencesView, BackPressHandler {
    lateinit var presenter: ChannelSettingsPresenter
    lateinit var bluetoothIR2M: BluetoothController
    lateinit var moshi: Moshi
    lateinit var iR2MHelper: BuildInfoFormatter
    lateinit var sharedPreferencesRepository: AppSettings

    /**
     * Assigned through SettingsFragment$$PresentersBinder, which gets the instance from
     * createPresenter and stores it with bind.
     */
    @InjectPresenter
    lateinit var deviceChannelSettingsFragmentPresenter: SettingsFragmentPresenter
    /**
     * Called by the presenter binder as the factory, so presenter and sharedPreferencesRepository
     * must already be set at that point.
     */
    @ProvidePresenter
    fun createPresenter(): SettingsFragmentPresenter {
        return SettingsFragmentPresenter(
            presenter = presenter,
            settings = sharedPreferencesRepository
        )
    }

    /**
     * Scoped to the host activity, so values posted here reach every observer in that activity,
     * including the themeLiveData and langLiveData observers registered in onViewCreated.
     */
    private val channelViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Read from AppSettings on every access with no caching, so after setTheme or setLanguage the
     * next rebuild or dialog picks up the new value.
     */
    private val settings: ThemeColors
        get() = sharedPreferencesRepository.theme
    private val res: ResourceStrings
        get() = sharedPreferencesRepository.language

    /**
     * Backing list for SettingsAdapter; refreshItems clears and refills this same instance, then
     * passes it to the adapter's update.
     */
    private val items: MutableList<SectionInfo> = mutableListOf()

    // time of the last accepted click on the back button
    private var pendingTime: Long = 0

    /**
     * Observer of themeLiveData: it rebuilds the rows so their values and colors follow the new
     * theme, then lets the presenter react.
     */
    private fun onSettingsChanged(it: ThemeColors) {
        refreshItems()
        deviceChannelSettingsFragmentPresenter.onThemeChanged()
    }

    /**
     * Observer of langLiveData. Several setters below post the unchanged language through setLang
     * only to reach this method, which rebuilds the rows so the new stored value shows in its
     * subtitle.
     */
    private fun onDeviceStateChanged(it: ResourceStrings) {
        refreshItems()
        deviceChannelSettingsFragmentPresenter.onLanguageChanged()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: ListScreenBinding? = null
    private val binding: ListScreenBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {
        _binding = ListScreenBinding.inflate(inflater, container, false)

        logObject(this, "onCreateView")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logObject(this, "onDestroyView")
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        _binding = null
    }

    /**
     * Installs the adapter with a listener that dispatches on each row's tag, then fills the rows.
     */
    private fun setupList() {
        val adapter = SettingsAdapter(items, settings, listener = object : ItemActionListener {
            override fun onItemClick(view: View, data: SectionInfo) {

                // Header rows carry the tag "-1", and a non-numeric tag becomes null; neither
                // matches a branch, so clicks on them and on ids with no branch (such as 5) do
                // nothing.
                val type: Int? = data.tag.toIntOrNull()
                when (type) {

                    // The language, theme, back button, view type and chart type rows all share
                    // the single-choice dialog; showListDialog builds each one's options and
                    // preselected index.
                    0, 1, 7, 8, 9 -> showListDialog(type, data)

                    12 -> onNumberTypeChanged(
                        type, data
                    )

                    4 -> deviceChannelSettingsFragmentPresenter.onItemSelected(
                        data.name
                    )

                    41 -> deviceChannelSettingsFragmentPresenter.onExtraItemSelected(
                        data.name
                    )

                    6 -> loadAboutPage()

                    10 -> openDownloadsFolder(
                        type, data
                    )

                    11 -> onPathTypeChanged(
                        type, data
                    )

                    17 -> deviceChannelSettingsFragmentPresenter.onStorageItemSelected(
                        data.name
                    )

                }
            }

            override fun onSwitchChanged(view: View, became: Boolean) {

                // The adapter must tag switch views with the row id as a String, because the cast
                // fails on any other tag type.
                val type = (view.tag as String).toIntOrNull()

                when (type) {
                    2 -> sharedPreferencesRepository.setAskDeleteHistoryMacros(became)

                    3 -> sharedPreferencesRepository.setAskDeleteHistorySettings(became)

                    15 -> sharedPreferencesRepository.setAskSyncTimeSettings(became)
                    // Besides saving the flag, the screen-off switch posts its id 13 to the shared
                    // view model through setInteger.
                    13 -> {
                        sharedPreferencesRepository.setTurnOffScreen(became)
                        channelViewModel.setInteger(type)
                    }

                    16 -> sharedPreferencesRepository.setShowSpeedButtonArchive(became)
                    18 -> sharedPreferencesRepository.setUseMoscowTime(became)
                    19 -> sharedPreferencesRepository.setAskTimeZoneHandMode(became)
                    14 -> sharedPreferencesRepository.setSortFindingDevice(became)
                }
            }
        })

        // The adapter is attached before refreshItems, because refreshItems only pushes data to an
        // adapter that is already set on binding.list.
        val layoutManager = LinearLayoutManager(context)
        with(binding.list) {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        refreshItems()
    }

    // each entry is "<id>#<title>"; an entry without '#' becomes a header
    private fun createItem(position: Int): SectionInfo? {
        // Returns null only when position lies outside the current menu list.
        val itemDesc = res.getMenuItems().getOrNull(position) ?: return null
        // For "12#Points", id is "12" and titleId is "Points". An entry with no '#' gives id "-1"
        // and uses the whole entry as its title, so it falls to the header branch.
        val id = itemDesc.substringBefore("#", "-1")
        val titleId = itemDesc.substringAfter("#")

        // A non-numeric id also becomes null and falls to the header branch.
        val id2 = id.toIntOrNull()
        return when (id2) {
            // Choice rows show the current value as their subtitle. The map is rebuilt on each
            // call and looked up by id; for example, id 12 shows maxDotsChart as text, and a
            // language that is not a Language instance shows empty text.
            0, 1, 7, 8, 9, 12 -> {
                val value = mapOf(
                    0 to ((sharedPreferencesRepository.language as? Language)?.displayName ?: ""),
                    1 to sharedPreferencesRepository.theme.themeName,
                    7 to sharedPreferencesRepository.backButtonName,
                    8 to sharedPreferencesRepository.viewTypeName,
                    9 to sharedPreferencesRepository.chartTypeName,
                    12 to sharedPreferencesRepository.maxDotsChart.toString()
                )[id2] ?: ""
                SectionInfo(titleId, value, sectionType = LevelSection(true), tag = id)
            }

            // Switch rows pass the stored flag for their id into CountSection, and fall back to
            // false if the id has no entry.
            2, 3, 13, 14, 15, 16, 18, 19 -> {
                val prefs = mapOf(
                    2 to sharedPreferencesRepository.isAskDeleteHistoryMacros,
                    3 to sharedPreferencesRepository.isAskDeleteHistorySettings,
                    13 to sharedPreferencesRepository.isTurnOffScreen,
                    14 to sharedPreferencesRepository.isSortFindingDevice,
                    15 to sharedPreferencesRepository.isAskSyncTimeSettings,
                    16 to sharedPreferencesRepository.isShowSpeedButtonArchive,
                    18 to sharedPreferencesRepository.isUseMoscowTime,
                    19 to sharedPreferencesRepository.isAskTimeZoneHandMode
                )
                val value = prefs[id2] ?: false
                SectionInfo(titleId, sectionType = CountSection(value), tag = id)
            }

            // Navigation rows carry only a title; their action is chosen from the tag at click
            // time.
            4, 41, 5, 6, 11 -> SectionInfo(titleId, sectionType = LevelSection(true), tag = id)

            // Row 10 shows the text that getFileManagerErrorMap holds under key 10. Row 17 shows
            // the Downloads folder size, which walks the whole folder on every rebuild.
            10, 17 -> {
                val value = if (id2 != 17) {
                    res.getFileManagerErrorMap()[id2] ?: ""
                } else {
                    storageSizeText(res.storageFormat(), res.storageUnitSmall(), res.storageUnitLarge())
                }
                SectionInfo(titleId, value, sectionType = TimedSection(true), tag = id)
            }

            else -> SectionInfo(titleId, sectionType = CollapsedSection(), tag = id)
        }
    }

    /**
     * Edits the maximum number of chart points through a numeric input dialog that is prefilled
     * with the current value.
     */
    private fun onNumberTypeChanged(type: Int?, data: SectionInfo?) {
        type ?: return
        val number = sharedPreferencesRepository.maxDotsChart
        val hint = res.maxPlotPointsLabel()
        val error = res.intervalHint()
        val dialog = BaseDialog(requireContext())
        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)

        with(dialog) {
            showInputDialog(
                settings,
                hint,
                number.toString(),
                res.getOkLabel(),
                res.getCancelAction(),
                actionOKButton = {
                    val new = it.trim()
                    if (!new.isBlank()) {
                        // Blank input was already skipped, leaving the dialog open. Decimal text
                        // is truncated, so "150.9" becomes 150. Unparsable text or a value outside
                        // 20..10000 shows the interval hint and also keeps the dialog open.
                        val value = new.toFloatOrNull()?.toInt()
                        if (value == null || value !in 20..10000) {
                            deviceChannelSettingsFragmentPresenter.showError(error)
                        } else {
                            sharedPreferencesRepository.setMaxDotsChart(value)
                            // Posting the current language brings the rows back through
                            // onDeviceStateChanged, so the new count appears in the subtitle.
                            channelViewModel.setLang(sharedPreferencesRepository.language)
                            dismiss()
                        }
                    }
                },
                actionNOButton = { cancel() },
                actionNeutralButton = {},
                cancelable = true,
                canceledOnTouchOutside = true,
                inputType = InputType.TYPE_CLASS_NUMBER
            )
            // Every dialog on this screen follows the same order: content is configured first,
            // then prepare(), the dismiss hook, and show().
            prepare()
            DialogCallbacks.onDismiss(this) { }
            show()
        }
    }

    /**
     * Asks for confirmation, then deletes the app's external Downloads folder recursively and
     * reports success or failure as a message.
     */
    private fun onPathTypeChanged(type: Int?, data: SectionInfo?) {
        type ?: return
        val dialog = BaseDialog(requireContext())
        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)
        val title = res.confirmation()
        val action = res.clearCacheQuestion()
        val appTitle = res.getOkLabel()
        val cancel = res.getCancelAction()

        val onPath: () -> Unit = {
            try {
                // A detached fragment gives a null context, and getExternalFilesDir returns null
                // when shared storage is unavailable. In both cases the comparison with true fails
                // and the error message is shown. The folder itself is deleted along with its
                // contents.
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

        // Cancel only closes the dialog, and the neutral button does nothing.
        val onCancel = { dialog.cancel() }
        val onNoAction = {}

        with(dialog) {
            showCheckboxDialog(
                settings,
                title,
                action,
                appTitle,
                cancel,
                actionOKButton = onPath,
                actionNOButton = onCancel,
                actionNeutralButton = onNoAction
            )
            prepare()
            DialogCallbacks.onDismiss(this) { }
            show()
        }
    }

    /**
     * Opens a chooser of apps that can view the Downloads folder through a content URI. A null
     * folder, a null URI hitting !!, or a detached fragment throws, and the catch below reports it
     * as a message.
     */
    private fun openDownloadsFolder(type: Int?, data: SectionInfo?) {
        type ?: return

        // The clicked row's title becomes the chooser title.
        val chooserTitle = data?.name ?: ""
        try {
            val folder = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            // The folder is shared through the app's FileProvider, which the viewer may read.
            val folderUri: Uri = folder.getFileUri(requireContext())!!
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // This assignment replaces the previous one, so only NEW_TASK and the read grant remain set.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(
                    folderUri, "*/*"
                )
            }
            val chooser = Intent.createChooser(intent, chooserTitle)
            // Resolving the bare VIEW intent shows whether any app handles the folder URI; with no
            // match, the app-not-found message is shown and no chooser opens.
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

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view and are
     * registered again for each new view. If the LiveData already holds a value, it is delivered
     * once the view starts, which rebuilds the rows a second time after setupList.
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(channelViewModel) {
            themeLiveData.observe(viewLifecycleOwner) {
                onSettingsChanged(it as ThemeColors)
            }

            langLiveData.observe(viewLifecycleOwner) {
                onDeviceStateChanged(it as ResourceStrings)
            }
        }
        logObject(this, "onViewCreated")
        setupList()
    }

    /**
     * Rebuilds every row from the current menu list and collects header positions for the divider
     * decoration.
     */
    private fun refreshItems() {
        val separatorIndices = mutableListOf<Int>()
        with(items) {
            clear()
            res.getMenuItems().forEachIndexed { index, _ ->
                createItem(index)?.let {
                    add(it)
                    if (it.sectionType is CollapsedSection) {
                        // This is the index in the menu list. It matches the row's adapter
                        // position only while createItem returns non-null for every earlier entry.
                        separatorIndices.add(index)
                    }
                }
            }

        }

        // The decoration is rebuilt each time with the new header positions and the current track
        // color.
        applyItemDecoration(separatorIndices)

        // Null before setupList attaches the adapter; in that case only items is refilled.
        val adapter = binding.list.adapter as? SettingsAdapter
        adapter?.update(items, settings)
    }

    private fun applyItemDecoration(separatorIndices: List<Int>) {
        val context = requireContext()
        val decoration = ListDividerDecoration(context, separatorIndices, false)
        decoration.divider?.setTint(settings.getTrackColor())

        binding.list.apply {
            // Existing decorations are removed first, so repeated rebuilds do not stack dividers
            // on top of each other.
            while (this.itemDecorationCount > 0) {
                this.removeItemDecorationAt(0)
            }
            this.addItemDecoration(decoration)
            this.setHasFixedSize(true)
        }
    }

    /**
     * Loads the HTML page for the current locale from assets, fills in its placeholders, writes it
     * to a cache file and opens that file in a viewer.
     */
    private fun loadAboutPage() {
        val aboutFileName = res.localeCode()
        // The asset name is the lower-cased locale code; for example, "EN" reads about/en.html. An
        // asset must exist for every locale code, because assets.open throws when the file is
        // missing.
        val path = "about/${aboutFileName.lowercase()}.html"
        // The #number, #build and #year placeholders are replaced in that order with text from
        // BuildInfoFormatter, and the result is encoded back to UTF-8 bytes.
        val text = requireContext().assets.open(path).bufferedReader()
            .use { it.readText() }.replace(
                "#number", iR2MHelper.appendBuildStamp("").trim()
            ).replace("#build", iR2MHelper.appendEditionTag(res.getAssemblyNumberLabel())).replace(
                "#year", iR2MHelper.formatCopyright(2021, "")
            ).toByteArray()

        // On failure the message is the exception text, or empty text when the exception has none.
        val callback: (uri: Uri?, success: Boolean, error: String?) -> Unit = { uri, success, error ->
            if (!success) deviceChannelSettingsFragmentPresenter.showMessage(
                error ?: ""
            )
            else openCustomTab(uri!!)
        }

        writeRedirectFile(text, callback)
    }

    /**
     * Overwrites redirect.html in the external cache directory and passes its URI to the callback
     * with success true. Any exception is passed on instead, with a null URI and success false.
     */
    private fun writeRedirectFile(
        data: ByteArray, callback: (Uri?, Boolean, String?) -> Unit
    ) {
        try {
            val context = requireContext()
            val outFile = File(context.externalCacheDir, "redirect.html")
            outFile.outputStream().use { it.write(data) }
            callback(outFile.getFileUri(context), true, null)
        } catch (e: Exception) {
            callback(null, false, e.localizedMessage)
        }
    }

    /**
     * Prepares a Custom Tabs builder colored from the theme, while the activity started below is a
     * plain ACTION_VIEW intent for the HTML file.
     */
    private fun openCustomTab(url: Uri) {

        val customTab = CustomTabsIntent.Builder().apply {
            val themeColors = CustomTabColorSchemeParams.Builder().apply {
                // toolbar color
                setToolbarColor(settings.getErrorColor())
                setSecondaryToolbarColor(settings.getErrorColor())
                setNavigationBarColor(settings.getBackgroundColor())
                setNavigationBarDividerColor(settings.getTrackColor())
            }
            setDefaultColorSchemeParams(themeColors.build())
        }

        // The read grant allows the receiving app to open the file URI, which comes from
        // getFileUri.
        val intent1 = Intent().apply {
            action = Intent.ACTION_VIEW
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(
                url, "text/html"
            )
        }

        val customTaB = customTab.build().apply {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // If no app handles text/html, or the launch fails for another reason, the exception
            // text is shown through the presenter.
            startActivity(intent1)
        } catch (e: Exception) {
            val err = e.localizedMessage
            deviceChannelSettingsFragmentPresenter.showMessage(err ?: "")
        }

    }

    /**
     * Builds the option labels for the row's type and the index to preselect, then shows a
     * single-choice dialog; the user's choice is saved at once and posted to the view model.
     */
    private fun showListDialog(type: Int?, data: SectionInfo?) {
        type ?: return
        val values = mutableListOf<String>()
        val position = when (type) {

            0 -> {
                // The index stays 0 when no language code matches the current one, so the first
                // option is preselected.
                var index = 0
                sharedPreferencesRepository.getLanguages().forEach {
                    values.add(it.displayName)
                    if (it.code == sharedPreferencesRepository.language.localeCode()) {
                        index = values.size - 1
                    }
                }
                index
            }

            1 -> {
                // Themes are matched by name; with no match, the first theme is preselected.
                var index = 0
                sharedPreferencesRepository.themes.forEach {
                    values.add(it.themeName)
                    if (it.themeName == sharedPreferencesRepository.theme.themeName) index = values.size - 1
                }
                index
            }

            8 -> {
                var index = 0
                // View, back-button and chart types are stored as positions, so the loop counter
                // is compared with the stored value; a stored 2 preselects the third name.
                sharedPreferencesRepository.viewTypeNames.forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.typeViews) values.size - 1 else index
                    channelViewModel.setInteger(type)
                }
                index
            }

            7 -> {
                var index = 0
                sharedPreferencesRepository.backButtonNames.forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.backButton) values.size - 1 else index
                }
                index
            }

            9 -> {
                var index = 0
                sharedPreferencesRepository.chartTypeNames.forEachIndexed { counter, it ->
                    values.add(it)
                    index = if (counter == sharedPreferencesRepository.typeChart) values.size - 1 else index
                }
                index
            }

            else -> 0
        }

        val hint = data?.name ?: ""

        // The OK, Cancel and neutral buttons do nothing, because choosing an item is what saves
        // the value and closes the dialog.
        val onCancel = {}
        val onDismiss = {}
        val onNoAction = {}

        val dialog = BaseDialog(requireContext())

        // Types 8, 7 and 9 store the chosen position directly. Theme and language map it through
        // getThemeKey or getLanguageKey and save nothing when that returns null. The dialog is
        // dismissed in every case.
        val onSelect: (Int) -> Unit = { selected: Int ->
            when (type) {
                8 -> {
                    sharedPreferencesRepository.setTypeViews(selected)
                    channelViewModel.setLang(sharedPreferencesRepository.language)
                }

                7 -> {
                    sharedPreferencesRepository.setBackButton(selected)
                    channelViewModel.setLang(sharedPreferencesRepository.language)
                }

                9 -> {
                    sharedPreferencesRepository.setTypeChart(selected)
                    channelViewModel.setLang(sharedPreferencesRepository.language)
                }

                1 -> {
                    sharedPreferencesRepository.getThemeKey(selected)?.let {
                        sharedPreferencesRepository.setTheme(it)
                        // Posting the theme triggers onSettingsChanged, which rebuilds the rows
                        // and notifies the presenter.
                        channelViewModel.setTheme(sharedPreferencesRepository.theme)
                    }
                }

                0 -> {
                    sharedPreferencesRepository.getLanguageKey(selected)?.let {
                        sharedPreferencesRepository.setLanguage(it)
                        channelViewModel.setLang(sharedPreferencesRepository.language)
                    }
                }
            }
            dialog.dismiss()
        }

        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)
        with(dialog) {
            showSingleChoiceDialog(
                settings,
                hint,
                values,
                selectedPosition = position,
                actionItem = { _, selected -> onSelect(selected) },
                actionOKButton = onCancel,
                actionNOButton = onDismiss,
                actionNeutralButton = onNoAction,
                cancelable = true,
                canceledOnTouchOutside = true
            )

            prepare()

            DialogCallbacks.onDismiss(dialog) {}
            dialog.show()
        }
    }

    /**
     * Size of the app's Downloads folder under external files, in MB below 1 GB and in GB above,
     * filled into [format] with the unit.
     */
    private fun storageSizeText(format: String, unitSmall: String, unitLarge: String): String {
        val folder = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Only file lengths are summed, so directories add nothing; a null context or folder gives
        // 0 bytes.
        val bytes = folder?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
        val mb = bytes / (1024.0 * 1024.0)
        // For example, 1,572,864 bytes is 1.5 MB and prints as "1.5" with unitSmall, while
        // 2,147,483,648 bytes is 2048 MB and prints as "2.00" with unitLarge. The decimal
        // separator follows the default locale.
        return if (mb < 1024.0) String.format(format, String.format("%.1f", mb), unitSmall)
        else String.format(format, String.format("%.2f", mb / 1024.0), unitLarge)
    }

    override fun showToastShort(toastShortText: String) {
        requireContext().showInfoToast(toastShortText)
    }

    /**
     * Called by the presenter; it reapplies the theme colors to the screen chrome.
     */
    override fun refreshTheme() {
        applyTheme()
    }

    override fun showError(text: String) {
        requireContext().showErrorToast(text)
    }

    override fun showInfo(text: String) {
        requireContext().showInfoToast(text)
    }

    /**
     * Runs in the view lifecycle scope, so the coroutine is cancelled if the view is destroyed
     * before it runs.
     */
    override fun setStaticContent(vararg text: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logCoroutine("setStaticContent()")
            binding.titleText.text = res.getSettingsTitle()
        }
    }

    /**
     * Recolors the screen chrome and wires the back button; like setStaticContent, it runs in the
     * view lifecycle scope.
     */
    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.coordinatorRoot.setBackgroundColor(settings.getBackgroundColor())
            binding.footerLayout.setBackgroundColor(settings.getErrorColor())

            with(binding.titleText) {
                setTextColor(settings.getMutedColor())
                textSize = settings.getTitleSize()
                typeface = Typeface.DEFAULT_BOLD
            }

            with(binding.imageOne) {
                setColorFilter(settings.getAccentColorLight())
                setBackground(
                    settings.getBackgroundRipple(
                        settings.getPressedStateColor(), settings.getTrailingColor(), 8,
                        true
                    )
                )
                // pendingTime is passed in and replaced with what updateThrottleTime returns, so
                // the time of the last accepted tap carries over from one tap to the next.
                setOnClickListener {
                    pendingTime = updateThrottleTime(pendingTime) {
                        deviceChannelSettingsFragmentPresenter.onBackClicked()
                    }
                }
            }

            with(binding.imageFour) {
                setColorFilter(settings.getAccentColorLight())
                setBackground(
                    settings.getBackgroundRipple(
                        settings.getPressedStateColor(), settings.getTrailingColor(), 8,
                        true
                    )
                )
                // The second toolbar button is hidden and given an empty click handler.
                setOnClickListener { }
                visibility = View.GONE
            }

            // List overscroll effects are tinted with the theme's background color, and the
            // factory is replaced each time the theme is applied.
            binding.list.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = settings.getBackgroundColor()
                    }
                }
            }
        }
    }

    /**
     * Back presses are always consumed here and sent to the presenter, the same path the toolbar
     * back button takes, but without its throttle.
     */
    override fun onBackPressed(): Boolean {
        deviceChannelSettingsFragmentPresenter.onBackClicked()
        return true
    }
}
