/*
 * Provides a base fragment for screens built on a ViewBinding, injecting shared controllers and
 * settings and running a fixed set of setup hooks when the view is made. The binding is created in
 * onCreateView from the constructor's inflate function and cleared in onDestroyView, so it exists
 * only while the view does. showEventDialog shares one mutable result holder between the dialog's
 * button handlers and its dismiss callback, and the caller receives the result only when the
 * dialog is dismissed. While the view is started, events from the activity-scoped view model's
 * message channel are turned into toasts and refresh requests.
 */
package app.handmode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.archive.ErrorMessageEvent
import app.archive.EventDialogMessageDelete
import app.archive.NoneEvent
import androidx.viewbinding.ViewBinding
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.dialog.BaseDialog
import app.dialog.DialogCallbacks
import app.dialog.DialogLifecycleHelper
import app.handmode.HMViewModel
import app.measure.DeviceViewModel2
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.showCheckboxDialog
import app.util.logFragment
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Ref
import listeners.BackPressHandler
import kotlinx.coroutines.launch

/**
 * inflate is called once per view creation, always with attachToRoot set to false.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> VB
) : Fragment(), BackPressHandler {

    /**
     * EVENT_CANCEL is the starting value, so a dialog closed without pressing OK or NO reports
     * cancel.
     */
    enum class EventResult {
        EVENT_OK, EVENT_NO, EVENT_NEUTRAL, EVENT_CANCEL
    }

    private var _binding: VB? = null
    /**
     * This throws a NullPointerException when read before onCreateView or after onDestroyView, so
     * it may only be used while the view exists.
     */
    val binding: VB get() = _binding!!

    /**
     * Reading these lateinit fields before they are assigned throws
     * UninitializedPropertyAccessException; appSettings and localizedStrings read
     * sharedPreferencesRepository and share that requirement.
     */
    lateinit var deviceIR: IrDeviceController
    lateinit var bluetoothIR2M: BluetoothController
    lateinit var presenter: ChannelSettingsPresenter
    lateinit var settingsStore: Moshi
    lateinit var sharedPreferencesRepository: AppSettings
    val defaultLimit = 8


    /**
     * Scoped to the activity, so fragments hosted by the same activity see the same instance.
     */
    val settingsViewModel: HMViewModel by activityViewModels()


    /**
     * These getters read the repository on each access, so every call returns the current theme
     * and language.
     */
    val appSettings: ThemeColors
        get() = sharedPreferencesRepository.theme
    val localizedStrings: ResourceStrings
        get() = sharedPreferencesRepository.language

    val deviceViewModel: DeviceViewModel2 by activityViewModels()

    protected fun setSelectedId(id: Long?) {
        // -1 stands for "no selection"
        val normalizedId = if (id == -1L) null else id
        // For example, an id of -1 is passed on as null, and an id of 5 is passed on as 5.
        settingsViewModel.truncateSelectionAfter(normalizedId)
    }

    var lastUpdateTime = 0L
    private var useAltToast = false

    fun showEventDialog(
        eventDialogMessage: EventDialogMessageDelete,
        onCheckboxChanged: ((Boolean) -> Unit)?,
        actionEvent: (EventResult) -> Unit
    ) {
        // One holder is shared by the button lambdas and the dismiss callback, so a value stored
        // on a button press is the one read at dismissal.
        val result = Ref.ObjectRef<EventResult>().apply {
            element = EventResult.EVENT_CANCEL
        }
        val dialog = BaseDialog(requireContext())
        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)
        val ct = appSettings
        val title1 = localizedStrings.deleteTitle()
        val message = eventDialogMessage.errorMessage
        val button1 = localizedStrings.delete
        val button2 = localizedStrings.cancelAction
        val colorLine1 = ct.shadowColor
        val colorLine2 = ct.highlightColor
        // Checkbox text is supplied only when noAsk is false.
        val checkBox = if (eventDialogMessage.noAsk) "" else localizedStrings.doNotShowAgain()
        val defaultCheckBoxState = settingsViewModel.isCheckboxChecked()


        dialog.showCheckboxDialog(
            uiThemes = ct,
            title = title1,
            message = message,
            okButton = button1,
            noButton = button2,
            actionOKButton = { setResultOk(result, dialog) },
            actionNOButton = { setResultNo(result, dialog) },
            actionNeutralButton = { setResultNeutral(result) },
            okTextColor = colorLine1,
            noTextColor = colorLine2,
            showCheckboxText = checkBox,
            callback = { checked -> invokeCallback(onCheckboxChanged,checked) },
            checked = defaultCheckBoxState
        )

        dialog.prepare()

        // For example, tapping delete stores EVENT_OK and cancels the dialog; the dismiss callback
        // then calls actionEvent(EVENT_OK).
        DialogCallbacks.onDismiss(dialog) { d ->
            dispatchResult(actionEvent, result, d)
        }
        dialog.show()
    }

    private fun setResultOk(
        dResult: Ref.ObjectRef<EventResult>,
        baseDialog: BaseDialog
    ) {
        dResult.element = EventResult.EVENT_OK
        baseDialog.cancel()
    }

    private fun setResultNo(
        dResult: Ref.ObjectRef<EventResult>,
        baseDialog: BaseDialog
    ) {
        dResult.element = EventResult.EVENT_NO
        baseDialog.cancel()
    }
    private fun setResultNeutral(
        dResult: Ref.ObjectRef<EventResult>
    ) {
        dResult.element = EventResult.EVENT_NEUTRAL
    }
    private fun invokeCallback(
        cb: ((Boolean) -> Unit)?,
        isChecked: Boolean
    ) {
        cb?.invoke(isChecked)
    }

    private fun dispatchResult(
        onOkClicked: (EventResult) -> Unit,
        res: Ref.ObjectRef<EventResult>,
        dialog: BaseDialog
    ) {
        // Passes on whatever value was last stored; the default is EVENT_CANCEL.
        onOkClicked(res.element)

    }

    fun showMessage(message: String, isCompat: Boolean) {
        // When isCompat is true a long toast is shown; when it is false a short toast is shown.
        if (isCompat) showCompatToast(message) else showDefaultToast(message)
    }

    private fun showMessageAdaptive(message: String) {
        // useAltToast is not set anywhere in this class, so messages from the channel use the
        // short toast unless it is changed.
        if (useAltToast) {
            showCompatToast(message)
        } else {
            showDefaultToast(message)
        }
    }

    private fun showCompatToast(message: String) = ToastUtil.showLongToast(requireContext(), message)
    private fun showDefaultToast(message: String) = ToastUtil.showShortToast(requireContext(), message)


    // The members come from the fragment component, as Hilt's generated base does for other screens.
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Injection is chosen by the concrete subclass; a subclass not listed in the when block is
        // not injected here, and its lateinit fields stay unassigned.
        val component = dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent()
        when (this) {
            is HandModePlaceFragment -> (component as di.HandModePlaceFragment_GeneratedInjector).injectHandModePlaceFragment(this)
            is HandModeLicenseFragment -> (component as di.HandModeLicenseFragment_GeneratedInjector).injectHandModeLicenseFragment(this)
            is ObjectInputEditFragment -> (component as di.ObjectInputEditFragment_GeneratedInjector).injectObjectInputEditFragment(this)
            is HMPlaceEditFragment -> (component as di.HMPlaceEditFragment_GeneratedInjector).injectHMPlaceEditFragment(this)
            is AllMeasuresFragment -> (component as di.AllMeasuresFragment_GeneratedInjector).injectAllMeasuresFragment(this)
            is MeasureRunFragment -> (component as di.MeasureRunFragment_GeneratedInjector).injectMeasureRunFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = inflate(inflater, container, false)
        logFragment("onCreateView")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is destroyed, because the
        // fragment can outlive its view.
        _binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hooks run in this order, so listeners and observers can rely on views that initViews
        // has prepared.
        initViews()
        bindViewModels()
        setupListeners()
        setupObservers()
        observeMessages()
        // Each screen's panel images, colours and titles are set as its view is made; the theme
        // and language observers of the screens set them again when those change.
        applyTheme()
        updateTitle()
    }

    /**
     * These hooks do nothing by default; subclasses override only the ones they need.
     */
    open fun initViews() {}
    open fun bindViewModels() {}
    open fun setupListeners() {}
    open fun setupObservers() {}

    /** Colours and sizes from the theme; subclasses call it when the theme changes. */
    open fun applyTheme() {}

    /** Title texts from the language; subclasses call it when the language changes. */
    open fun updateTitle() {}

    private fun observeMessages() {
        // The collection runs in the view lifecycle scope, so it ends with the view;
        // repeatOnLifecycle stops it on stop and starts it again on start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.getMessageChannel().collect { event ->
                    if (event is ErrorMessageEvent) {
                        showMessageAdaptive(event.errorMessage)
                    }
                    if (event != NoneEvent) {
                        settingsViewModel.requestRefresh()
                    }
                }
            }
        }
    }
}
