/*
 * Supplies the app's Russian user-interface text. The interface declares one accessor for each
 * message, label, format pattern or option list, and the nested Messages holder gives a static
 * function for each one that takes the interface instance as its first argument. Most of those
 * functions return a fixed string or a newly allocated array. A few call back through the
 * instance, so its overrides decide part of their result. The map builders merge fixed tables with
 * entries generated from ParamIdTables.rvsPazUnderBottom for several IdLetter groups, and later
 * merges replace earlier values that have the same key.
 */
package app.resources;

import app.crud.IdLetter;
import app.crud.ParamIdTables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Every accessor is abstract except the one-argument getIdentifierName, so an implementing class
 * must supply all the others. The static bodies in Messages take the instance as their first
 * argument, which lets an implementation delegate each accessor with a one-line call.
 */
public interface ResourceStrings {
  String reconnect();

  String fetchTempPointsError();

  String confirmDeleteObject();

  String editObject();

  String enableGpsGeolocation();

  String reconnection();

  String polarizationPotentialError();

  String confirmDeleteObjects();

  String exportData();

  /**
   * Messages.monthNames returns twelve entries with January at index 0.
   */
  String[] monthNames();

  String deviceName();

  String measurementError();

  String reportList();

  String filesInDevice();

  String[] objectColumns();

  String confirmDeleteAllDevices();

  String modeChangeError();

  String measurementTimeOffset();

  String enableFirmwareMode();

  String[] objectHints();

  String confirmDeleteDevice();

  String saveDataError();

  String pattern();

  String manualMode();

  String[] channelColumns();

  String previousDevices();

  String settingsSaveError();

  String allMeasurementsAdded();

  String importData();

  String[] channelHints();

  String rename();

  String timeoutError();

  String measurementList();

  String loadTemplate();

  String selectDiscretenessPrompt();

  String cancelAllQuestion();

  String[] shareSaveOptions();

  String[] approximationOptions();

  String modeLabel();

  String recordVariantLabel();

  String cancelInProgressMessage();

  String chooseActionTitle();

  String[] deviceTypeNames();

  String parameterWriteError();

  String editLabel();

  String[] protectionModeNames();

  String[] recordControlLabels();

  String operationDeniedMessage();

  String localeCode();

  String selectModePrompt();

  String recordStopError();

  String channelFormat();

  String russianLanguageName();

  String newLabel();

  String stopRecordingQuestion();

  String[] measurementRangeOptions();

  String rangeSettingsTitle();

  String updateNotRequiredMessage();

  String newSearchLabel();

  String[] parameterModeOptions();

  String graphTitle();

  String recordHistoryTitle();

  String[] licenseStatusMessages();

  String noLabel();

  String recordingDeniedMessage();

  String waitingDataLabel();

  String recordCountFormat();

  String countUnitFormat();

  String missingDataMessage();

  String parameterReadError();

  String recordHistoryLabel();

  String[] infoFieldFormats();

  String recordCountStatusFormat();

  String[] timeUnitWords();

  String retryLabel();

  String bluetoothAdapterFoundMessage();

  String addLabel();

  String[] dialogOptions();

  String getRegistrationStartMessage();

  String getGoogleServicesCheckMessage();

  String getTotalFormat();

  String[] getCurveTypeNames();

  String getOkLabel();

  String getTimeoutSettingsMessage();

  /**
   * The code is a boxed Integer, so null can reach the implementation. Messages.getErrorMessage
   * looks it up with getOrDefault, so null and any code outside -1 to 4 both get the default text.
   */
  String getErrorMessage(Integer errCode);

  String getGoogleServicesNotFoundMessage();

  String getExcelCreatingMessage();

  String[] getChartModeNames();

  String getCacheClearedMessage();

  String getButtonRecordDurationHint();

  String getNoDataErrorMessage();

  String getGoogleServicesFoundMessage();

  String getPdfCreatingMessage();

  String getNewVersionLoadingMessage();

  String getNewVersionLoadedMessage();

  String[] getMenuItems();

  String getChooseActionTitle();

  String getCommandDoneMessage();

  String getChangeLabel();

  String getFileLoadedPrefix();

  String getUpdateFileLoadedMessage();

  /**
   * Messages.getFileManagerErrorMap fills this with a single entry keyed by an integer code and
   * builds a new map on every call.
   */
  HashMap<Integer, String> getFileManagerErrorMap();

  String getAddLabel();

  String getUpdateFileLoadingMessage();

  String getFirmwareLoadedMessage();

  String getGraphParamsTitle();

  String getAssemblyNumberLabel();

  String getConnectionLostMessage();

  /**
   * Raw Map. Messages.buildMeasurementTypes maps string ids to three-element string lists, so
   * callers must cast each value to List before they index into it.
   */
  Map buildMeasurementTypes();

  String[] getRegistrationLabels();

  String getSyncPromptMessage();

  String getClearListLabel();

  String getErrorTitle();

  /**
   * Raw Map from string id to one label string. Messages.buildIdentifierLabelMap builds it.
   */
  Map buildIdentifierLabelMap();

  String getEndTimeBeforeNowMessage();

  String[] getDurationOptions();

  String getBluetoothRemoveFailedMessage();

  String getChecksumErrorFormat();

  String getNoteSituationLabel();

  String[] getValueUnitFormats();

  String getEndTimeBeforeStartMessage();

  String getWaitingSuffix();

  String getErrorOccurredFormat();

  String getMeasurementCancelErrorMessage();

  String getEnterNotePrompt();

  String getMeasurementRunningMessage();

  String getFixRegistrationTimesMessage();

  String getWaitingForDataLabel();

  String getUnknownErrorMessage();

  String getCacheClearErrorMessage();

  String getSelectMeasureTypePrompt();

  String getMemoryLabel();

  String getRegistrationCheckError();

  String getWarningTitle();

  String getConnectedText();

  String getFileDeleteError();

  String getUnitTypeLabel();

  String getMemoryInfoTitle();

  String[] getWeekdayNames();

  /**
   * The one-argument default below forwards here through Messages.getText38Default. An
   * implementation must therefore provide this two-argument form for both forms to work.
   */
  String getIdentifierName(String key, boolean isComparison);

  /** The one-argument form callers use: isComparison defaults to false (see Messages.getText38Default). */
  default String getIdentifierName(String key) {
    // Mask 2 tells getText38Default to replace the given isComparison with false, and the null
    // marker keeps it from throwing. The call then reaches this instance's two-argument
    // getIdentifierName.
    return Messages.getText38Default(this, key, false, 2, null);
  }

  String getConnectingMessage();

  String getErrorCodeFormat();

  String getPlaceListTitle();

  String getOccupancyFormat();

  String getRecordParamsTitle();

  String getDeleteSuccessMessage();

  String getErrorLabel();

  String getRangeFormat();

  String[] getVolumeLabels();

  String getCountingMessage();

  String bluetoothDeviceDeleted();

  String modeSwitchError();

  String addRecordLabel();

  String clearHistoryLabel();

  String freeSpaceFormat();

  String bluetoothDeviceRenamed();

  String editRecordLabel();

  String clearMemoryLabel();

  String objectParameters();

  String disabledLabel();

  String errorWithDetailsFormat();

  String enterDescriptionHint();

  String exitManualModeLabel();

  String writeLabel();

  String disconnectingLabel();

  String approximationDataError();

  String enterDeviceNameHint();

  String deleteObjectLabel();

  String forbiddenSymbolMessage();

  String errorMessageFormat();

  String buttonRecordDataError();

  String objectCountFormat();

  String buttonRecordLengthLabel();

  String[] defaultStatusLabels();

  String[] getDiscretenessOptions();

  String getDeviceListTitle();

  String getUnknownFileErrorMessage();

  String getChooseFormatTitle();

  String getUpdateButton();

  String getClearHistoryConfirm();

  String getBluetoothSearchHint();

  String getUnknownErrorReasonMessage();

  String[] getExportFormats();

  String getSettingsTitle();

  String getClearHistoryConfirmDialog();

  String getGrantAction();

  String getExitAction();

  String getChooseStatementTitle();

  String getSyncTimeTitle();

