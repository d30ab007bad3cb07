/*
 * Edits one RecordSettingsFragmentPresenter.options object and shows it. Row clicks and dialogs
 * change fields on options, and updateObjectOptions redraws every row from it. Save adjusts the
 * start time, asks the presenter's checkRecordOptions and restores the start if the save is
 * refused. Results come back through the RecordingView overrides: setTime after a time is picked,
 * setStartRecordResult after the record command and setRecordingInfoResult for status. All view
 * writes run in the view lifecycle's scope, and the toolbar listeners exist only after
 * refreshTheme has run.
 */
package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.DeviceViewModel2
import app.measure.HistorySettingsViewModel
import app.model.ItemKind
import app.parser.MeasureRecord
import app.recording.view.RecordingView
import app.settings.AppSettings
import app.ui.binding.RecordSettingsScreenBinding
import app.util.logFragment
import app.util.logObject
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsFragmentPresenter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Registrar record settings: the four object/channel names, the record period, the start and end
 * of the registration and the battery-voltage variant. Save checks the times and writes the
 * options to the device; while recording, the device's record info is polled by the presenter.
 * The settings history is opened from the toolbar and re-applies a stored entry.
 */
class RecordSettingsFragment : RecordSettingsFragmentBase(), RecordingView, BackPressHandler {
    /**
     * Must be set before Moxy asks for a presenter: createPresenter reads this and the other
     * lateinit fields, and an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var bluetoothIR2M: BluetoothController

    lateinit var moshi: Moshi

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var deviceIR: IrDeviceController

    /**
     * Written by the binder's bind; every row and toolbar handler reads options and commands
     * through it.
     */
    @InjectPresenter
    lateinit var recordSettingsFragmentPresenter: RecordSettingsFragmentPresenter

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding() throws a
     * NullPointerException outside that span.
     */
    private var binding: RecordSettingsScreenBinding? = null
    /**
     * Shared by every row and toolbar icon: each click passes it to updateThrottleTime and keeps
     * the returned value, so all controls use one throttle state.
     */
    private var clickTime: Long = 0

    private val viewModel: DeviceViewModel2 by activityViewModels()
    /**
     * Scoped to this fragment and handed only to the presenter.
     */
    private val historySettingsViewModel: HistorySettingsViewModel by viewModels()

    private fun getBinding() = binding!!
    private fun getSettings() = sharedPreferencesRepository.language
    private fun getStyle() = sharedPreferencesRepository.theme

    /** The flag this screen was opened with; it is sent as the record command's display flag. */
    private fun getDisplayFlag() = requireArguments().getBoolean("extra_flag_RecordSettingsFragment")

    /**
     * Called through the binder's providePresenter; it reads the lateinit fields above and the
     * fragment-scoped history view model.
     */
    @ProvidePresenter
    fun createPresenter(): RecordSettingsFragmentPresenter =
        RecordSettingsFragmentPresenter(
            presenter,
            sharedPreferencesRepository,
            bluetoothIR2M,
            moshi,
            historySettingsViewModel
        )

