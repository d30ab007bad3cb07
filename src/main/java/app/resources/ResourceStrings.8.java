package app.resources;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.crud.ParamIdTables;
import app.crud.IdLetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Единый слой строк UI приложения (русские сообщения, заголовки, подсказки, шаблоны форматированных строк).
 * Реализация по умолчанию ({@link Messages}) содержит текущие тексты.
 */
public interface ResourceStrings {

	public static abstract class Messages {
		public static String getRegistrationCheckError(final ResourceStrings h) {
			return "Не удалось проверить значения параметров в полях «Регистрация»";
		}

		/** Заголовок окна или диалога предупреждения. */
		public static String getWarningTitle(final ResourceStrings h) {
			return "Предупреждение";
		}

		/** Статус после успешного подключения. */
		public static String getConnectedText(final ResourceStrings h) {
			return "Подключено";
		}

		public static String getFileDeleteError(final ResourceStrings h) {
			return "Ошибка удаления файлов с прибора";
		}

		public static String getUnitTypeLabel(final ResourceStrings h) {
			return "Тип измерения";
		}

		public static String getMemoryInfoTitle(final ResourceStrings h) {
			return "Информация о памяти";
		}

		/** Подписи дней недели, начиная с воскресенья. */
		public static String[] getWeekdayNames(final ResourceStrings h) {
			// A new array is returned on each call, so callers may change it. Index 0 is Sunday,
			// matching the ordering stated above.
			return new String[] {"Воскресенье", "Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота"};
		}

