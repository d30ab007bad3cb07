/*
 * Shows a list of Bluetooth devices and routes row taps, popup menus and confirmation dialogs to
 * SearchFragmentPresenter and ChannelSettingsPresenter. The presenter pushes data back through
 * setBluetoothData, setBluetoothDataAfterUpdate and setBluetoothDataAfterRemove. Those methods
 * change the devices list that was handed to DeviceListAdapter and then notify the RecyclerView.
 * Custom device names are kept in the "device_mac" SharedPreferences, keyed by MAC: they are
 * written on rename and applied again on each full refresh. Scan results travel from the
 * presenter's ResultListener into searchViewModel and come back through collectBluetoothState,
 * which marks the scan as started.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.DeviceListAdapter
import app.adapter.PopupAdapter
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.dialog.DialogCallbacks
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.moxy.presenters.SearchFragmentPresenter
import app.ui.binding.RefreshListScreenBinding
import app.decoration3.SkipTypeDividerItemDecoration
import app.dialog.BaseDialog
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.ResourceStrings
import app.dialog.DialogLifecycleHelper
import listeners.BackPressHandler
import listeners.ViewClickListener
import listeners.ItemClickListener
import app.helper.ViewModelHelper as GpsUtils
import app.model.ConnectAction
import app.model.DeleteAction
import app.model.DeviceItem
import app.model.ForgetType
import app.model.HandModeKind
import app.model.AppSettingsKind
import app.model.BondedDevice
import app.model.Header
import app.model.GroupItemType
import app.model.ListItem
import app.model.NavigateType
import app.model.RenameAction
import app.model.ResetState
import app.model.ErrorStatus as ResultError
import app.model.MessageStatus as ResultSuccess
import app.model.ScanResult
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.logFragment
import app.util.logObject
import app.util.showCheckboxDialog
import app.util.showInputDialog
import app.util.showKeyboard
import app.util.updateThrottleTime
import app.measure.BluetoothViewModel
import app.measure.DeviceViewModel2
import com.github.terrakok.cicerone.ResultListener
import app.recording.view.BluetoothView
import app.recording.view.LoadingState
import app.recording.view.LoadingStatus
import app.recording.view.ViewStatus

class SearchFragment : SearchFragmentBase(), BluetoothView, BackPressHandler {
    /**
     * createPresenter passes this into SearchFragmentPresenter, so it must be injected before Moxy
     * asks for the presenter; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException. The header action menu also calls it directly for
     * navigation.
     */
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Suppress("unused")
    companion object

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    /**
     * Read only by the imageFirst click handler, which warns the user when isGpsEnabled() is
     * false.
     */
    @Inject
    lateinit var gpsUtils: GpsUtils

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding asserts on it, so any
     * callback that touches views must arrive while the view exists.
     */
    private var binding: RefreshListScreenBinding? = null
    /**
     * Assigned in onViewCreated and read by restoreDeviceNames and setBluetoothDataAfterUpdate, so
     * presenter callbacks that reach those methods must come after onViewCreated.
     */
    private lateinit var sharedPreference: SharedPreferences

    /**
     * Activity-scoped, so the instance is shared with other fragments of the same activity; here
     * it only supplies the theme and language LiveData.
     */
    private val bluetoothViewModel: DeviceViewModel2 by activityViewModels()
    /**
     * Activity-scoped as well; carries scan events, written by the presenter's ResultListener and
     * read in collectBluetoothState.
     */
    private val searchViewModel: BluetoothViewModel by activityViewModels()

    /**
     * Holds only the rename dialog; the delete dialogs are never stored here.
     */
    private var actionDialog: BaseDialog? = null
    /**
     * Shared by the imageFirst and imageSecond click handlers; each passes it to
     * updateThrottleTime and keeps the returned value.
     */
    private var lastClickTime: Long = 0
    /**
     * Set to the row layout when a row is tapped to connect; as a lateinit, reading it before any
     * such tap throws.
     */
    lateinit var itemView: View

    @InjectPresenter
    lateinit var searchFragmentPresenter: SearchFragmentPresenter

    /**
     * Moxy calls this through the presenters binder when it needs the presenter. The
     * ResultListener forwards only ScanResult values into searchViewModel and drops every other
     * result type.
     */
    @ProvidePresenter
    fun createPresenter() = SearchFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        ResultListener { (it as? ScanResult)?.let(searchViewModel::sendBluetoothEvent) }
    )

    /**
     * Passed to DeviceListAdapter as its data; the set* view methods change this list in place and
     * then notify the adapter.
     */
    private val devices = mutableListOf<DeviceItem>()

    /**
     * The !! throws NullPointerException if this is called before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): RefreshListScreenBinding {
        return binding!!
    }

    /**
     * Read from the settings repository on every call rather than cached in the fragment.
     */
    private fun getSettings(): ResourceStrings {
        return sharedPreferencesRepository.language
    }

    private fun getTheme(): ThemeColors {
        return sharedPreferencesRepository.theme
    }

    //region bluetoothViewModel state
    private fun collectBluetoothState() {
        // repeatOnLifecycle on the view's lifecycle runs the collection while the view is at least
        // STARTED, cancels it on stop and restarts it on the next start.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.getBluetoothState.collect { state ->
                    if (state is ScanResult) {
                        // Only ScanResult states start a scan; every other state is just logged.
                        searchFragmentPresenter.setScanStarted()
                        // ResetState goes back through the same sendBluetoothEvent path that the
                        // presenter's ResultListener uses, right after the ScanResult has been
                        // handled.
                        searchViewModel.sendBluetoothEvent(ResetState)
                    }
                    logObject("bluetoothActionViewModel.state.collect=$state")
                }
            }
        }
    }
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RefreshListScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        // Clearing the binding drops the view references once the view is gone; after this,
        // getBinding throws until the next onCreateView.
        binding = null
    }

    /**
     * Only paired (BondedDevice) entries are renamed. The current name is the default, so a MAC with no
     * saved name keeps its name.
     */
    private fun restoreDeviceNames() {
        // If a device has no saved name and its own name is null, getString returns null and let
        // skips it, so the name stays as it is.
        devices.filter { it.itemType == BondedDevice }.forEach { device ->
            sharedPreference.getString(device.mac, device.name)?.let { deviceName ->
                device.name = deviceName
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened before the adapter and refreshDevices run below, so the name lookups in
        // setBluetoothData already have the preferences to read.
        sharedPreference = requireContext().getSharedPreferences("device_mac", Context.MODE_PRIVATE)

        // The emitted theme is not read; only the presenter callback runs. The observer is tied to
        // the view, so it is removed in onDestroyView, and a newly created view gets the last
        // value again.
        bluetoothViewModel.themeLiveData.observe(viewLifecycleOwner) { theme ->
            searchFragmentPresenter.onThemeChanged()
        }

        // Same pattern as the theme observer: the language value is ignored and only the presenter
        // is told.
        bluetoothViewModel.langLiveData.observe(viewLifecycleOwner) { state ->
            searchFragmentPresenter.onLanguageChanged()
        }

        // This starts before the adapter is attached. setBluetoothData and the other update
        // methods use adapter?., so data that arrives early only fills devices.
        this.collectBluetoothState()
        logFragment("onViewCreated")
        // lifecycleScope dispatches on the main thread, and the coroutine is cancelled with the
        // view. refreshDevices is called last, so its results reach an adapter that is already
        // attached.
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("init searchAdapter")

            val searchAdapter = DeviceListAdapter(
                data = devices,
                colorUtil = getTheme(),
                itemClick = object : ViewClickListener {
                    // The tapped view type decides the action. An ImageView (the row's menu icon)
                    // opens the device popup, a ConstraintLayout (the row itself) connects, and
                    // any other view is only logged.
                    override fun onItemClick(view: View, item: DeviceItem) {
                        var message = item.mac
                        when (view) {
                            is ImageView -> {
                                showDeviceMenu(view, item)
                                message = "$message $view"
                            }

                            is ConstraintLayout -> {
                                itemView = view
                                // The order matters: startScan(true) runs first, then a 100 ms
                                // pause, then connectDevice. Because the coroutine is tied to the
                                // view, destroying the view during the delay cancels the connect.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    searchFragmentPresenter.startScan(true)
                                    delay(100)
                                    searchFragmentPresenter.connectDevice(item)
                                }
                                message = "$message $view"
                            }
                        }
                        logObject("$message")
                    }
                })

            val itemDecorator = SkipTypeDividerItemDecoration(requireContext())
            // The safe call skips tinting when the decoration has no divider drawable.
            itemDecorator.divider?.apply {
                setTint(getTheme().getGrayColor())
            }

            getBinding().recyclerView.layoutManager = LinearLayoutManager(context)
            getBinding().recyclerView.adapter = searchAdapter
            getBinding().recyclerView.addItemDecoration(itemDecorator)

            // Placed after the adapter is set, so the list the presenter returns goes straight
            // into a RecyclerView that can show it.
            searchFragmentPresenter.refreshDevices()
        }
    }

    /**
     * Header menu opened from imageSecond, with four entries: information, unpair all, app
     * settings and hand mode. popupWindow starts as null so the click listener can capture it
     * before the window is built further down.
     */
    private fun showActionMenu(button: View) {
        var popupWindow: PopupWindow? = null

        // With a null root the inflated layout's own layout params are ignored; the PopupWindow
        // below sizes it with WRAP_CONTENT.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_device_menu, null)

        view.findViewById<CardView>(R.id.popupCard)?.apply {
            radius = 8.0F
            setCardBackgroundColor(Color.TRANSPARENT)
        }

        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = getTheme().getAccentColorDeep()
                    }
                }
            }
        }

        val items = mutableListOf<ListItem>()
        // items.size is read before each add, so the four entries get positions 0, 1, 2 and 3.
        items.add(ListItem(
            R.drawable.info,
            getSettings().getInformationTitle(),
            NavigateType,
            items.size
        ))
        items.add(ListItem(
            R.drawable.unpair,
            getSettings().unpairLabel(),
            ForgetType,
            items.size
        ))
        // The app's settings and the hand mode open from here, the root screen.
        items.add(ListItem(R.drawable.ic_attr, getSettings().getSettingsTitle(), AppSettingsKind, items.size))
        items.add(ListItem(R.drawable.device_ic_folder, getSettings().manualMode(), HandModeKind, items.size))
        val adapter = PopupAdapter(
            data = items,
            colorUtil = getTheme(),
            itemClick = object : ItemClickListener {
                override fun onItemClick(view: View, item: ListItem) {
                    // The popup is dismissed and its reference cleared before the action runs, so
                    // a second tap cannot dismiss it twice.
                    popupWindow?.let {
                        it.dismiss()
                        popupWindow = null
                    }
                    // The when has no else branch, so any other itemAction just closes the popup.
                    // Information, app settings and hand mode go through ChannelSettingsPresenter.
                    // ForgetType sends a Header item with a null bluetoothDevice to
                    // showDeviceAction.
                    when (item.itemAction) {
                        is NavigateType -> presenter.navigateToDetails()
                        // Delete all: its confirmation, for the paired devices under their header.
                        is ForgetType -> searchFragmentPresenter.showDeviceAction(true, item, DeviceItem(getSettings().previousDevices(), itemType = Header, bluetoothDevice = null))
                        is AppSettingsKind -> presenter.navigateToSettings()
                        is HandModeKind -> presenter.openHome()
                    }
                }
            }
        )
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            setHasFixedSize(false)
            this.adapter = adapter
        }

        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            // Focusable lets the popup take key and back events. Outside touches close it, which
            // works together with the transparent background drawable set below.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Anchored below the button that was tapped.
        popupWindow?.showAsDropDown(button)
    }

    /**
     * devices is cleared first, so a null list leaves the screen empty. Only DeviceItem entries
     * are kept: for example, [DeviceItem, "x", null] becomes one row. Saved names are applied
     * before the adapter is notified.
     */
    override fun setBluetoothData(
        devices: List<Any?>?,
        message: String,
        status: ViewStatus
    ) {
        this.devices.clear()
        val isRefreshing = status is LoadingState
        devices?.let {
            this.devices.addAll(devices.filterIsInstance<DeviceItem>())
            restoreDeviceNames()
        }
        // A full notifyDataSetChanged is used because the whole list is replaced; the layout
        // animation then plays again.
        getBinding().recyclerView.adapter?.notifyDataSetChanged()
        getBinding().recyclerView.scheduleLayoutAnimation()
    }

    /**
     * index must be valid in devices, or this throws IndexOutOfBoundsException. The name is also
     * saved under the MAC in "device_mac", so restoreDeviceNames applies it again after the next
     * full refresh (BondedDevice items only).
     */
    override fun setBluetoothDataAfterUpdate(index: Int, deviceItem: DeviceItem) {
        this.devices[index].name = deviceItem.name
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a later restoreDeviceNames already sees the new name.
        sharedPreference.edit().putString(deviceItem.mac, deviceItem.name).apply()
        getBinding().recyclerView.adapter?.notifyItemChanged(index)
        getBinding().recyclerView.scheduleLayoutAnimation()
    }

    override fun setBluetoothDataAfterRemove(index: Int) {
        // removeAt throws IndexOutOfBoundsException if index is outside devices.
        devices.removeAt(index)
        getBinding().recyclerView.adapter?.let { adapter ->
            adapter.notifyItemRemoved(index)
            // itemCount is read after the removal, so this range rebinds every row from index to
            // the new last position, keeping their positions current.
            adapter.notifyItemRangeChanged(index, adapter.itemCount - index)
        }
        getBinding().recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Per-row popup. GroupItemType rows get a single Connect entry; every other item type gets
     * Rename and Delete. Each choice is passed to showDeviceAction with confirmed set to true and
     * the row's DeviceItem.
     */
    private fun showDeviceMenu(button: View, deviceItem: DeviceItem) {
        var popupWindow: PopupWindow? = null

        val view = LayoutInflater.from(context).inflate(R.layout.popup_device_menu, null)

        view.findViewById<CardView>(R.id.popupCard)?.apply {
            radius = 8.0F
            setCardBackgroundColor(Color.TRANSPARENT)
        }

        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = getTheme().getAccentColorDeep()
                    }
                }
            }
        }

        val items = mutableListOf<ListItem>()
        items.addAll(
            when (deviceItem.itemType) {
                is GroupItemType -> listOf(
                    ListItem(
                        R.drawable.device_bind,
                        getSettings().connectLabel(),
                        ConnectAction,
                        items.size
                    )
                )

                else -> listOf(
                    ListItem(
                        R.drawable.device_rename,
                        getSettings().renameLabel(),
                        RenameAction,
                        items.size
                    ),
                    ListItem(
                        R.drawable.delete,
                        getSettings().deleteTitle(),
                        DeleteAction,
                        items.size
                    )
                )
            }
        )

        val adapter = PopupAdapter(
            data = items,
            colorUtil = getTheme(),
            itemClick = object : ItemClickListener {
                override fun onItemClick(view: View, item: ListItem) {
                    // Same dismiss-then-act order as in the header menu, so the popup is closed
                    // before the presenter handles the choice.
                    popupWindow?.let {
                        it.dismiss()
                        popupWindow = null
                    }
                    searchFragmentPresenter.showDeviceAction(true, item, deviceItem)
                }
            }
        )
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        popupWindow?.showAsDropDown(button)
    }

    /**
     * false dismisses only the dialog stored in actionDialog, and just the RenameAction branch
     * stores one.
     */
    override fun actionMenuResult(confirmed: Boolean, item: ListItem, deviceItem: DeviceItem) {
        if (!confirmed) {
            actionDialog?.dismiss()
            actionDialog = null
            return
        }
        // The when has no else branch, so other actions (ConnectAction, NavigateType and the rest)
        // show no dialog. Each dialog is attached to the view lifecycle through
        // DialogLifecycleHelper.
        viewLifecycleOwner.lifecycleScope.launch {
            when (item.itemAction) {
                RenameAction -> {
                    val bottomSheet = BaseDialog(requireContext()).also {
                        DialogLifecycleHelper.attach(it, viewLifecycleOwner)
                    }
                    val theme = getTheme()
                    bottomSheet.showInputDialog(
                        uiThemes = theme,
                        title = getSettings().getEnterNameTitle(),
                        defaultText = deviceItem.name,
                        okButton = getSettings().renameLabel(),
                        noButton = getSettings().getCancelAction(),
                        actionOKButton = { input ->
                            if (input.trim().isNotBlank()) {
                                // The input is trimmed before the check and before saving: "  Lab
                                // 1 " is saved as "Lab 1". Input of only spaces skips this block,
                                // so the dialog stays open. A null MAC is sent as "".
                                val result = searchFragmentPresenter.renameDevice(deviceItem.mac ?: "", input.trim())
                                // Success shows a short toast and error a long one. Any other
                                // result type shows nothing, but the dialog is still cancelled.
                                if (result is ResultSuccess) {
                                    ToastUtil.showShortToast(requireContext(), result.message)
                                } else if (result is ResultError) {
                                    ToastUtil.showLongToast(requireContext(), result.message)
                                }
                                bottomSheet.cancel()
                            }
                        },
                        actionNOButton = {
                            bottomSheet.cancel()
                        },
                        actionNeutralButton = {},
                        cancelable = true,
                        canceledOnTouchOutside = true,
                        radius = theme.getCornerRadiusSmall(),
                    )
                    // prepare runs before the dismiss listener is registered, before the content
                    // view is searched and before show.
                    bottomSheet.prepare()
                    // Runs on every dismissal, whether from OK, Cancel, an outside touch or Back,
                    // and reports showDeviceAction(false, ...) to the presenter.
                    DialogCallbacks.onDismiss(bottomSheet) {
                        searchFragmentPresenter.showDeviceAction(false, item, deviceItem)
                    }
                    // The input field is found by a raw numeric resource id; if the lookup returns
                    // null, the dialog opens with no focus and no keyboard.
                    bottomSheet.getContentView().findViewById<AppCompatEditText>(2131296476)?.let {
                        it.requestFocus()
                        it.showKeyboard()
                    }
                    bottomSheet.show()
                    // Stored after show so a later actionMenuResult(false) can dismiss this
                    // dialog.
                    actionDialog = bottomSheet
                }

                DeleteAction -> {
                    val bottomSheet = BaseDialog(requireContext()).also {
                        DialogLifecycleHelper.attach(it, viewLifecycleOwner)
                    }
                    val theme = getTheme()
                    bottomSheet.showCheckboxDialog(
                        uiThemes = theme,
                        title = getSettings().deleteTitle(),
                        message = String.format(getSettings().confirmDeleteDevice(), deviceItem.name),
                        okButton = getSettings().delete,
                        noButton = getSettings().getCancelAction(),
                        actionOKButton = {
                            val result = searchFragmentPresenter.unpairDevice(deviceItem.mac ?: "")
                            if (result is ResultSuccess) {
                                ToastUtil.showShortToast(requireContext(), result.message)
                            } else if (result is ResultError) {
                                ToastUtil.showLongToast(requireContext(), result.message)
                            }
                            bottomSheet.cancel()
                        },
                        actionNOButton = {
                            bottomSheet.cancel()
                        },
                        actionNeutralButton = {},
                        radius = theme.getCornerRadiusSmall(),
                    )
                    bottomSheet.prepare()
                    DialogCallbacks.onDismiss(bottomSheet) {
                        searchFragmentPresenter.showDeviceAction(false, item, deviceItem)
                    }
                    bottomSheet.show()
                }

                ForgetType -> {
                    val bottomSheet = BaseDialog(requireContext()).also {
                        DialogLifecycleHelper.attach(it, viewLifecycleOwner)
                    }
                    val theme = getTheme()
                    bottomSheet.showCheckboxDialog(
                        uiThemes = theme,
                        title = getSettings().deleteTitle(),
                        message = getSettings().confirmDeleteAllDevices(),
                        okButton = getSettings().delete,
                        noButton = getSettings().getCancelAction(),
                        actionOKButton = {
                            val result = searchFragmentPresenter.unpairDevices()
                            if (result is ResultSuccess) {
                                ToastUtil.showShortToast(requireContext(), result.message)
                            } else if (result is ResultError) {
                                ToastUtil.showLongToast(requireContext(), result.message)
                            }
                            bottomSheet.cancel()
                        },
                        actionNOButton = {
                            bottomSheet.cancel()
                        },
                        actionNeutralButton = {},
                        radius = theme.getCornerRadiusSmall(),
                    )
                    bottomSheet.prepare()
                    DialogCallbacks.onDismiss(bottomSheet) {
                        searchFragmentPresenter.showDeviceAction(false, item, deviceItem)
                    }
                    bottomSheet.show()
                }
            }
        }
    }

    override fun setStaticContent(vararg message: String) {
        // The subtitle comes from Android string resources, while the title comes from the
        // language strings in settings.
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStaticContent()")
            getBinding().subtitleText.text = getString(R.string.select_device)
            getBinding().titleText.text = getSettings().getDeviceListTitle()
        }
    }

    override fun showToastShort(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    /**
     * Only LoadingStatus.INSTANCE shows the bar. INVISIBLE keeps the bar's space in the layout, so
     * the header does not shift between states.
     */
    override fun setDiscoveryState(status: ViewStatus) {
        when (status) {
            LoadingStatus.INSTANCE -> getBinding().progressBar.visibility = View.VISIBLE
            else -> getBinding().progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Asks the presenter to navigate back and returns false in every case.
     */
    override fun onBackPressed(): Boolean {
        searchFragmentPresenter.navigateBack()
        return false
    }

    /**
     * Besides colours, this sets the click listeners for imageFirst, imageSecond and
     * swipe-to-refresh. Those controls therefore do nothing until refreshTheme has been called at
     * least once.
     */
    override fun refreshTheme() {
        getBinding().let { localBinding ->
            localBinding.appBarLayout.setBackgroundColor(
                getTheme().getAccentColorDeep()
            )
            localBinding.coordinatorLayout.setBackgroundColor(
                getTheme().getSurfaceColor()
            )
            localBinding.titleText.apply {
                setTextColor(getTheme().getTextColorSecondary())
                textSize = getTheme().getTitleSize()
            }
            localBinding.subtitleText.apply {
                setTextColor(getTheme().getMutedColor())
                textSize = getTheme().getSubtitleSize()
                typeface = Typeface.create(
                    ResourcesCompat.getFont(requireContext(), R.font.founders_grotesk_medium),
                    Typeface.BOLD
                )
            }
            localBinding.progressBar.apply {
                setBackgroundColor(Color.TRANSPARENT)
                // MULTIPLY blends the tint list with the drawable's own colours instead of
                // replacing them.
                indeterminateDrawable.setTintMode(PorterDuff.Mode.MULTIPLY)
                indeterminateDrawable.setTintList(
                    getTheme().getCheckBoxTintList(getTheme(), getTheme().getAccentColorDeep())
                )
            }
            localBinding.imageFirst.apply {
                backgroundTintList = getTheme().getBackgroundTintList(getTheme(), getTheme().getPressedStateColor())
                setColorFilter(getTheme().getShadowColor())
                background = getTheme().getRoundedBackground(
                    getTheme().getBorderWidth(),
                    getTheme().getPrimaryColor()
                )
                setOnClickListener {
                    // A disabled GPS only shows a warning; setScanStarted still runs right after
                    // it.
                    lastClickTime = updateThrottleTime(lastClickTime) {
                        if (!gpsUtils.isGpsEnabled()) {
                            searchFragmentPresenter.showWarning(getSettings().enableGpsGeolocation())
                        }
                        searchFragmentPresenter.setScanStarted()
                    }
                }
            }
            localBinding.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return EdgeEffect(view.context).apply {
                        color = getTheme().getAccentColorDeep()
                    }
                }
            }
            localBinding.swipeRefresh.apply {
                setColorSchemeColors(
                    getTheme().getAccentColorDeep(),
                    getTheme().getAccentTintList().defaultColor,
                    getTheme().getAccentColorDeep()
                )
                setProgressBackgroundColorSchemeColor(getTheme().getPressedStateColor())
                // The spinner is shown, startScan(true) runs, and after a 100 ms pause the scan is
                // marked started and the spinner hidden. Destroying the view during the delay
                // cancels the rest, so getBinding is not reached.
                setOnRefreshListener {
                    viewLifecycleOwner.lifecycleScope.launch {
                        getBinding().swipeRefresh.isRefreshing = true
                        searchFragmentPresenter.startScan(true)
                        delay(100)
                        searchFragmentPresenter.setScanStarted()
                        getBinding().swipeRefresh.isRefreshing = false
                    }
                }
            }
            localBinding.imageSecond.apply {
                setColorFilter(getTheme().getAccentColorLight())
                background = getTheme().getRoundedBackground(
                    getTheme().getBorderWidth(),
                    getTheme().getAccentTintList().defaultColor
                )
                // Throttled through the same lastClickTime as imageFirst before it opens the
                // header action menu.
                setOnClickListener { view ->
                    lastClickTime = updateThrottleTime(lastClickTime) {
                        showActionMenu(view)
                    }
                }
            }
        }
    }
}
