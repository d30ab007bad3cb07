package app.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Text lookups for the user interface. Some entries return arrays whose position carries meaning,
 * and some return format patterns that need arguments.
 */
public interface ResourceStrings {
  String reconnect();

  String fetchTempPointsError();

  String[] confirmDeleteObject();

  String editObject();

  String enableGpsGeolocation();

  String reconnection();

  String polarizationPotentialError();

  String confirmDeleteObjects();

  String exportData();

  String monthNames();

  String deviceName();

  String measurementError();

  String reportList();

  String filesInDevice(String noun);

  String objectColumns();

  String[] confirmDeleteAllDevices();

  String modeChangeError();

  String measurementTimeOffset();

  String[] enableFirmwareMode();

  String objectHints();

  String confirmDeleteDevice();

  String saveDataError();

  String[] pattern();

  String manualMode();

  String channelColumns(String consumerChannel);

  String previousDevices();

  String[] settingsSaveError();

  String allMeasurementsAdded();

  String importData();

  String channelHints();

  String rename();

  String timeoutError();

  String measurementList();

  String loadTemplate();

  String originPreservedFormatter();

  String statusTitle();

  String settingsTitle();

  String searchTitle();

  String savingMessage();

  String loadingMessage();

  String cancelLabel();

  String closeLabel();

  String doneLabel();

  String[] tabTitles();

  String selectLabel();

  String[] unitNames();

  String applyLabel();

  String backLabel();

  String nextLabel();

  String saveLabel();

  String yesLabel();

  String[] periodNames();

  String copyLabel();

  String shareLabel();

  String sendLabel();

  String openLabel();

  String exportLabel();

  String importLabel();

  String deleteLabel();

  String clearLabel();

  String startLabel();

  String[] sortOptions();

  String stopLabel();

  String pauseLabel();

  String resumeLabel();

  String refreshLabel();

  String helpLabel();

  String aboutTitle();

  String versionLabel();

  String infoTitle();

  String selectDiscretenessPrompt();

  String cancelAllQuestion();

  String shareSaveOptions();

  String approximationOptions();

  String modeLabel();

  String recordVariantLabel();

  String cancelInProgressMessage();

  String chooseActionTitle();

  String waitingDataOptions();

  String deviceTypeNames();

  String[] parameterWriteError();

  String editLabel();

  String firmwareVersionError();

  String protectionModeNames();

  String modeSwitchMessages();

  String recordControlLabels();

  String[] operationDeniedMessage();

  String localeCode();

  String[] selectModePrompt();

  String recordStopError();

  String channelFormat();

  String geolocationRequiredMessage(String paramTypeName);

  String[] russianLanguageName();

  String newLabel();

  String[] stopRecordingQuestion();

  String measurementRangeOptions();

  String[] rangeSettingsTitle();

  String updateNotRequiredMessage();

  String newSearchLabel();

  String parameterModeOptions();

  String graphTitle();

  String recordHistoryTitle();

  String licenseStatusMessages();

  String noLabel();

  String recordingDeniedMessage();

  String waitingDataLabel();

  String recordCountFormat();

  String noConfigureError();

  String countUnitFormat();

  String missingDataMessage();

  String parameterReadError();

  String bluetoothCheckMessage();

  String recordHistoryLabel();

  String infoFieldFormats();

  String[] missingFileErrorMessage();

  HashMap lookupMap();

  String recordCountStatusFormat();

  String timeUnitWords();

  String[] updateFileNotFoundMessage();

  String retryLabel();

  String bluetoothAdapterFoundMessage();

  String addLabel();

  String dialogOptions();

  String confirmReconnectionMessage();

  String failedToGetMeasurementParameters();

  String firmwareFileNotFoundMessage();

  String getRegistrationStartMessage();

  String getGoogleServicesCheckMessage();

  String getTotalFormat();

  String getCurveTypeNames();

  String getOkLabel();

  String getTimeoutSettingsMessage();

  String getErrorMessage();

  String getGoogleServicesNotFoundMessage();

  String getExcelCreatingMessage();

  String getChartModeNames();

  String getCacheClearedMessage();

  String getButtonRecordDurationHint();

  String getNoDataErrorMessage();

  String getGoogleServicesFoundMessage();

  String getPdfCreatingMessage();

  String getNewVersionLoadingMessage();

  String getNewVersionLoadedMessage();

  String getMenuItems();

  String getChooseActionTitle();

  String getCommandDoneMessage();

  String getChangeLabel();

  String getFileLoadedPrefix();

  String getUpdateFileLoadedMessage();

  String getFileManagerErrorMap();

  String getAddLabel();

  String[] getUpdateFileLoadingMessage();

  String getFirmwareLoadedMessage();

  String getGraphParamsTitle();

  String getAssemblyNumberLabel();

  String getConnectionLostMessage();

  String[] buildMeasurementTypes();

  String dateLabel();

  String timeLabel();

  String durationLabel();

  String intervalLabel();

  String[] periodLabel();

  String startTimeLabel();

  String endTimeLabel();

  String[] periodOptions();

  String valueLabel();

  String minValueLabel();

  String maxValueLabel();

  String averageLabel();

  String voltageLabel();

  String currentLabel();

  String[] channelNames();

  String getDelete();

  String getError();

  String batteryLabel();

  String temperatureLabel();

