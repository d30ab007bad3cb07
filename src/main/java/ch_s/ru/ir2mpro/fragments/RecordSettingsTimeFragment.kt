/*
 * Runs a screen for choosing the date and time of a recording. The screen has five scroll pickers,
 * date and time dialogs, and save and close buttons. The arguments carry a result key and a long
 * array holding a label index and a starting time in milliseconds. User actions go to the Moxy
 * presenter: picker changes go to adjustSelectedDate, dialog results to setSelectedDate or
 * setSelectedTime, save to saveResult, and close or back to closeWithResult. The presenter drives
 * the view through refreshTheme, setStaticContent and setDateTime. Theme and language changes in
 * the activity-scoped view model start the first two of these.
 */
package ch_s.ru.ir2mpro.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.measure.DeviceViewModel2
import listeners.BackPressHandler
import app.picker.theme.ThemedDatePickerDialog
import app.picker.theme.ThemedTimePickerDialog
import app.recording.view.DateTimeView
import app.settings.AppSettings
import app.ui.binding.PickerScreenBinding
import app.util.DateTimeModel
import app.util.logFragment
import app.util.logObject
import app.util.showToastShort
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsTimeFragmentPresenter
import com.torvefen.valuepicker.ValuePickerView
import com.torvefen.valuepicker.model.PickerItem
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class RecordSettingsTimeFragment : RecordSettingsTimeFragmentBase(), DateTimeView, BackPressHandler,
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
    /**
     * Must be assigned before createPresenter runs, which passes it into the screen presenter
     * along with sharedPreferencesRepository and bluetoothIR2M.
     */
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var bluetoothIR2M: BluetoothController

    lateinit var sharedPreferencesRepository: AppSettings
    /**
     * Holds a value only from onCreateView until onDestroyView; getBinding throws outside that
     * window.
     */
    private var binding: PickerScreenBinding? = null
    private var selectedTime: Long? = null
    /**
     * The last time passed to setDateTime; showPicker uses it as the dialogs' starting value, and
     * falls back to the current time while it is null.
     */
    private var selectedDateTime: Long? = null
    /**
     * One throttle timestamp shared by all four button handlers; updateThrottleTime returns the
     * value to store back.
     */
    private var clickTime: Long = 0

    @InjectPresenter
    lateinit var recordSettingsTimeFragmentPresenter: RecordSettingsTimeFragmentPresenter

    /**
     * Activity-scoped, so the theme and language streams are shared with other fragments of the
     * same activity.
     */
    private val viewModel: DeviceViewModel2 by activityViewModels()
    /**
     * The order is fixed by onViewCreated: day, month, year, hour, minute. setDateTime fills the
     * pickers by these indices, and each picker reports its index to adjustSelectedDate.
     */
    private val valuePickers = mutableListOf<ValuePickerView>()

    private fun getBinding() = binding!!
    /**
     * Throws if the fragment was created without the key that newInstance puts in.
     */
    private fun getResultKey() =
        requireArguments().getString("extra_result_key_RecordSettingsTimeFragment")!!
    /**
     * May be null; element 0 is the label index and element 1 is the initial time in milliseconds.
     */
    private fun getResultValues() =
        requireArguments().getLongArray("extra_result_value_RecordSettingsTimeFragment")

    private fun getSettings() = sharedPreferencesRepository.language
    private fun getStyle() = sharedPreferencesRepository.theme
    /**
     * A function named getViewModel would clash on the JVM with the getter of the viewModel
     * property, so it gets a different JVM name.
     */
    @JvmName("deviceViewModel") private fun getViewModel() = viewModel


    /**
     * Moxy calls this through the generated binder's providePresenter; it reads the arguments, so
     * they must already be set.
     */
    @ProvidePresenter
    fun createPresenter(): RecordSettingsTimeFragmentPresenter =
        RecordSettingsTimeFragmentPresenter(
            getResultKey(),
            presenter,
            sharedPreferencesRepository,
            bluetoothIR2M
        )

    companion object Factory {
        fun newInstance(key: String, value: LongArray): RecordSettingsTimeFragment =
            RecordSettingsTimeFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_result_key_RecordSettingsTimeFragment", key)
                    putLongArray("extra_result_value_RecordSettingsTimeFragment", value)
                }
            }
    }

    /**
     * which 0 opens the date dialog and any other value opens the time dialog; both start from
     * selectedDateTime when it is set.
     */
    private fun showPicker(which: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val now = Calendar.getInstance()
            val min = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
            selectedDateTime?.also { now.timeInMillis = it }
            when (which) {
                0 -> {
                    val datePickerDialog = ThemedDatePickerDialog.newInstance(
                        null,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH),
                        2,
                        getStyle(),
                        getSettings()
                    )
                    // The earliest selectable date is the current moment, so past days are
                    // blocked; the time dialog gets no such bound.
                    datePickerDialog.minDate = min
                    // Calendar months are zero-based, so 11 is December and the latest date is 31
                    // December 2037.
                    datePickerDialog.maxDate = GregorianCalendar(2037, 11, 31)
                    datePickerDialog.setOnDateSetListener(this@RecordSettingsTimeFragment)
                    // reattachPickerListeners finds the dialog again by this tag.
                    datePickerDialog.show(parentFragmentManager, "ExtDatePickerDialog")
                }

                else -> {
                    val timePickerDialog = ThemedTimePickerDialog.newInstance(
                        null,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        now.get(Calendar.SECOND),
                        true,
                        2,
                        getStyle(),
                        getSettings()
                    )
                    timePickerDialog.setOnTimeSetListener(this@RecordSettingsTimeFragment)
                    timePickerDialog.show(parentFragmentManager, "ExtTimePickerDialog")
                }
            }
        }
    }


    override fun setStaticContent(vararg message: String) {

        viewLifecycleOwner.lifecycleScope.launch {

            logObject(this, "setStaticContent()")
            // A missing array or element gives 0; for arguments [1, 5000], the footer shows label
            // 1 and the presenter starts from 5000 ms. A label index past the end of the list
            // shows an empty string.
            val selectedIndex = getResultValues()?.getOrElse(0) { 0 } ?: 0
            selectedTime = getResultValues()?.getOrElse(1) { 0 } ?: 0
            getBinding().footerText.text =
                getSettings().getRegistrationLabels().getOrElse(selectedIndex.toInt()) { "" }
            recordSettingsTimeFragmentPresenter.initSelectedMillis(selectedTime!!)
        }
    }

    /**
     * Always consumes the back press; closing is left to the presenter.
     */
    override fun onBackPressed(): Boolean {
        recordSettingsTimeFragmentPresenter.closeWithResult()
        return true
    }

    override fun showToastShort(message: String) {
        requireContext().showToastShort(message)
    }

    /**
     * Reassigns every click listener on each theme change, replacing the previous ones.
     */
    override fun refreshTheme() {

        getBinding().coordinatorLayout.setBackgroundColor(getStyle().getContrastColor())
        getBinding().toolbar.setBackgroundColor(getStyle().getErrorColor())

        getBinding().footerText.apply {
            setTextColor(getStyle().getMutedColor())
            textSize = getStyle().getTitleSize()
            typeface = Typeface.DEFAULT_BOLD

        }

        getBinding().subtitleText.apply {
            setTextColor(getStyle().getPressedColor())
            textSize = getStyle().getSubtitleSize()
        }

        getBinding().imageOne.apply {
            setColorFilter(getStyle().getAccentColorLight())
            background = getStyle().getBackgroundRipple(
                getStyle().getPressedStateColor(),
                getStyle().getTrailingColor(),
                8,
                true
            )
            // The close button returns through closeWithResult, the same path as back.
            setOnClickListener {
                clickTime = clickTime.updateThrottleTime {
                    recordSettingsTimeFragmentPresenter.closeWithResult()
                }
            }
        }

        getBinding().imageFour.apply {
            setColorFilter(getStyle().getAccentColorLight())
            background = getStyle().getBackgroundRipple(
                getStyle().getPressedStateColor(),
                getStyle().getTrailingColor(),
                8,
                true
            )
            setOnClickListener {
                clickTime = clickTime.updateThrottleTime {
                    // Builds [label index, presenter's selected millis], for example [3, 5000];
                    // with no first argument element an empty array is saved. selectedMillis must
                    // be non-null here or the handler throws.
                    val mutableList = mutableListOf<Long>().apply {
                        getResultValues()?.firstOrNull()?.also {
                            add(it)
                            add(recordSettingsTimeFragmentPresenter.selectedMillis!!)
                        }
                    }
                    recordSettingsTimeFragmentPresenter.saveResult(mutableList.toLongArray())
                }
            }
        }

        getBinding().imageTwo.apply {
            setColorFilter(getStyle().getAccentColorLight())
            background = getStyle().getBackgroundRipple(
                getStyle().getPressedStateColor(),
                getStyle().getTrailingColor(),
                8,
                true
            )
            // Opens the date dialog.
            setOnClickListener {
                clickTime = clickTime.updateThrottleTime {
                    showPicker(0)
                }
            }
        }

        getBinding().imageThree.apply {
            setColorFilter(getStyle().getAccentColorLight())
            background = getStyle().getBackgroundRipple(
                getStyle().getPressedStateColor(),
                getStyle().getTrailingColor(),
                8,
                true
            )
            // Opens the time dialog.
            setOnClickListener {
                clickTime = clickTime.updateThrottleTime {
                    showPicker(1)
                }
            }
        }

        valuePickers.forEach {
            it.apply {
                textColor = getStyle().isAnimated()
                dividerColor = getStyle().getTrackColor()
                // Lets each column wrap around past its first and last items.
                isInfiniteScrollEnabled = true
            }
        }

        getBinding().titleText.apply {
            setTextColor(getStyle().getTrackColor())
            textSize = getStyle().getTitleSize()
            typeface = Typeface.DEFAULT_BOLD
            text = ":"
        }
    }

    override fun setDateTime(dateTimeMillis: Long?) {
        // A null time changes nothing on screen.
        if (dateTimeMillis == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            logObject(this, "setStaticContent()")
            // Offset in milliseconds between the device clock and the configured time zone
            val dif = if (sharedPreferencesRepository.isUseMoscowTime) {
                val localDateTime = LocalDateTime.now(
                    DateTimeModel.getTimeZone(true).toZoneId()
                )
                val mnowDateTime = LocalDateTime.now()
                (Duration.between(localDateTime, mnowDateTime).toMillis())
            } else {
                0L
            }

            logObject(this, "offset=${dif} :: dateTime=$dateTimeMillis")
            // With dif = 7,200,000 (device two hours ahead of the zone) and a chosen time of T,
            // save hides once the device clock passes T + 2 h, meaning the chosen moment has
            // already passed.
            getBinding().imageFour.visibility =
                if (System.currentTimeMillis() > (dateTimeMillis + dif)) View.GONE else View.VISIBLE
            selectedDateTime = dateTimeMillis
            val calendar = Calendar.getInstance().apply { timeInMillis = dateTimeMillis }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indices 0..6; a
            // missing name shows as empty.
            val mWeekName = getSettings().getWeekdayNames().getOrElse(calendar.get(Calendar.DAY_OF_WEEK) - 1) { "" }
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            // Formatted in the device's default time zone and locale.
            getBinding().subtitleText.text = "$mWeekName, " + dateFormat.format(dateTimeMillis)

            // Listeners are detached while the pickers are refilled and reattached at the end, so
            // selections made here are not reported to adjustSelectedDate.
            valuePickers.forEach {
                it.setOnItemSelectedListener(null)
            }

            // The model built from month names and the time supplies each column's items and its
            // current entry; getOrNull tolerates fewer pickers than five.
            with(DateTimeModel(getSettings().monthNames(), dateTimeMillis)) {
                valuePickers.getOrNull(0)?.apply {
                    setItems(days.map { PickerItem(it.id, it.title) })
                    getCurrentDay()?.also {
                        setSelectedItem(PickerItem(it.id, it.title))
                    }
                }

                valuePickers.getOrNull(1)?.apply {
                    setItems(months.map { PickerItem(it.id, it.title) })
                    getCurrentMonth()?.also {
                        setSelectedItem(PickerItem(it.id, it.title))
                    }
                }
                valuePickers.getOrNull(2)?.apply {
                    setItems(years.map { PickerItem(it.id, it.title) })
                    getCurrentYear()?.also {
                        setSelectedItem(PickerItem(it.id, it.title))
                    }
                }

                valuePickers.getOrNull(3)?.apply {
                    setItems(hours.map { PickerItem(it.id, it.title) })
                    getCurrentHour()?.also {
                        setSelectedItem(PickerItem(it.id, it.title))
                    }
                }

                valuePickers.getOrNull(4)?.apply {
                    setItems(minutes.map { PickerItem(it.id, it.title) })
                    getCurrentMinute()?.also {
                        setSelectedItem(PickerItem(it.id, it.title))
                    }
                }

                valuePickers.forEachIndexed { index, valuePickerView ->
                    valuePickerView.apply {
                        // Whether a column scrolls comes from the model's isEnabled for that
                        // column index.
                        isScrollingDisabled = isEnabled(index)
                        setOnItemSelectedListener {
                            // Reports the chosen item's id with the column index so the presenter
                            // knows which field changed.
                            recordSettingsTimeFragmentPresenter.adjustSelectedDate(it.id, index)
                        }
                    }
                }
            }
        }
    }

    override fun onDateSet(dialog: DatePickerDialog?, year: Int, month: Int, day: Int) {
        recordSettingsTimeFragmentPresenter.setSelectedDate(year, month, day)
    }

    override fun onTimeSet(dialog: TimePickerDialog?, hour: Int, minute: Int, second: Int) {
        recordSettingsTimeFragmentPresenter.setSelectedTime(hour, minute, second)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PickerScreenBinding.inflate(inflater, container, false)
        logFragment(this, "onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logFragment(this, "onDestroyView")
        // Drops the view references so the binding does not outlive the view.
        binding = null
    }

    /**
     * A dialog still shown under its tag, for example one restored after recreation, is pointed
     * back at this instance so its result reaches the current presenter.
     */
    private fun reattachPickerListeners() {
        val datePicker =
            parentFragmentManager.findFragmentByTag("ExtDatePickerDialog") as ThemedDatePickerDialog?
        val timePicker =
            parentFragmentManager.findFragmentByTag("ExtTimePickerDialog") as ThemedTimePickerDialog?
        datePicker?.setOnDateSetListener(this)
        timePicker?.setOnTimeSetListener(this)
    }

    override fun onResume() {
        super.onResume()
        reattachPickerListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so the list is emptied first; otherwise
        // stale views would remain and the column indices would shift.
        valuePickers.clear()
        valuePickers.add(getBinding().pickerOne)
        valuePickers.add(getBinding().pickerTwo)
        valuePickers.add(getBinding().pickerThree)

        valuePickers.add(getBinding().pickerFour)
        valuePickers.add(getBinding().pickerFive)
        // Both observers follow the view lifecycle, so they stop when the view is destroyed and
        // are registered again with a new view.
        getViewModel().themeLiveData.observe(viewLifecycleOwner) {
            recordSettingsTimeFragmentPresenter.refreshTheme()
        }
        getViewModel().langLiveData.observe(viewLifecycleOwner) {
            recordSettingsTimeFragmentPresenter.setStaticContent()
        }

        logFragment(this, "onViewCreated")
    }
}
