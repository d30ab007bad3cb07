/*
 * Implements every ResourceStrings method by handing this instance to the matching static method
 * of ResourceStrings.Messages and returning the result unchanged, so the values live in Messages
 * and this class only binds them to an instance. The two extra accessors, getCode and
 * getDisplayName, go through localeCode and russianLanguageName, so overriding those in a subclass
 * changes the stored key and shown name too. The class keeps no state, so its methods can be
 * called in any order and from any caller.
 */
package app.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * The Russian user-interface language: the concrete {@link ResourceStrings} that AppSettings
 * creates. Every text comes from {@link ResourceStrings.Messages}; {@link #getCode()} is the key
 * stored in the settings and {@link #getDisplayName()} the name shown in the language list.
 */
public class Language implements ResourceStrings {

    /**
     * Goes through localeCode(), so the stored key always equals what localeCode returns,
     * including in a subclass that overrides it.
     */
    public String getCode() {
        return localeCode();
    }

    /**
     * Goes through russianLanguageName() in the same way that getCode uses localeCode.
     */
    public String getDisplayName() {
        return russianLanguageName();
    }

    @Override
    public String reconnect() {
        // Nothing is cached here, so each call asks Messages again.
        return ResourceStrings.Messages.reconnect(this);
    }

    @Override
    public String fetchTempPointsError() {
        return ResourceStrings.Messages.fetchTempPointsError(this);
    }

    @Override
    public String confirmDeleteObject() {
        return ResourceStrings.Messages.confirmDeleteObject(this);
    }

    @Override
    public String editObject() {
        return ResourceStrings.Messages.editObject(this);
    }

    @Override
    public String enableGpsGeolocation() {
        return ResourceStrings.Messages.enableGpsGeolocation(this);
    }

    @Override
    public String reconnection() {
        return ResourceStrings.Messages.reconnection(this);
    }

    @Override
    public String polarizationPotentialError() {
        return ResourceStrings.Messages.polarizationPotentialError(this);
    }

    @Override
    public String confirmDeleteObjects() {
        return ResourceStrings.Messages.confirmDeleteObjects(this);
    }

    @Override
    public String exportData() {
        return ResourceStrings.Messages.exportData(this);
    }

    /**
     * The array comes back exactly as Messages returns it; its order and length are set there.
     */
    @Override
    public String[] monthNames() {
        return ResourceStrings.Messages.monthNames(this);
    }

    @Override
    public String deviceName() {
        return ResourceStrings.Messages.deviceName(this);
    }

    @Override
    public String measurementError() {
        return ResourceStrings.Messages.measurementError(this);
    }

    @Override
    public String reportList() {
        return ResourceStrings.Messages.reportList(this);
    }

    @Override
    public String filesInDevice() {
        return ResourceStrings.Messages.filesInDevice(this);
    }

    @Override
    public String[] objectColumns() {
        return ResourceStrings.Messages.objectColumns(this);
    }

    @Override
    public String confirmDeleteAllDevices() {
        return ResourceStrings.Messages.confirmDeleteAllDevices(this);
    }

    @Override
    public String modeChangeError() {
        return ResourceStrings.Messages.modeChangeError(this);
    }

    @Override
    public String measurementTimeOffset() {
        return ResourceStrings.Messages.measurementTimeOffset(this);
    }

    @Override
    public String enableFirmwareMode() {
        return ResourceStrings.Messages.enableFirmwareMode(this);
    }

    @Override
    public String[] objectHints() {
        return ResourceStrings.Messages.objectHints(this);
    }

    @Override
    public String confirmDeleteDevice() {
        return ResourceStrings.Messages.confirmDeleteDevice(this);
    }

    @Override
    public String saveDataError() {
        return ResourceStrings.Messages.saveDataError(this);
    }

    @Override
    public String pattern() {
        return ResourceStrings.Messages.pattern(this);
    }

    @Override
    public String manualMode() {
        return ResourceStrings.Messages.manualMode(this);
    }

    @Override
    public String[] channelColumns() {
        return ResourceStrings.Messages.channelColumns(this);
    }

    @Override
    public String previousDevices() {
        return ResourceStrings.Messages.previousDevices(this);
    }

    @Override
    public String settingsSaveError() {
        return ResourceStrings.Messages.settingsSaveError(this);
    }

    @Override
    public String allMeasurementsAdded() {
        return ResourceStrings.Messages.allMeasurementsAdded(this);
    }

    @Override
    public String importData() {
        return ResourceStrings.Messages.importData(this);
    }

    @Override
    public String[] channelHints() {
        return ResourceStrings.Messages.channelHints(this);
    }

    /**
     * Reads a different Messages method than renameLabel, so the two texts are not tied to each
     * other here.
     */
    @Override
    public String rename() {
        return ResourceStrings.Messages.rename(this);
    }

    @Override
    public String timeoutError() {
        return ResourceStrings.Messages.timeoutError(this);
    }

    @Override
    public String measurementList() {
        return ResourceStrings.Messages.measurementList(this);
    }

    @Override
    public String loadTemplate() {
        return ResourceStrings.Messages.loadTemplate(this);
    }

    @Override
    public String selectDiscretenessPrompt() {
        return ResourceStrings.Messages.selectDiscretenessPrompt(this);
    }

    @Override
    public String cancelAllQuestion() {
        return ResourceStrings.Messages.cancelAllQuestion(this);
    }

    @Override
    public String[] shareSaveOptions() {
        return ResourceStrings.Messages.shareSaveOptions(this);
    }

    @Override
    public String[] approximationOptions() {
        return ResourceStrings.Messages.approximationOptions(this);
    }

    @Override
    public String modeLabel() {
        return ResourceStrings.Messages.modeLabel(this);
    }

    @Override
    public String recordVariantLabel() {
        return ResourceStrings.Messages.recordVariantLabel(this);
    }

    @Override
    public String cancelInProgressMessage() {
        return ResourceStrings.Messages.cancelInProgressMessage(this);
    }

    /**
     * Reads a different Messages method than getChooseActionTitle, so the two can return different
     * texts.
     */
    @Override
    public String chooseActionTitle() {
        return ResourceStrings.Messages.chooseActionTitle(this);
    }

    @Override
    public String[] deviceTypeNames() {
        return ResourceStrings.Messages.deviceTypeNames(this);
    }

    @Override
    public String parameterWriteError() {
        return ResourceStrings.Messages.parameterWriteError(this);
    }

    @Override
    public String editLabel() {
        return ResourceStrings.Messages.editLabel(this);
    }

    @Override
    public String[] protectionModeNames() {
        return ResourceStrings.Messages.protectionModeNames(this);
    }

    @Override
    public String[] recordControlLabels() {
        return ResourceStrings.Messages.recordControlLabels(this);
    }

    @Override
    public String operationDeniedMessage() {
        return ResourceStrings.Messages.operationDeniedMessage(this);
    }

    /**
     * This is also what getCode returns.
     */
    @Override
    public String localeCode() {
        return ResourceStrings.Messages.localeCode(this);
    }

    @Override
    public String selectModePrompt() {
        return ResourceStrings.Messages.selectModePrompt(this);
    }

    @Override
    public String recordStopError() {
        return ResourceStrings.Messages.recordStopError(this);
    }

    @Override
    public String channelFormat() {
        return ResourceStrings.Messages.channelFormat(this);
    }

    /**
     * This is also what getDisplayName returns.
     */
    @Override
    public String russianLanguageName() {
        return ResourceStrings.Messages.russianLanguageName(this);
    }

    @Override
    public String newLabel() {
        return ResourceStrings.Messages.newLabel(this);
    }

    @Override
    public String stopRecordingQuestion() {
        return ResourceStrings.Messages.stopRecordingQuestion(this);
    }

    @Override
    public String[] measurementRangeOptions() {
        return ResourceStrings.Messages.measurementRangeOptions(this);
    }

    @Override
    public String rangeSettingsTitle() {
        return ResourceStrings.Messages.rangeSettingsTitle(this);
    }

    @Override
    public String updateNotRequiredMessage() {
        return ResourceStrings.Messages.updateNotRequiredMessage(this);
    }

    @Override
    public String newSearchLabel() {
        return ResourceStrings.Messages.newSearchLabel(this);
    }

    @Override
    public String[] parameterModeOptions() {
        return ResourceStrings.Messages.parameterModeOptions(this);
    }

    @Override
    public String graphTitle() {
        return ResourceStrings.Messages.graphTitle(this);
    }

    @Override
    public String recordHistoryTitle() {
        return ResourceStrings.Messages.recordHistoryTitle(this);
    }

    @Override
    public String[] licenseStatusMessages() {
        return ResourceStrings.Messages.licenseStatusMessages(this);
    }

    @Override
    public String noLabel() {
        return ResourceStrings.Messages.noLabel(this);
    }

    @Override
    public String recordingDeniedMessage() {
        return ResourceStrings.Messages.recordingDeniedMessage(this);
    }

    /**
     * Reads its own Messages method, separate from getWaitingForDataLabel and from the
     * waitingDataMessage array.
     */
    @Override
    public String waitingDataLabel() {
        return ResourceStrings.Messages.waitingDataLabel(this);
    }

    @Override
    public String recordCountFormat() {
        return ResourceStrings.Messages.recordCountFormat(this);
    }

    @Override
    public String countUnitFormat() {
        return ResourceStrings.Messages.countUnitFormat(this);
    }

    @Override
    public String missingDataMessage() {
        return ResourceStrings.Messages.missingDataMessage(this);
    }

    @Override
    public String parameterReadError() {
        return ResourceStrings.Messages.parameterReadError(this);
    }

    @Override
    public String recordHistoryLabel() {
        return ResourceStrings.Messages.recordHistoryLabel(this);
    }

    @Override
    public String[] infoFieldFormats() {
        return ResourceStrings.Messages.infoFieldFormats(this);
    }

    @Override
    public String recordCountStatusFormat() {
        return ResourceStrings.Messages.recordCountStatusFormat(this);
    }

    @Override
    public String[] timeUnitWords() {
        return ResourceStrings.Messages.timeUnitWords(this);
    }

    @Override
    public String retryLabel() {
        return ResourceStrings.Messages.retryLabel(this);
    }

    @Override
    public String bluetoothAdapterFoundMessage() {
        return ResourceStrings.Messages.bluetoothAdapterFoundMessage(this);
    }

    /**
     * Reads a different Messages method than getAddLabel.
     */
    @Override
    public String addLabel() {
        return ResourceStrings.Messages.addLabel(this);
    }

    @Override
    public String[] dialogOptions() {
        return ResourceStrings.Messages.dialogOptions(this);
    }

    @Override
    public String getRegistrationStartMessage() {
        return ResourceStrings.Messages.getRegistrationStartMessage(this);
    }

    @Override
    public String getGoogleServicesCheckMessage() {
        return ResourceStrings.Messages.getGoogleServicesCheckMessage(this);
    }

    @Override
    public String getTotalFormat() {
        return ResourceStrings.Messages.getTotalFormat(this);
    }

    @Override
    public String[] getCurveTypeNames() {
        return ResourceStrings.Messages.getCurveTypeNames(this);
    }

    @Override
    public String getOkLabel() {
        return ResourceStrings.Messages.getOkLabel(this);
    }

    @Override
    public String getTimeoutSettingsMessage() {
        return ResourceStrings.Messages.getTimeoutSettingsMessage(this);
    }

    /**
     * errCode is a boxed Integer and is passed on as is, null included, so what a null code yields
     * is decided by Messages.
     */
    @Override
    public String getErrorMessage(Integer errCode) {
        return ResourceStrings.Messages.getErrorMessage(this, errCode);
    }

    @Override
    public String getGoogleServicesNotFoundMessage() {
        return ResourceStrings.Messages.getGoogleServicesNotFoundMessage(this);
    }

    @Override
    public String getExcelCreatingMessage() {
        return ResourceStrings.Messages.getExcelCreatingMessage(this);
    }

    @Override
    public String[] getChartModeNames() {
        return ResourceStrings.Messages.getChartModeNames(this);
    }

    @Override
    public String getCacheClearedMessage() {
        return ResourceStrings.Messages.getCacheClearedMessage(this);
    }

    @Override
    public String getButtonRecordDurationHint() {
        return ResourceStrings.Messages.getButtonRecordDurationHint(this);
    }

    @Override
    public String getNoDataErrorMessage() {
        return ResourceStrings.Messages.getNoDataErrorMessage(this);
    }

    @Override
    public String getGoogleServicesFoundMessage() {
        return ResourceStrings.Messages.getGoogleServicesFoundMessage(this);
    }

    @Override
    public String getPdfCreatingMessage() {
        return ResourceStrings.Messages.getPdfCreatingMessage(this);
    }

    @Override
    public String getNewVersionLoadingMessage() {
        return ResourceStrings.Messages.getNewVersionLoadingMessage(this);
    }

    @Override
    public String getNewVersionLoadedMessage() {
        return ResourceStrings.Messages.getNewVersionLoadedMessage(this);
    }

    @Override
    public String[] getMenuItems() {
        return ResourceStrings.Messages.getMenuItems(this);
    }

    /**
     * Reads a different Messages method than chooseActionTitle.
     */
    @Override
    public String getChooseActionTitle() {
        return ResourceStrings.Messages.getChooseActionTitle(this);
    }

    @Override
    public String getCommandDoneMessage() {
        return ResourceStrings.Messages.getCommandDoneMessage(this);
    }

    @Override
    public String getChangeLabel() {
        return ResourceStrings.Messages.getChangeLabel(this);
    }

    @Override
    public String getFileLoadedPrefix() {
        return ResourceStrings.Messages.getFileLoadedPrefix(this);
    }

    @Override
    public String getUpdateFileLoadedMessage() {
        return ResourceStrings.Messages.getUpdateFileLoadedMessage(this);
    }

    /**
     * A HashMap keyed by Integer, returned as Messages gives it.
     */
    @Override
    public HashMap<Integer, String> getFileManagerErrorMap() {
        return ResourceStrings.Messages.getFileManagerErrorMap(this);
    }

    @Override
    public String getAddLabel() {
        return ResourceStrings.Messages.getAddLabel(this);
    }

    @Override
    public String getUpdateFileLoadingMessage() {
        return ResourceStrings.Messages.getUpdateFileLoadingMessage(this);
    }

    @Override
    public String getFirmwareLoadedMessage() {
        return ResourceStrings.Messages.getFirmwareLoadedMessage(this);
    }

    @Override
    public String getGraphParamsTitle() {
        return ResourceStrings.Messages.getGraphParamsTitle(this);
    }

    @Override
    public String getAssemblyNumberLabel() {
        return ResourceStrings.Messages.getAssemblyNumberLabel(this);
    }

    @Override
    public String getConnectionLostMessage() {
        return ResourceStrings.Messages.getConnectionLostMessage(this);
    }

    /**
     * A raw Map, so its key and value types are not checked at compile time and callers must cast
     * the entries.
     */
    @Override
    public Map buildMeasurementTypes() {
        return ResourceStrings.Messages.buildMeasurementTypes(this);
    }

    /**
     * Reads a different Messages method than registrationLabels, though both return a String
     * array.
     */
    @Override
    public String[] getRegistrationLabels() {
        return ResourceStrings.Messages.getRegistrationLabels(this);
    }

    @Override
    public String getSyncPromptMessage() {
        return ResourceStrings.Messages.getSyncPromptMessage(this);
    }

    @Override
    public String getClearListLabel() {
        return ResourceStrings.Messages.getClearListLabel(this);
    }

    @Override
    public String getErrorTitle() {
        return ResourceStrings.Messages.getErrorTitle(this);
    }

    /**
     * Also a raw Map, with the same unchecked entry types as buildMeasurementTypes.
     */
    @Override
    public Map buildIdentifierLabelMap() {
        return ResourceStrings.Messages.buildIdentifierLabelMap(this);
    }

    @Override
    public String getEndTimeBeforeNowMessage() {
        return ResourceStrings.Messages.getEndTimeBeforeNowMessage(this);
    }

    @Override
    public String[] getDurationOptions() {
        return ResourceStrings.Messages.getDurationOptions(this);
    }

    @Override
    public String getBluetoothRemoveFailedMessage() {
        return ResourceStrings.Messages.getBluetoothRemoveFailedMessage(this);
    }

    @Override
    public String getChecksumErrorFormat() {
        return ResourceStrings.Messages.getChecksumErrorFormat(this);
    }

    @Override
    public String getNoteSituationLabel() {
        return ResourceStrings.Messages.getNoteSituationLabel(this);
    }

    @Override
    public String[] getValueUnitFormats() {
        return ResourceStrings.Messages.getValueUnitFormats(this);
    }

    @Override
    public String getEndTimeBeforeStartMessage() {
        return ResourceStrings.Messages.getEndTimeBeforeStartMessage(this);
    }

    @Override
    public String getWaitingSuffix() {
        return ResourceStrings.Messages.getWaitingSuffix(this);
    }

    @Override
    public String getErrorOccurredFormat() {
        return ResourceStrings.Messages.getErrorOccurredFormat(this);
    }

    @Override
    public String getMeasurementCancelErrorMessage() {
        return ResourceStrings.Messages.getMeasurementCancelErrorMessage(this);
    }

    @Override
    public String getEnterNotePrompt() {
        return ResourceStrings.Messages.getEnterNotePrompt(this);
    }

    @Override
    public String getMeasurementRunningMessage() {
        return ResourceStrings.Messages.getMeasurementRunningMessage(this);
    }

    @Override
    public String getFixRegistrationTimesMessage() {
        return ResourceStrings.Messages.getFixRegistrationTimesMessage(this);
    }

    /**
     * Reads a different Messages method than waitingDataLabel.
     */
    @Override
    public String getWaitingForDataLabel() {
        return ResourceStrings.Messages.getWaitingForDataLabel(this);
    }

    @Override
    public String getUnknownErrorMessage() {
        return ResourceStrings.Messages.getUnknownErrorMessage(this);
    }

    @Override
    public String getCacheClearErrorMessage() {
        return ResourceStrings.Messages.getCacheClearErrorMessage(this);
    }

    @Override
    public String getSelectMeasureTypePrompt() {
        return ResourceStrings.Messages.getSelectMeasureTypePrompt(this);
    }

    @Override
    public String getMemoryLabel() {
        return ResourceStrings.Messages.getMemoryLabel(this);
    }

    @Override
    public String getRegistrationCheckError() {
        return ResourceStrings.Messages.getRegistrationCheckError(this);
    }

    @Override
    public String getWarningTitle() {
        return ResourceStrings.Messages.getWarningTitle(this);
    }

    @Override
    public String getConnectedText() {
        return ResourceStrings.Messages.getConnectedText(this);
    }

    @Override
    public String getFileDeleteError() {
        return ResourceStrings.Messages.getFileDeleteError(this);
    }

    @Override
    public String getUnitTypeLabel() {
        return ResourceStrings.Messages.getUnitTypeLabel(this);
    }

    @Override
    public String getMemoryInfoTitle() {
        return ResourceStrings.Messages.getMemoryInfoTitle(this);
    }

    @Override
    public String[] getWeekdayNames() {
        return ResourceStrings.Messages.getWeekdayNames(this);
    }

    /**
     * Both arguments go to Messages unchanged, after this instance.
     */
    @Override
    public String getIdentifierName(String key, boolean isComparison) {
        return ResourceStrings.Messages.getIdentifierName(this, key, isComparison);
    }

    @Override
    public String getConnectingMessage() {
        return ResourceStrings.Messages.getConnectingMessage(this);
    }

    @Override
    public String getErrorCodeFormat() {
        return ResourceStrings.Messages.getErrorCodeFormat(this);
    }

    @Override
    public String getPlaceListTitle() {
        return ResourceStrings.Messages.getPlaceListTitle(this);
    }

    @Override
    public String getOccupancyFormat() {
        return ResourceStrings.Messages.getOccupancyFormat(this);
    }

    @Override
    public String getRecordParamsTitle() {
        return ResourceStrings.Messages.getRecordParamsTitle(this);
    }

    @Override
    public String getDeleteSuccessMessage() {
        return ResourceStrings.Messages.getDeleteSuccessMessage(this);
    }

    @Override
    public String getErrorLabel() {
        return ResourceStrings.Messages.getErrorLabel(this);
    }

    @Override
    public String getRangeFormat() {
        return ResourceStrings.Messages.getRangeFormat(this);
    }

    @Override
    public String[] getVolumeLabels() {
        return ResourceStrings.Messages.getVolumeLabels(this);
    }

    @Override
    public String getCountingMessage() {
        return ResourceStrings.Messages.getCountingMessage(this);
    }

    @Override
    public String bluetoothDeviceDeleted() {
        return ResourceStrings.Messages.bluetoothDeviceDeleted(this);
    }

    @Override
    public String modeSwitchError() {
        return ResourceStrings.Messages.modeSwitchError(this);
    }

    @Override
    public String addRecordLabel() {
        return ResourceStrings.Messages.addRecordLabel(this);
    }

    @Override
    public String clearHistoryLabel() {
        return ResourceStrings.Messages.clearHistoryLabel(this);
    }

    @Override
    public String freeSpaceFormat() {
        return ResourceStrings.Messages.freeSpaceFormat(this);
    }

    @Override
    public String bluetoothDeviceRenamed() {
        return ResourceStrings.Messages.bluetoothDeviceRenamed(this);
    }

    @Override
    public String editRecordLabel() {
        return ResourceStrings.Messages.editRecordLabel(this);
    }

    @Override
    public String clearMemoryLabel() {
        return ResourceStrings.Messages.clearMemoryLabel(this);
    }

    @Override
    public String objectParameters() {
        return ResourceStrings.Messages.objectParameters(this);
    }

    @Override
    public String disabledLabel() {
        return ResourceStrings.Messages.disabledLabel(this);
    }

    @Override
    public String errorWithDetailsFormat() {
        return ResourceStrings.Messages.errorWithDetailsFormat(this);
    }

    @Override
    public String enterDescriptionHint() {
        return ResourceStrings.Messages.enterDescriptionHint(this);
    }

    @Override
    public String exitManualModeLabel() {
        return ResourceStrings.Messages.exitManualModeLabel(this);
    }

    @Override
    public String writeLabel() {
        return ResourceStrings.Messages.writeLabel(this);
    }

    @Override
    public String disconnectingLabel() {
        return ResourceStrings.Messages.disconnectingLabel(this);
    }

    @Override
    public String approximationDataError() {
        return ResourceStrings.Messages.approximationDataError(this);
    }

    @Override
    public String enterDeviceNameHint() {
        return ResourceStrings.Messages.enterDeviceNameHint(this);
    }

    @Override
    public String deleteObjectLabel() {
        return ResourceStrings.Messages.deleteObjectLabel(this);
    }

    @Override
    public String forbiddenSymbolMessage() {
        return ResourceStrings.Messages.forbiddenSymbolMessage(this);
    }

    @Override
    public String errorMessageFormat() {
        return ResourceStrings.Messages.errorMessageFormat(this);
    }

    @Override
    public String buttonRecordDataError() {
        return ResourceStrings.Messages.buttonRecordDataError(this);
    }

    @Override
    public String objectCountFormat() {
        return ResourceStrings.Messages.objectCountFormat(this);
    }

    @Override
    public String buttonRecordLengthLabel() {
        return ResourceStrings.Messages.buttonRecordLengthLabel(this);
    }

    @Override
    public String[] defaultStatusLabels() {
        return ResourceStrings.Messages.defaultStatusLabels(this);
    }

    @Override
    public String[] getDiscretenessOptions() {
        return ResourceStrings.Messages.getDiscretenessOptions(this);
    }

    @Override
    public String getDeviceListTitle() {
        return ResourceStrings.Messages.getDeviceListTitle(this);
    }

    @Override
    public String getUnknownFileErrorMessage() {
        return ResourceStrings.Messages.getUnknownFileErrorMessage(this);
    }

    @Override
    public String getChooseFormatTitle() {
        return ResourceStrings.Messages.getChooseFormatTitle(this);
    }

    @Override
    public String getUpdateButton() {
        return ResourceStrings.Messages.getUpdateButton(this);
    }

    @Override
    public String getClearHistoryConfirm() {
        return ResourceStrings.Messages.getClearHistoryConfirm(this);
    }

    @Override
    public String getBluetoothSearchHint() {
        return ResourceStrings.Messages.getBluetoothSearchHint(this);
    }

    @Override
    public String getUnknownErrorReasonMessage() {
        return ResourceStrings.Messages.getUnknownErrorReasonMessage(this);
    }

    @Override
    public String[] getExportFormats() {
        return ResourceStrings.Messages.getExportFormats(this);
    }

    @Override
    public String getSettingsTitle() {
        return ResourceStrings.Messages.getSettingsTitle(this);
    }

    @Override
    public String getClearHistoryConfirmDialog() {
        return ResourceStrings.Messages.getClearHistoryConfirmDialog(this);
    }

    @Override
    public String getGrantAction() {
        return ResourceStrings.Messages.getGrantAction(this);
    }

    @Override
    public String getExitAction() {
        return ResourceStrings.Messages.getExitAction(this);
    }

    @Override
    public String getChooseStatementTitle() {
        return ResourceStrings.Messages.getChooseStatementTitle(this);
    }

    @Override
    public String getSyncTimeTitle() {
        return ResourceStrings.Messages.getSyncTimeTitle(this);
    }

    @Override
    public String getDeleteAllFilesConfirmation() {
        return ResourceStrings.Messages.getDeleteAllFilesConfirmation(this);
    }

    @Override
    public String getBluetoothFullSearchHint() {
        return ResourceStrings.Messages.getBluetoothFullSearchHint(this);
    }

    @Override
    public String getEnterNameHint() {
        return ResourceStrings.Messages.getEnterNameHint(this);
    }

    @Override
    public String[] getStatementTypes() {
        return ResourceStrings.Messages.getStatementTypes(this);
    }

    @Override
    public String getIpTimePointsTitle() {
        return ResourceStrings.Messages.getIpTimePointsTitle(this);
    }

    @Override
    public String getDeleteRecordConfirmation() {
        return ResourceStrings.Messages.getDeleteRecordConfirmation(this);
    }

    @Override
    public String getEnableBluetoothHint() {
        return ResourceStrings.Messages.getEnableBluetoothHint(this);
    }

    @Override
    public String getLoadFromFavoritesError() {
        return ResourceStrings.Messages.getLoadFromFavoritesError(this);
    }

    @Override
    public String getInformationTitle() {
        return ResourceStrings.Messages.getInformationTitle(this);
    }

    @Override
    public String getStartButtonRegistrationHint() {
        return ResourceStrings.Messages.getStartButtonRegistrationHint(this);
    }

    @Override
    public String getReprogramConfirmation() {
        return ResourceStrings.Messages.getReprogramConfirmation(this);
    }

    @Override
    public String getEnableBluetoothDetailedHint() {
        return ResourceStrings.Messages.getEnableBluetoothDetailedHint(this);
    }

    @Override
    public String getSaveToFavoritesError() {
        return ResourceStrings.Messages.getSaveToFavoritesError(this);
    }

    @Override
    public String getEnableOptionMessage() {
        return ResourceStrings.Messages.getEnableOptionMessage(this);
    }

    @Override
    public String getDisconnectTimeoutTitle() {
        return ResourceStrings.Messages.getDisconnectTimeoutTitle(this);
    }

    @Override
    public String getLowMemoryMessage() {
        return ResourceStrings.Messages.getLowMemoryMessage(this);
    }

    @Override
    public String getCancelAction() {
        return ResourceStrings.Messages.getCancelAction(this);
    }

    @Override
    public String getParamsSavedMessage() {
        return ResourceStrings.Messages.getParamsSavedMessage(this);
    }

    @Override
    public String getEnterNameTitle() {
        return ResourceStrings.Messages.getEnterNameTitle(this);
    }

    @Override
    public String getToolsTitle() {
        return ResourceStrings.Messages.getToolsTitle(this);
    }

    /**
     * Reads a different Messages method than rename.
     */
    @Override
    public String renameLabel() {
        return ResourceStrings.Messages.renameLabel(this);
    }

    /**
     * Unlike waitingDataLabel, this returns an array.
     */
    @Override
    public String[] waitingDataMessage() {
        return ResourceStrings.Messages.waitingDataMessage(this);
    }

    @Override
    public String[] modeSwitchingMessages() {
        return ResourceStrings.Messages.modeSwitchingMessages(this);
    }

    @Override
    public String initialGeolocationPrompt() {
        return ResourceStrings.Messages.initialGeolocationPrompt(this);
    }

    @Override
    public String firmwareVersionUnavailableMessage() {
        return ResourceStrings.Messages.firmwareVersionUnavailableMessage(this);
    }

    @Override
    public String apkNotFoundFormat() {
        return ResourceStrings.Messages.apkNotFoundFormat(this);
    }

    @Override
    public String updateFileNotFoundFormat() {
        return ResourceStrings.Messages.updateFileNotFoundFormat(this);
    }

    @Override
    public String firmwareFileNotFoundFormat() {
        return ResourceStrings.Messages.firmwareFileNotFoundFormat(this);
    }

    @Override
    public String bluetoothAdapterCheckMessage() {
        return ResourceStrings.Messages.bluetoothAdapterCheckMessage(this);
    }

    @Override
    public String bluetoothAdapterNotFoundMessage() {
        return ResourceStrings.Messages.bluetoothAdapterNotFoundMessage(this);
    }

    @Override
    public String[] measurementStatusOptions() {
        return ResourceStrings.Messages.measurementStatusOptions(this);
    }

    @Override
    public String getEmptyFieldsMessage() {
        return ResourceStrings.Messages.getEmptyFieldsMessage(this);
    }

    @Override
    public String getContinueLabel() {
        return ResourceStrings.Messages.getContinueLabel(this);
    }

    @Override
    public String firmwareDownloading() {
        return ResourceStrings.Messages.firmwareDownloading(this);
    }

    @Override
    public String fileAnalyzing() {
        return ResourceStrings.Messages.fileAnalyzing(this);
    }

    @Override
    public String maxPlotPointsLabel() {
        return ResourceStrings.Messages.maxPlotPointsLabel(this);
    }

    @Override
    public String appNotFound() {
        return ResourceStrings.Messages.appNotFound(this);
    }

    @Override
    public String getDelete() {
        return ResourceStrings.Messages.getDelete(this);
    }

    @Override
    public String[] locationStates() {
        return ResourceStrings.Messages.locationStates(this);
    }

    @Override
    public String totalFilesFormat() {
        return ResourceStrings.Messages.totalFilesFormat(this);
    }

    @Override
    public String confirmation() {
        return ResourceStrings.Messages.confirmation(this);
    }

    @Override
    public String share() {
        return ResourceStrings.Messages.share(this);
    }

    @Override
    public String approxHoursFormat() {
        return ResourceStrings.Messages.approxHoursFormat(this);
    }

    @Override
    public String device() {
        return ResourceStrings.Messages.device(this);
    }

    @Override
    public String measure() {
        return ResourceStrings.Messages.measure(this);
    }

    @Override
    public String operationForbiddenDuringDownload() {
        return ResourceStrings.Messages.operationForbiddenDuringDownload(this);
    }

    @Override
    public String clearCacheQuestion() {
        return ResourceStrings.Messages.clearCacheQuestion(this);
    }

    @Override
    public String selectShunt() {
        return ResourceStrings.Messages.selectShunt(this);
    }

    @Override
    public String selectPeriod() {
        return ResourceStrings.Messages.selectPeriod(this);
    }

    @Override
    public String rangeParamsError() {
        return ResourceStrings.Messages.rangeParamsError(this);
    }

    @Override
    public String selectMeasurementsFromList() {
        return ResourceStrings.Messages.selectMeasurementsFromList(this);
    }

    @Override
    public String listLoaded() {
        return ResourceStrings.Messages.listLoaded(this);
    }

    @Override
    public String deleteFileQuestion() {
        return ResourceStrings.Messages.deleteFileQuestion(this);
    }

    @Override
    public String checkingForUpdate() {
        return ResourceStrings.Messages.checkingForUpdate(this);
    }

    @Override
    public String battery() {
        return ResourceStrings.Messages.battery(this);
    }

    @Override
    public String chargingParamsError() {
        return ResourceStrings.Messages.chargingParamsError(this);
    }

    @Override
    public String addLocation() {
        return ResourceStrings.Messages.addLocation(this);
    }

    @Override
    public String listLoadError() {
        return ResourceStrings.Messages.listLoadError(this);
    }

    @Override
    public String deleteObjectQuestion() {
        return ResourceStrings.Messages.deleteObjectQuestion(this);
    }

    @Override
    public String timePointsMicroseconds() {
        return ResourceStrings.Messages.timePointsMicroseconds(this);
    }

    @Override
    public String devicePower() {
        return ResourceStrings.Messages.devicePower(this);
    }

    @Override
    public String deviceInfoFormat() {
        return ResourceStrings.Messages.deviceInfoFormat(this);
    }

    @Override
    public String loadFromFile() {
        return ResourceStrings.Messages.loadFromFile(this);
    }

    @Override
    public String listLoading() {
        return ResourceStrings.Messages.listLoading(this);
    }

    @Override
    public String finishFileWorkQuestion() {
        return ResourceStrings.Messages.finishFileWorkQuestion(this);
    }

    @Override
    public String deviceTimeFormat() {
        return ResourceStrings.Messages.deviceTimeFormat(this);
    }

    @Override
    public String chargeTemperatureFormat() {
        return ResourceStrings.Messages.chargeTemperatureFormat(this);
    }

    @Override
    public String timePointsTransferError() {
        return ResourceStrings.Messages.timePointsTransferError(this);
    }

    @Override
    public String editLocation() {
        return ResourceStrings.Messages.editLocation(this);
    }

    @Override
    public String downloadProgressFormat() {
        return ResourceStrings.Messages.downloadProgressFormat(this);
    }

    @Override
    public String refreshFileListQuestion() {
        return ResourceStrings.Messages.refreshFileListQuestion(this);
    }

    @Override
    public String syncError() {
        return ResourceStrings.Messages.syncError(this);
    }

    @Override
    public String[] powerLabels() {
        return ResourceStrings.Messages.powerLabels(this);
    }

    @Override
    public String doNotShowAgain() {
        return ResourceStrings.Messages.doNotShowAgain(this);
    }

    @Override
    public String[] locationInputHints() {
        return ResourceStrings.Messages.locationInputHints(this);
    }

    @Override
    public String addObject() {
        return ResourceStrings.Messages.addObject(this);
    }

    @Override
    public String continueOrNewMeasurementQuestion() {
        return ResourceStrings.Messages.continueOrNewMeasurementQuestion(this);
    }

    @Override
    public String syncTimeQuestion() {
        return ResourceStrings.Messages.syncTimeQuestion(this);
    }

    @Override
    public String availableDevices() {
        return ResourceStrings.Messages.availableDevices(this);
    }

    @Override
    public String downloadAllQuestion() {
        return ResourceStrings.Messages.downloadAllQuestion(this);
    }

    @Override
    public String asmId() {
        return ResourceStrings.Messages.asmId(this);
    }

    /**
     * Reads a different Messages method than getRegistrationLabels.
     */
    @Override
    public String[] registrationLabels() {
        return ResourceStrings.Messages.registrationLabels(this);
    }

    @Override
    public String syncInProgress() {
        return ResourceStrings.Messages.syncInProgress(this);
    }

    @Override
    public String deleteTitle() {
        return ResourceStrings.Messages.deleteTitle(this);
    }

    @Override
    public String cancelFileDownloadQuestion() {
        return ResourceStrings.Messages.cancelFileDownloadQuestion(this);
    }

    @Override
    public String enterAsmId() {
        return ResourceStrings.Messages.enterAsmId(this);
    }

    @Override
    public String objectName() {
        return ResourceStrings.Messages.objectName(this);
    }

    @Override
    public String[] getValueUnitFormatsHeaders() {
        return ResourceStrings.Messages.getValueUnitFormatsHeaders(this);
    }

    /**
     * The varargs array is handed on as a single array rather than spread again, so Messages
     * receives exactly the values given, including none.
     */
    @Override
    public String formatValueWithUnit(String key, String... values) {
        return ResourceStrings.Messages.formatValueWithUnit(this, key, values);
    }

    @Override
    public String getOptionName() {
        return ResourceStrings.Messages.getOptionName(this);
    }

    @Override
    public String noErrorCodeMessage() {
        return ResourceStrings.Messages.noErrorCodeMessage(this);
    }

    @Override
    public String unexpectedErrorFormat() {
        return ResourceStrings.Messages.unexpectedErrorFormat(this);
    }

    /**
     * key goes to Messages unchanged; getFirstValue, getSecondValue and getThirdValue each read
     * their own Messages method for it.
     */
    @Override
    public String getSecondValue(String key) {
        return ResourceStrings.Messages.getSecondValue(this, key);
    }

    @Override
    public String getFirstValue(String key) {
        return ResourceStrings.Messages.getFirstValue(this, key);
    }

    @Override
    public String getThirdValue(String key) {
        return ResourceStrings.Messages.getThirdValue(this, key);
    }

    @Override
    public String connectLabel() {
        return ResourceStrings.Messages.connectLabel(this);
    }

    @Override
    public String unpairLabel() {
        return ResourceStrings.Messages.unpairLabel(this);
    }

    @Override
    public String renameErrorMessage() {
        return ResourceStrings.Messages.renameErrorMessage(this);
    }

    @Override
    public String getSaveLabel() {
        return ResourceStrings.Messages.getSaveLabel(this);
    }

    @Override
    public String getChannelSettingsTitle() {
        return ResourceStrings.Messages.getChannelSettingsTitle(this);
    }

    @Override
    public String storageFormat() {
        return ResourceStrings.Messages.storageFormat(this);
    }

    @Override
    public String storageUnitSmall() {
        return ResourceStrings.Messages.storageUnitSmall(this);
    }

    @Override
    public String storageUnitLarge() {
        return ResourceStrings.Messages.storageUnitLarge(this);
    }

    @Override
    public String intervalHint() {
        return ResourceStrings.Messages.intervalHint(this);
    }

    @Override
    public String getDateTimeTitle() {
        return ResourceStrings.Messages.getDateTimeTitle(this);
    }

    @Override
    public String getDateTimeFormat() {
        return ResourceStrings.Messages.getDateTimeFormat(this);
    }

    @Override
    public String getVersionTitle() {
        return ResourceStrings.Messages.getVersionTitle(this);
    }

    @Override
    public String getVersionFormat() {
        return ResourceStrings.Messages.getVersionFormat(this);
    }

    /**
     * Reads a different Messages method than getStartTimeLabelFormatSecond.
     */
    @Override
    public String getStartTimeLabelFormat() {
        return ResourceStrings.Messages.getStartTimeLabelFormat(this);
    }

    /**
     * Reads a different Messages method than getStartTimeLabelFormat.
     */
    @Override
    public String getStartTimeLabelFormatSecond() {
        return ResourceStrings.Messages.getStartTimeLabelFormatSecond(this);
    }
}
