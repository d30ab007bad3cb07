/*
 * Shows the stored macro history in a list, lets the user pick one entry as a result, and lets
 * them delete, rename or clear entries. Entries arrive from SelectionViewModel.getMacros, and the
 * observer pushes them into the adapter and updates the count header. Swiping a row calls
 * selectionCallback, which deletes the entry or asks the presenter to open a menu action.
 * actionMenuResult then builds the confirm, rename or clear dialog, and its cancel listener
 * reports the close and rebinds the swiped row. The view binding exists only between onCreateView
 * and onDestroyView, and every view access here runs inside that window.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.EntryListAdapter as HistoryMacrosAdapter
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
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.swipe.MacroSwipeCallback
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.moxy.presenters.HistoryMacrosFragmentPresenter
import com.squareup.moshi.Moshi
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.ui.binding.TextListBinding
import app.decoration3.MacroDividerDecoration
import app.dialog.BaseDialog
import app.dialog.DialogLifecycleHelper
import app.data.HistoryMacro
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.ActionHandler
import listeners.BackPressHandler
import listeners.ItemClickListener
import listeners.MacroItemCallback
import app.model.ItemKind
import app.model.ListItem
import app.model.LoadSuccessState
import app.model.MacroDeleteAction
import app.model.MacroItemAction
import app.model.ScrollRequest
import app.model.SelectAction
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.settings.AppSettings
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.util.logFragment
import app.util.logObject
import app.util.showSoftKeyboard
import app.util.showCheckboxDialog
import app.util.showInputDialog
import app.util.showToast
import app.util.updateThrottleTime
import app.measure.DeviceViewModel2
import app.measure.SelectionViewModel
import app.recording.view.ActionMenuView

/**
 * Works as the Moxy view for HistoryMacrosFragmentPresenter and handles back presses itself, so
 * the presenter decides where back navigation goes.
 */
class HistoryMacrosFragment : HistoryMacrosFragmentBase(), ActionMenuView, BackPressHandler {

    private var _binding: TextListBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Requires arguments built by newInstance. requireArguments throws when the fragment has no
     * arguments, and !! throws when the key is absent.
     */
    private val resultKey: String
        get() = requireArguments().getString("extra_result_key_HistoryMacrosFragment")!!
    /**
     * Last-click timestamp shared by the back and menu buttons and advanced through
     * updateThrottleTime.
     */
    private var currentTime: Long = 0
    /**
     * Entry count from the latest successful load. The popup's clear option only starts the clear
     * flow when this is above zero.
     */
    private var selectedCount: Int = 0
    private val macrosViewModel: DeviceViewModel2 by activityViewModels()
    private val macroSettings: ResourceStrings
        get() = sharedPreferencesRepository.language

    private val themeColors: ThemeColors
        get() = sharedPreferencesRepository.theme
    /**
     * Backing list handed to the adapter when it is built. It is emptied each time the view is
     * created.
     */
    private val macroList = ArrayList<HistoryMacro>()
    private val selectionViewModel: SelectionViewModel by activityViewModels()
    /**
     * Only the most recently opened dialog is kept, so actionMenuResult(false, ...) can dismiss
     * just that one.
     */
    private var lastOpenDialog: BaseDialog? = null

    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothController: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var moshi: Moshi

