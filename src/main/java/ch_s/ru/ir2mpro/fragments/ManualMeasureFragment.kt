/*
 * Shows one level of the manual-measurement tree and passes every user choice to
 * ManualMeasureFragmentPresenter; the MainView2 overrides here are the view side of that
 * presenter. Rows come only from ManualMeasureViewModel.records: dbGetAllRecords asks that view
 * model for a level, and the observer copies the result into items and redraws the adapter. A long
 * press runs adapter, then actionHandler, then a dialog, then presenter.showItem, and
 * actionMenuResult is where a chosen kind is carried out. A finished drag renumbers the rows and
 * sends them to setItems. Theme and language changes from the shared DeviceViewModel2 go through
 * the presenter, and the view is touched only inside the view lifecycle's scope.
 */
package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.data.TableManualMeasure
import app.measure.DeviceViewModel2
import app.measure.ManualMeasureViewModel
import app.model.DeleteAction
import app.model.ItemKind
import app.model.ListWithAction
import app.model.NavigateType
import app.model.RenameAction
import app.recording.view.MainView2
import app.settings.AppSettings
import app.ui.binding.ManualMeasureScreenBinding
import app.ui.viewholders.MeasureTableViewHolder
import app.util.logFragment
import app.util.logObject
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.models.manualmeasure.ManualMeasureObject
import ch_s.ru.ir2mpro.moxy.presenters.ManualMeasureFragmentPresenter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import listeners.ActionHandler
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import java.util.Collections

/**
 * Manual measurement objects as a tree: the list shows the children of the current object. A long
 * press opens an object's menu (open, rename, delete), the toolbar adds an object at the current
 * level and the row icon drags a row to a new place. Back climbs one level, then leaves.
 */
class ManualMeasureFragment : ManualMeasureFragmentBase(), MainView2, BackPressHandler {
    /**
     * Must be set before Moxy asks for a presenter: createPresenter reads this and the other
     * lateinit fields below, and an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var bluetoothIR2M: BluetoothController

    lateinit var moshi: Moshi

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var deviceIR: IrDeviceController

    /**
     * Written by the binder's bind with the instance Moxy keeps; every handler below reads it, so
     * none of them may run before binding.
     */
    @InjectPresenter
    lateinit var manualMeasureFragmentPresenter: ManualMeasureFragmentPresenter

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding() throws a
     * NullPointerException outside that span.
     */
    private var binding: ManualMeasureScreenBinding? = null
    /**
     * Throttle state for the toolbar icons: each click passes it to updateThrottleTime and stores
     * the returned value, so both icons share it.
     */
    private var clickTime: Long = 0

    private val viewModel: DeviceViewModel2 by activityViewModels()
    private val manualMeasureViewModel: ManualMeasureViewModel by viewModels()

    /**
     * The rows of the current level, read directly by MeasureAdapter. It is replaced on each
     * records emission and reordered in place by drags, and every change needs a notify call on
     * the adapter.
     */
    private val items = mutableListOf<TableManualMeasure>()
    /**
     * Exists only while the view does; onStartDrag does nothing when it is null.
     */
    private var touchHelper: ItemTouchHelper? = null

    private fun getBinding() = binding!!
    private fun getSettings() = sharedPreferencesRepository.language
    private fun getStyle() = sharedPreferencesRepository.theme

    /**
     * Called through the binder's providePresenter. The presenter gets the same
     * ManualMeasureViewModel whose records the observer in onViewCreated reads.
     */
    @ProvidePresenter
    fun createPresenter(): ManualMeasureFragmentPresenter =
        ManualMeasureFragmentPresenter(
            presenter,
            sharedPreferencesRepository,
            manualMeasureViewModel,
            bluetoothIR2M,
            moshi
        )

