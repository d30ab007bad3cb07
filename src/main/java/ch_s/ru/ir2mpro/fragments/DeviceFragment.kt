/*
 * Runs the device screen. It inflates a view binding, sets up three RecyclerViews and sends taps
 * from popups and rows to the Moxy presenter, the injected channel presenter or local dialogs. The
 * three lists are a horizontal controls strip, a records list and the main value list, whose
 * adapter, layout manager and divider depend on the Bluetooth mode. Each mode change goes through
 * updateMode, which launches a ListStateCollector to rebuild the main list, call onLayoutReady and
 * enable capture on the presenter. The nested listeners share itemView, itemSelected and
 * modeLoaded through setItemView, setItemSelected and isDeviceReady. Anything that touches the
 * binding must run between onCreateView and onDestroyView.
 */
package ch_s.ru.ir2mpro.fragments

import listeners.ActionCallback
import listeners.ItemClickListener as MenuItemCallback
import app.parser.MeasureRecord
import app.model.BusyState
import app.model.SyncState
import app.model.ListItem
import app.model.ItemKind
import app.model.RecordsKind
import app.model.ActionsKind
import app.model.FirmwareKind
import app.model.SettingsKind
import app.model.TimeSyncKind
import app.model.CalibrationKind
import app.model.DeviceInfoKind
import app.model.ClearMemoryKind
import app.model.ExportKind
import app.model.RenameKind
import app.model.ButtonRecordKind
import app.model.TimePointsKind
import app.util.isPortrait
import app.bluetooth.BluetoothController
import app.adapter.UnknownModeAdapter
import app.adapter.ToggleAdapter
import app.adapter.HeaderAdapter
import app.adapter.CountAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EdgeEffect
import android.widget.PopupWindow
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import ch_s.ru.ir2mpro.adapters.layoutmanagers.IPPLayoutManager
import ch_s.ru.ir2mpro.adapters.layoutmanagers.RegistratorLayoutManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.decoration3.DividerItemDecoration as RegistratorDecoration
import app.decoration3.DividerItemDecoration as IppDecoration
import ch_s.ru.ir2mpro.fragments.DeviceItemClickListener as HeaderClickListener
import ch_s.ru.ir2mpro.fragments.DeviceItemTouchListener as ToggleClickListener
import ch_s.ru.ir2mpro.fragments.DeviceActionHandler as CountClickListener
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PopupAdapter
import app.adapter.SectionAdapter
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.BluetoothViewModel
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.model.TimeoutItem
import app.recording.view.SettingsView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.DeviceScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceFragmentPresenter
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Acts as the Moxy SettingsView for DeviceFragmentPresenter, which calls back into the show*,
 * setEnabled, clearSettings and refreshTheme overrides below.
 */
class DeviceFragment : DeviceFragmentBase(), SettingsView, BackPressHandler {
    /**
     * Serves the manual measure, details, about and history navigation, and is also passed into
     * DeviceFragmentPresenter, so it must be injected before Moxy calls
     * provideDeviceFragmentPresenter.
     */
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    /**
     * Supplies the current Bluetooth mode for updateMode and the menus, and the last connected
     * device for openRename.
     */
    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var moshi: Moshi

    /**
     * Holds the language strings, the theme and the list modes read by the adapters and by
     * ListStateCollector.
     */
    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    /**
     * Handed to every list adapter; MenuItemClickHandler also reads connection.state from it to
     * block the records screen while the device is busy.
     */
    @Inject
    lateinit var deviceIR: IrDeviceController

    /**
     * Moxy creates this through provideDeviceFragmentPresenter rather than a no-argument
     * constructor, because it needs the injected fields and the view models.
     */
    @InjectPresenter
    lateinit var deviceFragmentPresenter: DeviceFragmentPresenter

    /** Connection events and state of the whole activity (the presenter's message sink). */
    val bluetoothViewModel: BluetoothViewModel by activityViewModels()