    companion object {
        // The display-flag argument is written here. A fragment made with the bare constructor has
        // no arguments, and getDisplayFlag's requireArguments then throws IllegalStateException on
        // save.
        fun newInstance(flag: Boolean): RecordSettingsFragment =
            RecordSettingsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("extra_flag_RecordSettingsFragment", flag)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecordSettingsScreenBinding.inflate(inflater, container, false)
        logFragment(this, "onCreateView")
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().rowChannels.setOnClickListener {
            clickTime = clickTime.updateThrottleTime {
                val options = recordSettingsFragmentPresenter.options
                // The four names, then the index of the field to focus.
                recordSettingsFragmentPresenter.setRecordObjectChannels(
                    listOf(options.nameLine1, options.nameLine2, options.nameLine3, options.nameLine4, "0")
                )
            }
        }
        getBinding().rowPeriod.setOnClickListener {
            clickTime = clickTime.updateThrottleTime { showPeriodDialog() }
        }
        getBinding().rowStart.setOnClickListener {
            clickTime = clickTime.updateThrottleTime {
                // setRecordTime gets the label index and the current value; index 0 is the start
                // and 1 the end, the same numbering that setTime reads back.
                recordSettingsFragmentPresenter.setRecordTime(0, recordSettingsFragmentPresenter.options.startTime)
            }
        }
        getBinding().rowEnd.setOnClickListener {
            clickTime = clickTime.updateThrottleTime {
                recordSettingsFragmentPresenter.setRecordTime(1, recordSettingsFragmentPresenter.options.endTime)
            }
        }
        // Writes to options at once, without saving. Setting isChecked in updateObjectOptions also
        // fires this listener when the state changes, which writes back the value just shown.
        getBinding().switchVariant.setOnCheckedChangeListener { _, isChecked ->
            recordSettingsFragmentPresenter.options.setVariantFromFlag(isChecked)
        }
        viewModel.themeLiveData.observe(viewLifecycleOwner) {
            recordSettingsFragmentPresenter.refreshTheme()
        }
        viewModel.langLiveData.observe(viewLifecycleOwner) {
            recordSettingsFragmentPresenter.setStaticContent()
        }
        logFragment(this, "onViewCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the record-info polling together with the view.
        recordSettingsFragmentPresenter.setPendingFlag(true)
        binding = null
    }

    /** Record periods in milliseconds, in the order of the localized period labels. */
    private fun periodMillis(): List<Long?> = getSettings().getDiscretenessOptions().map { label ->
        val number = MeasureRecord().parseNumberOrDefault(label ?: "", "0").toDoubleOrNull() ?: 0.0
        // The patterns are tried in order and the first match wins; a label matching neither gives
        // null. For example, a label whose number parses as 5 and that matches the first pattern
        // gives 5 × 60 × 1000 = 300000, and one matching only the second gives 5000. A null label
        // or a number that does not parse counts as 0.0.
        when {
            Regex("(?i).*[\u043cM].*").matches(label ?: "") -> (number * 60 * 1000).toLong()
            Regex("(?i).*[\u0441CS].*").matches(label ?: "") -> (number * 1000).toLong()
            else -> null
        }
    }

    private fun showPeriodDialog() {
        // labels and periodMillis() come from the same getDiscretenessOptions list, so which
        // indexes both alike.
        val labels = getSettings().getDiscretenessOptions()
        AlertDialog.Builder(requireContext())
            .setTitle(getSettings().selectDiscretenessPrompt())
            .setItems(labels) { dialog, which ->
                // The period and its index, which the device is sent.
                periodMillis().getOrNull(which)?.let {
                    recordSettingsFragmentPresenter.options.setScale(it)
                    recordSettingsFragmentPresenter.options.setFormatType(which)
                }
                // Runs even when the chosen label gave null and nothing changed, so the rows are
                // redrawn either way.
                recordSettingsFragmentPresenter.updateObjectOptions()
                dialog.dismiss()
            }
            .show()
    }

    private fun saveOptions() {
        val options = recordSettingsFragmentPresenter.options
        val shownStart = options.startTime
        // Only a true enabled takes this branch. For example, a start of 10:00 saved at 10:05
        // becomes 10:05, while a start of 10:30 stays.
        if (options.enabled == true && shownStart < System.currentTimeMillis()) {
            // Start set automatically: a start already past becomes the current time; a start to come is kept.
            options.setStartTime(System.currentTimeMillis())
        }
        // checkRecordOptions gets the display flag from the arguments, the options with the
        // possibly moved start and the text for a success message; its result decides what
        // follows.
        val saved = recordSettingsFragmentPresenter.checkRecordOptions(
            getDisplayFlag(),
            options,
            getSettings().getParamsSavedMessage()
        )
        // A refused save leaves the screen's values as they were.
        if (saved != true) options.setStartTime(shownStart) else recordSettingsFragmentPresenter.updateObjectOptions()
        // Trace: true redraws the rows; false restores the shown start with no message here; null
        // restores it and also shows the unknown-error message.
        saved ?: recordSettingsFragmentPresenter.showMessage(getSettings().getUnknownErrorMessage())
    }

    override fun setStaticContent(vararg items: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logObject(this@RecordSettingsFragment, "setStaticContent()")
            // Missing entries in either localized list show as empty text. channelColumns index 0
            // is the subtitle, 1 the channel row title and 5 the switch.
            val columns = getSettings().channelColumns()
            val labels = getSettings().getRegistrationLabels()
            getBinding().titleText.text = getSettings().getRecordParamsTitle()
            getBinding().subtitleText.text = columns.getOrElse(0) { "" }
            getBinding().channelsTitle.text = columns.getOrElse(1) { "" }
            getBinding().periodTitle.text = getSettings().selectDiscretenessPrompt()
            getBinding().startTitle.text = labels.getOrElse(0) { "" }
            getBinding().endTitle.text = labels.getOrElse(1) { "" }
            getBinding().switchVariant.text = columns.getOrElse(5) { "" }
            // Also refreshes the values, through a second launch inside this one.
            updateObjectOptions()
        }
    }

