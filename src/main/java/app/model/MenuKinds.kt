package app.model

// Entries of the device screen's action menu.

/** Opens the records. */
data object RecordsKind : ItemKind()

/** Opens the actions. */
data object ActionsKind : ItemKind()

/** Opens the firmware update. */
data object FirmwareKind : ItemKind()

/** Opens the device settings. */
data object SettingsKind : ItemKind()

/** The app's settings (search screen menu). */
data object AppSettingsKind : ItemKind()

/** The hand mode (search screen menu). */
data object HandModeKind : ItemKind()

/** Synchronises the device time. */
data object TimeSyncKind : ItemKind()

/** Opens the calibration. */
data object CalibrationKind : ItemKind()

/** Opens the device information. */
data object DeviceInfoKind : ItemKind()

/** Clears the device memory. */
data object ClearMemoryKind : ItemKind()

/** Exports the data. */
data object ExportKind : ItemKind()

/** Renames the device. */
data object RenameKind : ItemKind()

/** Opens the record-by-button duration. */
data object ButtonRecordKind : ItemKind()

/** Opens the IPP time points. */
data object TimePointsKind : ItemKind()

/** The device did not answer in time. */
data object TimeoutItem : ItemKind()

// Entries of the search screen's menus.

/** Opens the details. */
data object NavigateType : ItemKind()

/** Forgets (unpairs) the devices. */
data object ForgetType : ItemKind()

/** Connects to the device. */
data object ConnectAction : ItemKind()

/** Renames the device. */
data object RenameAction : ItemKind()

/** Deletes (unpairs) the device. */
data object DeleteAction : ItemKind()

/** Selects all entries of a history list (clear-all). */
data object SelectAction : ItemKind()

// Entries of the hand-mode menus.

/** Opens a document. */
data object OpenDocumentKind : ItemKind()

/** Opens a document tree. */
data object DocumentTreeKind : ItemKind()

/** Opens a file. */
data object OpenFileKind : ItemKind()

/** Report of the measures. */
data object MeasureMenuAction : ItemKind()

/** Report of the places (skin protection). */
data object PlaceMenuAction : ItemKind()

/** Report of the sheets (guard protection). */
data object SheetMenuAction : ItemKind()

/** Report of the measure types. */
data object TypeMeasureMenuAction : ItemKind()

/** Report of one place (technology), for the current sheet. */
data object PlaceDetailMenuAction : ItemKind()

/** The extra report. */
data object ExtraMenuAction : ItemKind()