  String[] unitLabels();

  String serialNumberLabel();

  String firmwareVersionLabel();

  String hardwareVersionLabel();

  String storageLabel();

  String coordinatesLabel();

  String latitudeLabel();

  String[] coordinateFormats();

  String[] signalLevels();

  String longitudeLabel();

  String altitudeLabel();

  String accuracyLabel();

  String locationLabel();

  String[] locationSources();

  String addressLabel();

  String commentLabel();

  String nameLabel();

  String descriptionLabel();

  String[] sortOrderNames();

  String searchHint();

  String filterLabel();

  String formatState(String value, boolean flag);

  String reportTitle();

  String reportDateLabel();

  String reportNumberLabel();

  String operatorLabel();

  String organizationLabel();

  String signatureLabel();

  String pageLabel();

  String totalPagesLabel();

  String printLabel();

  String[] reportSections();

  String fileNameLabel();

  String folderLabel();

  String pathLabel();

  String sizeLabel();

  String[] fileTypes();

  String createdLabel();

  String getRegistrationLabels();

  String getSyncPromptMessage();

  String[] getClearListLabel();

  String getErrorTitle();

  String buildIdentifierLabelMap();

  String getMeasurementHeaders();

  String getEndTimeBeforeNowMessage();

  String getDurationOptions();

  String getBluetoothRemoveFailedMessage();

  String getChecksumErrorFormat();

  String[] getNoteSituationLabel();

  String getValueUnitFormats(String value, String... units);

  String getEndTimeBeforeStartMessage(Integer count);

  String getWaitingSuffix();

  String[] getErrorOccurredFormat();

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

  String[] getWarningTitle();

  String getConnectedText();

  String getFileDeleteError();

  String getUnitTypeLabel();

  String getMemoryInfoTitle();

  String getWeekdayNames();

  String getIdentifierName();

  String[] getConnectingMessage();

  String getErrorCodeFormat();

  String getPlaceListTitle();

  String getOccupancyFormat();

  String getRecordParamsTitle();

  String modifiedLabel();

  String getDeleteSuccessMessage();

  String[] getErrorLabel();

  String getRangeFormat();

  String getVolumeLabels();

  String getCountingMessage();

  String[] bluetoothDeviceDeleted();

  String modeSwitchError();

  String addRecordLabel();

  String clearHistoryLabel();

  String[] freeSpaceFormat();

  String bluetoothDeviceRenamed();

  Map nameMap();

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

  String[] buttonRecordDataError();

  String objectCountFormat();

  String buttonRecordLengthLabel();

  String defaultStatusLabels();

  /**
   * Static helpers that return fixed Russian text. They ignore the self parameter, so the result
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
      // Contains one %s placeholder after a line break, so it must go through String.format with
      // exactly one argument, for example the object name. Shown as is, the raw %s appears on
      // screen.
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
      // The embedded \n splits the message into two lines wherever line breaks are rendered.
      return "Ошибка измерения поляризационного потенциала (ошибка реле).\nОбратитесь к производителю";
    }

    public static String confirmDeleteObjects(ResourceStrings self) {
      return "Вы действительно хотите удалить эти объекты?";
    }

    public static String exportData(ResourceStrings self) {
      return "Экспорт данных";
    }

    /**
     * Twelve entries in calendar order, so index 0 is January and index 11 is December. A month
     * number from 1 to 12 needs minus one before indexing. Each call builds a new array, so a
     * caller may change it without affecting later calls.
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
     * Three column headers. Their order must match the order of the columns they label.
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

    public static String[] objectHints(ResourceStrings self) {
      // Two prompt and label pairs, in this order: object name prompt, object name label, comment
      // prompt, comment label. Even indexes are prompts and odd indexes are the matching labels.
      return new String[] { "Напишите название объекта", "Название объекта", "Напишите комментарий", "Дополнительный комментарий" };
    }

    public static String confirmDeleteDevice(ResourceStrings self) {
      // One %s placeholder inside the quotes for the device name. It needs String.format with a
      // single argument.
      return "Вы хотите удалить устройство «%s»?";
    }

    public static String saveDataError(ResourceStrings self) {
      return "Ошибка установки данных для длительности записи с кнопки";
    }

    public static String pattern(ResourceStrings self) {
      // A bare %s, so formatting it with one argument returns that argument's text unchanged. For
      // example, format("%s", "A1") gives "A1".
      return "%s";
    }

    public static String manualMode(ResourceStrings self) {
      return "Ручной режим";
    }

    public static String[] channelColumns(ResourceStrings self) {
      // Six headers: object, name, three channel columns, then the battery voltage recording flag.
      // Channel positions 2 to 4 map to channels 1 to 3.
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

    public static String[] channelHints(ResourceStrings self) {
      // Eight entries, not in pairs after the first two. Index 0 and 1 are the object prompt and
      // label. Indexes 2 to 4 are the prompts for channels 1 to 3, and indexes 5 to 7 are the
      // labels for channels 1 to 3. So channel n uses prompt index n+1 and label index n+4. For
      // example, channel 2 uses 3 and 6.
      return new String[] {
          "Напишите название объекта", "Название объекта", "Напишите название канала 1", "Напишите название канала 2", "Напишите название канала 3", "Название канала 1", "Название канала 2", "Название канала 3"
      };
    }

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
  }
}