    override fun updateObjectOptions() {
        viewLifecycleOwner.lifecycleScope.launch {
            val options = recordSettingsFragmentPresenter.options
            // Blank names are left out: names A, blank, C, blank show as "A; C".
            getBinding().channelsText.text = (0 until 4).map { options.getNameLine(it) }
                .filter { it.isNotBlank() }.joinToString("; ")
            // indexOf finds the first label whose period equals options.scale; -1 for no match
            // makes getOrNull return null, and "-" is shown.
            val index = periodMillis().indexOf(options.scale)
            getBinding().periodText.text = getSettings().getDiscretenessOptions().getOrNull(index) ?: "-"
            getBinding().startText.text = options.formatDate(true)
            getBinding().endText.text = options.formatDate(false)
            getBinding().switchVariant.isChecked = options.isVariantTwo()
        }
    }

    override fun setTime(times: LongArray) {
        // [label index, millis] from the time screen: 0 is the start, 1 the end.
        val index = times.getOrNull(0) ?: return
        val millis = times.getOrNull(1) ?: return
        if (index == 0L) recordSettingsFragmentPresenter.options.setStartTime(millis)
        else recordSettingsFragmentPresenter.options.setEndTime(millis)
        updateObjectOptions()
    }

    override fun setStartRecordResult(flag: Boolean, message: String) {
        // The presenter gets the flag in both cases; on success the third record-control label, or
        // an empty string if it is absent, goes to sendRecordError.
        recordSettingsFragmentPresenter.setResultFlag(flag)
        if (flag) {
            recordSettingsFragmentPresenter.showMessage(message)
            // The device's record info is asked for until the screen closes.
            recordSettingsFragmentPresenter.sendRecordError(getSettings().recordControlLabels().getOrElse(2) { "" })
        } else {
            recordSettingsFragmentPresenter.showMessage(getSettings().settingsSaveError())
        }
    }

    override fun setRecordingInfoResult(flag: Boolean, info: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A false flag replaces info with the localized stop-error text.
            getBinding().statusText.text = if (flag) info else getSettings().recordStopError()
        }
    }

    override fun actionMenuResult(flag: Boolean, menuItem: ItemKind) {
        // Menu results are only logged on this screen.
        logObject(this, "actionMenuResult($flag, $menuItem)")
    }

    override fun showMessage(message: String) {
        requireContext().showToastShort(message)
    }

    override fun showToastShort(toastShortText: String) {
        requireContext().showToastShort(toastShortText)
    }

    override fun refreshTheme() {
        // Recolors titles, values and rows and attaches the back, history and save actions; like
        // the other view updates, it needs a live view because of viewLifecycleOwner.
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
            listOf(getBinding().channelsTitle, getBinding().periodTitle, getBinding().startTitle, getBinding().endTitle)
                .forEach { it.setTextColor(getStyle().getTextColorSecondary()) }
            listOf(getBinding().channelsText, getBinding().periodText, getBinding().startText, getBinding().endText,
                getBinding().switchVariant, getBinding().statusText)
                .forEach { it.setTextColor(getStyle().getTextColorPrimary()) }
            listOf(getBinding().rowChannels, getBinding().rowPeriod, getBinding().rowStart, getBinding().rowEnd).forEach {
                it.background = getStyle().getBackgroundRipple(getStyle().getPressedStateColor(), getStyle().getTrailingColor(), 8, false)
            }
            // Save runs saveOptions and history calls registerResults on the presenter; each goes
            // through the shared throttle.
            val actions = listOf<Pair<ImageFilterView, () -> Unit>>(
                getBinding().imageBack to { onBackPressed() },
                getBinding().imageHistory to { recordSettingsFragmentPresenter.registerResults() },
                getBinding().imageSave to { saveOptions() }
            )
            actions.forEach { (view, action) ->
                view.setColorFilter(getStyle().getAccentColorLight())
                view.background = getStyle().getBackgroundRipple(getStyle().getPressedStateColor(), getStyle().getTrailingColor(), 8, true)
                view.setOnClickListener { clickTime = clickTime.updateThrottleTime(action) }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Same call as in onDestroyView, made before cancelAll. The method always returns true, so
        // the press counts as handled here.
        recordSettingsFragmentPresenter.setPendingFlag(true)
        recordSettingsFragmentPresenter.cancelAll()
        return true
    }
}
