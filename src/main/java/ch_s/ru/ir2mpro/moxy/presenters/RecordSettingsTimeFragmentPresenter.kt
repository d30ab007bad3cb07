/*
 * Holds a date and time being picked as epoch milliseconds and pushes every change to the view
 * through setDateTime. initSelectedMillis must run first, because the setters read selectedMillis
 * with !!. After that, the direct setters replace the time or date fields, and adjustSelectedDate
 * changes one unit while keeping month and year changes from going earlier than now. now is reset
 * to the current minute when the view first attaches. saveResult returns a LongArray through the
 * router under resultKey, and closeWithResult returns 0.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.settings.AppSettings
import app.util.DateTimeModel
import app.recording.view.DateTimeView

@InjectViewState
class RecordSettingsTimeFragmentPresenter(

    private val resultKey: String,
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController
) : MvpPresenter<DateTimeView>() {

    /**
     * Serves as the lower bound for month and year changes. Until onFirstViewAttach runs, it holds
     * the construction time with its seconds.
     */
    private val now = Calendar.getInstance()
    var selectedMillis: Long? = null
        private set

    /** Инициализация отображаемой даты */
    fun initSelectedMillis(millis: Long){
        // Only the first value is kept, so a later call with another value just shows the stored
        // one again.
        if (selectedMillis == null) selectedMillis = millis
        viewState.setDateTime(selectedMillis)
    }

    /**
     * Replaces hours, minutes and seconds but keeps the milliseconds of the previous value.
     */
    fun setSelectedTime(hour: Int, minute: Int, second: Int){
        val c = Calendar.getInstance()
        c.timeInMillis = selectedMillis!!
        c.run {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }
        selectedMillis = c.timeInMillis
        viewState.setDateTime(selectedMillis)
    }

    /** Установить новый день, месяц или год */
    fun setSelectedDate(year: Int, month: Int, day: Int){
        // Calendar is lenient by default, so a day past the end of the resulting month rolls over.
        // For example, day 31 with month 1 (February) ends up in early March.
        val c = Calendar.getInstance()
        c.timeInMillis = selectedMillis!!
        c.run {
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.MONTH, month)
            set(Calendar.YEAR, year)
        }
        selectedMillis = c.timeInMillis
        viewState.setDateTime(selectedMillis)
    }

    /** Выбрать новую дату */
    fun adjustSelectedDate(value: Int, selectedUnit: Int) {
        // Does nothing when no value has been initialised or when selectedUnit is outside 0 to 4.
        // Day, hour and minute changes are applied without any comparison to now.
        if (selectedMillis != null){
            // selectedUnit: 0 - day, 1 - month, 2 - year, 3 - hour, 4 - minute
            val calendarUnit: Int? = when(selectedUnit){
                0 -> Calendar.DAY_OF_MONTH
                1 -> Calendar.MONTH
                2 -> Calendar.YEAR
                3 -> Calendar.HOUR_OF_DAY
                4 -> Calendar.MINUTE
                else -> null
            }
            if (calendarUnit != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = selectedMillis!!
                //смена месяца/года
                if (listOf(1, 2).contains(selectedUnit)){
                    val selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
                    val lastDay = if (selectedUnit == 1){
                        DateTimeModel.daysInMonth(calendar.get(Calendar.YEAR), value, 1)
                    }
                    else{
                        DateTimeModel.daysInMonth(value, calendar.get(Calendar.MONTH), 1)
                    }
                    if (selectedDay > lastDay){
                        calendar.set(Calendar.DAY_OF_MONTH, lastDay)
                    }
                }
                calendar.set(calendarUnit, value)       //установка нового значения

                // Zeroes the seconds on every adjustment, while the milliseconds are left as they
                // were.
                calendar.set(Calendar.SECOND, 0)

                //КОРРЕКТИРОВКА ДАТЫ
                if (listOf(1, 2).contains(selectedUnit)){
                    //ИЗМЕНЕНИЕ ГОДА
                    val nowYear = now.get(Calendar.YEAR)
                    //ТЕКУЩИЙ МЕСЯЦ НЕ МОЖЕТ БЫТЬ МЕНЬШЕ МЕСЯЦА В СРАВНЕНИИ С НАСТОЯЩИМ ВРЕМЕНЕМ
                    val nowMonth = now.get(Calendar.MONTH)
                    // For example, with now in month 5 and month 2 of that same year picked, the
                    // month becomes 5. If the result is still earlier than now, for instance an
                    // earlier day in month 5, it is replaced by now outright.
                    if (nowYear == calendar.get(Calendar.YEAR) && nowMonth > calendar.get(Calendar.MONTH)){
                        calendar.set(Calendar.MONTH, nowMonth)
                    }
                    if (now.timeInMillis > calendar.timeInMillis){
                        calendar.timeInMillis = now.timeInMillis
                    }
                }
                selectedMillis = calendar.timeInMillis
                viewState.setDateTime(selectedMillis)
            }
        }
    }

    //СОХРАНИТЬ РЕЗУЛЬТАТ И ЗАКРЫТЬ
    fun saveResult(value: LongArray){
        // value is passed to the router unchanged, and the screen closes right after.
        presenter.router.sendResult(resultKey, value)
        presenter.goBack()
    }

    /** Выход без сохранения результата */
    fun closeWithResult(){
        presenter.router.sendResult(resultKey, 0)
        presenter.goBack()
    }

    fun setStaticContent(){
        viewState.setStaticContent()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    //region OVERRIDE
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            //Время сейчас
            now.timeInMillis = System.currentTimeMillis()
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)

            refreshTheme()

            setStaticContent()
        }
    }
    //endregion
}
