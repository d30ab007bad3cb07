package app.resources;

// Static accessors that return the Russian user-facing texts and label arrays.
public interface ResourceStrings {
    /**
     * Every accessor ignores its ResourceStrings argument and always returns the same Russian
     * text, so the parameter only keeps call sites uniform with other locales.
     */
    abstract class Messages {

        public static String localeCode(ResourceStrings strings) {
            return "RU";
        }

        public static String russianLanguageName(ResourceStrings strings) {
            return "Русский";
        }

        public static String noLabel(ResourceStrings strings) {
            return "Нет";
        }

        public static String retryLabel(ResourceStrings strings) {
            return "Повторить";
        }

        public static String newSearchLabel(ResourceStrings strings) {
            return "Новый поиск";
        }

        public static String channelFormat(ResourceStrings strings) {
            return "Канал %s";
        }

        public static String selectModePrompt(ResourceStrings strings) {
            return "Выберите режим";
        }

        public static String waitingDataLabel(ResourceStrings strings) {
            return "Ожидание данных";
        }

        public static String newLabel(ResourceStrings strings) {
            return "Новое";
        }

        public static String addLabel(ResourceStrings strings) {
            return "Добавить";
        }

        public static String editLabel(ResourceStrings strings) {
            return "Изменить";
        }

        public static String renameLabel(ResourceStrings strings) {
            return "Переименовать";
        }

        public static String recordVariantLabel(ResourceStrings strings) {
            return "Вариант записи";
        }

        /**
         * Each call builds a new array, so a caller may change the returned elements without
         * affecting later calls. Callers that index these arrays depend on the element order, so
         * reordering or inserting entries shifts every index after the change.
         */
        public static String[] parameterModeOptions(ResourceStrings strings) {
            return new String[]{"С параметрами", "Без параметров", "Ручной режим"};
        }

        public static String[] approximationOptions(ResourceStrings strings) {
            return new String[]{"U, В", "Аппроксимация"};
        }

        public static String[] shareSaveOptions(ResourceStrings strings) {
            return new String[]{"Поделиться", "Сохранить"};
        }

        public static String chooseActionTitle(ResourceStrings strings) {
            return "Выберите действие";
        }

        /**
         * Entries 0 and 1 are unit suffixes with a leading space, appended directly after a
         * number; entry 2 is a standalone status text.
         */
        public static String[] waitingDataMessage(ResourceStrings strings) {
            return new String[]{" В", " мА", "Ожидание данных"};
        }

        public static String[] deviceTypeNames(ResourceStrings strings) {
            return new String[]{"Регистратор", "ИПП"};
        }

        public static String selectDiscretenessPrompt(ResourceStrings strings) {
            return "Выберите дискретность";
        }

        public static String parameterWriteError(ResourceStrings strings) {
            return "Произошла ошибка при записи параметров!";
        }

        public static String parameterReadError(ResourceStrings strings) {
            return "Не удалось получить параметры записи, попробуйте еще раз!";
        }

        public static String operationDeniedMessage(ResourceStrings strings) {
            return "Выполнение операции запрещено!";
        }

        public static String recordingDeniedMessage(ResourceStrings strings) {
            return "Выполняется запись, выполнение операции запрещено!";
        }

        public static String recordStopError(ResourceStrings strings) {
            return "Произошла ошибка остановка записи!";
        }

        public static String updateNotRequiredMessage(ResourceStrings strings) {
            return "Обновление не требуется";
        }

        public static String[] protectionModeNames(ResourceStrings strings) {
            // The last entry holds one %s placeholder and must be formatted before display; the
            // other four are shown as they are.
            return new String[]{"U защитный без ВЭ", "U защитный с ВЭ", "Iпп", "Uпп", "Uпп [%s]"};
        }

        public static String[] modeSwitchingMessages(ResourceStrings strings) {
            return new String[]{"Переключение в режим «Регистратор»...",
                    "Переключение в режим «ИПП»..."};
        }

        public static String modeLabel(ResourceStrings strings) {
            return "Режим";
        }

        public static String rangeSettingsTitle(ResourceStrings strings) {
            return "Настройка диапазонов";
        }

        public static String recordHistoryTitle(ResourceStrings strings) {
            return "История записей";
        }

        public static String graphTitle(ResourceStrings strings) {
            return "График ИПП";
        }

        public static String missingDataMessage(ResourceStrings strings) {
            return "Отсутствуют данные";
        }

        public static String recordCountStatusFormat(ResourceStrings strings) {
            return "Количество записей: %s";
        }

        public static String cancelInProgressMessage(ResourceStrings strings) {
            return " • Выполняется отмена...";
        }