    /** Parsed device answers and the screen events that follow them. */
    val deviceViewModel: DeviceViewModel by activityViewModels()

    /**
     * Only its theme and language LiveData are used; they are observed in onViewCreated to repaint
     * or rebind the lists.
     */
    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run without a view reads it
     * with binding?. so those calls do nothing then.
     */
    private var binding: DeviceScreenBinding? = null

    /** The row last tapped; kept so that a returning screen can scroll back to it. */
    private var itemView: View? = null
    /**
     * Combined with modeLoaded in pendingState; setItemSelected copies it onto the remembered
     * row's selected state.
     */
    private var itemSelected = false
    /**
     * Changed only through setModeLoaded; isDeviceReady returns it, so while false the records and
     * actions menu entries do nothing.
     */
    private var modeLoaded = false
    /**
     * Receives the value returned by updateThrottleTime on each menu tap and is passed back on the
     * next tap.
     */
    private var lastClickTime: Long = 0

    /**
     * null while the device has not answered (a tap only warns), false when a tap opens the item,
     * true when a tap selects it.
     */
    val pendingState: Boolean?
        get() = if (!modeLoaded) null else itemSelected

    /** Titles of the device modes by the mode number the device reports ("1" registrar, "4" IPP). */
    val modeTitles: Map<Int, String>
        get() = getSettings().deviceTypeNames().let { names ->
            mapOf(1 to names.getOrElse(0) { "" }, 4 to names.getOrElse(1) { "" })
        }