    /**
     * Receives swipe results from MacroSwipeCallback with the adapter position of the swiped row.
     */
    private val selectionCallback = object : ActionHandler {
        // Deletes right away when the setting says not to ask. Otherwise it asks the presenter for
        // a confirmation, which actionMenuResult handles. In both cases the row is rebound so the
        // swiped view returns to place.
        override fun onSelect(position: Int) {
            val adapter = binding.recyclerView.adapter as HistoryMacrosAdapter
            val item = adapter.getEntry(position)
            // If getEntry finds nothing, the id falls back to RecyclerView.NO_ID. A null item
            // wrapped in MacroDeleteAction makes actionMenuResult return before it opens a dialog.
            val itemId = item?.id ?: RecyclerView.NO_ID
            if (sharedPreferencesRepository.isAskDeleteHistoryMacros) {
                historyMacrosFragmentPresenter.showListItem(
                    true,
                    MacroDeleteAction(item)
                )
                updateAdapterSelection(position)
            } else {
                selectionViewModel.deleteMacro(itemId)
                updateAdapterSelection(position)
            }
        }

        // Opens the rename flow for the swiped row and then rebinds that row.
        override fun onAction(position: Int) {
            val adapter = binding.recyclerView.adapter as HistoryMacrosAdapter
            val item = adapter.getEntry(position)
            historyMacrosFragmentPresenter.showListItem(true, MacroItemAction(item))
            updateAdapterSelection(position)
        }
    }

    /**
     * A null or negative position, for example when indexOfId had no adapter to ask, refreshes the
     * whole list. Any other value rebinds only that row.
     */
    private fun updateAdapterSelection(position: Int?) {
        val rv = binding.recyclerView
        val adapter = rv.adapter ?: return
        if (position == null || position < 0) {
            (adapter as? HistoryMacrosAdapter)?.notifyDataSetChanged()
        } else {
            (adapter as? HistoryMacrosAdapter)?.notifyItemChanged(position)
        }
    }

    @InjectPresenter
    lateinit var historyMacrosFragmentPresenter: HistoryMacrosFragmentPresenter

    /**
     * Builds the presenter from the injected channel presenter and settings, so both injections
     * must be done before Moxy asks for it.
     */
    @ProvidePresenter
    fun providePresenter(): HistoryMacrosFragmentPresenter {
        return HistoryMacrosFragmentPresenter(presenter, sharedPreferencesRepository)
    }

    override fun onBackPressed(): Boolean {
        historyMacrosFragmentPresenter.navigateBack()
        return true
    }