  String getDeleteAllFilesConfirmation();

  String getBluetoothFullSearchHint();

  String getEnterNameHint();

  String[] getStatementTypes();

  String getIpTimePointsTitle();

  String getDeleteRecordConfirmation();

  String getEnableBluetoothHint();

  String getLoadFromFavoritesError();

  String getInformationTitle();

  String getStartButtonRegistrationHint();

  String getReprogramConfirmation();

  String getEnableBluetoothDetailedHint();

  String getSaveToFavoritesError();

  String getEnableOptionMessage();

  String getDisconnectTimeoutTitle();

  String getLowMemoryMessage();

  String getCancelAction();

  String getParamsSavedMessage();

  String getEnterNameTitle();

  String getToolsTitle();

  String renameLabel();

  String[] waitingDataMessage();

  String[] modeSwitchingMessages();

  String initialGeolocationPrompt();

  String firmwareVersionUnavailableMessage();

  String apkNotFoundFormat();

  String updateFileNotFoundFormat();

  String firmwareFileNotFoundFormat();

  String bluetoothAdapterCheckMessage();

  String bluetoothAdapterNotFoundMessage();

  String[] measurementStatusOptions();

  String getEmptyFieldsMessage();

  String getContinueLabel();

  String firmwareDownloading();

  String fileAnalyzing();

  String maxPlotPointsLabel();

  String appNotFound();

  String getDelete();

  String[] locationStates();

  String totalFilesFormat();

  String confirmation();

  String share();

  String approxHoursFormat();

  String device();

  String measure();

  String operationForbiddenDuringDownload();

  String clearCacheQuestion();

  String selectShunt();

  String selectPeriod();

  String rangeParamsError();

  String selectMeasurementsFromList();

  String listLoaded();

  String deleteFileQuestion();

  String checkingForUpdate();

  String battery();

  String chargingParamsError();

  String addLocation();

  String listLoadError();

  String deleteObjectQuestion();

  String timePointsMicroseconds();

  String devicePower();

  String deviceInfoFormat();

  String loadFromFile();

  String listLoading();

  String finishFileWorkQuestion();

  String deviceTimeFormat();

  String chargeTemperatureFormat();

  String timePointsTransferError();

  String editLocation();

  String downloadProgressFormat();

  String refreshFileListQuestion();

  String syncError();

  String[] powerLabels();

  String doNotShowAgain();

  String[] locationInputHints();

  String addObject();

  String continueOrNewMeasurementQuestion();

  String syncTimeQuestion();

  String availableDevices();

  String downloadAllQuestion();

  String asmId();

  String[] registrationLabels();

  String syncInProgress();

  String deleteTitle();

  String cancelFileDownloadQuestion();

  String enterAsmId();

  String objectName();

  String[] getValueUnitFormatsHeaders();

  /**
   * The id comes first, then the value and unit as varargs. Messages.formatValueWithUnit reads at
   * most the first two varargs and treats any missing one as an empty string.
   */
  String formatValueWithUnit(String key, String... values);

  String getOptionName();

  String noErrorCodeMessage();

  String unexpectedErrorFormat();

  /**
   * Messages.getSecondValue reads index 1 of the measurement list for the key and returns an empty
   * string for an unknown key.
   */
  String getSecondValue(String key);

  /**
   * Messages.getFirstValue reads index 0 of the list and returns an empty string when the key is
   * absent.
   */
  String getFirstValue(String key);

  /**
   * Messages.getThirdValue reads index 2, the numbered terminal text of the fixed entries, and
   * returns an empty string when the key is absent.
   */
  String getThirdValue(String key);

  String connectLabel();

  String unpairLabel();

  String renameErrorMessage();

  String getSaveLabel();

  String getChannelSettingsTitle();

  String storageFormat();

  String storageUnitSmall();

  String storageUnitLarge();

  String intervalHint();

  String getDateTimeTitle();

  String getDateTimeFormat();

  String getVersionTitle();

  String getVersionFormat();

  String getStartTimeLabelFormat();

  String getStartTimeLabelFormatSecond();

  /**
   * Static helpersn text. They ignore the self parameter, so the result
   * never depends on the instance. Being abstract keeps the holder itself from being instantiated.
   */
  abstract class Messages {

    public static String reconnect(ResourceStrings self) {
      return "Переподключиться";
    }

    public static String fetchTempPointsError(ResourceStrings self) {
      return "Ошибка получения значений временных точек для расчета ИПП";
    }

    public static String confirmDeleteObject(ResourceStrings self) {
      // Takes one %s, the object name, on its own line inside «» quotes. Formatting with no
      // argument throws MissingFormatArgumentException.
      return "Вы действительно хотите удалить этот объект?\n«%s»";
    }

    public static String editObject(ResourceStrings self) {
      return "Изменить объект";
    }

    public static String enableGpsGeolocation(ResourceStrings self) {
      return "Включите геолокацию по GPS";
    }

    public static String reconnection(ResourceStrings self) {
      return "Переподключение";
    }

    public static String polarizationPotentialError(ResourceStrings self) {
      return "Ошибка измерения поляризационного потенциала (ошибка реле).\nОбратитесь к производителю";
    }

    /**
     * Unlike confirmDeleteObject, the plural question has no placeholder, so it names none of the
     * selected objects.
     */
    public static String confirmDeleteObjects(ResourceStrings self) {
      return "Вы действительно хотите удалить эти объекты?";
    }

    public static String exportData(ResourceStrings self) {
      return "Экспорт данных";
    }

    /**
     * Builds a new array on each call, so a caller may change its copy freely. Index 0 is January,
     * so a 1-based month number must be reduced by one before indexing: month 3 reads index 2.
     */
    public static String[] monthNames(ResourceStrings self) {
      return new String[] {
          "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
      };
    }

    public static String deviceName(ResourceStrings self) {
      return "Имя устройства";
    }

    public static String measurementError(ResourceStrings self) {
      return "Произошла ошибка при проведении измерений";
    }

    public static String reportList(ResourceStrings self) {
      return "Список ведомостей";
    }

    public static String filesInDevice(ResourceStrings self) {
      return "Файлы в приборе";
    }

    /**
     * Shares its first two headers with channelColumns, then adds a comment column in place of the
     * channel columns.
     */
    public static String[] objectColumns(ResourceStrings self) {
      return new String[] {
          "Объект", "Название", "Комментарий"
      };
    }

    public static String confirmDeleteAllDevices(ResourceStrings self) {
      return "Вы хотите удалить все ранее подключенные ИР-2М?";
    }

    public static String modeChangeError(ResourceStrings self) {
      return "Ошибка изменения режима";
    }

    public static String measurementTimeOffset(ResourceStrings self) {
      return "Смещение времени измерения для отчета";
    }

    public static String enableFirmwareMode(ResourceStrings self) {
      return "Включить режим перепрошивки";
    }

    /**
     * Prompt and label alternate in pairs: indices 0 and 1 are the object name's prompt and label,
     * and indices 2 and 3 are the comment's.
     */
    public static String[] objectHints(ResourceStrings self) {
      return new String[] { "Напишите название объекта", "Название объекта", "Напишите комментарий", "Дополнительный комментарий" };
    }

    /**
     * Takes one %s for the device name inside «» quotes.
     */
    public static String confirmDeleteDevice(ResourceStrings self) {
      return "Вы хотите удалить устройство «%s»?";
    }

    public static String saveDataError(ResourceStrings self) {
      return "Ошибка установки данных для длительности записи с кнопки";
    }

    /**
     * A bare %s, so formatting it with one argument gives that argument's string form. For
     * example, 42 gives "42", and String.format ignores any extra arguments.
     */
    public static String pattern(ResourceStrings self) {
      return "%s";
    }

    public static String manualMode(ResourceStrings self) {
      return "Ручной режим";
    }

    /**
     * Six headers: object, name, three channel names and the battery-voltage switch. Channel n
     * sits at index n+1, so channel 2 is at index 3.
     */
    public static String[] channelColumns(ResourceStrings self) {
      return new String[] {
          "Объект", "Название", "Канал 1", "Канал 2", "Канал 3", "Записывать напряжение АКБ"
      };
    }