    /** Rows of the current level; long press and drag go to [actionHandler]. */
    private inner class MeasureAdapter : RecyclerView.Adapter<MeasureTableViewHolder>() {
        override fun getItemCount(): Int = items.size

        // Each holder gets the shared actionHandler, through which a long press and a grab of the
        // row icon come back.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasureTableViewHolder =
            MeasureTableViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_row_measure_table, parent, false),
                moshi,
                sharedPreferencesRepository,
                actionHandler
            )

        override fun onBindViewHolder(holder: MeasureTableViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private val actionHandler = object : ActionHandler {
        override fun onAction(position: Int) {
            // getOrNull ignores a position that no longer exists, such as -1 for a row being
            // removed or an index past a list that just shrank.
            items.getOrNull(position)?.let { showItemMenu(it) }
        }

        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
            touchHelper?.startDrag(viewHolder)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManualMeasureScreenBinding.inflate(inflater, container, false)
        logFragment(this, "onCreateView")
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MeasureAdapter()
        // The adapter instance is captured by the drag callback and the records observer below,
        // and both notify it.
        getBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerView.adapter = adapter
        // Drag only up and down; the swipe directions are 0, so onSwiped is never reached.
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // A holder not bound to the adapter reports -1; returning false refuses that move
                // and leaves items unchanged.
                if (from < 0 || to < 0) return false
                // Each step of a drag swaps with the row being crossed, so a move from 0 to 2
                // arrives as 0↔1, then 1↔2, and items keeps the order shown.
                Collections.swap(items, from, to)
                adapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // The long press opens the menu, so dragging starts only from the row icon.
            override fun isLongPressDragEnabled(): Boolean = false

            // Runs when a drag ends, even one that moved nothing. With three rows the top gets
            // position 2, the middle 1 and the bottom 0.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // The new order is stored as the rows' positions; the level is read highest position
                // first, so the first row gets the highest.
                items.forEachIndexed { index, item -> item.position = (items.size - 1 - index).toLong() }
                // toList passes a new list, so a later clear or refill of items does not change
                // it; the row objects themselves are shared and already carry the new positions.
                manualMeasureFragmentPresenter.setItems(items.toList())
            }
        }).also { it.attachToRecyclerView(getBinding().recyclerView) }

        // Only ListWithAction values are shown and other actions are ignored; values that are not
        // TableManualMeasure are dropped before the list is redrawn.
        manualMeasureViewModel.records.observe(viewLifecycleOwner) { action ->
            if (action is ListWithAction) {
                items.clear()
                items.addAll(action.value.filterIsInstance<TableManualMeasure>())
                adapter.notifyDataSetChanged()
                // The count is taken after filtering, so values of other types are not counted.
                getBinding().subtitleText.text = String.format(getSettings().objectCountFormat(), items.size)
            }
        }
        // The emitted value is ignored and the redraw goes through the presenter. refreshTheme is
        // also where the back and add icons get their click listeners, so they do nothing until it
        // has run.
        viewModel.themeLiveData.observe(viewLifecycleOwner) {
            manualMeasureFragmentPresenter.refreshTheme()
        }
        // This value is ignored as well; the texts are renewed through the presenter.
        viewModel.langLiveData.observe(viewLifecycleOwner) {
            manualMeasureFragmentPresenter.setStaticContent()
        }
        logFragment(this, "onViewCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both stops the fragment holding the destroyed views; any later getBinding()
        // call fails.
        touchHelper = null
        binding = null
    }

    /**
     * Parses the row's dataJson with Moshi. A null result, a missing name or any parse exception
     * all give an empty string, which then shows as an empty dialog title or starting name.
     */
    private fun objectName(item: TableManualMeasure): String = try {
        moshi.adapter(ManualMeasureObject::class.java).fromJson(item.dataJson)?.name ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun showItemMenu(item: TableManualMeasure) {
        // kinds and labels are parallel by index: choice 0 opens the object, 1 renames it and 2
        // deletes it, so both lists must change together.
        val kinds = listOf<ItemKind>(NavigateType, RenameAction, DeleteAction)
        val labels = arrayOf(getSettings().measurementList(), getSettings().rename(), getSettings().deleteObjectLabel())
        AlertDialog.Builder(requireContext())
            .setTitle(objectName(item))
            .setItems(labels) { dialog, which ->
                manualMeasureFragmentPresenter.showItem(true, kinds[which], item)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * onName gets the trimmed text, and only when it is not empty; a name made of spaces just
     * closes the dialog. The field starts with initial, with the cursor after it.
     */
    private fun showNameDialog(initial: String, onName: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            hint = getSettings().getEnterNameTitle()
            setText(initial)
            setSelection(text.length)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getSettings().getEnterNameTitle())
            .setView(input)
            .setPositiveButton(getSettings().getOkLabel()) { dialog, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty()) onName(name)
                dialog.dismiss()
            }
            .setNegativeButton(getSettings().getCancelAction()) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Carries out a menu kind for one row. A false flag returns at once, and kinds other than the
     * three menu entries are only logged.
     */
    override fun actionMenuResult(flag: Boolean, menuItem: ItemKind, menuResult: TableManualMeasure) {
        if (!flag) return
        when (menuItem) {
            NavigateType -> {
                // One level down: the object's children become the list.
                manualMeasureFragmentPresenter.pushId(menuResult.id)
                // pushId comes first, then refreshSelected; onBackPressed uses the reverse pair,
                // popId then refreshSelected.
                manualMeasureFragmentPresenter.refreshSelected()
            }

            // Opens the name dialog with the current name; a blank entry leaves the object as it
            // is.
            RenameAction -> showNameDialog(objectName(menuResult)) {
                manualMeasureFragmentPresenter.updateObject(menuResult, it)
            }

            // Deleting needs confirmation. The message is the localized format filled with the
            // object's name, and only the positive button hands the row to showMeasure.
            DeleteAction -> AlertDialog.Builder(requireContext())
                .setMessage(String.format(getSettings().confirmDeleteObject(), objectName(menuResult)))
                .setPositiveButton(getSettings().getOkLabel()) { dialog, _ ->
                    manualMeasureFragmentPresenter.showMeasure(menuResult)
                    dialog.dismiss()
                }
                .setNegativeButton(getSettings().getCancelAction()) { dialog, _ -> dialog.cancel() }
                .show()

            else -> logObject(this, "actionMenuResult($menuItem)")
        }
    }

    /**
     * A null tid is passed on unchanged. The rows shown come only from
     * manualMeasureViewModel.records, observed in onViewCreated.
     */
    override fun dbGetAllRecords(tid: Long?) {
        manualMeasureViewModel.selectRecord(tid)
    }

    override fun setStaticContent(vararg content: String) {
        // viewLifecycleOwner throws when there is no view, so this may only be called while the
        // view exists. The launch runs the update on the main thread under the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().titleText.text = getSettings().manualMode()
        }
    }

    override fun showMessage(message: String) {
        requireContext().showToastShort(message)
    }

    override fun showToastShort(toastShortText: String) {
        requireContext().showToastShort(toastShortText)
    }

    override fun refreshTheme() {
        // Recolors the screen and also attaches the toolbar click listeners; running it again
        // replaces them, because setOnClickListener keeps only the last listener.
        viewLifecycleOwner.lifecycleScope.launch {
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
            // Add passes the entered name and null to addObject, and only after a non-empty name
            // is confirmed.
            val actions = listOf<Pair<ImageFilterView, () -> Unit>>(
                getBinding().imageBack to { onBackPressed() },
                getBinding().imageAdd to {
                    showNameDialog("") { manualMeasureFragmentPresenter.addObject(it, null) }
                }
            )
            actions.forEach { (view, action) ->
                view.setColorFilter(getStyle().getAccentColorLight())
                view.background = getStyle().getBackgroundRipple(getStyle().getPressedStateColor(), getStyle().getTrailingColor(), 8, true)
                // The action is handed to updateThrottleTime rather than run directly; the
                // returned time is kept in clickTime.
                view.setOnClickListener { clickTime = clickTime.updateThrottleTime(action) }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // While lastIndex() is above 0, each press pops one level and reloads it; at 0 or below,
        // finishIfEmpty(false) is called instead.
        if (manualMeasureFragmentPresenter.lastIndex() > 0) {
            // One level up.
            manualMeasureFragmentPresenter.popId()
            manualMeasureFragmentPresenter.refreshSelected()
        } else {
            manualMeasureFragmentPresenter.finishIfEmpty(false)
        }
        // Always true: the back press counts as handled here in both branches.
        return true
    }
}