    /**
     * Reads the activity-scoped view models, and activityViewModels resolves them from the host
     * activity on first access, so this needs an attached fragment.
     */
    @ProvidePresenter
    fun provideDeviceFragmentPresenter() = DeviceFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        moshi,
        deviceViewModel,
        bluetoothViewModel,
        deviceIR
    )

    /**
     * Valid only between onCreateView and onDestroyView; outside that window this throws
     * NullPointerException.
     */
    fun getBinding(): DeviceScreenBinding = binding!!

    /**
     * Queries the repository on every call and does not cache, so adapters built later get
     * whatever language object it returns at that time.
     */
    fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    /**
     * Queried on every call like getSettings; refreshTheme reads several colours from it.
     */
    fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes attachToParent false because the fragment manager attaches the returned root
        // itself.
        binding = DeviceScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        // Cleared after super so that later binding?. calls do nothing and getBinding throws until
        // the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so both observers are removed when the view is
        // destroyed. A theme change repaints colours and all three lists, while a language change
        // rebinds only the main list.
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { refreshViews() }

        // Starts from the presenter's stored status, so a recreated view shows the last status,
        // including the timeout text saved in showActionResult.
        getBinding().statusText.text = deviceFragmentPresenter.statusText
        getBinding().controlsList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Taps in the strip go to ItemClickListener, which dispatches on each row view's Int
            // tag.
            adapter = SectionAdapter(deviceIR, getTheme(), getSettings(), ItemClickListener(this@DeviceFragment))
            edgeEffectFactory = PrimaryEdgeEffectFactory(this@DeviceFragment)
        }
        getBinding().recordsList.apply {
            layoutManager = LinearLayoutManager(context)
            // The records list uses the repository's list mode; updateMode shows it only in IPP
            // mode.
            adapter = CountAdapter(deviceIR, getTheme(), getSettings(), sharedPreferencesRepository.getListMode(),
                CountClickListener(this@DeviceFragment), sharedPreferencesRepository)
            edgeEffectFactory = SecondaryEdgeEffectFactory(this@DeviceFragment)
        }
        // Runs once, after the main list first gets a non-zero size, to redraw its decorations.
        getBinding().recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            ScrollOnLayoutListener(getBinding().recyclerView, this)
        )
        getBinding().menuButton.setOnClickListener { button ->
            lastClickTime = updateThrottleTime(lastClickTime) { showMenuPopup(button) }
        }
        // Builds the main list for the current mode at once, before the collectors below start.
        updateMode(bluetoothIR2M.getMode())
        // repeatOnLifecycle cancels both child jobs when the view drops below STARTED and
        // relaunches them on each return. Each job receives its own child scope through invoke.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { DeviceActionCollectJob(this@DeviceFragment).invoke(this) }
                launch { BluetoothActionCollectJob(this@DeviceFragment).invoke(this) }
            }
        }
        logFragment("onViewCreated")
    }

    /** Rebuilds the value list for the mode: adapter, layout manager and decoration; the IPP rows show in IPP mode only. */
    fun updateMode(mode: BluetoothController.BluetoothMode) {
        // The records list is visible only in IppMode and gone in every other mode; without a view
        // this line does nothing.
        binding?.recordsList?.visibility = if (mode == BluetoothController.IppMode) View.VISIBLE else View.GONE
        // Uses viewLifecycleOwner, so it may only be called while the view exists. The rebuild is
        // cancelled with the view's scope.
        viewLifecycleOwner.lifecycleScope.launch(block = ListStateCollector(mode, this))
    }

    /**
     * Called at the end of every mode branch of ListStateCollector so that the new main adapter
     * and the controls strip bind again.
     */
    fun onLayoutReady() {
        refreshViews()
        refreshControls()
    }

    fun isDeviceReady(): Boolean = modeLoaded

    fun setModeLoaded(loaded: Boolean) {
        modeLoaded = loaded
    }

    fun setItemView(view: View?) {
        itemView = view
    }

    /**
     * The remembered row, if any, shows the flag as its selected state, so both stay in step.
     */
    fun setItemSelected(selected: Boolean) {
        itemSelected = selected
        itemView?.isSelected = selected
    }

    /**
     * Unselects the row before forgetting it; otherwise a recycled view could keep its selected
     * look.
     */
    fun resetSelection() {
        itemView?.isSelected = false
        itemView = null
        itemSelected = false
    }

    fun refreshViews() {
        // Rebinds the main value list.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun refreshControls() {
        // Rebinds the horizontal controls strip.
        binding?.controlsList?.adapter?.notifyDataSetChanged()
    }

    fun refreshCommandViews() {
        // Rebinds the records list.
        binding?.recordsList?.adapter?.notifyDataSetChanged()
    }

    fun showIndex(index: Int) {
        // Indices outside the adapter are ignored: with 5 items, index 5 or -1 changes nothing and
        // index 4 rebinds the last row.
        binding?.recordsList?.adapter?.let { if (index in 0 until it.itemCount) it.notifyItemChanged(index) }
    }

    fun showDuration(duration: Long) {
        // Passes a non-null payload, so RecyclerView delivers Unit in the payload list of the
        // adapter's bind call for position 2 instead of asking for a plain full rebind.
        binding?.controlsList?.adapter?.notifyItemChanged(2, Unit)
    }

    /**
     * The Ref holder is created empty before the window exists, so the callback built by onCreate
     * can dismiss a window that is only stored in it further down.
     */
    private fun showPopup(anchor: View, items: List<ListItem>, onCreate: (Ref.ObjectRef<PopupWindow?>) -> MenuItemCallback) {
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        // Inflated with a null root; the PopupWindow below supplies the wrap-content size.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_device_menu, null)
        view.findViewById<CardView>(R.id.popupCard)?.apply {
            radius = 8.0F
            setCardBackgroundColor(Color.TRANSPARENT)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(this@DeviceFragment.context)
            adapter = PopupAdapter(items, getTheme(), onCreate(popupRef))
        }
        popupRef.element = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Outside-touchable and focusable together let a tap outside the popup, or Back, close
            // it.
            isOutsideTouchable = true
            isFocusable = true
            // The transparent background leaves only the card's content visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Shows as a dropdown below the anchor; the element is already set here, so a tap can
        // dismiss it.
        popupRef.element?.showAsDropDown(anchor)
    }

    /** Records, actions and firmware. */
    private fun showMenuPopup(anchor: View) {
        // The last number in each item is its position, 0 to 2.
        val items = listOf(
            ListItem(R.drawable.device_ic_folder, getSettings().recordHistoryTitle(), RecordsKind, 0),
            ListItem(R.drawable.ic_attr, getSettings().getChooseActionTitle(), ActionsKind, 1),
            ListItem(R.drawable.ic_version, getSettings().enableFirmwareMode(), FirmwareKind, 2)
        )
        // MenuItemClickHandler gets the same Ref, so it can close this popup before acting.
        showPopup(anchor, items) { MenuItemClickHandler(it, this) }
    }

    /**
     * Called from MenuItemClickHandler with the root layout as anchor. It always lists eight
     * actions and adds TimePointsKind as the ninth only in IppMode, so registrar or unknown mode
     * shows 8 rows and IPP shows 9.
     */
    fun onShowActionPopup(anchor: View) {
        val items = listOf(
            ListItem(R.drawable.ic_attr, getSettings().getSettingsTitle(), SettingsKind, 0),
            ListItem(R.drawable.ic_date_time, getSettings().getSyncTimeTitle(), TimeSyncKind, 1),
            ListItem(R.drawable.ic_signal_3, getSettings().rangeSettingsTitle(), CalibrationKind, 2),
            ListItem(R.drawable.ic_version, getSettings().getInformationTitle(), DeviceInfoKind, 3),
            ListItem(R.drawable.ic_baseline_delete_sweep_24, getSettings().clearMemoryLabel(), ClearMemoryKind, 4),
            ListItem(R.drawable.device_ic_folder, getSettings().exportData(), ExportKind, 5),
            ListItem(R.drawable.ic_attr, getSettings().rename(), RenameKind, 6),
            ListItem(R.drawable.ic_date_time, getSettings().buttonRecordLengthLabel(), ButtonRecordKind, 7)
        ) + if (bluetoothIR2M.getMode() != BluetoothController.IppMode) emptyList()
        else listOf(ListItem(R.drawable.ic_signal_3, getSettings().getIpTimePointsTitle(), TimePointsKind, 8))
        // ActionItemClickHandler receives the Ref and dispatches on each item's kind.
        showPopup(anchor, items) { ActionItemClickHandler(it, this) }
    }

    /**
     * Record settings in registrar mode. In IPP mode the user picks the record mode first: with
     * parameters or without (the IPP record settings, tracking the location or not) or manual.
     */
    fun openSettings() {
        // In IppMode the dialog index maps as follows: 0 calls subscribeRecordSettings(false), 1
        // calls subscribeRecordSettings(true) and 2 calls openManualMeasure. Any other mode goes
        // straight to navigateToMode(false).
        if (bluetoothIR2M.getMode() == BluetoothController.IppMode) AlertDialog.Builder(requireContext())
            .setTitle(getSettings().selectModePrompt())
            .setItems(getSettings().parameterModeOptions()) { _, which ->
                if (which == 2) presenter.openManualMeasure() else deviceFragmentPresenter.subscribeRecordSettings(which == 1)
            }
            .show()
        else deviceFragmentPresenter.navigateToMode(false)
    }

    /** Sets the device clock to the phone's time. */
    fun openTimeSync() {
        deviceFragmentPresenter.sendChannelCommand(getSettings().getSyncTimeTitle())
    }

    fun openCalibration() {
        deviceFragmentPresenter.navigateToChannels()
    }

    fun openDeviceInfo() {
        presenter.navigateToDetails()
    }

    fun openClearMemory() {
        presenter.navigateToAbout()
    }

    fun openExport() {
        deviceFragmentPresenter.navigateToRecords()
    }

    /** Renames the connected device under its MAC, as the search screen stores names. */
    fun openRename() {
        // Without a remembered device the method returns silently and shows no dialog.
        val device = bluetoothIR2M.lastDevice ?: return
        // The field starts with the current name so the user edits it in place.
        val input = AppCompatEditText(requireContext()).apply { setText(device.name) }
        AlertDialog.Builder(requireContext())
            .setTitle(getSettings().rename())
            .setView(input)
            .setPositiveButton(getSettings().rename()) { _, _ ->
                val name = input.text?.toString()?.trim().orEmpty()
                if (name.isNotEmpty()) {
                    // Saved in the private "device_mac" preferences under the device's MAC. The
                    // in-memory name is then updated so the current connection uses it at once.
                    requireContext().getSharedPreferences("device_mac", Context.MODE_PRIVATE)
                        .edit().putString(device.mac, name).apply()
                    device.name = name
                }
            }
            .setNegativeButton(getSettings().getCancelAction(), null)
            .show()
    }

    /**
     * Asks the presenter to navigate back, then always returns false.
     */
    override fun onBackPressed(): Boolean {
        deviceFragmentPresenter.navigateBack()
        return false
    }

    override fun setStaticContent(vararg items: String) {
        // Called with no items, it falls back to the presenter's stored status text.
        getBinding().statusText.text = items.firstOrNull() ?: deviceFragmentPresenter.statusText
    }

    override fun showToastShort(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    override fun showToastLong(message: String?) {
        // A null or empty message shows nothing.
        if (!message.isNullOrEmpty()) ToastUtil.showLongToast(requireContext(), message)
    }

    override fun showMessage(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    /** Each write result shows its text when the write failed; success texts are shown too when given. */
    private fun showResult(success: Boolean, message: String) {
        // An empty message shows nothing. Otherwise a success gives a short toast and a failure a
        // long one: showInfo(false, "x") shows "x" as a long toast.
        if (message.isNotEmpty()) {
            if (success) ToastUtil.showShortToast(requireContext(), message)
            else ToastUtil.showLongToast(requireContext(), message)
        }
    }

    /**
     * These ten overrides all forward their flag as the success value and their text as the
     * message to showResult.
     */
    override fun showInfo(show: Boolean, message: String) = showResult(show, message)
    override fun showWarning(show: Boolean, warning: String) = showResult(show, warning)
    override fun showDialog(show: Boolean, dialog: String) = showResult(show, dialog)
    override fun showHint(show: Boolean, hint: String) = showResult(show, hint)
    override fun showAlert(show: Boolean, alert: String) = showResult(show, alert)
    override fun showProgress(show: Boolean, message: String) = showResult(show, message)
    override fun showLabel(show: Boolean, label: String) = showResult(show, label)
    override fun showTitle(show: Boolean, title: String) = showResult(show, title)
    override fun showSubtitle(show: Boolean, subtitle: String) = showResult(show, subtitle)
    override fun showNote(show: Boolean, note: String) = showResult(show, note)

    /** The timeout item reports a device that stopped answering; the last message is shown. */
    override fun showActionResult(success: Boolean, settings: ItemKind) {
        // Acts only when success is true and the kind is TimeoutItem. The text goes both on screen
        // and into the presenter so a recreated view restores it.
        if (success && settings == TimeoutItem) {
            getBinding().statusText.text = getSettings().timeoutStatus()
            deviceFragmentPresenter.setStatusText(getSettings().timeoutStatus())
        }
    }

    /** Replayed to a returning view as well, so it keeps what the device reported (modeLoaded). */
    override fun clearSettings() {
        // Only the row selection is reset; modeLoaded is left untouched.
        resetSelection()
    }

    /** null: not connected yet, false: connected without data, true: the device answers. */
    override fun setEnabled(enable: Boolean?, showNote: Boolean) {
        // Only true enables the records list and shows the strip at full opacity; null and false
        // both disable it and dim the strip to 0.5.
        binding?.let {
            it.recordsList.isEnabled = enable == true
            it.controlsList.alpha = if (enable == true) 1f else 0.5f
        }
        // Rebinds the controls strip only when a note is requested.
        if (showNote) refreshControls()
    }

    override fun refreshTheme() {
        // Without a view no colours are set, but the three refresh calls below still run and do
        // nothing.
        binding?.let { localBinding ->
            localBinding.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            localBinding.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            localBinding.modeTitle.setTextColor(getTheme().getTextColorSecondary())
            localBinding.statusText.setTextColor(getTheme().getMutedColor())
            localBinding.menuButton.setColorFilter(getTheme().getTextColorSecondary())
        }
        // All three lists rebind so their rows are drawn again after the colour change.
        refreshViews()
        refreshControls()
        refreshCommandViews()
    }

    /**
     * A suspend function object that updateMode launches on the view lifecycle scope. Three
     * independent mode checks each replace the main list's layout manager, adapter and dividers,
     * then call onLayoutReady. A mode matching none of them leaves the list as it was, but capture
     * is still enabled at the end.
     */
    class ListStateCollector(
        private var mode: BluetoothController.BluetoothMode,
        private var fragment: DeviceFragment
    ) : suspend (CoroutineScope) -> Unit {

        /**
         * Contains no suspension point, so it runs in one go on the lifecycle scope's main
         * dispatcher.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            if (mode == BluetoothController.UnknownMode) {
                val lAdapter = UnknownModeAdapter(
                    fragment.getTheme(),
                    fragment.getSettings()
                )
                val lManager = RegistratorLayoutManager(fragment.requireContext(), 1)
                // The orientation is set only while the fragment has a context; the divider below
                // reads it, so this step must come first.
                fragment.context?.let { lManager.orientation = it.isPortrait }
                // The divider takes the manager's orientation, so its lines follow the list
                // direction.
                val decor = RegistratorDecoration(
                    fragment.requireContext(),
                    lManager.orientation
                )
                // The divider is tinted with the theme's track colour when one is present.
                decor.divider?.setTint(fragment.getTheme().trackColor
                )
                val lRecycler: RecyclerView = fragment.getBinding().recyclerView
                with(lRecycler) {
                    layoutManager = lManager
                    adapter = lAdapter
                    // The count is read once before the loop and index 0 is removed each time:
                    // with 2 decorations, removeItemDecorationAt(0) runs twice. Without this,
                    // every mode switch would stack another divider.
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor)
                    // Tells RecyclerView that adapter changes do not resize the list itself.
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }

            if (mode == BluetoothController.RegistrarMode) {
                val lAdapter2 =
                    if (fragment.sharedPreferencesRepository.registratorListMode == 3) {
                        HeaderAdapter(
                            fragment.deviceIR,
                            fragment.getTheme(),
                            fragment.getSettings(),
                            HeaderClickListener(fragment)
                            ,
                            fragment.sharedPreferencesRepository
                        )
                    } else ToggleAdapter(
                        fragment.deviceIR,
                        fragment.getTheme(),
                        fragment.getSettings(),
                        ToggleClickListener(fragment)
                        ,
                        fragment.sharedPreferencesRepository
                    )
                val lManager2 =
                    RegistratorLayoutManager(fragment.requireContext(), 1)
                // Oriented the same way as the unknown-mode branch, before the divider that reads
                // it.
                fragment.context?.let { lManager2.orientation = it.isPortrait }
                val decor2 = RegistratorDecoration(
                    fragment.requireContext(),
                    lManager2.orientation
                )
                decor2.divider?.setTint(
                    fragment.getTheme().trackColor
                )
                val lRecycler2: RecyclerView = fragment.getBinding().recyclerView
                with(lRecycler2) {
                    layoutManager = lManager2
                    adapter = lAdapter2
                    // Clears the old decorations before the new divider is added, as in the branch
                    // above.
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor2)
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }

            if (mode == BluetoothController.IppMode) {
                // The IPP list mode from settings is passed to the adapter as its tag.
                val tag = fragment.sharedPreferencesRepository.ippListMode
                val lAdapter2 = CountAdapter(
                    fragment.deviceIR,
                    fragment.getTheme(),
                    fragment.getSettings(),
                    tag,
                    CountClickListener(fragment)
                    ,
                    fragment.sharedPreferencesRepository
                )
                // IPP mode uses its own layout manager, but the same divider and decoration-reset
                // steps as the other branches.
                val lManager = IPPLayoutManager(fragment.requireContext(), 1)
                fragment.context?.let { lManager.orientation = it.isPortrait }
                val decor3 = IppDecoration(
                    fragment.requireContext(),
                    lManager.orientation
                )
                decor3.divider?.setTint(
                    fragment.getTheme().trackColor
                )
                var lRecycler3: RecyclerView = fragment.getBinding().recyclerView
                with(lRecycler3) {
                    layoutManager = lManager
                    adapter = lAdapter2
                    // Clears the old decorations before the new divider is added, as in the
                    // branches above.
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor3)
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }
            // Runs after the branches, whichever mode matched or none did.
            fragment.deviceFragmentPresenter.run { setCaptureEnabled(true) }
        }
    }

    /**
     * Closes the popup, then handles one of three top-menu kinds; any other kind does nothing.
     */
    class MenuItemClickHandler(
        private var popupRef: Ref.ObjectRef<PopupWindow?>,
        private var fragment: DeviceFragment
    ) : MenuItemCallback {
        override fun onItemClick(view: View, item: ListItem) {
            // Clears the Ref after dismissing, so a second tap that arrives later does not dismiss
            // again.
            popupRef.element?.let {
                it.dismiss()
                popupRef.element = null
            }

            var lGroup: ItemKind = item.itemAction

            // Actions open the action popup only when the device is ready; Firmware always
            // navigates.
            if ((lGroup !is RecordsKind)) {
                if ((lGroup is ActionsKind)) {
                    if (fragment.isDeviceReady())
                        fragment.onShowActionPopup(fragment.getBinding().rootLayout)
                } else if ((lGroup is FirmwareKind)) {
                    fragment.deviceFragmentPresenter.navigateToFirmware()
                }
            } else {
                // For Records: when not ready, nothing happens. In IppMode with a BusyState or
                // SyncState connection, an error text is shown instead. Otherwise a row is
                // remembered and the records screen opens.
                if (fragment.isDeviceReady()
                ) if ((fragment.bluetoothIR2M.mode == BluetoothController.IppMode && fragment.deviceIR.connection.state
                        .let { it == BusyState || it == SyncState })
                )
                    fragment.deviceFragmentPresenter.showErrorText(
                        fragment.getSettings().recordsUnavailableText
                    )
                else {
                    // falls back to the first child when there is no second one
                    val lOwnView: View? = try {
                        // androidx.core's ViewGroup.get throws IndexOutOfBoundsException for a
                        // missing child, which leads to the catch.
                        fragment.getBinding().recyclerView[1]
                    } catch (e: Exception) {
                        fragment.getBinding().recyclerView[0]
                    }
                    // Remembered so the screen can scroll back to this row on return.
                    fragment.setItemView(lOwnView)
                    fragment.deviceFragmentPresenter.navigateToRecords()
                }
            }
        }
    }

    /**
     * Closes the popup, then runs the action that matches the tapped item's kind; a kind not
     * tested here does nothing.
     */
    class ActionItemClickHandler(
        private var popupRef: Ref.ObjectRef<PopupWindow?>,
        private var fragment: DeviceFragment
    ) : MenuItemCallback {

        override fun onItemClick(view: View, item: ListItem) {
            popupRef.element?.let {
                it.dismiss()
                popupRef.element = null
            }

            var lGroup: ItemKind = item.itemAction

            // The first six kinds form an if-else chain, so at most one of them runs.
            if (lGroup is SettingsKind) fragment.openSettings()
            else {
                if (lGroup is TimeSyncKind) fragment.openTimeSync()
                else {
                    if (lGroup is CalibrationKind) fragment.openCalibration()
                    else {
                        if (lGroup is DeviceInfoKind) fragment.openDeviceInfo()
                        else {
                            if (lGroup is ClearMemoryKind) fragment.openClearMemory()
                            else {
                                if (lGroup is ExportKind) fragment.openExport()
                                else {
                                    if (lGroup is RenameKind) {
                                        fragment.openRename()
                                    }
                                    // Button record length opens the presenter's history, and time
                                    // points navigate to its history screen.
                                    if (lGroup is ButtonRecordKind) fragment.presenter.openHistory()
                                    if (lGroup is TimePointsKind) fragment.presenter.navigateToHistory()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // item click listener
    class ItemClickListener(private var fragment: DeviceFragment) : ActionCallback {
        /**
         * The tapped view is remembered, then view.tag is cast to Int (a non-Int tag throws
         * ClassCastException). Tag 0 goes back, 1 opens macros, 2 opens settings, and any other
         * tag only remembers the view.
         */
        override fun onAction(view: View, item: MeasureRecord) {
            fragment.setItemView(view)
            val lTag: Int = view.tag as Int
            when (lTag) {
                0 -> {
                    fragment.deviceFragmentPresenter.navigateBack()
                }
                1 -> {
                    fragment.deviceFragmentPresenter.navigateToMacros()
                }
                2 -> {
                    fragment.openSettings()
                }
            }
        }
    }

    /**
     * Used by the records list. Each edge effect takes the theme's contrast colour at the time
     * RecyclerView creates it.
     */
    class SecondaryEdgeEffectFactory(private var fragment: DeviceFragment) : RecyclerView.EdgeEffectFactory() {

        override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(recyclerView.context).apply {
                color = fragment.getTheme().contrastColor
            }
        }
    }

    /**
     * Used by the controls strip, with the same theme contrast colour at creation time.
     */
    class PrimaryEdgeEffectFactory(private var fragment: DeviceFragment) : RecyclerView.EdgeEffectFactory() {

        override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(recyclerView.context).apply {
                color = fragment.getTheme().contrastColor
            }
        }
    }

    // layout observer
    class ScrollOnLayoutListener(private val view: View, private var fragment: DeviceFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Waits until the view has a non-zero size, then unregisters itself so the body runs once.
         * Any exception, including the NullPointerException getBinding throws once the view is
         * gone, is ignored.
         */
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {
                    fragment.getBinding().recyclerView.invalidateItemDecorations()
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Returns the host activity's ViewModelStore, so view models fetched through it are shared
     * with other fragments of that activity.
     */
    class ActivityViewModelStore(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        /**
         * requireActivity throws IllegalStateException if the fragment is not attached.
         */
        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    /**
     * Uses the supplied extras lambda when one is given, and otherwise the activity's default
     * creation extras.
     */
    class ActivityCreationExtras(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        /**
         * A null lambda, or one returning null, falls back to the activity's defaults.
         */
        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    /**
     * Returns the host activity's default view model factory, resolved on each call.
     */
    class ActivityViewModelFactory(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Same lookup as ActivityViewModelStore: the host activity's store, throwing when the fragment
     * is detached.
     */
    class ActivityViewModelStoreFallback(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    /**
     * Same rule as ActivityCreationExtras: the supplied extras first, the activity's defaults
     * otherwise.
     */
    class ActivityCreationExtrasFallback(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    /**
     * Same as ActivityViewModelFactory: the activity's default factory.
     */
    class ActivityViewModelFactoryFallback(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Resolves the host activity's ViewModelStore each time it is invoked.
     */
    class ActivityViewModelStoreAlt(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    /**
     * The supplied extras lambda wins when it yields a value; otherwise the activity's default
     * extras are used.
     */
    class ActivityCreationExtrasAlt(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    /**
     * Returns the activity's default factory and needs an attached fragment.
     */
    class ActivityViewModelFactoryAlt(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }
}