    public static String previousDevices(ResourceStrings self) {
      return "Ранее подключенные устройства";
    }

    public static String settingsSaveError(ResourceStrings self) {
      return "Ошибка изменения настроек регистрации при старте с кнопки";
    }

    public static String allMeasurementsAdded(ResourceStrings self) {
      return "Добавлены все измерения";
    }

    public static String importData(ResourceStrings self) {
      return "Импорт данных";
    }

    /**
     * Unlike objectHints, the channel prompts and labels are grouped, not alternated. After the
     * two object entries, channel n's prompt is at index n+1 and its label at n+4, so channel 3
     * uses indices 4 and 7.
     */
    public static String[] channelHints(ResourceStrings self) {
      return new String[] {
          "Напишите название объекта", "Название объекта", "Напишите название канала 1", "Напишите название канала 2", "Напишите название канала 3", "Название канала 1", "Название канала 2", "Название канала 3"
      };
    }

    /**
     * Returns the same text as renameLabel. Because the two are separate methods, either can
     * change without affecting the other.
     */
    public static String rename(ResourceStrings self) {
      return "Переименовать";
    }

    public static String timeoutError(ResourceStrings self) {
      return "Ошибка изменения таймаута отключения";
    }

    public static String measurementList(ResourceStrings self) {
      return "Список измерений";
    }

    public static String loadTemplate(ResourceStrings self) {
      return "Загрузить шаблон";
    }

        /**
         * Thirteen choices in ascending order from 0.25 s to 60 min. The numbers use a dot as the
         * decimal separator, and each unit word is already inflected for its count.
         */
        public static String[] getDiscretenessOptions(ResourceStrings strings) {
            return new String[]{"0.25 секунд", "0.5 секунд", "1 секунда", "2 секунды", "5 секунд", "10 секунд", "20 секунд", "30 секунд", "1 минута", "2 минуты", "10 минут", "30 минут", "60 минут"};
        }

        public static String getDeviceListTitle(ResourceStrings strings) {
            return "Список устройств";
        }

        public static String getUnknownFileErrorMessage(ResourceStrings strings) {
            // Takes one %s for the cause, on a new line after the fixed sentence.
            return "Произошла неизвестная ошибка при загрузке файла.\nПричина: %s";
        }

        public static String getChooseFormatTitle(ResourceStrings strings) {
            return "Выберите формат";
        }

        public static String getUpdateButton(ResourceStrings strings) {
            return "Обновить";
        }

        /**
         * Returns the same question as getClearHistoryConfirmDialog. The two accessors are kept
         * apart.
         */
        public static String getClearHistoryConfirm(ResourceStrings strings) {
            return "Вы действительно хотите очистить историю?";
        }

        public static String getBluetoothSearchHint(ResourceStrings strings) {
            return "Чтобы найти Bluetooth-устройства поблизости, предоставьте доступ к данным о Вашем местоположении";
        }

        public static String getUnknownErrorReasonMessage(ResourceStrings strings) {
            return "Произошла неизвестная ошибка.\nПричина: %s";
        }

        /**
         * Three entries. The last two name the same file format, one for saving and one for
         * sharing.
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

        /**
         * A longer form of getBluetoothSearchHint that also asks for access to nearby devices.
         */
        public static String getBluetoothFullSearchHint(ResourceStrings strings) {
            return "Чтобы найти новые и ранее подключенные Bluetooth-устройства поблизости, предоставьте доступ к данным о Вашем местоположении и доступ к устройствам поблизости";
        }

        public static String getEnterNameHint(ResourceStrings strings) {
            return "Введите название";
        }

        /**
         * Six full statement titles identified only by position, so inserting one shifts the index
         * of every later title.
         */
        public static String[] getStatementTypes(ResourceStrings strings) {
            return new String[]{"Ведомость электрических измерений потенциалов на магистральных трубопроводах", "Ведомость электрических измерений потенциалов на защитных кожухах", "Ведомость электрических измерений на установках протекторной защиты", "Ведомость электрических измерений потенциалов на РВС с протяженным АЗ, расположенным под днищем", "Ведомость электрических измерений потенциалов на технологических площадках", "Ведомость электрических измерений на УЗТ"};
        }

        public static String getIpTimePointsTitle(ResourceStrings strings) {
            return "Временные точки для расчета ИПП";
        }

        public static String getDeleteRecordConfirmation(ResourceStrings strings) {
            // Takes one %s for the record name, on a new line inside «» quotes.
            return "Вы действительно хотите удалить запись\n«%s»?";
        }

        public static String getEnableBluetoothHint(ResourceStrings strings) {
            return "Включите Bluetooth, чтобы подключаться к другим Bluetooth-устройствам";
        }

