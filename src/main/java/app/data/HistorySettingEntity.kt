package app.data

/**
 * A row of table_historysettings: the ObjectOptions JSON once written to a registrator.
 */
class HistorySettingEntity(
    var value: String,
) : Entity()