		/**
		 * Русская подпись по ключу идентификатора; {@code isComparison} выбирает разделитель «#» вместо « - »
		 * для составных подписей. Для неизвестного ключа возвращает пустую строку.
		 */
		public static String getIdentifierName(final ResourceStrings h, final String key, final boolean isComparison) {
			// The whole map is rebuilt on every call, and isComparison only changes the two
			// combined entries at the end.
			final Map<String, String> map = MapsKt.mapOf(
					TuplesKt.to("0cdd12a3-74ff-4655-9f48-eb5f8d0a88d9", "НПС"),
					TuplesKt.to("idRootKIP", "КИП"),
					TuplesKt.to("idRootUZA", "УЗА"),
					TuplesKt.to("idRootZADV", "ЗАДВ"),
					TuplesKt.to("idRootVAN", "ВАН"),
					TuplesKt.to("idRootMVE", "МВЭ"),
					TuplesKt.to("idRootSKZ", "СКЗ"),
					TuplesKt.to("idRootSDZ", "СДЗ"),
					TuplesKt.to("idRootPROTECT_SKIN", "Защитный кожух"),
					TuplesKt.to("idRootRVS_PAZ_UNDER_BOTTOM", "РВС с ПАЗ под днищем"),

					TuplesKt.to("idGeneral_KIP_SDZ", "КИП СДЗ"),
					TuplesKt.to("idGeneral_KDP", "КДП"),
					TuplesKt.to("idGeneral_KDP_MES", "КДП с МЭС"),
					TuplesKt.to("idGeneral_KIP", "КИП"),
					TuplesKt.to("idGeneral_KIP_P", "КИП П"),
					TuplesKt.to("idGeneral_KIP_BDRM", "КИП БДРМ"),
					TuplesKt.to("idGeneral_KIP_BSZ", "КИП БСЗ"),
					TuplesKt.to("idGeneral_KIP_R", "КИП Р"),
					TuplesKt.to("idGeneral_KIP_D", "КИП Д"),
					TuplesKt.to("idGeneral_KIP_UZT", "КИП УЗТ"),
					TuplesKt.to("idGeneral_KIP_PZ", "КИП ПЗ"),
					TuplesKt.to("idGeneral_KIP_SKZ", "КИП СКЗ"),
					TuplesKt.to("idGeneral_KIP_S", "КИП С"),
					TuplesKt.to("idGeneral_KIP_K", "КИП К"),
					TuplesKt.to("idGeneral_UZA", "УЗА"),
					TuplesKt.to("idGeneral_ZADV", "ЗАДВ"),
					TuplesKt.to("idGeneral_VAN", "ВАН"),
					TuplesKt.to("idGeneral_MVE", "МВЭ"),
					TuplesKt.to("idGeneral_SKZ", "СКЗ"),
					TuplesKt.to("idGeneral_POWER_BLOCK", "СИЛОВОЙ БЛОК"),
					TuplesKt.to("idGeneral_BDRM", "СКЗ БДРМ"),
					TuplesKt.to("idGeneral_BSZ", "СКЗ БСЗ"),
					TuplesKt.to("idGeneral_SDZ", "СДЗ"),

				TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F", "КИП ПЗ Ф"),
				TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_P_F", "КИП П Ф"),

					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_MERGE", "РВС с ПАЗ под днищем"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ", "СКЗ"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD", "ПАЗ основной"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD", "ПАЗ резервный"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_E", "Потенциал РВС относительно стационарного МЭС"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_BES", "Потенциал РВС относительно БЭС"),
					TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_D", "Естественный потенциал РВС"),

					TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE",
							isComparison ? "КИП ПЗ Ф#КИП П Ф" : "КИП ПЗ Ф - КИП П Ф"),
					TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_" + "EB",
							isComparison ? "КИП П Ф#КИП ПЗ Ф" : "КИП П Ф - КИП ПЗ Ф")
			);

			// Точки РВС нумеруются по порядку, ...
			final List<Pair<String, String>> labelsA = new ArrayList<>();
			int indexA = 0;
			// Numbers follow the iteration order of the table returned for the letter. Reordering
			// that table renumbers the labels.
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.A))) {
				// The counter is raised before use, so the first point is "A-1", not "A-0".
				indexA++;
				labelsA.add(new Pair<>(idCetcPoint.getFirst(), "A-" + indexA));
			}
			// MapsKt.plus lets later pairs replace earlier ones with the same key, so each group
			// overrides the maps built before it.
			final Map<String, String> map1 = MapsKt.toMap(MapsKt.plus(map, labelsA));

			final List<Pair<String, String>> labelsE = new ArrayList<>();
			int indexE = 0;
			// Same scheme as the A group with prefix "Э-": the third point of the E table becomes
			// "Э-3".
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.E))) {
				indexE++;
				labelsE.add(new Pair<>(idCetcPoint.getFirst(), "Э-" + indexE));
			}
			final Map<String, String> map2 = MapsKt.toMap(MapsKt.plus(map1, labelsE));

			final List<Pair<String, String>> labelsD = new ArrayList<>();
			int indexD = 0;
			// Same scheme with prefix "Д-". Each group counts from 1 on its own, so "Д-1" and
			// "A-1" can coexist.
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.D))) {
				indexD++;
				labelsD.add(new Pair<>(idCetcPoint.getFirst(), "Д-" + indexD));
			}
			final Map<String, String> map3 = MapsKt.toMap(MapsKt.plus(map2, labelsD));

			// Точки БЭС получают номера 1, 3, 5, 8; остальные — 0
			final List<Pair<String, String>> labelsBes = new ArrayList<>();
			int i = 0;
			// Here the counter starts at 0 and is raised after the label is built, so it maps
			// directly onto the position-based choice below.
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.BES))) {
				labelsBes.add(new Pair<>(idCetcPoint.getFirst(), "БЭС-" + (i == 0 ? 1 : i == 1 ? 3 : i == 2 ? 5 : i == 3 ? 8 : 0)));
				i++;
			}

			// Keys are looked up after all four point groups are merged, so a point id that
			// repeats a fixed key takes the point label. A key found nowhere yields "" and never
			// null.
			return MapsKt.toMap(MapsKt.plus(map3, labelsBes)).getOrDefault(key, "");
		}
		
		/** Сообщение во время подключения. */
		public static String getConnectingMessage(final ResourceStrings h) {
			return "Подключение ...";
		}

		public static String getErrorCodeFormat(final ResourceStrings h) {
			// Takes one argument, the error code.
			return "Код ошибки %s";
		}

		public static String getPlaceListTitle(final ResourceStrings h) {
			return "Список мест";
		}

		/** Формат строки: занято и свободно. */
		public static String getOccupancyFormat(final ResourceStrings h) {
			// Takes two arguments, occupied first then free, with a line break between them.
			return "Занято: %s\nСвободно: %s";
		}

		public static String getRecordParamsTitle(final ResourceStrings h) {
			return "Параметры записи";
		}

		/** Вызов {@code getText38} с аргументами по умолчанию: бит 2 в {@code mask} подставляет {@code false}. */
		public static String getText38Default(final ResourceStrings h, final String key, final boolean isComparison, final int mask, final Object superMarker) {
			// A non-null marker means a super call with defaults, which this target rejects with
			// an exception instead of falling back.
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hmAllMeasures");
			}
			// When bit 2 of mask is set, the passed isComparison is ignored and false is used. Any
			// other bits have no effect.
			return h.getText38(key, (mask & 2) != 0 ? false : isComparison);
		}

		/** Сообщение после успешного удаления подключённых ИР-2М. */
		public static String getDeleteSuccessMessage(final ResourceStrings h) {
			return "Все ранее подключенные ИР-2М успешно удалены";
		}

		public static String getErrorLabel(final ResourceStrings h) {
			return "Ошибка:";
		}

		/** Шаблон диапазона ({@code %s} — левая и правая границы). */
		public static String getRangeFormat(final ResourceStrings h) {
			// Takes two arguments, the left bound first.
			return "с %s по %s";
		}

		public static String[] getVolumeLabels(final ResourceStrings h) {
			// A new array is returned on each call. Callers depend on this four-label order:
			// total, free, used, consumed.
			return new String[] {"Полный объем:", "Свободно:", "Занято:", "Использовано:"};
		}

		/** Сообщение во время счёта. */
		public static String getCountingMessage(final ResourceStrings h) {
			return "Подсчёт...";
		}
	}
}
