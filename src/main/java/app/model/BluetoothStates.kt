/*
 * Every value here is a ScanResult, so one stream or when-branch can carry adapter states,
 * connection and ACL events, the activity's search flow, connection requests and status-line
 * states alike. Most are data objects: one instance each, equal only to themselves and printed by
 * name. The three that carry a payload (PermissionsSearchListen a flag, MessageEvent a text,
 * ScanError a cause) are plain classes, so two instances with the same payload are not equal, and
 * a receiver tests them with is rather than ==.
 */
package app.model

// Adapter states, read from the adapter when a state broadcast arrives.

/** The adapter is off. */
data object BluetoothOff : ScanResult()

/** The adapter is on. */
data object BluetoothOn : ScanResult()

/** The adapter is turning on. */
data object BluetoothTurningOn : ScanResult()

/** The adapter is turning off. */
data object BluetoothTurningOff : ScanResult()

/** A connection or ACL broadcast that matches none of the known states. */
data object UnknownResult : ScanResult()

/** An adapter state that matches none of the known states. */
data object UnknownState : ScanResult()

// Connection states of the adapter (EXTRA_CONNECTION_STATE 0..3) and the ACL broadcasts.

/** No profile is connected (state 0). */
data object Disconnected : ScanResult()

/** A profile is connecting (state 1). */
data object Connecting : ScanResult()

/** A profile is connected (state 2). */
data object Connected : ScanResult()

/** A profile is disconnecting (state 3). */
data object Disconnecting : ScanResult()

/** A low-level (ACL) link to a remote device came up. */
data object AclConnected : ScanResult()

/** A low-level (ACL) link to a remote device went down. */
data object AclDisconnected : ScanResult()

/** A remote device asked to drop its low-level (ACL) link. */
data object AclDisconnectRequested : ScanResult()

// States of the activity-wide Bluetooth flow (BluetoothViewModel).

/** The start value, before any event has been sent. */
data object BluetoothIdle : ScanResult()

/** The search screen starts (true) or stops (false) listening; the activity caches the value. */
class PermissionsSearchListen(val value: Boolean) : ScanResult()

/** The adapter has to be switched on: the activity opens the system enable prompt. */
data object EnableRequest : ScanResult()

/** The enable prompt has been opened, so the request is handled once. */
data object EnableRequested : ScanResult()

/** A device search started. */
data object SearchStarted : ScanResult()

/** A device search stopped. */
data object SearchStopped : ScanResult()

/** The permission check has run. */
data object PermissionChecked : ScanResult()

/** The search screen took the state and puts the flow back to rest. */
data object ResetState : ScanResult()

/** A result the activity shows with a positive dialog and otherwise ignores. */
data object Ignored : ScanResult()

/** A Bluetooth failure; the activity shows it with a negative dialog. */
data object BluetoothError : ScanResult()

// Connection requests and events passed through the device screen's message sink.

/** Asks the device screen to connect to the chosen device. */
data object ConnectRequest : ScanResult()

/** Asks the device screen to tell the device to stop sending. */
data object DisconnectRequest : ScanResult()

/** Asks the device screen to connect again. */
data object ReconnectRequest : ScanResult()

/** A connect was asked for while the adapter is off. */
data object NotConnected : ScanResult()

/** A message to show, for example the text of a connect or read error. */
class MessageEvent(val message: String) : ScanResult()

// States of the device screen's connection status line.

/** The link came up. */
data object ScanConnected : ScanResult()

/** The link went down. */
data object ScanDisconnected : ScanResult()

/** The transfer was cleared. */
data object ScanCleared : ScanResult()

/** The transfer was aborted. */
data object ScanAborted : ScanResult()

/** The link was set up again. */
data object ScanRestarted : ScanResult()

/** Waiting for the device. */
data object ScanPending : ScanResult()

/** The link failed; the cause is kept for the log. */
class ScanError(private val error: String) : ScanResult() {
    /**
     * The cause is private and read only through this method, so Kotlin callers write getError()
     * rather than a property access. The text is kept exactly as passed to the constructor and
     * never changes, since the field is a val; unlike MessageEvent, whose message is a public
     * property, nothing else exposes it.
     */
    fun getError(): String = error
}