    /**
     * Fills the header titles with a placeholder count of "-" until a load result replaces it in
     * the getMacros observer.
     */
    override fun setStaticContent(vararg message: String) {
        this@HistoryMacrosFragment.viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStaticContent()")
            binding.textSecond.text = macroSettings.rangeSettingsTitle()
            binding.textFirst.text = macroSettings.recordCountStatusFormat().format("-")
        }
    }

    /**
     * With enabled false, it only closes the current dialog. With enabled true, it opens the
     * dialog for the action kind, and every dialog's cancel listener reports showListItem(false,
     * item) back to the presenter.
     */
    override fun actionMenuResult(enabled: Boolean, item: ItemKind) {
        if (!enabled) {
            lastOpenDialog?.dismiss()
            lastOpenDialog = null
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            when (item) {
                is MacroDeleteAction -> {
                    // Anything that is not a HistoryMacro, including a null entry from onSelect,
                    // ends the coroutine without a dialog.
                    val action = item.action as? HistoryMacro ?: return@launch
                    val macroId = action.id
                    val adp =
                        binding.recyclerView.adapter as? HistoryMacrosAdapter
                    // The index is taken before the dialog opens, so it is the row's position at
                    // swipe time. It is null when there is no adapter, which leads to a full
                    // refresh on cancel.
                    val idx = adp?.indexOfId(macroId)
                    // Stays null until the checkbox callback fires. It then holds the opposite of
                    // the checkbox state.
                    var dontAsk: Boolean? = null
                    val dialogBase = BaseDialog(requireContext())
                    DialogLifecycleHelper.attach(dialogBase, this@HistoryMacrosFragment.viewLifecycleOwner)
                    dialogBase.showCheckboxDialog(
                        this@HistoryMacrosFragment.themeColors,
                        title = this@HistoryMacrosFragment.macroSettings.deleteTitle(),
                        message = this@HistoryMacrosFragment.macroSettings.deleteRecordConfirmation.format(action.name),
                        okButton = this@HistoryMacrosFragment.macroSettings.delete,
                        noButton = this@HistoryMacrosFragment.macroSettings.cancelAction,
                        showCheckboxText = this@HistoryMacrosFragment.macroSettings.doNotShowAgain(),
                        callback = {
                            dontAsk = !it
                        },
                        actionOKButton = {
                            this@HistoryMacrosFragment.selectionViewModel.deleteMacro(macroId)
                            if (dontAsk != null) {
                                // The setting is written only if the checkbox was touched.
                                // Otherwise the current ask setting is left as it is.
                                this@HistoryMacrosFragment.sharedPreferencesRepository.setAskDeleteHistoryMacros(
                                    dontAsk == true
                                )
                            }
                            dialogBase.cancel()
                        },
                        actionNOButton = {
                            dialogBase.cancel()
                        },
                        actionNeutralButton = { }
                    )
                    dialogBase.prepare()

                    // Both buttons end with cancel(), so this listener runs whether the user
                    // deletes or backs out. It restores the swiped row either way.
                    dialogBase.setOnCancelListener {
                        historyMacrosFragmentPresenter.showListItem(
                            false,
                            item
                        )
                        updateAdapterSelection(idx)
                    }
                    dialogBase.show()
                    lastOpenDialog = dialogBase
                }

                is MacroItemAction -> {
                    // The rename flow follows the same shape as delete: the index is taken up
                    // front, the dialog is tied to the view lifecycle, and the row is rebound on
                    // cancel.
                    val action = item.action as? HistoryMacro ?: return@launch
                    val macroId = action.id
                    val adp =
                        binding.recyclerView.adapter as? HistoryMacrosAdapter
                    val idx = adp?.indexOfId(macroId)
                    val dialogBase = BaseDialog(requireContext())

                    DialogLifecycleHelper.attach(dialogBase, this@HistoryMacrosFragment.viewLifecycleOwner)
                    dialogBase.showInputDialog(
                        this@HistoryMacrosFragment.themeColors,
                        title = this@HistoryMacrosFragment.macroSettings.rename(),
                        defaultText = action.name,
                        okButton = this@HistoryMacrosFragment.macroSettings.getOkLabel(),
                        noButton = this@HistoryMacrosFragment.macroSettings.cancelAction,
                        actionOKButton = {
                            this@HistoryMacrosFragment.selectionViewModel.renameMacro(macroId, it)
                            dialogBase.cancel()
                        },
                        actionNOButton = {
                            dialogBase.cancel()
                        },
                        actionNeutralButton = { }
                    )
                    dialogBase.prepare()

                    dialogBase.setOnCancelListener {
                        historyMacrosFragmentPresenter.showListItem(
                            false,
                            item
                        )
                        updateAdapterSelection(idx)
                    }
                    // The input field is focused and the keyboard requested before show(), so the
                    // dialog opens ready for typing. A missing field just skips this step.
                    val dialog2 = dialogBase.getContentView().findViewById<AppCompatEditText>(R.id.editText)
                    if (dialog2 != null) {
                        dialog2.requestFocus()
                        showSoftKeyboard(dialog2)
                    }
                    dialogBase.show()
                    lastOpenDialog = dialogBase
                }

                // Clear-all confirmation. No single row was swiped, so the cancel listener only
                // reports the close and does not rebind anything.
                SelectAction -> {
                    val dialogBase = BaseDialog(requireContext())
                    DialogLifecycleHelper.attach(dialogBase, this@HistoryMacrosFragment.viewLifecycleOwner)

                    dialogBase.showCheckboxDialog(
                        this@HistoryMacrosFragment.themeColors,
                        title = this@HistoryMacrosFragment.macroSettings.clearHistoryLabel(),
                        message = this@HistoryMacrosFragment.macroSettings.clearHistoryConfirm,
                        okButton = this@HistoryMacrosFragment.macroSettings.clearListLabel,
                        noButton = this@HistoryMacrosFragment.macroSettings.cancelAction,
                        actionOKButton = {
                            this@HistoryMacrosFragment.selectionViewModel.deleteAllMacros()
                            dialogBase.cancel()
                        },
                        actionNOButton = {
                            dialogBase.cancel()
                        },
                        actionNeutralButton = { }
                    )
                    dialogBase.prepare()
                    dialogBase.setOnCancelListener {
                        historyMacrosFragmentPresenter.showListItem(
                            false,
                            item
                        )
                    }
                    dialogBase.show()
                    lastOpenDialog = dialogBase
                }

                else -> {}
            }
        }
    }

    /**
     * Starts a reload. The result arrives through the getMacros observer, not through a return
     * value.
     */
    override fun setActionDB() {
        viewLifecycleOwner.lifecycleScope.launch {
            selectionViewModel.loadMacros()
        }
    }

    override fun showToastShort(message: String) =
        showToast(requireContext(), message)

    override fun refreshTheme() {
        binding.coordinator.setBackgroundColor(themeColors.contrastColor)

        binding.toolbar.setBackgroundColor(themeColors.errorColor)

        // Count line under the title, using the subtitle size from the theme.
        binding.textFirst.let {
            it.setTextColor(themeColors.pressedColor)
            it.textSize = themeColors.subtitleSize
        }
        binding.textSecond.let {
            it.setTextColor(themeColors.mutedColor)
            // The text size is taken from themeColors.titleSize.
            it.textSize = themeColors.titleSize
            it.typeface = Typeface.DEFAULT_BOLD
        }
        binding.imageFirst.let {
            it.setColorFilter(themeColors.accentColorLight)
            it.background = themeColors.getBackgroundRipple(
                themeColors.pressedStateColor,
                themeColors.trailingColor,
                8,
                true
            )
            // Clicks inside the throttle window are dropped by updateThrottleTime, which returns
            // the timestamp to keep for the next click.
            it.setOnClickListener {
                currentTime = updateThrottleTime(currentTime) {
                    historyMacrosFragmentPresenter.navigateBack()
                }
            }
        }

        binding.imageSecond.let {
            it.setColorFilter(themeColors.accentColorLight)
            it.background = themeColors.getBackgroundRipple(
                themeColors.pressedStateColor,
                themeColors.trailingColor,
                8,
                true
            )
            it.setOnClickListener { view ->
                currentTime = updateThrottleTime(currentTime) {
                    showPopupMenu(view)
                }
            }
        }

        // Overscroll glow takes the theme's contrast colour instead of the platform default.
        binding.recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply { color = themeColors.contrastColor }
            }
        }
    }

    override fun onViewCreated(view: View, saved: Bundle?) {
        super.onViewCreated(view, saved)

        // The two theme and language observers call back into the presenter. They run on the first
        // observation as well as on later changes.
        macrosViewModel.themeLiveData.observe(viewLifecycleOwner) {
            historyMacrosFragmentPresenter.setStaticContent()
        }
        macrosViewModel.langLiveData.observe(viewLifecycleOwner) {
            historyMacrosFragmentPresenter.refreshTheme()
        }

        // Only LoadSuccessState results change the screen. The count text is set first, so if a
        // result arrives before the adapter is attached below, only the header changes.
        selectionViewModel.getMacros.observe(viewLifecycleOwner) {
            try {
                if (it is LoadSuccessState) {
                    selectedCount = it.summary.count
                    binding.textFirst.text = macroSettings.recordCountFormat().format(selectedCount.toString())
                    binding.recyclerView.adapter?.let { adp ->
                        (adp as HistoryMacrosAdapter).updateEntries(it.entries())
                    }
                    // A scroll request brings the list back to the top, for example after new
                    // entries change the order.
                    if (it.scroll is ScrollRequest) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The adapter, swipe handling and dividers are built in a coroutine on the view lifecycle,
        // so they are created again with each new view.
        logFragment("onViewCreated")
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStaticContent()")
            macroList.clear()
            val listener = object : MacroItemCallback {
                // Tapping an entry hands its value to the presenter under the caller's result key.
                override fun onItemClick(view: View, item: HistoryMacro) {
                    historyMacrosFragmentPresenter.saveResult(resultKey, item.value)
                }
            }
            val adapter = HistoryMacrosAdapter(
                macroList,
                themeColors,
                macroSettings,
                moshi,
                listener
            )
            val iconDelete = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_delete)
            val iconEdit = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit)

            // Left swipe shows the delete icon and right swipe the edit icon. Both report to
            // selectionCallback, which maps them to onSelect and onAction.
            val swipeCallback = MacroSwipeCallback(
                adapter = adapter,
                actionListener = selectionCallback,
                leftIcon = iconDelete,
                rightIcon = iconEdit,
                theme = themeColors
            )

            val layoutManager = LinearLayoutManager(context)
            val dividerDecoration = MacroDividerDecoration(requireContext()).apply {
                divider?.setTint(themeColors.trackColor)
            }
            val itemTouchHelper = ItemTouchHelper(swipeCallback)
            with(binding.recyclerView) {
                this.layoutManager = layoutManager
                this.adapter = adapter
                addItemDecoration(dividerDecoration)
                itemTouchHelper.attachToRecyclerView(this)
            }
        }
    }


    /**
     * The binding is dropped after super so the view can be released. Later binding reads throw
     * until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TextListBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return binding.root
    }

    /**
     * Builds a one-item dropdown anchored to the menu button. The only entry starts the
     * clear-history flow.
     */
    private fun showPopupMenu(anchor: View) {
        // Declared before the popup exists so the click listener can dismiss the popup that is
        // assigned further down.
        var popupWindowHolder: PopupWindow? = null
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_history_macros, null).apply {
                findViewById<CardView>(R.id.popup_card)!!.apply {
                radius = 8f
                setCardBackgroundColor(Color.TRANSPARENT)
            }
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                edgeEffectFactory = object : androidx.recyclerview.widget.RecyclerView.EdgeEffectFactory() {
                    override fun createEdgeEffect(view: androidx.recyclerview.widget.RecyclerView, direction: Int): EdgeEffect {
                        return EdgeEffect(view.context).apply {
                            color = themeColors.contrastColor
                        }
                    }
                }
            }
        }

        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Each ListItem gets its position in the list as its last argument, so the single entry
        // gets 0.
        val navigationList = mutableListOf<ListItem>()
        navigationList.add(
            ListItem(
                R.drawable.ic_select,
                macroSettings.clearHistoryLabel(),
                SelectAction,
                navigationList.size
            )
        )
        val itemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, item: ListItem) {
                popupWindowHolder?.dismiss()
                popupWindowHolder = null
                // The popup always closes on a tap. The clear flow only starts when the last load
                // reported at least one entry.
                if (item.itemAction is SelectAction) {
                    if (selectedCount > 0) {
                        historyMacrosFragmentPresenter.showListItem(
                            true,
                            SelectAction
                        )
                    }
                }
            }
        }
        val adapter = PopupAdapter(navigationList, themeColors, itemClickListener)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindowHolder = popupWindow
        // A background drawable together with outside-touchable and focusable lets an outside
        // touch or the back key close the popup.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAsDropDown(anchor)
    }


    companion object Factory {
        /**
         * Stores the caller's key under the argument name that resultKey reads later.
         */
        fun newInstance(key: String): HistoryMacrosFragment {
            val fragment = HistoryMacrosFragment()
            val arguments = Bundle()
            arguments.putString("extra_result_key_HistoryMacrosFragment", key)
            fragment.arguments = arguments
            return fragment
        }
    }
}
