/*
 * Shows a toolbar screen listing saved history settings entries of either HistorySettingEntity or
 * HistoryIppSettingEntity type. Tapping an entry sends its value back through the presenter,
 * swiping an entry deletes it, and a popup menu clears the whole history. The activity-scoped
 * DeviceViewModel2 reports theme and language changes, which go to the Moxy presenter and come
 * back as refreshTheme and setStaticContent calls. HistorySettingsViewModel emits ListUpdate
 * states that applyState pushes into the adapter and the count label. Delete and clear requests
 * call presenter.updateItem(true, action), and dismissals call updateItem(false, action);
 * actionMenuResult(true, ...) opens the matching confirmation dialog and actionMenuResult(false,
 * ...) closes it.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.HistorySettingsAdapter
import app.adapter.PopupAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.ActionHandler
import listeners.BackPressHandler
import listeners.ItemClickListener
import listeners.OnOptionClickListener
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.moxy.presenters.HistorySettingsFragmentPresenter
import com.squareup.moshi.Moshi
import app.ui.binding.ToolbarListBinding
import app.decoration3.MacroDividerDecoration
import app.dialog.BaseDialog
import app.data.Entity
import app.data.HistoryIppSettingEntity
import app.data.HistorySettingEntity as HistorySettingsEntity
import kotlinx.coroutines.launch
import app.dialog.DialogLifecycleHelper
import app.dialog.DialogCallbacks
import app.model.ActionBase
import app.model.ListItem
import app.model.LevelCountAction as ListUpdate
import app.model.MacroDeleteAction
import app.model.ItemKind as MenuAction
import app.model.ScrollRequest
import app.model.SelectAction
import moxy.presenter.InjectPresenter
import app.resources.ResourceStrings
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.settings.AppSettings
import app.swipe.MacroSwipeCallback
import app.theme.ThemeColors
import app.util.logFragment
import app.util.logObject
import app.util.showCheckboxDialog
import app.util.showToast
import app.util.updateThrottleTime
import app.measure.DeviceViewModel2
import app.measure.HistorySettingsViewModel
import app.recording.view.ActionMenuRelayView

class HistorySettingsFragment : HistorySettingsFragmentBase(), ActionMenuRelayView, BackPressHandler {

        /**
         * These lateinit fields are assigned from outside the fragment; setPresenter reads
         * presenter, sharedPreferencesRepository and moshi, so those must be set before Moxy
         * builds the presenter.
         */
        lateinit var moshi: Moshi
        lateinit var themeManager: BluetoothController
        /**
         * Assigned by the bind method of HistorySettingsFragment$$PresentersBinder once Moxy has
         * provided the instance.
         */
        @InjectPresenter lateinit var historySettingsFragmentPresenter: HistorySettingsFragmentPresenter
        lateinit var presenter: ChannelSettingsPresenter
        lateinit var sharedPreferencesRepository: AppSettings
        /**
         * The binding is non-null only between onCreateView and onDestroyView; outside that window
         * the binding getter throws, so code that touches views runs in viewLifecycleOwner
         * coroutines or observers.
         */
        private var _binding: ToolbarListBinding? = null
        private val binding: ToolbarListBinding
                get() = _binding!!
        /**
         * Last total taken from a ListUpdate state; the popup only asks for the clear-history
         * dialog while this is above zero.
         */
        private var itemCount: Int = 0
        /**
         * Holds the value returned by updateThrottleTime and feeds it back on the next click, so
         * both toolbar icons share this one value.
         */
        private var selectedId: Long = 0L
        /**
         * The confirmation dialog currently open, kept so that actionMenuResult(false, ...) can
         * dismiss it and clear the reference.
         */
        private var dialog: BaseDialog? = null

        /**
         * Both view models are scoped to the activity, so their state and LiveData outlive this
         * fragment's view and are shared with the activity's other fragments.
         */
        private val settingsViewModel: DeviceViewModel2 by activityViewModels()
        private val optionsViewModel : HistorySettingsViewModel by activityViewModels()
        private val themeState: ResourceStrings
                get() = sharedPreferencesRepository.language
        private val prefs: ThemeColors
                get() = sharedPreferencesRepository.theme
        /**
         * Key handed to presenter.saveResult together with the chosen entry's value; the
         * force-unwrap throws if the fragment was not made by newInstance.
         */
        private val resultKey: String
                get() = requireArguments().getString("extra_result_HistorySettingsFragment")!!
        /**
         * Tag stored on optionsViewModel.type and matched by setAdapters; like resultKey, it must
         * be present in the arguments.
         */
        private val resultTag: String
                get() = requireArguments().getString("extra_result_tag_HistorySettingsFragment")!!


        /**
         * Always returns true, so the back press counts as handled, and it is left to
         * presenter.goBack to leave the screen.
         */
        override fun onBackPressed(): Boolean { historySettingsFragmentPresenter.goBack(); return true }
        /**
         * Re-applies every colour, text size and ripple from the current ThemeColors. Each call
         * also installs the icon click listeners and the edge-effect factory again, so they pick
         * up the new theme.
         */
        override fun refreshTheme() {
                binding.coordinator.setBackgroundColor(prefs.getContrastColor())
                binding.toolbar.setBackgroundColor(prefs.getErrorColor())

                binding.textSecond.apply {
                        setTextColor(prefs.getMutedColor()); textSize = prefs.getTitleSize()
                        typeface = Typeface.DEFAULT_BOLD
                }
                binding.textFirst.apply { setTextColor(prefs.getPressedColor()); textSize = prefs.getSubtitleSize() }

                with(binding.imageFirst) {
                        setColorFilter(prefs.getAccentColorLight())
                        background = prefs.getBackgroundRipple(
                                prefs.getPressedStateColor(),
                                prefs.getTrailingColor(),
                                8,
                                true
                        )
                        // The back icon only runs goBack when updateThrottleTime decides to run
                        // its block; its result replaces selectedId for the next check.
                        setOnClickListener {
                                selectedId = updateThrottleTime(selectedId) {
                                        historySettingsFragmentPresenter.goBack()
                                }
                        }
                }

                with(binding.imageSecond) {
                        setColorFilter(prefs.getAccentColorLight())
                        background = prefs.getBackgroundRipple(
                                prefs.getPressedStateColor(),
                                prefs.getTrailingColor(),
                                8,
                                true
                        )
                        setOnClickListener {
                                selectedId = updateThrottleTime(selectedId) {
                                        // The listener's view argument is the clicked icon, and it
                                        // becomes the anchor the popup drops down from.
                                        showPopup(it!!)
                                }
                        }
                }

                // Colours the list's overscroll glow with the contrast colour; the factory is
                // replaced on each theme refresh.
                binding.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                                return EdgeEffect(view.context).apply {
                                        color = prefs.getContrastColor()
                                }
                        }
                }
        }
        /**
         * The message arguments are not read. The title and count label are rebuilt from the
         * current language strings, with "-" in place of the count until the next ListUpdate
         * writes the real number.
         */
        override fun setStaticContent(vararg message: String) {
                viewLifecycleOwner.lifecycleScope.launch {
                        logObject("setStaticContent()")
                        with(themeState) {
                                binding.textSecond.text = recordHistoryLabel()
                                binding.textFirst.text = String.format(recordCountFormat(), "-")
                        }
                }
        }
        /**
         * Hands the request to the shared view model inside the view's lifecycle scope, so it is
         * cancelled if the view is destroyed first.
         */
        override fun setActionDB() {
                viewLifecycleOwner.lifecycleScope.launch {
                        optionsViewModel.publishCommand()
                }
        }
        override fun showToastShort(toastShortText: String) {
                showToast(requireContext(), toastShortText)
        }
        override fun showMessage(message: String) {
                val context = requireContext()
                showToast(context, message)
        }
        /**
         * Factory called by the binder's createPresenter; it wires the presenter to this
         * fragment's injected controller, settings and Moshi.
         */
        fun setPresenter() = HistorySettingsFragmentPresenter(presenter,sharedPreferencesRepository,moshi)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
                // attachToRoot is false because the fragment manager adds the returned root to the
                // container itself.
                _binding = ToolbarListBinding.inflate(inflater, container, false)
                logFragment("onCreateView")
                return binding.root
        }

        override fun onDestroyView() {
                super.onDestroyView()
                logFragment("onDestroyView")
                // Clearing the reference after the view is gone keeps no destroyed views alive
                // across back-stack transitions.
                _binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // These observers are tied to viewLifecycleOwner, so a recreated view receives the
                // latest theme and language values again and reapplies them.
                settingsViewModel.themeLiveData.observe(viewLifecycleOwner) {
                        historySettingsFragmentPresenter.refreshTheme()
                }
                settingsViewModel.langLiveData.observe(viewLifecycleOwner) {
                        historySettingsFragmentPresenter.setStaticContent()
                }
                // The shared view model receives this screen's tag before the fragment subscribes
                // to its state.
                optionsViewModel.type = resultTag
                optionsViewModel.liveData.observe(viewLifecycleOwner) {
                        applyState(it)
                }
                logFragment("onViewCreated")
                // The adapter starts empty; its contents arrive only through applyState, whose
                // null-safe adapter call tolerates a state arriving before the adapter is set.
                viewLifecycleOwner.lifecycleScope.launch {
                        logObject("setStaticContent()")
                        setAdapters()
                }
        }

        private fun setAdapters(){
                // Every branch yields a new empty list, so the adapter starts with no rows
                // whatever the tag is, and setItems in applyState fills it later.
                val contact = when (resultTag) {
                        "registrator" -> ArrayList<Any>()
                        "ipp" -> ArrayList<Any>()
                        else -> ArrayList<Any>()
                }
                contact.clear()
                val adapter = HistorySettingsAdapter(
                                contact,
                                prefs,
                                themeState,
                                moshi,
                        object : OnOptionClickListener {
                                // Only the two history entity types carry a value; for any other
                                // entity, or a null value, the click is ignored, otherwise the
                                // value is saved under resultKey.
                                override fun onOptionClick(view: View, item: Entity) {
                                        val item = when (item) {
                                                is HistorySettingsEntity -> item.value
                                                is HistoryIppSettingEntity -> item.value
                                                else -> null
                                        } ?: return
                                        historySettingsFragmentPresenter.saveResult(resultKey, item)
                                }
                        }
                )

                val deleteIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_delete)

                // Handles a completed swipe at the given adapter position, either deleting at once
                // or asking the presenter for the confirmation dialog, depending on the stored
                // preference.
                val swipeActions = object : ActionHandler {
                        override fun onSelect(itemSelected: Int) {
                                val adapter = binding.recyclerView.adapter as HistorySettingsAdapter
                                val item = adapter.getItem(itemSelected)
                                // A position with no item gives -1, and that id is still passed to
                                // deleteById when confirmation is off.
                                val idToDelete = item?.id ?: -1L

                                if (!sharedPreferencesRepository.isAskDeleteHistorySettings) {
                                        optionsViewModel.deleteById(idToDelete)
                                        // Rebinding the swiped row draws it back in place;
                                        // otherwise ItemTouchHelper would leave it swiped
                                        // off-screen until the list updates.
                                        updateAdapterSelection(itemSelected)
                                } else {
                                        // The entity travels inside MacroDeleteAction so that
                                        // actionMenuResult can build the message and find the row
                                        // by id.
                                        historySettingsFragmentPresenter.updateItem(true, MacroDeleteAction(item))
                                        updateAdapterSelection(itemSelected)
                                }
                        }
                }

                // The same delete icon is drawn for both swipe directions, and either direction
                // ends in swipeActions.onSelect.
                val swipeCallback = MacroSwipeCallback(
                        adapter = adapter,
                        actionListener = swipeActions,
                        leftIcon = deleteIcon,
                        rightIcon = deleteIcon,
                        theme = prefs
                )

                with(binding.recyclerView) {
                        layoutManager = LinearLayoutManager(this@HistorySettingsFragment.context)
                        this.adapter = adapter
                        val divider = MacroDividerDecoration(requireContext())
                        // The safe call skips tinting when the decoration has no divider drawable.
                        divider.divider?.setTint(prefs.getTrackColor())
                        addItemDecoration(divider)
                        ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
                }
        }
        /**
         * Reports the closed clear-history dialog to the presenter as a hide request for
         * SelectAction.
         */
        private fun onDismissDeleteDialog(it: BaseDialog) {
                historySettingsFragmentPresenter.updateItem(false, SelectAction)
        }
        /**
         * With show false, any open dialog is dismissed and forgotten. With show true, a
         * SelectAction opens the clear-all dialog and a MacroDeleteAction opens the single-delete
         * dialog; other kinds open nothing.
         */
        override fun actionMenuResult(show: Boolean, item: MenuAction) {
                if (!show) {
                        dialog?.dismiss()
                        dialog = null
                        return
                }
                viewLifecycleOwner.lifecycleScope.launch {
                        when (item) {
                                is SelectAction -> {
                                        val ctx = requireContext()
                                        val dlg = BaseDialog(ctx)
                                        // Confirming clears all history through onCancelDelete;
                                        // the negative button only cancels the dialog.
                                        dialog = dlg.apply {
                                                DialogLifecycleHelper.attach(this@apply, viewLifecycleOwner)
                                                val title = themeState.clearHistoryLabel()
                                                val message = themeState.getClearHistoryConfirmDialog()
                                                val positiveText = themeState.getClearListLabel()
                                                val negativeText = themeState.getCancelAction()
                                                val shadowColor = prefs.getShadowColor()
                                                val dialogShadowColor = prefs.getHighlightColor()
                                                showCheckboxDialog(
                                                        uiThemes = prefs,
                                                        title = title,
                                                        message = message,
                                                        okButton = positiveText,
                                                        noButton = negativeText,
                                                        actionOKButton = { onCancelDelete(this@HistorySettingsFragment, this) },
                                                        actionNOButton = { onCancelAdd(this) },
                                                        actionNeutralButton = { }
                                                )
                                                prepare()
                                                // The dismiss callback is registered before show, so
                                                // every way of closing the dialog reports back to
                                                // the presenter.
                                                DialogCallbacks.onDismiss(this@apply) { onDismissDeleteDialog(it) }
                                                show()
                                        }
                                }
                                is MacroDeleteAction -> {
                                        val action = item as? MacroDeleteAction ?: return@launch
                                        // Only the two history entity types can be deleted here;
                                        // for anything else no dialog is shown.
                                        val entity = action.entity as? HistorySettingsEntity
                                                ?:  (action.entity as? HistoryIppSettingEntity) ?: return@launch
                                        val inner = (action.entity as? HistorySettingsEntity)?.value
                                                ?: (action.entity as? HistoryIppSettingEntity)?.value ?: ""
                                        val idToDelete = entity.id
                                        // The row position is looked up by id in the current
                                        // adapter and is null when there is no
                                        // HistorySettingsAdapter, which later makes
                                        // updateAdapterSelection refresh the whole list.
                                        val position = binding.recyclerView.adapter
                                                ?.let { it as? HistorySettingsAdapter }
                                                ?.indexOfId(idToDelete)
                                        val ctx = requireContext()
                                        val dlg = BaseDialog(ctx)
                                        dialog = dlg.apply {
                                                DialogLifecycleHelper.attach(this@apply, viewLifecycleOwner)
                                                val title = themeState.deleteTitle()
                                                val format = themeState.getDeleteRecordConfirmation()
                                                val createdTypes = inner
                                                // The stored value is parsed by the presenter and
                                                // its nameLine1 fills the message; a failed parse
                                                // leaves an empty name.
                                                val item = historySettingsFragmentPresenter.parseOptions(createdTypes)?.nameLine1 ?: ""
                                                val message = format.format(item)
                                                val positiveText = themeState.delete
                                                val negativeText = themeState.getCancelAction()
                                                val shadowColor = prefs.getShadowColor()
                                                val dialogShadowColor = prefs.getHighlightColor()
                                                val checkboxText = themeState.doNotShowAgain()
                                                // Stays null unless the checkbox is toggled, and
                                                // each toggle stores the inverse. Ticking "do not
                                                // show again" sets false, so onConfirmDelete calls
                                                // setAskDeleteHistorySettings(false) and later
                                                // swipes delete without a dialog; null leaves the
                                                // setting unchanged.
                                                var keepOpen: Boolean? = null
                                                showCheckboxDialog(
                                                        uiThemes = prefs,
                                                        title = title,
                                                        message = message,
                                                        okButton = positiveText,
                                                        noButton = negativeText,
                                                        actionOKButton = { onConfirmDelete(this@HistorySettingsFragment, idToDelete, keepOpen, this) },
                                                        actionNOButton = { onCancelConfirm(this) },
                                                        actionNeutralButton = {   },
                                                        showCheckboxText = checkboxText,
                                                        callback = { checked ->
                                                                keepOpen = !checked
                                                        }
                                                )
                                                prepare()
                                                // On any dismissal the presenter gets the same
                                                // action as a hide request, and the row (or the
                                                // whole list) is redrawn so a cancelled swipe
                                                // returns to place.
                                                DialogCallbacks.onDismiss(this@apply) {
                                                        onItemEdited(this@HistorySettingsFragment, action, position, it)
                                                }
                                                show()
                                        }
                                }
                        }
                }
        }
        /**
         * Builds a one-entry popup menu holding the clear-history action and shows it below the
         * anchor view.
         */
        private fun showPopup(v: View) {
                var window: PopupWindow? = null
                // Inflated without a parent, so the popup root's size comes from the WRAP_CONTENT
                // values given to PopupWindow below.
                val popup = LayoutInflater.from(context!!).inflate(R.layout.custom_popup, null)
                with(popup.findViewById<CardView>(R.id.cardView)!!) {
                        setRadius(8.0f)
                        setCardBackgroundColor(Color.TRANSPARENT)
                }
                val recyclerView = popup.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                                        return EdgeEffect(view.context).apply {
                                                color = prefs.getContrastColor()
                                        }
                                }
                        }
                }
                val items = ArrayList<ListItem>().apply {
                        add(ListItem(R.drawable.ic_delete_forever,themeState.clearHistoryLabel(), SelectAction, size))
                }
                val adapter = PopupAdapter(items,prefs,
                        object : ItemClickListener {
                                override fun onItemClick(view: View, item: ListItem) {
                        // The popup closes before the action runs, and the window reference is
                        // cleared so a repeated tap cannot dismiss it twice.
                        window?.apply {
                                dismiss()
                                window = null
                        }
                        // With an empty list the tap only closes the popup; no clear dialog is
                        // requested.
                        if(item.itemAction is SelectAction && itemCount>0) {
                                historySettingsFragmentPresenter.updateItem(true, SelectAction)
                        }
                                }
                        }
                )
                with(recyclerView) {
                        layoutManager = LinearLayoutManager(this@HistorySettingsFragment.context)
                        setHasFixedSize(true)
                        this.adapter = adapter
                }
                // Outside touches and focus let a tap elsewhere or the back key close the popup,
                // and the transparent background leaves only the card visible.
                window = PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        isOutsideTouchable = true
                        isFocusable = true
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }.also {
                        it.showAsDropDown(v)
                }
        }
        /**
         * Only ListUpdate states are applied; all other states are ignored. Any exception thrown
         * while applying is caught and discarded, so the screen keeps its previous contents.
         */
        private fun applyState(s: ActionBase) {
                try {
                        when (val a = s) {
                                is ListUpdate -> {
                                        itemCount = a.total().value()
                                        with(binding.textFirst){
                                                // For example, a total of 12 fills the language's
                                                // count format with "12"; the same format showed "-"
                                                // before the first update.
                                                text = String.format(themeState.recordCountFormat(), itemCount.toString())}
                                        (binding.recyclerView.adapter as HistorySettingsAdapter?)
                                                ?.setItems(a.items())
                                        val cs = a.scroll()
                                        // The list jumps back to the top only when the state
                                        // carries a ScrollRequest.
                                        if (cs is ScrollRequest) {
                                                binding.recyclerView.scrollToPosition(0)
                                        }
                                }
                                else -> { }
                        }
                } catch (_: Exception) { }
        }
        /**
         * A known row position redraws only that row; null or a negative position such as -1
         * redraws every row.
         */
        private fun updateAdapterSelection(position: Int?) {
                binding.recyclerView.adapter?.let { a ->
                        val ha = a as? HistorySettingsAdapter
                        if (position != null && position >= 0) ha?.notifyItemChanged(position)
                        else ha?.notifyDataSetChanged()
                }
        }

        companion object {
                /**
                 * Stores the result key and the tag under the argument names that resultKey and
                 * resultTag read back.
                 */
                fun newInstance(name: String,callbackTag:String) = HistorySettingsFragment().apply {
                        arguments = Bundle().apply {
                                putString("extra_result_HistorySettingsFragment", name)
                                putString("extra_result_tag_HistorySettingsFragment", callbackTag)
                        }
                }
                /**
                 * Clears the whole history through the fragment's HistorySettingsViewModel, then
                 * cancels the dialog, which triggers its dismiss callback.
                 */
                private fun onCancelDelete(optionsViewModel:HistorySettingsFragment, dialog: BaseDialog){
                        optionsViewModel.optionsViewModel.clearHistory()
                        dialog.cancel()
                }
                private fun onCancelAdd(dialog: BaseDialog){
                        dialog.cancel()
                }
                /**
                 * Sends the delete action to the presenter as a hide request and refreshes the
                 * swiped row, or the whole list when the position is unknown.
                 */
                private fun onItemEdited(optionsViewModel:HistorySettingsFragment, action: MenuAction, item: Int?,dialog: BaseDialog){
                                optionsViewModel.historySettingsFragmentPresenter.updateItem(false, action)
                                optionsViewModel.updateAdapterSelection(item)
                }
                /**
                 * Deletes the entry by id, saves the "ask before deleting" preference only when
                 * the checkbox was touched, then cancels the dialog, which runs its dismiss
                 * callback.
                 */
                private fun onConfirmDelete(optionsViewModel:HistorySettingsFragment, id : Long,keepOpen: Boolean?,dialog: BaseDialog){
                        optionsViewModel.optionsViewModel.deleteById(id)
                        val keep = keepOpen
                        if (keep != null) {
                                with(optionsViewModel.sharedPreferencesRepository){
                                        setAskDeleteHistorySettings(keep)
                                }
                        }
                        dialog.cancel()
                }
                private fun onCancelConfirm(dialog: BaseDialog){
                        dialog.cancel()
                }
        }
}
