package app.data

/**
 * A row of table_historymacros: a named channel-settings preset; value is the JSON of the
 * List<ChannelOption>.
 */
class HistoryMacro(
    var name: String,
    var value: String,
) : Entity()