        public static String recordHistoryLabel(ResourceStrings strings) {
            return "История записей";
        }

        public static String cancelAllQuestion(ResourceStrings strings) {
            return "Отменить все?";
        }

        public static String stopRecordingQuestion(ResourceStrings strings) {
            return "Вы хотите остановить запись?";
        }

        /**
         * Each entry takes one %s argument except the last, which takes two: the end date and a
         * parenthesised remainder. Passing fewer arguments to String.format raises
         * MissingFormatArgumentException.
         */
        public static String[] infoFieldFormats(ResourceStrings strings) {
            return new String[]{
                    "Наименование ОСТ: %s",
                    "Наименование РНУ: %s",
                    "Наименование станции: %s",
                    "Подразделение: %s",
                    "Должность: %s",
                    "Фамилия: %s",
                    "Имя: %s",
                    "Отчество: %s",
                    "Лицензионный ключ: %s",
                    "Дата окончания: %s (%s)"
            };
        }

        /**
         * Entry 0 is a prefix for a remaining-time phrase; entries 1 and 2 are complete sentences
         * for the expiry-today and expired cases.
         */
        public static String[] licenseStatusMessages(ResourceStrings strings) {
            return new String[]{"Осталось", "Лицензия истекает сегодня", "Лицензия истекла"};
        }

        public static String initialGeolocationPrompt(ResourceStrings strings) {
            return "Включите геолокацию, чтобы найти Bluetooth-устройства поблизости";
        }

        public static String recordCountFormat(ResourceStrings strings) {
            return "Количество записей: %s";
        }

        /**
         * %d accepts only integral arguments; a String or double here makes String.format throw
         * IllegalFormatConversionException. Filled as (5, "дней") it gives "5 дней".
         */
        public static String countUnitFormat(ResourceStrings strings) {
            return "%d %s";
        }

        public static String firmwareVersionUnavailableMessage(ResourceStrings strings) {
            // The embedded newline splits the message into two lines wherever line breaks are
            // rendered.
            return "Не удалось получить версию прошивки с прибора!\nПодключите прибор к телефону хотя бы один раз";
        }

        public static String apkNotFoundFormat(ResourceStrings strings) {
            return "Не найден файл apk.\nПричина: %s";
        }

        public static String updateFileNotFoundFormat(ResourceStrings strings) {
            return "Не найден файл обновления.\nПричина: %s";
        }

        public static String firmwareFileNotFoundFormat(ResourceStrings strings) {
            return "Не найден файл прошивки.\nПричина: %s";
        }

        public static String bluetoothAdapterCheckMessage(ResourceStrings strings) {
            return "Проверка наличия Bluetooth адаптера...";
        }

        public static String bluetoothAdapterNotFoundMessage(ResourceStrings strings) {
            return "Не удалось обнаружить Bluetooth адаптер";
        }

        public static String bluetoothAdapterFoundMessage(ResourceStrings strings) {
            return "Bluetooth адаптер успешно обнаружен";
        }

        public static String[] dialogOptions(ResourceStrings strings) {
            return new String[]{"Сообщение", "Выход", "Новый поиск"};
        }

        public static String[] measurementStatusOptions(ResourceStrings strings) {
            // Entries 0 to 3 are unit suffixes with a leading space. Entries 4 to 6 each take one
            // %s, and entry 6 has no space after its placeholder, so any separator must come with
            // the argument. Entries 7 and 8 are plain texts.
            return new String[]{" В", " мВ", " А", " мА", "Диапазон %s В", "Шунт %s А", "%sПревышение", "Отключен",
                    "Ожидание данных"};
        }

        public static String[] recordControlLabels(ResourceStrings strings) {
            return new String[]{
                    "Начать запись",
                    "Остановить запись",
                    "Идёт запись...",
                    "Ожидание начала записи"
            };
        }

        /**
         * The words come in groups of three for years, months and days. Within each group the
         * order is the Russian plural forms for 5, 1 and 2: for example "лет", "год", "года". A
         * caller picks the group and then the form.
         */
        public static String[] timeUnitWords(ResourceStrings strings) {
            return new String[]{"лет", "год", "года", "месяцев", "месяц", "месяца", "дней", "день", "дня"};
        }

        /**
         * The first four entries are voltage ranges in increasing order, followed by the option
         * that turns the channel off and then the 75 mV shunt option.
         */
        public static String[] measurementRangeOptions(ResourceStrings strings) {
            return new String[]{"0.1 В", "1 В", "10 В", "100 В", "Отключить измерения на канале",
                    "Напряжение шунта 75 мВ"};
        }
    }
}
