package app.resources;

/**
 * Строки локализации проекта
 */
public interface ResourceStrings {

    /**
     * Набор текстов локализации
     */
    abstract class Messages {

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Загрузка новой версии прошивки..."
         */
        public static String firmwareDownloading(ResourceStrings resources) {
            // The resources argument is never read here or in any other method of this class, so
            // each call returns the same Russian text whatever is passed, null included.
            return "Загрузка новой версии прошивки...";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - " • Анализ файла..."
         */
        public static String fileAnalyzing(ResourceStrings resources) {
            return " • Анализ файла...";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Максимальное количество точек для отрисовки: "
         */
        public static String maxPlotPointsLabel(ResourceStrings resources) {
            return "Максимальное количество точек для отрисовки: ";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Не найдено приложение"
         */
        public static String appNotFound(ResourceStrings resources) {
            return "Не найдено приложение";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Удалить"
         */
        public static String delete(ResourceStrings resources) {
            return "Удалить";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - ["Ожидание данных", "Местоположение","Не определено", "Местоположение не определено", "Определено", "Широта: %s, Долгота: %s, %s м"]
         */
        public static String[] locationStates(ResourceStrings resources) {
            // A new array is built on every call, so a caller may change its copy without
            // affecting later calls. Callers read entries by position, so inserting or reordering
            // entries shifts every later index. Here the text at index 5 holds three %s slots,
            // filled in order with latitude, longitude and a value in metres. For example, "45.1",
            // "39.0", "12" gives "Широта: 45.1, Долгота: 39.0, 12 м".
            return new String[]{"Ожидание данных", "Местоположение","Не определено", "Местоположение не определено", "Определено", "Широта: %s, Долгота: %s, %s м"};
        }



        /**
         * @param resources - Интерфейс локализации
         * @return  - "Всего файлов: %s"
         */
        public static String totalFilesFormat(ResourceStrings resources) {
            // Takes one argument. For example, String.format with 7 gives "Всего файлов: 7".
            return "Всего файлов: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Подтверждение"
         */
        public static String confirmation(ResourceStrings resources) {
            return "Подтверждение";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Поделиться"
         */
        public static String share(ResourceStrings resources) {
            return "Поделиться";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "≈ %s ч."
         */
        public static String approxHoursFormat(ResourceStrings resources) {
            // The ≈ sign and the "ч." suffix are part of the text, so the value passed in should
            // be the bare number. For example, 3 gives "≈ 3 ч.".
            return "≈ %s ч.";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Прибор"
         */
        public static String device(ResourceStrings resources) {
            return "Прибор";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Измерить"
         */
        public static String measure(ResourceStrings resources) {
            return "Измерить";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Выполнение операции запрещено, отмените загрузку файлов!"
         */
        public static String operationForbiddenDuringDownload(ResourceStrings resources) {
            return "Выполнение операции запрещено, отмените загрузку файлов!";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Очистить кэш?"
         */
        public static String clearCacheQuestion(ResourceStrings resources) {
            return "Очистить кэш?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Выберите шунт"
         */
        public static String selectShunt(ResourceStrings resources) {
            return "Выберите шунт";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Выбрать период"
         */
        public static String selectPeriod(ResourceStrings resources) {
            return "Выбрать период";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Ошибка передачи параметров диапазона"
         */
        public static String rangeParamsError(ResourceStrings resources) {
            return "Ошибка передачи параметров диапазона";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Выберите измерения из списка"
         */
        public static String selectMeasurementsFromList(ResourceStrings resources) {
            return "Выберите измерения из списка";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Список загружен"
         */
        public static String listLoaded(ResourceStrings resources) {
            return "Список загружен";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Вы действительно хотите удалить файл\n«%s»?"
         */
        public static String deleteFileQuestion(ResourceStrings resources) {
            // The \n puts the quoted name on its own line in the dialog. The guillemets are
            // already in the text, so the name is passed without quotes.
            return "Вы действительно хотите удалить файл\n«%s»?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Проверка наличия обновления..."
         */
        public static String checkingForUpdate(ResourceStrings resources) {
            return "Проверка наличия обновления...";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Батарея"
         */
        public static String battery(ResourceStrings resources) {
            return "Батарея";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Ошибка передачи параметров для изменения зарядки"
         */
        public static String chargingParamsError(ResourceStrings resources) {
            return "Ошибка передачи параметров для изменения зарядки";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Добавить место расположения"
         */
        public static String addLocation(ResourceStrings resources) {
            return "Добавить место расположения";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Ошибка загрузки списка"
         */
        public static String listLoadError(ResourceStrings resources) {
            return "Ошибка загрузки списка";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Вы действительно хотите удалить объект\n«%s»?"
         */
        public static String deleteObjectQuestion(ResourceStrings resources) {
            // Has the same layout as deleteFileQuestion: one %s on a second line inside
            // guillemets.
            return "Вы действительно хотите удалить объект\n«%s»?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Временные точки, мкс"
         */
        public static String timePointsMicroseconds(ResourceStrings resources) {
            return "Временные точки, мкс";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Питание прибора"
         */
        public static String devicePower(ResourceStrings resources) {
            return "Питание прибора";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Номер: %s\nДата: %s\nВерсия ПО: %s"
         */
        public static String deviceInfoFormat(ResourceStrings resources) {
            // Takes three arguments, in order: number, date and software version. Each goes on its
            // own line. Passing fewer than three makes String.format throw
            // MissingFormatArgumentException.
            return "Номер: %s\nДата: %s\nВерсия ПО: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Загрузить из файла"
         */
        public static String loadFromFile(ResourceStrings resources) {
            return "Загрузить из файла";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Загрузка списка..."
         */
        public static String listLoading(ResourceStrings resources) {
            return "Загрузка списка...";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Завершить работу с файлами?"
         */
        public static String finishFileWorkQuestion(ResourceStrings resources) {
            return "Завершить работу с файлами?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Время на приборе: %s"
         */
        public static String deviceTimeFormat(ResourceStrings resources) {
            // Takes one argument, the device time already formatted as text.
            return "Время на приборе: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Заряд: %s\nТемпература: %s"
         */
        public static String chargeTemperatureFormat(ResourceStrings resources) {
            // Takes two arguments, charge first and temperature second. Units are not part of the
            // text, so any unit has to be in the values passed.
            return "Заряд: %s\nТемпература: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Ошибка передачи временных точек для расчета ИПП"
         */
        public static String timePointsTransferError(ResourceStrings resources) {
            return "Ошибка передачи временных точек для расчета ИПП";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Изменить место расположения"
         */
        public static String editLocation(ResourceStrings resources) {
            return "Изменить место расположения";
        }

        public static String downloadProgressFormat(ResourceStrings resources) {
            // Takes three arguments: the bracketed value first, then the pair shown as
            // (current/total). For example, "file.bin", 2, 5 gives "Загрузка...[file.bin]"
            // followed by "(2/5)" on the next line.
            return "Загрузка...[%s]\n(%s/%s)";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Обновить список файлов?"
         */
        public static String refreshFileListQuestion(ResourceStrings resources) {
            return "Обновить список файлов?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Произошла ошибка при выполнении синхронизации, попробуйте еще раз!"
         */
        public static String syncError(ResourceStrings resources) {
            return "Произошла ошибка при выполнении синхронизации, попробуйте еще раз!";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - ["Источник питания:", "Состояние аккумулятора:", "Напряжение АКБ:", "Уровень заряда:", "Напряжение питания:", "Температура:", "Разрешить зарядку прибора от USB", "Блок питания"
         *  , "USB", "Аккумулятор", "Зарядка АКБ", "Разрядка АКБ"]
         */
        public static String[] powerLabels(ResourceStrings resources) {
            // A new array is built on every call. Entries 0–5 are field labels ending with a
            // colon. Entry 6 is a checkbox text. Entries 7–9 are power-source names and 10–11 are
            // battery states. Code that indexes into this array depends on that exact order.
            return new String[]{
                    "Источник питания:", "Состояние аккумулятора:", "Напряжение АКБ:", "Уровень заряда:", "Напряжение питания:",
                    "Температура:", "Разрешить зарядку прибора от USB", "Блок питания", "USB", "Аккумулятор", "Зарядка АКБ", "Разрядка АКБ"
            };
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Больше не показывать"
         */
        public static String doNotShowAgain(ResourceStrings resources) {
            // Returns a fixed text, like the other methods here. The resources argument is not
            // read.
            return "Больше не показывать";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - ["Введите место расположения (км) или номер для РВС", "Введите место расположения (начало), км",
         *                      "Введите место расположения (конец), км"]
         */
        public static String[] locationInputHints(ResourceStrings resources) {
            // The three hints are read by position: index 0 is for a single location or number,
            // index 1 for the start of a range and index 2 for its end. A new array is built on
            // every call.
            return new String[]{"Введите место расположения (км) или номер для РВС","Введите место расположения (начало), км",
                    "Введите место расположения (конец), км"};
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Добавить объект"
         */
        public static String addObject(ResourceStrings resources) {
            return "Добавить объект";
        }
        public static String continueOrNewMeasurementQuestion(ResourceStrings resources) {
            // Plain question text with no format slots.
            return "Продолжить текущее измерение или начать новое измерение?";
        }
        public static String syncTimeQuestion(ResourceStrings resources) {
            // Plain question text with no format slots.
            return "Выполнить синхронизацию времени с телефоном?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Доступные устройства"
         */
        public static String availableDevices(ResourceStrings resources) {
            return "Доступные устройства";
        }
        public static String downloadAllQuestion(ResourceStrings resources) {
            return "Скачать все?";
        }
        public static String asmId(ResourceStrings resources) {
            // Returns the label exactly as written. The same wording appears inside enterAsmId, so
            // changing one without the other makes the two differ on screen.
            return "ИД АСМ ЭХЗ";
        }
        public static String objectCountFormat(ResourceStrings resources) {
            // Takes one argument. For example, 4 gives "Количество объектов: 4".
            return "Количество объектов: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - ["Регистрация", "Начало", "Окончание", "Дискретность"]
         */
        public static String[] registrationLabels(ResourceStrings resources) {
            // Index 0 is the group title and indexes 1–3 are its fields, in this order. A new
            // array is built on every call.
            return new String[]{"Регистрация","Начало", "Окончание", "Дискретность"};
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Выполняется синхронизация..."
         */
        public static String syncInProgress(ResourceStrings resources) {
            return "Выполняется синхронизация...";
        }
        /**
         * @param resources - Интерфейс локализации
         * @return - "Удалить"
         */
        public static String deleteTitle(ResourceStrings resources) {
            // Returns the same text as delete(). The two are separate methods, so either can be
            // changed without affecting the other.
            return "Удалить";
        }
        /**
         * @param resources - Интерфейс локализации
         * @return - "Отменить загрузку файла\n«%s»?"
         */
        public static String cancelFileDownloadQuestion(ResourceStrings resources) {
            // Takes one %s, placed on a second line inside guillemets, like the other delete and
            // cancel questions.
            return "Отменить загрузку файла\n«%s»?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Введите ИД АСМ ЭХЗ"
         */
        public static String enterAsmId(ResourceStrings resources) {
            // Contains the same wording as asmId with a prefix added. The text is repeated here,
            // not taken from asmId.
            return "Введите ИД АСМ ЭХЗ";
        }
        /**
         * @param resources - Интерфейс локализации
         * @return - "Имя объекта"
         */
        public static String objectName(ResourceStrings resources) {
            return "Имя объекта";
        }

    }


}
