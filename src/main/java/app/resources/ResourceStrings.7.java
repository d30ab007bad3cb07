package app.resources;

import F3.m_2;
import F3.r_2;

import G3.G_2;

import app.crud.IdLetter;
import app.crud.ParamIdTables;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public interface ResourceStrings {

    abstract class Messages {

        public static String getErrorTitle(final ResourceStrings self) {
            return "Ошибка";
        }

        public static String getNoteSituationLabel(final ResourceStrings self) {
            return "Примечание\n(ситуация на трассе)";
        }

        public static String getMeasurementRunningMessage(final ResourceStrings self) {
            return "Выполняются измерения...";
        }

        public static String getSelectMeasureTypePrompt(final ResourceStrings self) {
            return "Выберите тип измерения";
        }

        public static String getBluetoothRemoveFailedMessage(final ResourceStrings self) {
            return "Не удалось удалить устройство при отключенном Bluetooth!";
        }

        public static String getMemoryLabel(final ResourceStrings self) {
            return "Память";
        }

        public static String getMeasurementCancelErrorMessage(final ResourceStrings self) {
            return "Произошла ошибка при отмене измерений";
        }

        /**
         * The three column headers in display order: object list, measurement type, measured
         * values.
         */
        public static String[] getValueUnitFormatsHeaders(final ResourceStrings self) {
            return new String[] { "Список объектов", "Тип измерения", "Измеренные значения" };
        }

        public static String getCacheClearErrorMessage(final ResourceStrings self) {
            return "Ошибка при очистки кэша";
        }

        public static String getFixRegistrationTimesMessage(final ResourceStrings self) {
            return "Исправьте значения время начала и время окончания в разделе «Регистрация»";
        }

        public static String getClearListLabel(final ResourceStrings self) {
            return "Очистить список";
        }

        public static String getWaitingForDataLabel(final ResourceStrings self) {
            return "Ожидание данных";
        }

        /**
         * The order is start, then end. Index 0 is the start label.
         */
        public static String[] getRegistrationLabels(final ResourceStrings self) {
            return new String[]{"Начало регистрации", "Окончание регистрации"};
        }

        public static String getEndTimeBeforeNowMessage(final ResourceStrings self) {
            return "Время окончания меньше текущего времени в разделе «Регистрация»";
        }

        /**
         * Begins with a space so it can be added directly after other text.
         */
        public static String getWaitingSuffix(final ResourceStrings self) {
            return " • Подождите...";
        }

        public static String getUnknownErrorMessage(final ResourceStrings self) {
            return "Произошла неизвестная ошибка";
        }

        public static String getSyncPromptMessage(final ResourceStrings self) {
            return "Время на приборе и телефоне не синхронизировано.\nВыполнить синхронизацию?";
        }

        public static String getEnterNotePrompt(final ResourceStrings self) {
            return "Введите примечание";
        }

        /**
         * Every entry takes exactly one %s argument. The third one starts with a newline, so its
         * text goes on a line of its own below the preceding text.
         */
        public static String[] getValueUnitFormats(final ResourceStrings self) {
            return new String[]{"%s В", "%s °C", "\n(%s Байт)"};
        }

        /**
         * The options go up in 5-minute steps from 10 to 30 minutes. Callers that turn a choice
         * into a duration depend on this order.
         */
        public static String[] getDurationOptions(final ResourceStrings self) {
            return new String[]{"10 минут", "15 минут", "20 минут", "25 минут", "30 минут"};
        }

        /**
         * Builds the label map in a fixed order: the static entries first, then the generated A,
         * E, D and BES groups, each applied to the result of the step before it.
         */
        public static Map buildIdentifierLabelMap(final ResourceStrings self) {
            final Map base = G_2.m(new m_2[]{
                r_2.a("idGeneral_KIP_SDZ", "КИП СДЗ"),
                r_2.a("idGeneral_KDP", "КДП"),
                r_2.a("idGeneral_KDP_MES", "КДП с МЭС"),
                r_2.a("idGeneral_KIP", "КИП"),
                r_2.a("idGeneral_KIP_P", "КИП П"),
                r_2.a("idGeneral_KIP_BDRM", "КИП БДРМ"),
                r_2.a("idGeneral_KIP_BSZ", "КИП БСЗ"),
                r_2.a("idGeneral_KIP_R", "КИП Р"),
                r_2.a("idGeneral_KIP_D", "КИП Д"),
                r_2.a("idGeneral_KIP_UZT", "КИП УЗТ"),
                r_2.a("idGeneral_KIP_PZ", "КИП ПЗ"),
                r_2.a("idGeneral_KIP_SKZ", "КИП СКЗ"),
                r_2.a("idGeneral_KIP_S", "КИП С"),
                r_2.a("idGeneral_KIP_K", "КИП К"),
                r_2.a("idGeneral_UZA", "УЗА"),
                r_2.a("idGeneral_ZADV", "ЗАДВ"),
                r_2.a("idGeneral_VAN", "ВАН"),
                r_2.a("idGeneral_MVE", "МВЭ"),
                r_2.a("idGeneral_SKZ", "СКЗ"),
                r_2.a("idGeneral_POWER_BLOCK", "СИЛОВОЙ БЛОК"),
                r_2.a("idGeneral_BDRM", "СКЗ БДРМ"),
                r_2.a("idGeneral_BSZ", "СКЗ БСЗ"),
                r_2.a("idGeneral_SDZ", "СДЗ"),
                r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F", "КИП ПЗ Ф"),
                r_2.a("idGeneral_PROTECT_SKIN_KIP_P_F", "КИП П Ф"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_MERGE", "РВС с ПАЗ под днищем"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ", "СКЗ"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD", "ПАЗ основной"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD", "ПАЗ резервный"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_E", "Потенциал РВС относительно стационарного МЭС"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_BES", "Потенциал РВС относительно БЭС"),
                r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_D", "Естественный потенциал РВС"),
                r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE", "КИП ПЗ Ф - КИП П Ф"),
                r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB", "КИП П Ф - КИП ПЗ Ф")
            });

            // Each group labels its entries by their 1-based position in the table for that
            // letter, keyed by entry.g(). For example, the third A entry becomes "A-3".
            final Iterable entriesA = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // collectionSizeOrDefault gives the real size when the source is a Collection and 10
            // otherwise, so this is only a capacity hint. An empty table adds no pairs.
            final Collection aPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesA, 10));
            int indexA = 0;
            for (final Object item : entriesA) {
                final m_2 entry = (m_2) item;
                aPairs.add(new m_2(entry.g(), "A-" + (indexA + 1)));
                indexA++;
            }
            final Map withA = G_2.y(G_2.p(base, aPairs));

            // Uses the same numbering as the A group, but with the prefix "Э-".
            final Iterable entriesE = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.E));
            final Collection ePairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesE, 10));
            int indexE = 0;
            for (final Object item : entriesE) {
                final m_2 entry = (m_2) item;
                ePairs.add(new m_2(entry.g(), "Э-" + (indexE + 1)));
                indexE++;
            }
            final Map withE = G_2.y(G_2.p(withA, ePairs));

            // Uses the same numbering as the A group, but with the prefix "Д-".
            final Iterable entriesD = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.D));
            final Collection dPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesD, 10));
            int indexD = 0;
            for (final Object item : entriesD) {
                final m_2 entry = (m_2) item;
                dPairs.add(new m_2(entry.g(), "Д-" + (indexD + 1)));
                indexD++;
            }
            final Map withD = G_2.y(G_2.p(withE, dPairs));

            // BES entries use a fixed number sequence rather than their position; see below.
            final Iterable entriesBes = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.BES));
            final Collection besPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesBes, 10));
            int indexBes = 0;
            for (final Object item : entriesBes) {
                final m_2 entry = (m_2) item;
                // BES points are numbered 1, 3, 5, 8; any further one gets 0
                final int K = (indexBes == 0) ? 1 : (indexBes == 1) ? 3 : (indexBes == 2) ? 5 : (indexBes == 3) ? 8 : 0;
                besPairs.add(new m_2(entry.g(), "БЭС-" + K));
                indexBes++;
            }
            return G_2.y(G_2.p(withD, besPairs));
        }

        public static String getEndTimeBeforeStartMessage(final ResourceStrings self) {
            return "Время окончания меньше дискретности в разделе «Регистрация»";
        }

        /**
         * The single %s shows the error detail on its own line, inside parentheses.
         */
        public static String getErrorOccurredFormat(final ResourceStrings self) {
            return "Произошла ошибка\n(%s)";
        }

        /**
         * %d needs an integer argument. Passing a string or another non-integer to String.format
         * throws IllegalFormatConversionException.
         */
        public static String getChecksumErrorFormat(final ResourceStrings self) {
            return "Ошибка контрольной суммы. Код ошибки %d";
        }
    }
}
