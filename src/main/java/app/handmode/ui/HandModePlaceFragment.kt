/*
 * Drives the hand-mode list screen from the shared settings view model. setupObservers hands the
 * fragment to StateObserverCoroutine while the view is started, and the public set, update, show
 * and get methods are where lists, counts and locations come in. Taps, long presses and panel
 * buttons become view model calls or navigation through the presenter's router. A drag reorders
 * only a local copy until it ends, and then the new positions are sent in one map. Three activity
 * result launchers, started by the companion functions, carry the import, load and export pickers.
 */
package app.handmode.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.ItemListener
import app.adapter.PopupAdapter
import app.archive.EventDialogMessageDelete
import app.archive.HandModeNavigation
import app.crud.ParamIdTables
import app.measure.MapLocationViewModel
import app.model.DocumentTreeKind
import app.model.ExtraMenuAction
import app.model.ItemKind
import app.model.MapLocation
import app.model.MeasureMenuAction
import app.model.OpenDocumentKind
import app.model.OpenFileKind
import app.model.PlaceDetailMenuAction
import app.model.PlaceMenuAction
import app.model.SheetMenuAction
import app.model.TypeMeasureMenuAction
import app.ui.adapter.PlaceAdapter
import app.ui.binding.DualListBinding
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.PipelineType
import com.github.terrakok.cicerone.androidx.FragmentScreen
import items.ListItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listeners.ItemClickListener

/**
 * Main hand-mode screen: the items of the current level of the Sheet → Place → measure-type tree
 * in the top list and the breadcrumb of the levels above in the bottom list. A tap enters an item
 * (or runs a measure type), a long press edits it, the checkbox marks it for deletion, and the
 * drag handle reorders the level. The panel opens the licence screen, adds or deletes, updates the
 * location of a place and opens the import/export menu.
 */
class HandModePlaceFragment : BaseBindingFragment<DualListBinding>(FragmentBindingInflater) {

    /**
     * Activity-scoped, so this is the same location view model the place editor uses.
     */
    private val placeViewModel: MapLocationViewModel by activityViewModels()

    /**
     * These references exist only between initViews and onDestroyView, so calls made after the
     * view is gone do nothing.
     */
    private var mainAdapter: PlaceAdapter? = null
    private var navigationAdapter: PlaceAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /** Number of checked items of the current level, shown by the add/delete icon. */
    private var checkedCount = 0

    /** The last known location, used when the location of the current place is updated. */
    private var lastLocation: MapLocation? = null

