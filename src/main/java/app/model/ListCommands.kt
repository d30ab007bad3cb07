package app.model

/** A record was added; value is the id the insert returned (0 when none). */
class AddAction(val value: Long) : ActionBase()

/** A record was edited; value is the number of rows the update changed. */
class EditAction(val value: Int) : ActionBase()
