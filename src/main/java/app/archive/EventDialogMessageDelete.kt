/*
 * Carries a delete dialog's error text, a no-ask flag and an optional action ID, with hand-written
 * value equality.
 */
package app.archive

class EventDialogMessageDelete(
    val errorMessage: String,
    val noAsk: Boolean,
    private val actionID: String = ""
) : EventDialogMessage() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventDialogMessageDelete) return false

        if (errorMessage != other.errorMessage) return false
        if (noAsk != other.noAsk) return false
        // The private action ID counts too, so two messages that differ only by ID are unequal.
        if (actionID != other.actionID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + noAsk.hashCode()
        // Hashes the same three fields in the same order as equals, so equal messages always give
        // equal hashes.
        result = 31 * result + actionID.hashCode()
        return result
    }

    /**
     * Shows the private action ID, which has no getter.
     */
    override fun toString(): String =
        "EventDialogMessageDelete(errorMessage=$errorMessage, noAsk=$noAsk, actionID=$actionID)"
}
