package ch_s.ru.ir2mpro.fragments

import listeners.ActionCallback
import B0.MenuItemCallback
import app.parser.MeasureRecord
import W0.BusyState
import W0.SyncState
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
import y0.RegistratorDecoration
import y0.IppDecoration

class DeviceFragment {
    class ListStateCollector(
        private var mode: BluetoothController.BluetoothMode,
        private var fragment: DeviceFragment
    ) : suspend (CoroutineScope) -> Unit {

        /**
         * Rebuilds the list for the current Bluetooth mode: a matching adapter, layout manager and
         * tinted divider decoration are installed on the same recycler view. Capture is enabled
         * afterwards in every mode, including a mode matching none of the three branches.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            if (mode == BluetoothController.UnknownMode) {
                val lAdapter = UnknownModeAdapter(
                    fragment.getStyleOf(),
                    fragment.getSettingsOf()
                )
                val lManager = RegistratorLayoutManager(fragment.requireContext(), 1)
                // Orientation is applied only while the fragment is attached to a context;
                // requireContext above would already have thrown otherwise.
                fragment.context?.let { lManager.j2(it.isPortrait) }
                val decor = RegistratorDecoration(
                    fragment.requireContext(),
                    lManager.orientation
                )
                decor.divider?.setTint(fragment.getStyleOf().trackColor
                )
                val lRecycler: RecyclerView = fragment.getBindingOf().recyclerView
                with(lRecycler) {
                    layoutManager = lManager
                    adapter = lAdapter
                    // The loop runs itemDecorationCount times but always removes index 0, so every
                    // existing decoration is cleared before the new one is added; without it,
                    // decorations would pile up each time this collector runs.
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor)
                    // Fixed size lets the recycler skip relayout of itself when the adapter
                    // contents change.
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }

            if (mode == BluetoothController.RegistrarMode) {
                // Registrar list mode 3 selects the header adapter; any other stored value falls
                // back to the toggle adapter.
                val lAdapter2 =
                    if (fragment.sharedPreferencesRepository.registratorListMode == 3) {
                        HeaderAdapter(
                            fragment.deviceIR,
                            fragment.getStyleOf(),
                            fragment.getSettingsOf(),
                            HeaderClickListener(fragment)
                            ,
                            fragment.sharedPreferencesRepository
                        )
                    } else ToggleAdapter(
                        fragment.deviceIR,
                        fragment.getStyleOf(),
                        fragment.getSettingsOf(),
                        ToggleClickListener(fragment)
                        ,
                        fragment.sharedPreferencesRepository
                    )
                val lManager2 =
                    RegistratorLayoutManager(fragment.requireContext(), 1)
                fragment.context?.let { lManager2.j2(it.isPortrait) }
                val decor2 = RegistratorDecoration(
                    fragment.requireContext(),
                    lManager2.orientation
                )
                decor2.divider?.setTint(
                    fragment.getStyleOf().trackColor
                )
                val lRecycler2: RecyclerView = fragment.getBindingOf().recyclerView
                with(lRecycler2) {
                    layoutManager = lManager2
                    adapter = lAdapter2
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor2)
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }

            if (mode == BluetoothController.IppMode) {
                // The stored IPP list mode is handed to the adapter unchanged.
                val tag = fragment.sharedPreferencesRepository.ippListMode
                val lAdapter2 = CountAdapter(
                    fragment.deviceIR,
                    fragment.getStyleOf(),
                    fragment.getSettingsOf(),
                    tag,
                    CountClickListener(fragment)
                    ,
                    fragment.sharedPreferencesRepository
                )
                val lManager = IPPLayoutManager(fragment.requireContext(), 1)
                fragment.context?.let { lManager.j2(it.isPortrait) }
                val decor3 = IppDecoration(
                    fragment.requireContext(),
                    lManager.orientation
                )
                decor3.divider?.setTint(
                    fragment.getStyleOf().trackColor
                )
                var lRecycler3: RecyclerView = fragment.getBindingOf().recyclerView
                with(lRecycler3) {
                    layoutManager = lManager
                    adapter = lAdapter2
                    for (i in 0 until itemDecorationCount) removeItemDecorationAt(0)
                    addItemDecoration(decor3)
                    setHasFixedSize(true)
                }
                fragment.onLayoutReady()
            }
            fragment.deviceFragmentPresenter.run { setCaptureEnabled(true) }
        }
    }

    class MenuItemClickHandler(
        private var popupRef: Ref.ObjectRef<PopupWindow?>,
        private var fragment: DeviceFragment
    ) : MenuItemCallback {
        override fun onMenuItemClick(view: View, item: ListItem) {
            // Any open popup is dismissed and its reference cleared before acting, so a later
            // click never dismisses a stale window.
            popupRef.element?.let {
                it.dismiss()
                popupRef.element = null
            }

            var lGroup: ItemKind = item.kind

            // Only records, actions and firmware items are handled; other kinds are ignored.
            if ((lGroup !is RecordsKind)) {
                if ((lGroup is ActionsKind)) {
                    // The action popup is anchored to the root layout, not to the clicked view,
                    // and only while the device is ready.
                    if (fragment.isDeviceReady())
                        fragment.onShowActionPopup(fragment.getBindingOf().rootLayout)
                } else if ((lGroup is FirmwareKind)) {
                    fragment.deviceFragmentPresenter.navigateToFirmware()
                }
            } else {
                // Records open only when the device is ready, and in IPP mode not while the
                // connection is busy or syncing; in that case an error text is shown instead of
                // navigating.
                if (fragment.isDeviceReady()
                ) if ((fragment.bluetoothIR2M.mode == BluetoothController.IppMode && fragment.deviceIR.connection.state
                        .let { it == BusyState || it == SyncState })
                )
                    fragment.deviceFragmentPresenter.showErrorText(
                        fragment.getSettingsOf().recordsUnavailableText
                    )
                else {
                    // falls back to the first child when there is no second one
                    val lOwnView: View? = try {
                        // The child at index 1 is taken when the list has at least two children;
                        // with fewer, the get throws and index 0 is used instead, which itself
                        // throws on an empty list.
                        fragment.getBindingOf().recyclerView[1]
                    } catch (e: Exception) {
                        fragment.getBindingOf().recyclerView[0]
                    }
                    fragment.setItemView(lOwnView)
                    fragment.deviceFragmentPresenter.navigateToRecords()
                }
            }
        }
    }

    class ActionItemClickHandler(
        private var popupRef: Ref.ObjectRef<PopupWindow?>,
        private var fragment: DeviceFragment
    ) : MenuItemCallback {

        /**
         * Dispatches an action item by its kind to the matching screen; kinds not listed do
         * nothing.
         */
        override fun onMenuItemClick(view: View, item: ListItem) {
            popupRef.element?.let {
                it.dismiss()
                popupRef.element = null
            }

            var lGroup: ItemKind = item.kind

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
        override fun onAction(view: View, item: MeasureRecord) {
            fragment.setItemView(view)
            // The view tag must be an Int, or the cast throws; tags other than 0, 1 and 2 are
            // ignored after the view is stored.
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

    class SecondaryEdgeEffectFactory(private var fragment: DeviceFragment) : RecyclerView.EdgeEffectFactory() {

        /**
         * Overscroll glow uses the style's contrast colour for every direction.
         */
        override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(recyclerView.context).apply {
                color = fragment.getStyleOf().contrastColor
            }
        }
    }

    class PrimaryEdgeEffectFactory(private var fragment: DeviceFragment) : RecyclerView.EdgeEffectFactory() {

        override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(recyclerView.context).apply {
                color = fragment.getStyleOf().contrastColor
            }
        }
    }

    // layout observer
    class ScrollOnLayoutListener(private val view: View, private var fragment: DeviceFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Waits for the first layout pass with a non-zero size, then unregisters itself so the
            // scroll call runs once; any exception from it is swallowed.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {
                    fragment.getBindingOf().recyclerView.invalidateItemDecorations()
                } catch (e: Exception) {
                }
            }
        }

    }

    class ActivityViewModelStore(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        /**
         * Supplies the host activity's store, so view models are shared with the activity and
         * outlive this fragment; it throws if the fragment is not attached.
         */
        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    class ActivityCreationExtras(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        /**
         * Caller-provided extras take precedence; only when none are given, or the provider is
         * null, are the activity's default extras used.
         */
        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    class ActivityViewModelFactory(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreFallback(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    class ActivityCreationExtrasFallback(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    class ActivityViewModelFactoryFallback(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreAlt(private val activity: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
    }

    class ActivityCreationExtrasAlt(
        private val extras: (() -> CreationExtras)?,
        private val activity: Fragment
    ) :
        Lambda<CreationExtras>(0), () -> CreationExtras {

        override fun invoke(): CreationExtras =
            (extras?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }

    class ActivityViewModelFactoryAlt(private val activity: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory =
            activity.requireActivity().defaultViewModelProviderFactory
    }
}
