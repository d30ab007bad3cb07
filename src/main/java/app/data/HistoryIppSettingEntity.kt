package app.data

/**
 * A row of table_historysettingsipp: the ObjectOptions JSON once written to an IPP device.
 */
class HistoryIppSettingEntity(
    var value: String,
) : Entity()
