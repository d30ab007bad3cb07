package app.resources;

import app.crud.IdLetter;
import app.crud.ParamIdTables;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public interface ResourceStrings {

    // Default implementations of the interface's text getters.
    public abstract static class Language {

        public static String formatValueWithUnit(final ResourceStrings $this, final String key, final String... values) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(values, "values");
            // Missing arguments default to empty strings, so calls with zero or one value still
            // format without an index error; values beyond the second are ignored.
            final String value = values.length > 0 ? values[0] : "";
            final String unit  = 1 < values.length    ? values[1] : "";

            // These six keys are matched by exact name before the table lookup, so they take this
            // branch even if one also appears in a parameter table.
            if (Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_E")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_BES")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_D")) {
                // An empty value drops the leading "value, " part, giving only the bracketed unit,
                // e.g. "[kg]" rather than ", [kg]".
                if (value.length() == 0) {
                    return String.format("[%s]", unit);
                }
                return String.format("%s, [%s]", value, unit);
            }

            // Keys of the A, E, D and BES parameter tables.
            final Set local = SetsKt.plus(SetsKt.plus(SetsKt.plus(ParamIdTables.rvsPazUnderBottom(IdLetter.A).keySet(),
                    ParamIdTables.rvsPazUnderBottom(IdLetter.E).keySet()),
                    ParamIdTables.rvsPazUnderBottom(IdLetter.D).keySet()),
                    ParamIdTables.rvsPazUnderBottom(IdLetter.BES).keySet());

            // Linear scan of the merged key set; id stays null when no table holds the key, and
            // the check below then fails because key was already checked to be non-null.
            final Iterator iterator = local.iterator();
            String id = null;
            while (iterator.hasNext()) {
                final String candidate = (String) iterator.next();
                if (Intrinsics.areEqual(candidate, key)) {
                    id = candidate;
                    break;
                }
            }
            if (Intrinsics.areEqual(key, id)) {
                // For table keys the unit fills both placeholders and value is not used, e.g. unit
                // "Ом" gives "Ом, [Ом]".
                return String.format("%s, [%s]", unit, unit);
            }
            // This single key uses the plain value-and-unit layout and skips the kilometre suffix
            // added below.
            if (Intrinsics.areEqual(key, "0cdd12a3-74ff-4655-9f48-eb5f8d0a88d9")) {
                return String.format("%s, [%s]", value, unit);
            }
            // Every other key is assumed to be a distance, e.g. value "12" and unit "x" give "12
            // км, [x]".
            return String.format("%s км, [%s]", value, unit);
        }

        public static String modeSwitchError(final ResourceStrings $this) {
            return "Ошибка перехода прибора в режим перепрошивки";
        }

        public static String forbiddenSymbolMessage(final ResourceStrings $this) {
            // Returns a format pattern; callers fill %s with the rejected character.
            return "Ввод символа «%s» запрещен!";
        }

        public static String errorWithDetailsFormat(final ResourceStrings $this) {
            return "Произошла ошибка.\n%s";
        }

        public static String approximationDataError(final ResourceStrings $this) {
            return "Ошибка получения данных для аппроксимации";
        }

        public static String unexpectedErrorFormat(final ResourceStrings $this) {
            // %d needs an integer argument; passing a string to String.format throws
            // IllegalFormatConversionException.
            return "Произошла ошибка. Код ошибки %d";
        }

        public static String objectCountFormat(final ResourceStrings $this) {
            return "Количество объектов: %s";
        }

        public static String enterDeviceNameHint(final ResourceStrings $this) {
            return "Введите название ведомости";
        }

        /**
         * A new array is built on every call, so callers may change it without touching later
         * results. The last entry is a two-argument pattern for latitude and longitude.
         */
        public static String[] defaultStatusLabels(final ResourceStrings $this) {
            return new String[]{
                    "Ожидание данных",
                    "Местоположение",
                    "Не определено",
                    "Нажмите, чтобы определить Ваше местоположение",
                    "Определено",
                    "Широта: %s, Долгота: %s"
            };
        }

        public static String objectParameters(final ResourceStrings $this) {
            return "Параметры объекта";
        }

        public static String writeLabel(final ResourceStrings $this) {
            return "Записать";
        }

        public static String exitManualModeLabel(final ResourceStrings $this) {
            return "Выйти из ручного режима";
        }

        public static String bluetoothDeviceDeleted(final ResourceStrings $this) {
            return "Bluetooth устройство успешно удалено";
        }

        /**
         * Reads index 1 of the list stored under key; an unknown key or a shorter list yields an
         * empty string, never an exception.
         */
        public static String getSecondValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // buildMeasurementTypes is called again on each lookup, so the map is not cached
            // between the three value getters.
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            return 1 < values.size() ? values.get(1) : "";
        }

        public static String disconnectingLabel(final ResourceStrings $this) {
            return "Отключение ...";
        }

        /**
         * Index 0 counterpart of getSecondValue; an empty or missing list gives "".
         */
        public static String getFirstValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            return values.size() > 0 ? values.get(0) : "";
        }

        public static String addRecordLabel(final ResourceStrings $this) {
            return "Добавить ведомость";
        }

        public static String disabledLabel(final ResourceStrings $this) {
            return "Отключено";
        }

        public static String deleteObjectLabel(final ResourceStrings $this) {
            return "Удалить объект";
        }

        public static String clearHistoryLabel(final ResourceStrings $this) {
            return "Очистить историю";
        }

        public static String bluetoothDeviceRenamed(final ResourceStrings $this) {
            return "Bluetooth устройство успешно переименовано";
        }

        public static String clearMemoryLabel(final ResourceStrings $this) {
            return "Стереть память";
        }

        public static String editRecordLabel(final ResourceStrings $this) {
            return "Изменить ведомость";
        }

        public static String buttonRecordLengthLabel(final ResourceStrings $this) {
            return "Длительность записи с кнопки";
        }

        public static String freeSpaceFormat(final ResourceStrings $this) {
            return "%s свободно";
        }

        public static String errorMessageFormat(final ResourceStrings $this) {
            return "Произошла ошибка\n(%s)";
        }

        /**
         * Index 2 counterpart; lists with fewer than three entries give "".
         */
        public static String getThirdValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            return 2 < values.size() ? values.get(2) : "";
        }

        public static String enterDescriptionHint(final ResourceStrings $this) {
            return "Введите описание (необязательно)";
        }

        public static String buttonRecordDataError(final ResourceStrings $this) {
            return "Ошибка получения данных для длительности записи с кнопки";
        }
    }
}
