package app.resources;
import pairs.KeyValue;

import maps.Maps;
import java.util.HashMap;

/**
 * Строковые ресурсы
 */
public interface ResourceStrings {

    // Message Strings (сообщения)
    public abstract static class Messages {
        /**
         * The rs parameter is unused here and in the other constant-text methods of this class, so
         * any value, including null, gives the same text.
         */
        public static String getConnectionLostMessage(ResourceStrings rs){
            return  "Связь с прибором потеряна!\n" +
                    "Отключите зарядку и выключите прибор на 10 секунд.\n" +
                    "Повторите подключение.";
        }

        public static String getEmptyFieldsMessage(ResourceStrings rs){
            return  "Пустые поля не допускаются";
        }

        public static String getRegistrationStartMessage(ResourceStrings rs){
            return "Выполняется запуск настроек регистрации при старте с кнопки...";
        }
        public static String getNoDataErrorMessage(ResourceStrings rs){
            return "Не удалось выполнить запрошенную операцию, так как не были получены данные!";
        }

        public static String getGoogleServicesCheckMessage(ResourceStrings rs){
            return "Проверка наличия Google сервисов...";
        }
        public static String getGoogleServicesNotFoundMessage(ResourceStrings rs){
            return "Не удалось обнаружить Google сервисы";
        }
        public static String getGoogleServicesFoundMessage(ResourceStrings rs){
            return "Google сервисы успешно обнаружены";
        }
        public static String getExcelCreatingMessage(ResourceStrings rs){
            return "Создание Excel файла...";
        }
        public static String getPdfCreatingMessage(ResourceStrings rs){
            return "Создание PDF...";
        }
        public static String getCommandDoneMessage(ResourceStrings rs){
            return "Команда выполнена!";
        }

        /**
         * Entries of the form "N#text" pair a number with a label, and entries without "#" are the
         * section headings placed before their items. The numbers are neither sorted nor
         * contiguous, so keep each number attached to its text when moving lines. A new array is
         * built on each call, so a caller may change its copy.
         */
        public static String[] getMenuItems(ResourceStrings rs) {
            return new String[] {
                    "Интерфейс",
                    "0#" + "Язык",
                    "1#" + "Тема",
                    "8#" + "Вид отображения",
                    "9#" + "Тип графика",
                    "12#" + "Количество точек для отрисовки",
                    "7#" + "Кнопка назад",
                    "13#"  + "Не выключать экран",
                    "14#"  + "Сортировать найденные Bluetooth устройства",
                    "16#" + "Показать кнопки для быстрого доступа к архиву настроек диапазона",
                    "18#" + "Использовать московское время",
                    "Предупреждения",
                    "2#" + "Подтверждать удаление из истории диапазонов",
                    "3#" + "Подтверждать удаление из истории записей",
                    "15#" + "Подтверждать синхронизацию времени",
                    "19#" + "Указывать смещение времени измерения для ручного режима",
                    "Хранилище",
                    "10#" + "Перейти в хранилище",
                    "11#" + "Очистить кэш",
                    "Помощь",
                    "41#" + "Обновить программу",
                    "4#" + "Обновление прошивки",
                    "6#" + "О программе",
            };
        }

        /**
         * Returns a raw HashMap with the single key 10, so callers have to cast the values they
         * read.
         */
        public static HashMap getFileManagerErrorMap(ResourceStrings rs){
            return Maps.hashMapOf(KeyValue.kv(10, "Требуется файловый менеджер"));
        }

        /**
         * The trailing " • " separator is there because more text is appended after this prefix.
         */
        public static String getFileLoadedPrefix(ResourceStrings rs){
            return "Файл загружен • ";
        }
        public static String getChooseActionTitle(ResourceStrings rs){
            return "Выберите действие";
        }
        public static String getFirmwareLoadedMessage(ResourceStrings rs){
            return "Файл прошивки успешно загружен.\nНажмите поделиться, чтобы сохранить файл";
        }
        public static String getNewVersionLoadedMessage(ResourceStrings rs){
            return "Новая версия программы успешно загружена.\n" +
                    "Нажмите установить обновление (значок телефона со стрелкой в правом верхнем углу экрана), " +
                    "чтобы запустить процесс обновления";
        }
        public static String getNewVersionLoadingMessage(ResourceStrings rs){
            return "Загрузка новой версии программы...";
        }
        public static String getOkLabel(ResourceStrings rs){
            return "OK";
        }
        public static String getCacheClearedMessage(ResourceStrings rs){
            return "Кэш очищен";
        }
        public static String getContinueLabel(ResourceStrings rs){
            return "Продолжить";
        }
        public static String getAddLabel(ResourceStrings rs){
            return "Добавить";
        }
        public static String getUpdateFileLoadedMessage(ResourceStrings rs){
            return "Файл обновления успешно загружен";
        }
        public static String getUpdateFileLoadingMessage(ResourceStrings rs){
            return "Загрузка файла обновления...";
        }
        public static String getTimeoutSettingsMessage(ResourceStrings rs){
            return "Выполняется запуск настроек таймаута отключения...";
        }
        /**
         * The format has exactly one %s placeholder, so it needs exactly one argument in
         * String.format.
         */
        public static String getTotalFormat(ResourceStrings rs){
            return "Всего: %s";
        }
        public static String getChangeLabel(ResourceStrings rs){
            return "Изменить";
        }
        /**
         * A new array is built on each call. The order of the names is the order in which the
         * modes are listed.
         */
        public static String[] getChartModeNames(ResourceStrings rs){
            return new String[]{"Данные","График","График и данные","График и данные (Вариант 2)"};
        }
        /**Требуется для выбора типа сглаживания для графика*/
        public static String[] getCurveTypeNames(ResourceStrings rs){
            return new String[]{"Линейный", "Ступенчатый", "Кубический Безье", "Горизонтальный Безье"};
        }

        public static String getButtonRecordDurationHint(ResourceStrings rs){
            return "Установить длительность записи с кнопки";
        }

        public static String getAssemblyNumberLabel(ResourceStrings rs) {
            return "Номер сборки:";
        }

        public static String getGraphParamsTitle(ResourceStrings rs) {
            return "Параметры графика";
        }

        /**
         * Unlike the methods above, this one dereferences rs. Both rs.noErrorCodeMessage() and
         * rs.newSearchLabel() are called on every call, whatever errCode is, so rs must not be
         * null.
         */
        public static String getErrorMessage(ResourceStrings rs, final Integer errCode){
            final String mesMed          =  "Ошибка измерения";
            final String mesVOvLim       =  "Превышение защитного потенциала без ВЭ";
            final String mesVeOvLim      =  "Превышение защитного потенциала с ВЭ";
            final String mesIOvLim       =  "Превышение тока поляризации";
            final String mesIncorrTt     =  "Ошибка измерения поляризационного потенциала";

            // Неизвестный код ошибки даёт сообщение по умолчанию
            return Maps.mapOf
                    (
                        KeyValue.kv(-1, rs.noErrorCodeMessage()),
                        KeyValue.kv(0,  mesMed),
                        KeyValue.kv(1,  mesVOvLim),
                        KeyValue.kv(2,  mesVeOvLim),
                        KeyValue.kv(3,  mesIOvLim),
                        KeyValue.kv(4,  mesIncorrTt)
                    ).getOrDefault(errCode, rs.newSearchLabel());
        }



    }



}