        public static String getLoadFromFavoritesError(ResourceStrings strings) {
            // Takes one %s, shown in parentheses on a second line. getSaveToFavoritesError uses
            // the same layout.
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

        public static String getEnableOptionMessage(ResourceStrings strings) {
            // Reads the option name through the instance, not by calling Messages.getOptionName
            // directly, so an implementation that overrides getOptionName changes this sentence
            // too. With the Messages text, the name appears inside «» quotes.
            return "Включите опцию «" + strings.getOptionName() + "»";
        }

        /** Name of the option that getEnableOptionMessage asks to switch on. */
        public static String getOptionName(ResourceStrings strings) {
            return "Местоположение";
        }

        /** Text for error code -1 in getErrorMessage: the device reported no error code. */
        public static String noErrorCodeMessage(ResourceStrings rs) {
            return "Нет ошибок";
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

        /**
         * Returns the same text as getEnterNameHint. The title and the hint are separate
         * accessors.
         */
        public static String getEnterNameTitle(ResourceStrings strings) {
            return "Введите название";
        }

        public static String getToolsTitle(ResourceStrings strings) {
            return "Инструменты";
        }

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

        /**
         * Takes one %s for the channel number. Formatting with "2" gives "Канал 2".
         */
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
         * Three modes. The last one has the same text as manualMode.
         */
        public static String[] parameterModeOptions(ResourceStrings strings) {
            return new String[]{"С параметрами", "Без параметров", "Ручной режим"};
        }

        /**
         * Two entries: a voltage label with its unit after a comma, then the approximation choice.
         */
        public static String[] approximationOptions(ResourceStrings strings) {
            return new String[]{"U, В", "Аппроксимация"};
        }

        /**
         * Share is at index 0 and save at index 1.
         */
        public static String[] shareSaveOptions(ResourceStrings strings) {
            return new String[]{"Поделиться", "Сохранить"};
        }

        /**
         * Same text as getChooseActionTitle, kept as a separate accessor.
         */
        public static String chooseActionTitle(ResourceStrings strings) {
            return "Выберите действие";
        }

        /**
         * The first two entries are unit suffixes that begin with a space, so they can follow a
         * number directly. The third is the waiting text that waitingDataLabel also returns.
         */
        public static String[] waitingDataMessage(ResourceStrings strings) {
            return new String[]{" В", " мА", "Ожидание данных"};
        }

        /**
         * Two device types. modeSwitchingMessages lists its messages in the same order, so index i
         * names the same mode in both arrays.
         */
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
            // Five names. Only the last one holds a %s, placed inside square brackets after the
            // name.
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

        /**
         * Same pattern as recordCountFormat: one %s for the count after the colon.
         */
        public static String recordCountStatusFormat(ResourceStrings strings) {
            return "Количество записей: %s";
        }

        public static String cancelInProgressMessage(ResourceStrings strings) {
            // Starts with a space and a bullet, so appending it to another status text needs no
            // extra separator. getWaitingSuffix and fileAnalyzing have the same lead.
            return " • Выполняется отмена...";
        }

        /**
         * Same text as recordHistoryTitle, kept as a separate accessor.
         */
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
         * Ten lines. Indices 0 to 8 take one %s each; the last takes two, a date and then a second
         * value in parentheses.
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
         * %d needs an integer-type argument and %s takes any value. String.format("%d %s", 3,
         * "дня") gives "3 дня"; passing a String for %d throws IllegalFormatConversionException.
         */
        public static String countUnitFormat(ResourceStrings strings) {
            return "%d %s";
        }

        public static String firmwareVersionUnavailableMessage(ResourceStrings strings) {
            return "Не удалось получить версию прошивки с прибора!\nПодключите прибор к телефону хотя бы один раз";
        }

        /**
         * Takes one %s for the cause. updateFileNotFoundFormat and firmwareFileNotFoundFormat use
         * the same layout.
         */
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

        /**
         * Three options: message, exit and new search. The last one matches newSearchLabel.
         */
        public static String[] dialogOptions(ResourceStrings strings) {
            return new String[]{"Сообщение", "Выход", "Новый поиск"};
        }

        /**
         * Nine entries. Indices 0 to 3 are unit suffixes with a leading space, 4 and 5 take one %s
         * each, 6 puts its %s directly before the word with no space, and 7 and 8 take no
         * argument.
         */
        public static String[] measurementStatusOptions(ResourceStrings strings) {
            return new String[]{" В", " мВ", " А", " мА", "Диапазон %s В", "Шунт %s А", "%sПревышение", "Отключен",
                    "Ожидание данных"};
        }

        /**
         * Four labels in this order: start, stop, recording in progress, and waiting for the
         * start.
         */
        public static String[] recordControlLabels(ResourceStrings strings) {
            return new String[]{
                    "Начать запись",
                    "Остановить запись",
                    "Идёт запись...",
                    "Ожидание начала записи"
            };
        }

        /**
         * Three groups of three word forms, for years, months and days. Within a group the forms
         * are in the order Russian uses after 5, after 1 and after 2, so unit u and form f sit at
         * index 3u+f. For example, "2 days" reads index 3*2+2 = 8, "дня".
         */
        public static String[] timeUnitWords(ResourceStrings strings) {
            return new String[]{"лет", "год", "года", "месяцев", "месяц", "месяца", "дней", "день", "дня"};
        }

        /**
         * Six entries: four voltage ranges, the option that turns off measuring on a channel, and
         * the shunt voltage.
         */
        public static String[] measurementRangeOptions(ResourceStrings strings) {
            return new String[]{"0.1 В", "1 В", "10 В", "100 В", "Отключить измерения на канале",
                    "Напряжение шунта 75 мВ"};
        }

        /**
         * Three sentences joined into one string with line breaks. The compiler folds the
         * concatenation into a single constant.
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
         * An entry without a prefix is a plain string. Every other entry is a number, a '#', then
         * the text, and the numbers are neither sorted nor contiguous, so position and number
         * differ: index 3 holds "8#" followed by its text. Splitting on the first '#' separates
         * the number.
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
         * Builds a new HashMap on each call with a single entry keyed by 10. A get with any other
         * key returns null.
         */
        public static HashMap<Integer, String> getFileManagerErrorMap(ResourceStrings rs){
            return MapsKt.hashMapOf(TuplesKt.to(10, "Требуется файловый менеджер"));
        }

        /**
         * Ends with a bullet and a space, so any text appended after it reads as a continuation.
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
        /**
         * Three string pieces joined at compile time into one message with a single line break
         * after the first sentence.
         */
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
        /**
         * Same text as addLabel, kept as a separate accessor.
         */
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
        public static String getTotalFormat(ResourceStrings rs){
            return "Всего: %s";
        }
        /**
         * Same text as editLabel, kept as a separate accessor.
         */
        public static String getChangeLabel(ResourceStrings rs){
            return "Изменить";
        }
        /**
         * Four display modes in index order. The last differs from the third only by its variant
         * suffix.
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

        /**
         * Ends with a colon and no placeholder, so a caller must append the number itself.
         */
        public static String getAssemblyNumberLabel(ResourceStrings rs) {
            return "Номер сборки:";
        }

        public static String getGraphParamsTitle(ResourceStrings rs) {
            return "Параметры графика";
        }

        /**
         * Builds a six-entry table on each call: -1 maps to the instance's noErrorCodeMessage and
         * 0 to 4 map to the local texts. getOrDefault returns the instance's newSearchLabel for
         * any other code, null included. For example, errCode 3 gives the polarization-current
         * text, and errCode 7 gives the newSearchLabel text.
         */
        public static String getErrorMessage(ResourceStrings rs, final Integer errCode){
            // The texts for codes 0 to 4 are locals, so an implementation cannot change them
            // through the instance, unlike the texts for -1 and for unknown codes.
            final String mesMed          =  "Ошибка измерения";
            final String mesVOvLim       =  "Превышение защитного потенциала без ВЭ";
            final String mesVeOvLim      =  "Превышение защитного потенциала с ВЭ";
            final String mesIOvLim       =  "Превышение тока поляризации";
            final String mesIncorrTt     =  "Ошибка измерения поляризационного потенциала";

            // Неизвестный код ошибки даёт сообщение по умолчанию
            return MapsKt.mapOf
                    (
                        TuplesKt.to(-1, rs.noErrorCodeMessage()),
                        TuplesKt.to(0,  mesMed),
                        TuplesKt.to(1,  mesVOvLim),
                        TuplesKt.to(2,  mesVeOvLim),
                        TuplesKt.to(3,  mesIOvLim),
                        TuplesKt.to(4,  mesIncorrTt)
                    ).getOrDefault(errCode, rs.newSearchLabel());
        }

        // Maps each measurement id to its title, description and terminal wiring lines.
        public static Map buildMeasurementTypes(ResourceStrings strings) {
            // Holds exactly 61 fixed entries in slots 0 to 60. Adding one means enlarging the
            // array, because hashMapOf would fail on a slot left null.
            Pair[] pairArr = new Pair[61];
            pairArr[0] = TuplesKt.to("idKIP_SDZ", CollectionsKt.listOf(new String[]{"КИП СДЗ", "Измерение \"Тр-земля\", проверка МЭС на КИП СДЗ", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[1] = TuplesKt.to("idKIP_SDZ_PP", CollectionsKt.listOf(new String[]{"КИП СДЗ (ПП)", "Измерение поляризационного потенциала на КИП СДЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[2] = TuplesKt.to("idKDP", CollectionsKt.listOf(new String[]{"КДП", "Измерение \"Тр-земля\"", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[3] = TuplesKt.to("idKDP_MES", CollectionsKt.listOf(new String[]{"КДП с МЭС", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[4] = TuplesKt.to("idKDP_MES_PP", CollectionsKt.listOf(new String[]{"КДП с МЭС (ПП)", "Измерение поляризационного потенциала на КДП с МЭС", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[5] = TuplesKt.to("idKIP", CollectionsKt.listOf(new String[]{"КИП", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[6] = TuplesKt.to("idKIP_PP", CollectionsKt.listOf(new String[]{"КИП (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[7] = TuplesKt.to("idKIP_P", CollectionsKt.listOf(new String[]{"КИП П", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[8] = TuplesKt.to("idKIP_P_PP", CollectionsKt.listOf(new String[]{"КИП П (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[9] = TuplesKt.to("idKIP_BDRM", CollectionsKt.listOf(new String[]{"КИП с БДРМ", "Измерение \"Тр-земля\", проверка МЭС и Ток", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[10] = TuplesKt.to("idKIP_BDRM_PP", CollectionsKt.listOf(new String[]{"КИП с БДРМ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[11] = TuplesKt.to("idKIP_BSZ", CollectionsKt.listOf(new String[]{"КИП с БСЗ", "Измерение \"Тр-земля\", проверка МЭС и Ток", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[12] = TuplesKt.to("idKIP_BSZ_PP", CollectionsKt.listOf(new String[]{"КИП С БСЗ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[13] = TuplesKt.to("idKIP_R", CollectionsKt.listOf(new String[]{"КИП Р", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[14] = TuplesKt.to("idKIP_R_PP", CollectionsKt.listOf(new String[]{"КИП Р (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[15] = TuplesKt.to("idKIP_D", CollectionsKt.listOf(new String[]{"КИП Д", "Измерение \"Тр-земля\"", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[16] = TuplesKt.to("idKIP_UZT", CollectionsKt.listOf(new String[]{"КИП УЗТ", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[17] = TuplesKt.to("idKIP_UZT_PP", CollectionsKt.listOf(new String[]{"КИП УЗТ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[18] = TuplesKt.to("idKIP_PZ", CollectionsKt.listOf(new String[]{"КИП с ПЗ", "Измерение \"Сооруж.-земля\", проверка МЭС и ток ПЗ", "1 - Измерительный вывод сооружения\n2 - Медносульфатный электрод (стационарный)\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[19] = TuplesKt.to("idKIP_PZ_PP", CollectionsKt.listOf(new String[]{"КИП с ПЗ (ПП)", "Измерение поляризационного потенциала на КИП с ПЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[20] = TuplesKt.to("idKIP_PZ_PUO", CollectionsKt.listOf(new String[]{"ПЗ - отключена", "Измерение естественного потенциала сооружения и потенциала протектора", "1 - Измерительный вывод  сооружения\n2 - Измерительный вывод  протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[21] = TuplesKt.to("idKIP_S", CollectionsKt.listOf(new String[]{"КИП С", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[22] = TuplesKt.to("idKIP_S_PP", CollectionsKt.listOf(new String[]{"КИП С (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[23] = TuplesKt.to("idKIP_K", CollectionsKt.listOf(new String[]{"КИП К", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[24] = TuplesKt.to("idKIP_K_PP", CollectionsKt.listOf(new String[]{"КИП К (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[25] = TuplesKt.to("idKIP_SKZ", CollectionsKt.listOf(new String[]{"КИП СКЗ", "Измерение \"Тр-земля\", проверка МЭС на КИП СКЗ", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[26] = TuplesKt.to("idKIP_SKZ_PP", CollectionsKt.listOf(new String[]{"КИП СКЗ (ПП)", "Измерение поляризационного потенциала на КИП СКЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[27] = TuplesKt.to("idUZA", CollectionsKt.listOf(new String[]{"УЗА", "Измерение \"Тр-земля\" на узле запорной арматуры", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[28] = TuplesKt.to("idZADV", CollectionsKt.listOf(new String[]{"ЗАДВ", "Измерение \"Тр-земля\" на задвижке", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[29] = TuplesKt.to("idVAN", CollectionsKt.listOf(new String[]{"ВАН", "Измерение \"Тр-земля\" на вантузе", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[30] = TuplesKt.to("idMVE", CollectionsKt.listOf(new String[]{"МВЭ", "Измерение \"Тр-земля\" методом выносного электрода", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[31] = TuplesKt.to("idSKZ", CollectionsKt.listOf(new String[]{"СКЗ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[32] = TuplesKt.to("idSKZ_VOLT", CollectionsKt.listOf(new String[]{"СКЗ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[33] = TuplesKt.to("idSKZ_POWER_BLOCK", CollectionsKt.listOf(new String[]{"СКЗ (силовой блок)", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[34] = TuplesKt.to("idSKZ_POWER_BLOCK_VOLT", CollectionsKt.listOf(new String[]{"СКЗ (силовой блок)", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[35] = TuplesKt.to("idSKZ_BDRM_AMPERE", CollectionsKt.listOf(new String[]{"СКЗ БДРМ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[36] = TuplesKt.to("idSKZ_BDRM_VOLT", CollectionsKt.listOf(new String[]{"СКЗ БДРМ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[37] = TuplesKt.to("idSKZ_BDRM", CollectionsKt.listOf(new String[]{"СКЗ БДРМ", "1.3 Измерение \"Ток защиты БДРМ\"", "3,5 - Токовый шунт БДРМ"}));
            pairArr[38] = TuplesKt.to("idSKZ_BSZ_AMPERE", CollectionsKt.listOf(new String[]{"СКЗ БСЗ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[39] = TuplesKt.to("idSKZ_BSZ_VOLT", CollectionsKt.listOf(new String[]{"СКЗ БСЗ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[40] = TuplesKt.to("idSKZ_BSZ", CollectionsKt.listOf(new String[]{"СКЗ БСЗ", "1.3 Измерение \"Ток защиты БСЗ\"", "3,5 - Токовый шунт БСЗ"}));
            pairArr[41] = TuplesKt.to("idSDZ", CollectionsKt.listOf(new String[]{"СДЗ", "Измерение \"Рельс-земля\", \"Тр-земля\" и Ток", "1 - Измерительный вывод \"Рельс\"\n2 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СДЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[42] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_END", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в конце кожуха", "1.1 Измерение потенциала трубы, кожуха и тока протекторной защиты", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[43] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_MES_END", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в конце кожуха", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[44] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PP_T_END", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в конце кожуха", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[45] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PP_K_END", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в конце кожуха", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[46] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PUO_END", CollectionsKt.listOf(new String[]{"КИП в конце кожуха, ПЗ - отключена", "Измерение естественного потенциала кожуха и потенциала протектора", "1 - Измерительный вывод защитный кожух\n2 - Измерительный вывод протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[47] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_BEGIN", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в начале кожуха", "1.1 Измерение \"Тр-земля\", \"Кожух-земля\" и ток ПЗ", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[48] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в начале кожуха", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[49] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в начале кожуха", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[50] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", CollectionsKt.listOf(new String[]{"КИП ПЗ Ф в начале кожуха", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[51] = TuplesKt.to("idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", CollectionsKt.listOf(new String[]{"Измерение при отключенной протекторной защите в начале", "Измерение естественного потенциала кожуха и потенциала протектора", "1 - Измерительный вывод защитный кожух\n2 - Измерительный вывод протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[52] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_BEGIN", CollectionsKt.listOf(new String[]{"КИП П Ф в начале", " 1.1 Измерение \"Тр-земля\", \"Кожух-земля\"", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[53] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_MES_BEGIN", CollectionsKt.listOf(new String[]{"КИП П Ф в начале", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[54] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", CollectionsKt.listOf(new String[]{"КИП П Ф в начале", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[55] = TuplesKt.to("idKIP_P_F_PP_K_BEGIN", CollectionsKt.listOf(new String[]{"КИП П Ф в начале", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[56] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_END", CollectionsKt.listOf(new String[]{"КИП П Ф в конце", "1.1 Измерение \"Тр-земля\", \"Кожух-земля\"", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[57] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_MES_END", CollectionsKt.listOf(new String[]{"КИП П Ф в конце", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[58] = TuplesKt.to("idPROTECT_SKIN_KIP_P_F_PP_T_END", CollectionsKt.listOf(new String[]{"КИП П Ф в конце", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[59] = TuplesKt.to("idKIP_P_F_PP_K_END", CollectionsKt.listOf(new String[]{"КИП П Ф в конце", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[60] = TuplesKt.to("idRVS_PAZ_UNDER_BOTTOM_SKZ", CollectionsKt.listOf(new String[]{"СКЗ", "Измерение \"Напряжение\" и \"Ток\"", "1 - Анод СКЗ\n4 - Катод СКЗ\n3,5 - Токовый шунт СКЗ"}));
            // hashMapOf returns a HashMap, so the fixed entries enter the merged maps below in
            // hash order, not in slot order.
            HashMap hashMapOf = MapsKt.hashMapOf(pairArr);
            // toList turns the A table into a list of Pairs in the map's iteration order. That
            // order decides the numbering in each pass that walks the table.
            Iterable asIterable = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // Sizes the LinkedHashMap for the expected number of entries. mapCapacity scales the
            // count up so the map need not resize, and coerceAtLeast keeps a floor of 16. For
            // example, 5 entries give 7, which is raised to 16.
            int coerceAtLeast = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(asIterable, 10)), 16);
            LinkedHashMap destination = new LinkedHashMap(coerceAtLeast);
            // Uses put directly, so if two table entries share the same first value, the later
            // entry's list is the one kept.
            for (Pair pair : (Iterable<Pair>) asIterable) {
                // The new key is the first string of the table entry's value list, not the entry's
                // own key. The value must be a List, and an empty list makes first throw
                // NoSuchElementException.
                Pair entry = new Pair(CollectionsKt.first((List) pair.getSecond()), CollectionsKt.listOf(new String[]{"Измерение \"сооружения-земля\" относительно БЭС", "БЭС1-4", "1 - Измерительный вывод сооружения\n4 - БЭС (стационарный)"}));
                destination.put(entry.getFirst(), entry.getSecond());
            }
            // MapsKt.plus copies the left map into a new LinkedHashMap and then adds the right
            // side, so on an equal key the right-hand value wins.
            Map plus = MapsKt.plus(hashMapOf, destination);
            // Another pass over the A table, this time numbering each entry by its 1-based
            // position.
            Iterable asIterable2 = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // The ArrayList is sized to the table's real entry count, because toList returns a
            // List and collectionSizeOrDefault falls back to 10 only for other iterables.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable2, 10));
            int i = 0;
            for (Object t : asIterable2) {
                int i2 = i + 1;
                // The counter turns negative only after wrapping past Integer.MAX_VALUE entries.
                // In that case throwIndexOverflow throws instead of producing a negative label.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Pair pair2 = (Pair) t;
                // Numbering starts at 1 because i2 is already incremented: the first A entry
                // becomes "А1". In these generated lists the measurement text comes first and the
                // numbered label second, so getFirstValue returns the measurement text and
                // getSecondValue returns "А1".
                arrayList.add(new Pair(CollectionsKt.first((List) pair2.getSecond()), CollectionsKt.listOf(new String[]{"Измерение \"Ток на ПАЗ\"", "А" + i2, "3,5 - Токовый шунт ПАЗ"})));
                i = i2;
            }
            // Later merges take precedence, so the order of these plus calls decides which list a
            // shared key ends up with.
            Map plus2 = MapsKt.plus(plus, arrayList);
            // Same pattern for the E table: each entry is labelled "Э" plus its position, with
            // terminal 1 on the structure and terminal 4 on the stationary electrode.
            Iterable asIterable3 = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.E));
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable3, 10));
            int i3 = 0;
            for (Object t2 : asIterable3) {
                int i4 = i3 + 1;
                if (i3 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Pair pair3 = (Pair) t2;
                arrayList2.add(new Pair(CollectionsKt.first((List) pair3.getSecond()), CollectionsKt.listOf(new String[]{"Измерение \"резервуар-земля\"", "Э" + i4, "1 - Измерительный вывод сооружения\n4 - Медносульфатный электрод (стационарный)"})));
                i3 = i4;
            }
            Map plus3 = MapsKt.plus(plus2, arrayList2);
            // The E_PP table uses the same numbering with " (ПП)" after the number, so the second
            // entry reads "Э2 (ПП)".
            Iterable asIterable4 = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.E_PP));
            Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable4, 10));
            int i5 = 0;
            for (Object t3 : asIterable4) {
                int i6 = i5 + 1;
                if (i5 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Pair pair4 = (Pair) t3;
                arrayList3.add(new Pair(CollectionsKt.first((List) pair4.getSecond()), CollectionsKt.listOf(new String[]{"Измерение поляризационного потенциала", "Э" + i6 + " (ПП)", "1 - Измерительный вывод сооружения\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"})));
                i5 = i6;
            }
            Map plus4 = MapsKt.plus(plus3, arrayList3);
            // The D table is labelled "Д" plus the position. Its wiring text puts the auxiliary
            // electrode on terminal 1 instead of the structure.
            Iterable asIterable5 = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.D));
            Collection arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable5, 10));
            int i7 = 0;
            for (Object t4 : asIterable5) {
                int i8 = i7 + 1;
                if (i7 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Pair pair5 = (Pair) t4;
                arrayList4.add(new Pair(CollectionsKt.first((List) pair5.getSecond()), CollectionsKt.listOf(new String[]{"Измерение \"Естественный потенциал сооружения\"", "Д" + i8, "1 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"})));
                i7 = i8;
            }
            Map plus5 = MapsKt.plus(plus4, arrayList4);
            // In the BES pass the label number comes from a fixed sequence, not from the position.
            Iterable asIterable6 = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.BES));
            Collection arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable6, 10));
            int i9 = 0;
            for (Object t5 : asIterable6) {
                int i10 = i9 + 1;
                if (i9 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Electrode numbers 1, 3, 5, 8 for the first four entries, 0 for the rest
                int i11 = 1;
                if (i9 != 0) {
                    // Traced through: i9 = 2 fails the first two tests and yields 5. i9 = 4 fails
                    // all three and yields 0, so a fifth BES entry is labelled "БЭС0".
                    i11 = i9 != 1 ? i9 != 2 ? i9 != 3 ? 0 : 8 : 5 : 3;
                }
                Pair pair6 = (Pair) t5;
                arrayList5.add(new Pair(CollectionsKt.first((List) pair6.getSecond()), CollectionsKt.listOf(new String[]{"Измерение \"сооружения-земля\" относительно БЭС", "БЭС" + i11, "1 - Измерительный вывод сооружения\n4 - БЭС (стационарный)"})));
                i9 = i10;
            }
            // The result is a LinkedHashMap built from scratch on each call, and nothing is cached
            // between calls.
            return MapsKt.plus(plus5, arrayList5);
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Загрузка новой версии прошивки..."
         */
        public static String firmwareDownloading(ResourceStrings resources) {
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
        public static String getDelete(ResourceStrings resources) {
            return "Удалить";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - ["Ожидание данных", "Местоположение","Не определено", "Местоположение не определено", "Определено", "Широта: %s, Долгота: %s, %s м"]
         */
        public static String[] locationStates(ResourceStrings resources) {
            // The last entry takes three %s: latitude, longitude, then a third value followed by
            // the metre sign. Index 3 differs from the matching entry of defaultStatusLabels.
            return new String[]{"Ожидание данных", "Местоположение","Не определено", "Местоположение не определено", "Определено", "Широта: %s, Долгота: %s, %s м"};
        }



        /**
         * @param resources - Интерфейс локализации
         * @return  - "Всего файлов: %s"
         */
        public static String totalFilesFormat(ResourceStrings resources) {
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
            // Takes three %s in order: number, date and software version, each on its own line.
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
            return "Время на приборе: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return  - "Заряд: %s\nТемпература: %s"
         */
        public static String chargeTemperatureFormat(ResourceStrings resources) {
            // Takes two %s: the charge, then the temperature on the next line.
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

        /**
         * Takes three %s: a progress text in brackets, then the current and total counts. For
         * example, "42%", 3 and 10 give "Загрузка...[42%]" and then "(3/10)" on the next line.
         */
        public static String downloadProgressFormat(ResourceStrings resources) {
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
            // Twelve entries. Indices 0 to 5 end with a colon and serve as field names; index 6 is
            // a switch label, and 7 to 11 are value texts.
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
            return "Больше не показывать";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - ["Введите место расположения (км) или номер для РВС", "Введите место расположения (начало), км",
         *                      "Введите место расположения (конец), км"]
         */
        public static String[] locationInputHints(ResourceStrings resources) {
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
            return "Продолжить текущее измерение или начать новое измерение?";
        }
        public static String syncTimeQuestion(ResourceStrings resources) {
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
            return "ИД АСМ ЭХЗ";
        }
        public static String objectCountFormat(ResourceStrings resources) {
            return "Количество объектов: %s";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - ["Регистрация", "Начало", "Окончание", "Дискретность"]
         */
        public static String[] registrationLabels(ResourceStrings resources) {
            // Four labels. getRegistrationLabels returns a different two-entry array, so the two
            // cannot replace each other.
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
            // Returns the same text as getDelete(). The two are separate methods, so either can be
            // changed without affecting the other.
            return "Удалить";
        }
        /**
         * @param resources - Интерфейс локализации
         * @return - "Отменить загрузку файла\n«%s»?"
         */
        public static String cancelFileDownloadQuestion(ResourceStrings resources) {
            return "Отменить загрузку файла\n«%s»?";
        }

        /**
         * @param resources - Интерфейс локализации
         * @return - "Введите ИД АСМ ЭХЗ"
         */
        public static String enterAsmId(ResourceStrings resources) {
            return "Введите ИД АСМ ЭХЗ";
        }
        /**
         * @param resources - Интерфейс локализации
         * @return - "Имя объекта"
         */
        public static String objectName(ResourceStrings resources) {
            return "Имя объекта";
        }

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

        /**
         * Same text as waitingDataLabel and getWaitingForDataLabel's counterpart in
         * waitingDataMessage at index 2.
         */
        public static String getWaitingForDataLabel(final ResourceStrings self) {
            return "Ожидание данных";
        }

        public static String[] getRegistrationLabels(final ResourceStrings self) {
            return new String[]{"Начало регистрации", "Окончание регистрации"};
        }

        public static String getEndTimeBeforeNowMessage(final ResourceStrings self) {
            return "Время окончания меньше текущего времени в разделе «Регистрация»";
        }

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
         * Three patterns with one %s each. The third starts with a line break and wraps its value
         * in parentheses, so "512" gives a new line reading "(512 Байт)".
         */
        public static String[] getValueUnitFormats(final ResourceStrings self) {
            return new String[]{"%s В", "%s °C", "\n(%s Байт)"};
        }

        /**
         * Five choices from 10 to 30 minutes in steps of five.
         */
        public static String[] getDurationOptions(final ResourceStrings self) {
            return new String[]{"10 минут", "15 минут", "20 минут", "25 минут", "30 минут"};
        }

        /**
         * Unlike buildMeasurementTypes, this keys the generated entries by each table entry's own
         * key and has no E_PP pass. getIdentifierName repeats the same fixed labels, so a label
         * changed in one method is not seen by the other.
         */
        public static Map buildIdentifierLabelMap(final ResourceStrings self) {
            // mapOf with several pairs keeps insertion order. The two composite labels at the end
            // use " - ", which is getIdentifierName's text when isComparison is false.
            final Map base = MapsKt.mapOf(new Pair[]{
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
                TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE", "КИП ПЗ Ф - КИП П Ф"),
                TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB", "КИП П Ф - КИП ПЗ Ф")
            });

            // Each group labels its entries by their 1-based position in the table for that
            // letter, keyed by entry.getFirst(). For example, the third A entry becomes "A-3".
            final Iterable entriesA = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // collectionSizeOrDefault reads the list's real size, because toList returns a List.
            final Collection aPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesA, 10));
            int indexA = 0;
            for (final Object item : entriesA) {
                final Pair entry = (Pair) item;
                aPairs.add(new Pair(entry.getFirst(), "A-" + (indexA + 1)));
                indexA++;
            }
            // plus returns a new map with the A labels laid over base, and toMap copies it once
            // more. An A key equal to a base key takes the "A-" label.
            final Map withA = MapsKt.toMap(MapsKt.plus(base, aPairs));

            // The E pass labels entries "Э-" plus their position, starting at "Э-1", and merges
            // them over the A result.
            final Iterable entriesE = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.E));
            final Collection ePairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesE, 10));
            int indexE = 0;
            for (final Object item : entriesE) {
                final Pair entry = (Pair) item;
                ePairs.add(new Pair(entry.getFirst(), "Э-" + (indexE + 1)));
                indexE++;
            }
            // Each merge step copies the whole map again, so building cost grows with every group
            // added.
            final Map withE = MapsKt.toMap(MapsKt.plus(withA, ePairs));

            final Iterable entriesD = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.D));
            final Collection dPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesD, 10));
            int indexD = 0;
            for (final Object item : entriesD) {
                final Pair entry = (Pair) item;
                dPairs.add(new Pair(entry.getFirst(), "Д-" + (indexD + 1)));
                indexD++;
            }
            // D labels go over the E result. A key present in both tables ends up with its "Д-"
            // label.
            final Map withD = MapsKt.toMap(MapsKt.plus(withE, dPairs));

            // BES is merged last, so it wins over every earlier group for any key it shares with
            // them.
            final Iterable entriesBes = MapsKt.toList(ParamIdTables.rvsPazUnderBottom(IdLetter.BES));
            final Collection besPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entriesBes, 10));
            int indexBes = 0;
            for (final Object item : entriesBes) {
                final Pair entry = (Pair) item;
                // BES points are numbered 1, 3, 5, 8; any further one gets 0
                final int K = (indexBes == 0) ? 1 : (indexBes == 1) ? 3 : (indexBes == 2) ? 5 : (indexBes == 3) ? 8 : 0;
                besPairs.add(new Pair(entry.getFirst(), "БЭС-" + K));
                indexBes++;
            }
            // Returns a freshly built map on each call. Nothing is cached.
            return MapsKt.toMap(MapsKt.plus(withD, besPairs));
        }

        public static String getEndTimeBeforeStartMessage(final ResourceStrings self) {
            return "Время окончания меньше дискретности в разделе «Регистрация»";
        }

        public static String getErrorOccurredFormat(final ResourceStrings self) {
            return "Произошла ошибка\n(%s)";
        }

        public static String getChecksumErrorFormat(final ResourceStrings self) {
            // %d requires an integer-type code. A String argument throws
            // IllegalFormatConversionException.
            return "Ошибка контрольной суммы. Код ошибки %d";
        }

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
			return new String[] {"Воскресенье", "Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота"};
		}

		/**
		 * Русская подпись по ключу идентификатора; {@code isComparison} выбирает разделитель «#» вместо « - »
		 * для составных подписей. Для неизвестного ключа возвращает пустую строку.
		 */
		public static String getIdentifierName(final ResourceStrings h, final String key, final boolean isComparison) {
			// Built on each call. Besides the general ids, it holds the root ids and the fixed key
			// with its own label, and only the last two composite labels depend on isComparison.
			// The key written as the "_F_" prefix joined with "EB" is a compile-time constant
			// equal to the one in buildIdentifierLabelMap.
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

			// Точки РВС нумеруются по порядку: A-1, A-2, ...
			final List<Pair<String, String>> labelsA = new ArrayList<>();
			int indexA = 0;
			// Each pass counts before building the label, so the first entry of every group
			// carries 1, as in buildIdentifierLabelMap.
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList((Map<String, ?>) ParamIdTables.rvsPazUnderBottom(IdLetter.A))) {
				indexA++;
				labelsA.add(new Pair<>(idCetcPoint.getFirst(), "A-" + indexA));
			}
			// The merge order is the same as in buildIdentifierLabelMap: fixed map first, then A,
			// E, D and BES, each one overriding equal keys.
			final Map<String, String> map1 = MapsKt.toMap(MapsKt.plus(map, labelsA));

			final List<Pair<String, String>> labelsE = new ArrayList<>();
			int indexE = 0;
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList((Map<String, ?>) ParamIdTables.rvsPazUnderBottom(IdLetter.E))) {
				indexE++;
				labelsE.add(new Pair<>(idCetcPoint.getFirst(), "Э-" + indexE));
			}
			final Map<String, String> map2 = MapsKt.toMap(MapsKt.plus(map1, labelsE));

			final List<Pair<String, String>> labelsD = new ArrayList<>();
			int indexD = 0;
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList((Map<String, ?>) ParamIdTables.rvsPazUnderBottom(IdLetter.D))) {
				indexD++;
				labelsD.add(new Pair<>(idCetcPoint.getFirst(), "Д-" + indexD));
			}
			final Map<String, String> map3 = MapsKt.toMap(MapsKt.plus(map2, labelsD));

			// Точки БЭС получают номера 1, 3, 5, 8; остальные — 0
			final List<Pair<String, String>> labelsBes = new ArrayList<>();
			int i = 0;
			for (final Pair<String, ?> idCetcPoint : MapsKt.toList((Map<String, ?>) ParamIdTables.rvsPazUnderBottom(IdLetter.BES))) {
				labelsBes.add(new Pair<>(idCetcPoint.getFirst(), "БЭС-" + (i == 0 ? 1 : i == 1 ? 3 : i == 2 ? 5 : i == 3 ? 8 : 0)));
				i++;
			}

			// With isComparison true, the key ending in "EB" returns "КИП П Ф#КИП ПЗ Ф"; with
			// false it returns "КИП П Ф - КИП ПЗ Ф". Every other label is the same in both modes.
			return MapsKt.toMap(MapsKt.plus(map3, labelsBes)).getOrDefault(key, "");
		}
		
		/** Сообщение во время подключения. */
		public static String getConnectingMessage(final ResourceStrings h) {
			return "Подключение ...";
		}

		public static String getErrorCodeFormat(final ResourceStrings h) {
			// Takes one %s for the code, unlike getChecksumErrorFormat's %d, so an argument of any
			// type is accepted.
			return "Код ошибки %s";
		}

		public static String getPlaceListTitle(final ResourceStrings h) {
			return "Список мест";
		}

		/** Формат строки: занято и свободно. */
		public static String getOccupancyFormat(final ResourceStrings h) {
			return "Занято: %s\nСвободно: %s";
		}

		public static String getRecordParamsTitle(final ResourceStrings h) {
			return "Параметры записи";
		}

		/** Вызов {@code getText38} с аргументами по умолчанию: бит 2 в {@code mask} подставляет {@code false}. */
		public static String getText38Default(final ResourceStrings h, final String key, final boolean isComparison, final int mask, final Object superMarker) {
			// Any non-null marker throws UnsupportedOperationException before the lookup. The
			// interface default always passes null.
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hmAllMeasures");
			}
			// Tests the value-2 bit: mask 2 gives 2 & 2 = 2, so false is used, while mask 0 gives
			// 0, so the caller's isComparison passes through. The lookup goes through the
			// instance, so its override decides the result.
			return h.getIdentifierName(key, (mask & 2) != 0 ? false : isComparison);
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
			return "с %s по %s";
		}

		public static String[] getVolumeLabels(final ResourceStrings h) {
			// Four labels with trailing colons: total, free, occupied and used.
			return new String[] {"Полный объем:", "Свободно:", "Занято:", "Использовано:"};
		}

		/** Сообщение во время счёта. */
		public static String getCountingMessage(final ResourceStrings h) {
			return "Подсчёт...";
		}

        /**
         * Picks one of four layouts by key: the six RVS general ids, any key of the A, E, D or BES
         * tables, the fixed id, and everything else. The last layout adds "км" after the value.
         */
        public static String formatValueWithUnit(final ResourceStrings $this, final String key, final String... values) {
            // checkNotNullParameter throws for a null key or a null values array before any
            // formatting.
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(values, "values");
            // Missing elements become empty strings, so a call with no values formats an ordinary
            // id as " км, []".
            final String value = values.length > 0 ? values[0] : "";
            final String unit  = 1 < values.length    ? values[1] : "";

            if (Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_E")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_BES")
                    || Intrinsics.areEqual(key, "idGeneral_RVS_PAZ_UNDER_BOTTOM_D")) {
                // Only this branch drops the value part when it is empty: ("", "мВ") gives "[мВ]",
                // while ("5", "мВ") gives "5, [мВ]".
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

            // Linear search over the merged key set. id stays null when nothing matches, and
            // because key was already checked non-null, the equality test below then fails and
            // control moves on.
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
                return String.format("%s, [%s]", unit, unit);
            }
            // The fixed id gets the RVS layout without the empty-value case, so ("", "В") gives ",
            // [В]".
            if (Intrinsics.areEqual(key, "0cdd12a3-74ff-4655-9f48-eb5f8d0a88d9")) {
                return String.format("%s, [%s]", value, unit);
            }
            // The default layout. For example, values "12.5" and "В" give "12.5 км, [В]".
            return String.format("%s км, [%s]", value, unit);
        }

        public static String modeSwitchError(final ResourceStrings $this) {
            return "Ошибка перехода прибора в режим перепрошивки";
        }

        public static String forbiddenSymbolMessage(final ResourceStrings $this) {
            // Takes one %s for the rejected character, inside «» quotes.
            return "Ввод символа «%s» запрещен!";
        }

        public static String errorWithDetailsFormat(final ResourceStrings $this) {
            // Takes one %s on the line after the fixed sentence.
            return "Произошла ошибка.\n%s";
        }

        public static String approximationDataError(final ResourceStrings $this) {
            return "Ошибка получения данных для аппроксимации";
        }

        public static String unexpectedErrorFormat(final ResourceStrings $this) {
            // %d requires an integral argument, as in getChecksumErrorFormat.
            return "Произошла ошибка. Код ошибки %d";
        }

        public static String enterDeviceNameHint(final ResourceStrings $this) {
            return "Введите название ведомости";
        }

        /**
         * Six entries like locationStates, but index 3 is a prompt to tap, and the last pattern
         * takes only two %s, latitude and longitude.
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

        public static String getSecondValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // Calls the static buildMeasurementTypes directly, not through $this, so an instance
            // override of buildMeasurementTypes is not used, and the whole table is rebuilt for
            // each lookup. An unknown key yields an empty list and so "". "idKDP" yields its
            // description, Измерение "Тр-земля".
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            return 1 < values.size() ? values.get(1) : "";
        }

        public static String disconnectingLabel(final ResourceStrings $this) {
            return "Отключение ...";
        }

        public static String getFirstValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            // Index 0 of the list: "idKDP" gives "КДП", and an unknown key falls back to the empty
            // list and returns "".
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

        /**
         * Same pattern as getErrorOccurredFormat: one %s in parentheses on a second line.
         */
        public static String errorMessageFormat(final ResourceStrings $this) {
            return "Произошла ошибка\n(%s)";
        }

        public static String getThirdValue(final ResourceStrings $this, final String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // Index 2, by the same lookup as getSecondValue. "idSKZ_VOLT" gives two lines, one for
            // terminal 1 and one for terminal 4.
            List<String> values = (List) buildMeasurementTypes($this).getOrDefault(key, CollectionsKt.emptyList());
            return 2 < values.size() ? values.get(2) : "";
        }

        public static String enterDescriptionHint(final ResourceStrings $this) {
            return "Введите описание (необязательно)";
        }

        public static String buttonRecordDataError(final ResourceStrings $this) {
            return "Ошибка получения данных для длительности записи с кнопки";
        }

        /** Menu item that connects to the chosen device. */
        public static String connectLabel(ResourceStrings strings) {
            return "Подключить";
        }

        /** Menu item that removes the pairing with a device. */
        public static String unpairLabel(ResourceStrings strings) {
            return "Отменить сопряжение";
        }

        public static String renameErrorMessage(ResourceStrings strings) {
            return "Не удалось переименовать устройство";
        }

        public static String getSaveLabel(ResourceStrings strings) {
            return "Сохранить";
        }

        public static String getChannelSettingsTitle(ResourceStrings strings) {
            return "Настройка каналов";
        }

        /** Two arguments: the size, then its unit (storageUnitSmall or storageUnitLarge). */
        public static String storageFormat(ResourceStrings strings) {
            return "%s %s";
        }

        public static String storageUnitSmall(ResourceStrings strings) {
            // Unit for the second argument of storageFormat: formatting with "512" and this unit
            // gives "512 МБ".
            return "МБ";
        }

        public static String storageUnitLarge(ResourceStrings strings) {
            // The larger unit for the same slot: "1.5" and this unit give "1.5 ГБ".
            return "ГБ";
        }

        /** Shown when the entered number of plot points is outside 20..10000. */
        public static String intervalHint(ResourceStrings strings) {
            return "Введите число от 20 до 10000";
        }

        public static String getDateTimeTitle(ResourceStrings strings) {
            return "Дата и время";
        }

        /** Three arguments: date, time, time zone. */
        public static String getDateTimeFormat(ResourceStrings strings) {
            return "%s %s (%s)";
        }

        public static String getVersionTitle(ResourceStrings strings) {
            return "Версия ПО";
        }

        /** Two arguments: the short version, then the full one. */
        public static String getVersionFormat(ResourceStrings strings) {
            return "%s (%s)";
        }

        /** One %d: the chart type code (AppSettings.getStartTimeLabel passes 5). */
        public static String getStartTimeLabelFormat(ResourceStrings strings) {
            return "Время начала (тип %d)";
        }

        /** One %d: the chart type code (AppSettings.getStartTimeLabel passes 6). */
        public static String getStartTimeLabelFormatSecond(ResourceStrings strings) {
            return "Время начала, вариант 2 (тип %d)";
        }
  }
}