    /**
     * The launchers are registered as properties during construction, because registration must
     * happen before the fragment is created.
     */
    private val openDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            val uris = urisOf(res)
            // Picked documents are imported as AXLS, and a cancelled or empty pick does nothing.
            if (uris.isNotEmpty()) settingsViewModel.importAxls(uris)
        }

    private val openFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            val uris = urisOf(res)
            // The single picked file from launchOpenFileOf is handed to sendList.
            if (uris.isNotEmpty()) settingsViewModel.sendList(uris)
        }

    /**
     * Only the first returned uri is used as the export folder.
     */
    private val documentTreeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            urisOf(res).firstOrNull()?.let { exportToTree(it) }
        }

    fun getPlaceViewModelOf(): MapLocationViewModel = placeViewModel

    /** The remembered list position of the current level. */
    fun getSelectedCount(): Int = settingsViewModel.currentIndex

    override fun onBackPressed(): Boolean {
        // Back climbs one level of the tree; at the sheet level it leaves the screen.
        if (!settingsViewModel.navigateBack()) presenter.goBack()
        // Returns true in both cases, so the press always counts as handled.
        return true
    }

    override fun initViews() {
        // A tap goes to onRowClick and a long press to onRowSelect. A touch on the handle starts a
        // drag, since DragCallback turns long-press drags off.
        val listener = object : ItemListener {
            override fun onItemClick(view: View, item: ListItem) = onRowClick(view, item)
            override fun onItemLongClick(view: View, item: ListItem) = onRowSelect(view, item)
            override fun onTouch(holder: RecyclerView.ViewHolder) {
                itemTouchHelper?.startDrag(holder)
            }
        }
        val adapter = PlaceAdapter(sharedPreferencesRepository, listener)
        mainAdapter = adapter
        adapter.registerAdapterDataObserver(ItemInsertedObserver(this))
        with(binding.recyclerViewTop) {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // The helper is kept so that the adapter's handle touch can start a drag.
        itemTouchHelper = ItemTouchHelper(DragCallback()).also { it.attachToRecyclerView(binding.recyclerViewTop) }

        val navigation = PlaceAdapter(sharedPreferencesRepository, object : ItemListener {
            override fun onItemClick(view: View, item: ListItem) {
                // A breadcrumb entry truncates the navigation stack after itself.
                val nav = item as? HandModeNavigation ?: return
                // Tapping the last entry, the level already shown, does nothing.
                if (!nav.lastElement) setSelectedId(nav.id)
            }
        })
        navigationAdapter = navigation
        navigation.registerAdapterDataObserver(ItemRangeScrollObserver(this))
        with(binding.recyclerViewBottom) {
            // The breadcrumb scrolls horizontally.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.adapter = navigation
        }
        // Change animations start switched off; setMainListAnimator is public, so other code can
        // turn them back on.
        setMainListAnimator(false)
    }

    override fun setupListeners() {
        with(binding.summaryPanel) {
            image1.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { openLicence() }
            }
            image2.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // Without a known location, the tap does nothing.
                    lastLocation?.let { settingsViewModel.updateLocation(it) }
                }
            }
            image3.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // With checked rows the button deletes; without any, it adds an item to the
                    // current level.
                    if (checkedCount > 0) askDelete() else addItem()
                }
            }
            image4.setOnClickListener { anchor ->
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { showDocumentMenu(anchor) }
            }
        }
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels the observer when the view stops and starts a fresh
                // one on each start.
                StateObserverCoroutine(this@HandModePlaceFragment).invokeCoroutine(this)
            }
        }
    }

    override fun applyTheme() {
        // The style coroutine runs later, while the icons below are set at once; image3 follows
        // checkedCount in the same way as updateCounterOf.
        viewLifecycleOwner.lifecycleScope.launch { StyleApplyCoroutine(this@HandModePlaceFragment).invoke(this) }
        with(binding.summaryPanel) {
            image1.setImageResource(R.drawable.hmui_ic_license)
            image2.setImageResource(R.drawable.hmui_ic_location)
            image3.setImageResource(if (checkedCount > 0) R.drawable.hmui_ic_delete else R.drawable.hmui_ic_add)
            image4.setImageResource(R.drawable.hmui_ic_menu)
        }
    }

    override fun updateTitle() {
        // The title update runs in a coroutine tied to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { ScreenStateUpdate(this@HandModePlaceFragment).invoke(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Theme and language changes repaint and retitle the screen for as long as the view lives.
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) { applyTheme() }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) { updateTitle() }
        logFragment("onViewCreated")
    }

    override fun onDestroyView() {
        // The first visible row is remembered per level, so returning to the level scrolls back.
        (binding.recyclerViewTop.layoutManager as? LinearLayoutManager)?.let {
            // An empty list reports -1 for no position, which is stored as 0.
            settingsViewModel.setCurrentIndex(it.findFirstVisibleItemPosition().coerceAtLeast(0))
        }
        mainAdapter = null
        navigationAdapter = null
        itemTouchHelper = null
        super.onDestroyView()
    }

    /**
     * With change animations off, a changed row is redrawn without the cross-fade.
     */
    fun setMainListAnimator(enabled: Boolean) {
        (binding.recyclerViewTop.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = enabled
    }

    fun setSheetsFromResult(list: List<ListItem>) {
        // The breadcrumb arrives as a whole list, which the adapter diffs against the current one.
        navigationAdapter?.submitList(list)
    }

    fun setPlacesFromResult(list: List<ListItem>?) {
        // The list is committed after its diff; the view may be gone by then.
        mainAdapter?.submitList(list) { if (view != null) updateTitle() }
    }

    /**
     * A count of 3 for the table on screen gives 3 and the delete icon; 3 for any other table
     * gives 0 and the add icon; a null table is taken as the one on screen.
     */
    fun updateCounterOf(count: Int, table: String? = null) {
        // Only the checked items of the level on screen count; a list of another table resets it.
        checkedCount = if (table == null || table == settingsViewModel.getKey()) count else 0
        binding.summaryPanel.image3.setImageResource(
            if (checkedCount > 0) R.drawable.hmui_ic_delete else R.drawable.hmui_ic_add
        )
    }

    fun handleLocationStateOf(map: MapLocation) {
        // Every location is kept; only the button state depends on it being non-zero. For example,
        // 0.0, 0.0 disables the button, while 0.0, 12.5 enables it.
        lastLocation = map
        // The location button is usable only while a position is known.
        binding.summaryPanel.image2.isEnabled = map.latitude != 0.0 || map.longitude != 0.0
    }

    fun showPlaceSummaryOf(place: HMPlace) {
        binding.titleText.text = place.joinPlaceNames()
    }

    private fun onRowClick(view: View, item: ListItem) {
        // A tap on a sheet's more icon opens the report menu. A tap anywhere else on a sheet or
        // place enters it through setLastMeasure with an empty second value.
        when (item) {
            is HMSheet -> if (view.id == R.id.info_more_item) showReportMenu(view, item) else settingsViewModel.setLastMeasure(item.id, "")
            is HMPlace -> settingsViewModel.setLastMeasure(item.id, "")
            is HMTypeMeasure -> {
                // The measure type is handed over with the last device's name, or "" when no
                // device is known, before the run screen opens.
                settingsViewModel.setTypeMeasure(item, bluetoothIR2M.lastDevice?.name ?: "")
                navigate { MeasureRunFragment() }
            }
        }
    }

    private fun onRowSelect(view: View, item: ListItem) {
        // The checkbox marks the row for deletion; a long press on the row edits it.
        if (view.id == R.id.check_item || item is HMTypeMeasure) {
            // Measure types have no editor, so any long press on one toggles its mark.
            settingsViewModel.toggleSelection(item.id)
            return
        }
        when (item) {
            is HMSheet -> editItem(item, ParamIdTables.getSheetName())
            is HMPlace -> editItem(item, ParamIdTables.getPlaceName())
        }
    }

    private fun addItem() {
        // Sheets and places open their editor with no item, meaning a new one. Measure types are
        // created by the view model without an editor, and the result is ignored.
        when (val key = settingsViewModel.getKey()) {
            ParamIdTables.getSheetName(), ParamIdTables.getPlaceName() -> editItem(null, key)
            ParamIdTables.getTypeMeasureName() -> settingsViewModel.createItem(key) { }
        }
    }

    private fun editItem(item: ListItem?, key: String) {
        // The item is handed to the view model first, and the editor opens only when that returns
        // an empty error text. Sheets use ObjectInputEditFragment and places use
        // HMPlaceEditFragment.
        settingsViewModel.saveSheetOrPlace(item, key) { error ->
            if (error.isEmpty()) {
                if (key == ParamIdTables.getSheetName()) navigate { ObjectInputEditFragment() }
                else navigate { HMPlaceEditFragment() }
            }
        }
    }

    private fun askDelete() {
        // With "don't ask again" set, the checked items are deleted without the dialog.
        if (settingsViewModel.isCheckboxChecked()) {
            settingsViewModel.clearSelection()
            return
        }
        // The dialog's checkbox state is stored with setFlag, and only an OK result goes on to
        // clearSelection.
        showEventDialog(
            EventDialogMessageDelete(localizedStrings.confirmDeleteObjects(), false),
            { flag -> settingsViewModel.setFlag(flag) }
        ) { result ->
            if (result == EventResult.EVENT_OK) settingsViewModel.clearSelection()
        }
    }

    private fun openLicence() {
        navigate { HandModeLicenseFragment.newInstance(localizedStrings.manualMode()) }
    }

    private fun navigate(create: () -> androidx.fragment.app.Fragment) {
        // Every screen change moves forward through the presenter's router.
        presenter.router.navigateTo(FragmentScreen { create() })
    }

    private fun showReportMenu(anchor: View, sheet: HMSheet) {
        // Reports carry the licence holder's data, so they need an active licence.
        if (!settingsViewModel.handModeUser.isActive) {
            // Without an active licence, the third status message is shown ("" if it is missing)
            // and the licence screen opens instead.
            showMessage(localizedStrings.licenseStatusMessages().getOrElse(2) { "" }, false)
            openLicence()
            return
        }
        // The six kinds are paired with the statement titles by index. A missing title shows as
        // "", and the index becomes the item's tag.
        val kinds: List<ItemKind> = listOf(
            MeasureMenuAction, PlaceMenuAction, SheetMenuAction,
            TypeMeasureMenuAction, PlaceDetailMenuAction, ExtraMenuAction
        )
        val titles = localizedStrings.getStatementTypes()
        val items = kinds.mapIndexed { i, kind -> app.model.ListItem(-1, titles.getOrElse(i) { "" }, kind, i) }
        showPopup(anchor, items) { chosen ->
            val pipelines = listOf(PipelineType.PDF, PipelineType.ExcelPipeline, PipelineType.ExcelPipelineShared)
            // Formats are paired with pipelines by index, and every format item carries the chosen
            // kind, so the second popup knows both.
            val formats = localizedStrings.getExportFormats()
            val formatItems = pipelines.indices.map { i -> app.model.ListItem(-1, formats.getOrElse(i) { "" }, chosen.itemAction, i) }
            // The format's tag picks the pipeline: 0 is PDF, 1 is ExcelPipeline and 2 is
            // ExcelPipelineShared. The report covers the tapped sheet.
            showPopup(anchor, formatItems) { format ->
                settingsViewModel.generateReport(sheet, chosen.itemAction, sheet.id, pipelines[format.tag])
            }
        }
    }

    private fun showDocumentMenu(anchor: View) {
        // The ref is filled only after the popup exists, so PopupItemClickListener can reach and
        // close the window it belongs to.
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        val items = listOf(
            app.model.ListItem(-1, localizedStrings.importData(), OpenDocumentKind, 0),
            app.model.ListItem(-1, localizedStrings.exportData(), DocumentTreeKind, 1),
            app.model.ListItem(-1, localizedStrings.loadFromFile(), OpenFileKind, 2)
        )
        popupRef.element = createPopup(items, PopupItemClickListener(popupRef, this)).also { it.showAsDropDown(anchor) }
    }

    private fun showPopup(anchor: View, items: List<app.model.ListItem>, onChosen: (app.model.ListItem) -> Unit) {
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        popupRef.element = createPopup(items, object : ItemClickListener {
            override fun onItemClick(view: View, item: app.model.ListItem) {
                // The popup is closed and forgotten before the choice runs, so a popup opened by
                // onChosen stands on its own.
                popupRef.element?.dismiss()
                popupRef.element = null
                onChosen(item)
            }
        }).also { it.showAsDropDown(anchor) }
    }

    private fun createPopup(items: List<app.model.ListItem>, listener: ItemClickListener): PopupWindow {
        val popupView = LayoutInflater.from(requireContext()).inflate(R.layout.hm_popup, null)
        popupView.setBackgroundColor(appSettings.contrastColor)
        popupView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(requireContext())
            adapter = PopupAdapter(items, appSettings, listener)
        }
        return PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Outside-touchable, with a background drawable set, so a tap outside the popup
            // dismisses it.
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /** Writes the archive of all hand-mode tables into the chosen folder. */
    private fun exportToTree(tree: Uri) {
        // A null archive ends the export without writing anything.
        settingsViewModel.exportTables { archive ->
            if (archive == null) return@exportTables
            try {
                val resolver = requireContext().contentResolver
                // The tree uri is turned into the uri of the chosen folder's own document, which
                // createDocument needs as the parent.
                val folder = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
                // The file keeps the archive's last name segment, cut after any '/', or
                // handmode.ir2ahm when the uri has none.
                val name = archive.lastPathSegment?.substringAfterLast('/') ?: "handmode.ir2ahm"
                // If the provider cannot create the file, the export ends without a message.
                val target = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", name)
                    ?: return@exportTables
                // use closes both streams even when the copy fails, and a missing stream skips the
                // copy.
                resolver.openInputStream(archive)?.use { input ->
                    resolver.openOutputStream(target)?.use { output -> input.copyTo(output) }
                }
            } catch (e: Exception) {
                // Any failure while writing is shown to the user as a message.
                showMessage(e.localizedMessage ?: "", false)
            }
        }
    }

    private fun urisOf(res: ActivityResult): List<Uri> {
        // A cancelled pick yields an empty list.
        if (res.resultCode != Activity.RESULT_OK) return emptyList()
        val list = ArrayList<Uri>()
        // A single pick arrives in data and a multiple one in clipData; both are collected.
        res.data?.data?.let { list.add(it) }
        res.data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) list.add(clip.getItemAt(i).uri) }
        return list
    }

    /** Reorders the current level by drag; the new order is saved when the drag ends. */
    private inner class DragCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        /**
         * A snapshot of the list being dragged, null between drags; the adapter's own list stays
         * unchanged during the drag.
         */
        private var order: MutableList<ListItem>? = null

        /**
         * Drags start only from the handle, through onTouch in initViews.
         */
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // The first move of a drag copies the adapter's current list, and later moves reuse
            // that copy.
            val list = order ?: mainAdapter?.currentList?.toMutableList()?.also { order = it } ?: return false
            val from = source.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // A position outside the copy, such as NO_POSITION from a row being rebound, refuses
            // the move.
            if (from !in list.indices || to !in list.indices) return false
            // A move from 2 to 0 turns A, B, C into C, A, B.
            list.add(to, list.removeAt(from))
            mainAdapter?.notifyItemMoved(from, to)
            return true
        }

        /**
         * The swipe directions are 0, so this is never called.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // A drag that made no move leaves nothing to save.
            val list = order ?: return
            order = null
            // Each id takes the position of the row now at its index.
            val positions = mainAdapter?.currentList?.map { it.position } ?: return
            val map = HashMap<Long, Long>()
            // Rows A, B and C at positions 10, 20 and 30, dragged into C, A, B, give C 10, A 20
            // and B 30. The set of positions stays the same; only their owners change.
            list.forEachIndexed { i, item -> positions.getOrNull(i)?.let { map[item.id] = it } }
            // Both the new order of ids and the id-to-position map go to the view model.
            settingsViewModel.updateOrder(list.map { it.id })
            settingsViewModel.updateIds(map)
        }
    }

    companion object {
        /**
         * Static accessors let helpers that receive the fragment reach its private adapter and
         * launchers.
         */
        fun getMainAdapterOf(fragment: HandModePlaceFragment): PlaceAdapter? = fragment.mainAdapter

        fun launchOpenDocumentOf(fragment: HandModePlaceFragment) {
            fragment.openDocumentLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // Import accepts several documents of any type at once.
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                type = "*/*"
            })
        }

        fun launchDocumentTree(fragment: HandModePlaceFragment) {
            // Export asks for a folder rather than a file.
            fragment.documentTreeLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
        }

        fun launchOpenFileOf(fragment: HandModePlaceFragment) {
            fragment.openFileLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // Loading from a file accepts only one document.
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                type = "*/*"
            })
        }
    }
}
