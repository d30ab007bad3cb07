package app.resources;

/**
 * Source of user-facing Russian text; the only member shown is the nested Messages holder, whose
 * getters take an instance so text can depend on it.
 */
public interface ResourceStrings {

    /**
     * Abstract with only static members, so it exists as a namespace and is never instantiated for
     * its own use.
     */
    abstract class Messages {

        /**
         * Each call returns a new array, so a caller may modify it without affecting later calls.
         * Order runs from shortest to longest, so any index-based mapping to durations depends on
         * it.
         */
        public static String[] getDurationOptions(ResourceStrings strings) {
            return new String[]{"0.25 секунд", "0.5 секунд", "1 секунда", "2 секунды", "5 секунд", "10 секунд", "20 секунд", "30 секунд", "1 минута", "2 минуты", "10 минут", "30 минут", "60 минут"};
        }

        public static String getDeviceListTitle(ResourceStrings strings) {
            return "Список устройств";
        }

        /**
         * Contains one %s for the failure reason; pass it through String.format with exactly one
         * argument, or the placeholder stays literal.
         */
        public static String getUnknownFileErrorMessage(ResourceStrings strings) {
            return "Произошла неизвестная ошибка при загрузке файла.\nПричина: %s";
        }

        public static String getChooseFormatTitle(ResourceStrings strings) {
            return "Выберите формат";
        }

        public static String getUpdateButton(ResourceStrings strings) {
            return "Обновить";
        }

        /**
         * Same text as getClearHistoryConfirmDialog; changing one does not change the other.
         */
        public static String getClearHistoryConfirm(ResourceStrings strings) {
            return "Вы действительно хотите очистить историю?";
        }

        public static String getBluetoothSearchHint(ResourceStrings strings) {
            return "Чтобы найти Bluetooth-устройства поблизости, предоставьте доступ к данным о Вашем местоположении";
        }

        public static String getUnknownErrorMessage(ResourceStrings strings) {
            return "Произошла неизвестная ошибка.\nПричина: %s";
        }

        /**
         * Each call builds a new array; callers that pick the action by position rely on this
         * order of PDF, XLSX, shared XLSX.
         */
        public static String[] getExportFormats(ResourceStrings strings) {
            return new String[]{"PDF", "Excel (XLSX)", "Поделиться Excel (XLSX)"};
        }

        public static String getSettingsTitle(ResourceStrings strings) {
            return "Настройки";
        }

        public static String getClearHistoryConfirmDialog(ResourceStrings strings) {
            return "Вы действительно хотите очистить историю?";
        }

        public static String getGrantAction(ResourceStrings strings) {
            return "Предоставить";
        }

        public static String getExitAction(ResourceStrings strings) {
            return "Выйти";
        }

        public static String getChooseStatementTitle(ResourceStrings strings) {
            return "Выберите ведомость";
        }

        public static String getSyncTimeTitle(ResourceStrings strings) {
            return "Синхронизировать время";
        }

        public static String getDeleteAllFilesConfirmation(ResourceStrings strings) {
            return "Вы действительно хотите удалить все файлы в приборе?";
        }

        public static String getBluetoothFullSearchHint(ResourceStrings strings) {
            return "Чтобы найти новые и ранее подключенные Bluetooth-устройства поблизости, предоставьте доступ к данным о Вашем местоположении и доступ к устройствам поблизости";
        }

        public static String getEnterNameHint(ResourceStrings strings) {
            return "Введите название";
        }

        /**
         * Six statement kinds in a fixed order; a chosen index is likely to map to a type by
         * position, so insert new entries only at the end.
         */
        public static String[] getStatementTypes(ResourceStrings strings) {
            return new String[]{"Ведомость электрических измерений потенциалов на магистральных трубопроводах", "Ведомость электрических измерений потенциалов на защитных кожухах", "Ведомость электрических измерений на установках протекторной защиты", "Ведомость электрических измерений потенциалов на РВС с протяженным АЗ, расположенным под днищем", "Ведомость электрических измерений потенциалов на технологических площадках", "Ведомость электрических измерений на УЗТ"};
        }

        public static String getIpTimePointsTitle(ResourceStrings strings) {
            return "Временные точки для расчета ИПП";
        }

        /**
         * The %s is wrapped in guillemets and placed after a line break, so the record name shows
         * quoted on its own line.
         */
        public static String getDeleteRecordConfirmation(ResourceStrings strings) {
            return "Вы действительно хотите удалить запись\n«%s»?";
        }

        public static String getEnableBluetoothHint(ResourceStrings strings) {
            return "Включите Bluetooth, чтобы подключаться к другим Bluetooth-устройствам";
        }

        /**
         * The %s goes inside parentheses on the second line; getSaveToFavoritesError uses the same
         * layout.
         */
        public static String getLoadFromFavoritesError(ResourceStrings strings) {
            return "Ошибка загрузки данных из избранного\n(%s)";
        }

        public static String getInformationTitle(ResourceStrings strings) {
            return "Информация";
        }

        public static String getStartButtonRegistrationHint(ResourceStrings strings) {
            return "Дискретность регистрации при старте с кнопки";
        }

        public static String getReprogramConfirmation(ResourceStrings strings) {
            return "Вы действительно хотите перевести прибор в режим перепрошивки?";
        }

        public static String getEnableBluetoothDetailedHint(ResourceStrings strings) {
            return "Включите Bluetooth, чтобы подключаться к другим Bluetooth-устройствам.\n\nЧтобы включить Bluetooth и добавить другие Bluetooth-устройства, нажмите кнопку поиска";
        }

        public static String getSaveToFavoritesError(ResourceStrings strings) {
            return "Ошибка сохранения в избранное\n(%s)";
        }

        /**
         * This is the only getter that reads the passed instance; a null argument throws
         * NullPointerException here, while every other getter ignores it.
         */
        public static String getEnableOptionMessage(ResourceStrings strings) {
            return "Включите опцию «" + strings.getOptionName() + "»";
        }

        public static String getDisconnectTimeoutTitle(ResourceStrings strings) {
            return "Таймаут отключения";
        }

        public static String getLowMemoryMessage(ResourceStrings strings) {
            return "Недостаточно места во внутренней энергонезависимой памяти прибора!\nВы желаете продолжить?";
        }

        public static String getCancelAction(ResourceStrings strings) {
            return "Отмена";
        }

        public static String getParamsSavedMessage(ResourceStrings strings) {
            return "Параметры успешно сохранены в избранное";
        }

        public static String getEnterNameTitle(ResourceStrings strings) {
            return "Введите название";
        }

        public static String getToolsTitle(ResourceStrings strings) {
            return "Инструменты";
        }
    }

}
