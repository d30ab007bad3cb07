/*
 * Plain JUnit checks, with no Android runtime, on Language used through the ResourceStrings
 * interface. Format patterns go through String.format with sample arguments, and the full results
 * are compared. Arrays are checked for size and for the entries at the positions callers index, so
 * reordering or rewording a resource fails here rather than on a screen.
 */
package app.resources

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules screens rest on: format patterns with their arguments and arrays whose order carries meaning. */
class LanguageTest {
    /**
     * Typed as the interface, so only what callers can reach is exercised.
     */
    private val lang: ResourceStrings = Language()

    @Test
    fun formatsTakeTheirArgumentsInPlace() {
        assertEquals("Вы хотите удалить устройство «IR-2M 7»?", String.format(lang.confirmDeleteDevice(), "IR-2M 7"))
        assertEquals("Ошибка контрольной суммы. Код ошибки 12", String.format(lang.getChecksumErrorFormat(), 12))
        assertEquals("Произошла ошибка\n(timeout)", String.format(lang.getErrorOccurredFormat(), "timeout"))
        // The record count pattern is given a string, not a number.
        assertEquals("Количество записей: 3", String.format(lang.recordCountFormat(), "3"))
        assertEquals("Ввод символа «#» запрещен!", String.format(lang.forbiddenSymbolMessage(), "#"))
        assertEquals("Заряд: 80%\nТемпература: 21", String.format(lang.chargeTemperatureFormat(), "80%", "21"))
        // storageFormat takes the number and a unit word, here the large unit from the same
        // language.
        assertEquals("1.5 ГБ", String.format(lang.storageFormat(), "1.5", lang.storageUnitLarge()))
        // Each value/unit pattern takes exactly one argument; the byte one starts on a new line.
        val units = lang.getValueUnitFormats()
        assertEquals("5 В", String.format(units[0], "5"))
        assertEquals("20 °C", String.format(units[1], "20"))
        // The byte pattern starts with a newline and puts the value and unit in parentheses.
        assertEquals("\n(64 Байт)", String.format(units[2], "64"))
    }

    @Test
    fun arraysKeepThePositionsCallersIndexBy() {
        val months = lang.monthNames()
        assertEquals(12, months.size)
        assertEquals("Январь", months[0])
        assertEquals("Декабрь", months[11])
        // Weekday names begin at index 0 with the name shown.
        assertEquals("Воскресенье", lang.getWeekdayNames()[0])
        // channel n: prompt at n + 1, label at n + 4
        val hints = lang.channelHints()
        assertEquals(8, hints.size)
        // With n = 2 the prompt sits at index 3 and the label at 6, as the rule above gives.
        assertEquals("Напишите название канала 2", hints[3])
        assertEquals("Название канала 2", hints[6])
        // object hints alternate prompt, label
        assertEquals(listOf("Название объекта", "Дополнительный комментарий"), lang.objectHints().filterIndexed { i, _ -> i % 2 == 1 })
        assertArrayEquals(arrayOf("PDF", "Excel (XLSX)", "Поделиться Excel (XLSX)"), lang.getExportFormats())
        assertArrayEquals(arrayOf("Начало регистрации", "Окончание регистрации"), lang.getRegistrationLabels())
        assertArrayEquals(arrayOf("10 минут", "15 минут", "20 минут", "25 минут", "30 минут"), lang.getDurationOptions())
        val discreteness = lang.getDiscretenessOptions()
        // Thirteen options, from the shortest first to the longest last.
        assertEquals(13, discreteness.size)
        assertEquals("0.25 секунд", discreteness.first())
        assertEquals("60 минут", discreteness.last())
    }

    @Test
    fun menuEntriesPairANumberWithItsTitleAndHeadersHaveNoNumber() {
        val items = lang.getMenuItems()
        assertEquals("Интерфейс", items[0])
        // Entries without a number are section headers; the others are number, '#', title.
        assertEquals("0#Язык", items[1])
        assertTrue(items.any { it == "10#Перейти в хранилище" })
        // The file-manager error map is indexed by the same number, 10, as the storage entry
        // above.
        assertEquals("Требуется файловый менеджер", lang.getFileManagerErrorMap()[10])
    }

    @Test
    fun errorCodesMapToTheirMessagesAndUnknownCodesFallBack() {
        assertEquals("Ошибка измерения", lang.getErrorMessage(0))
        assertEquals("Превышение тока поляризации", lang.getErrorMessage(3))
        // A negative code falls back to the no-error-code message.
        assertEquals(lang.noErrorCodeMessage(), lang.getErrorMessage(-1))
        // An unknown code such as 99 falls back to the new-search text.
        assertEquals(lang.newSearchLabel(), lang.getErrorMessage(99))
        // The enable-option message quotes the option name inside its own text.
        assertEquals("Включите опцию «" + lang.getOptionName() + "»", lang.getEnableOptionMessage())
    }
}
