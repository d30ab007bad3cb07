/*
 * Every type here is an ActionBase, so one action stream carries device answers, measurer data
 * codes, file-transfer parse results, field-setting commands and device-screen events. A device
 * answer is sorted by the character code at index 2 of its frame: 68 ('D') gives CommandData,
 * while 80 ('P') gives the bare InfoCommand code, whose frame travels separately. The frame
 * holders are plain classes with a val IntArray: the reference is fixed but the elements stay
 * writable, and two holders are equal only when they are the same object. Data objects carry
 * nothing and match by identity; SecondaryView and ViewBase carry a running count.
 */
package app.model

/** No action: the start value of the action streams and the default follow-up action. */
data object NoAction : ActionBase()

// Answers of the device (answer frame, command character at byte 2). Each holds a copy of the
// frame as read.

/** Answer '0' (48). */
class CommandAck(val value: IntArray) : ActionBase()

/** Answer '9' (57). */
class CommandNack(val value: IntArray) : ActionBase()

/** Answer 'D' (68). */
class CommandData(val value: IntArray) : ActionBase()

/** Answer '7' (55). */
class CommandStatus(val value: IntArray) : ActionBase()

/** Answer '<' (60). */
class CommandInfoReply(val value: IntArray) : ActionBase()

/** Answer 'E' (69). */
class CommandRead(val value: IntArray) : ActionBase()

/** Answer '=' (61). */
class CommandWrite(val value: IntArray) : ActionBase()

/** Answer '>' (62). */
class CommandErase(val value: IntArray) : ActionBase()

/** Answer 'C' (67). */
class CommandReset(val value: IntArray) : ActionBase()

/** Answer 'K' (75). */
class CommandCheck(val value: IntArray) : ActionBase()

/** Answer '?' (63). */
class CommandVersion(val value: IntArray) : ActionBase()

/** Answer 'M' (77). */
class CommandFlash(val value: IntArray) : ActionBase()

/** Answer 'W' (87). */
class CommandSettings(val value: IntArray) : ActionBase()

/** Answer 'p' (112), the channel settings. */
class ChannelSettingsViewModel(val value: IntArray) : ActionBase()

/** Answer 'q' (113). */
class CommandSetup(val value: IntArray) : ActionBase()

/** Answer 127. */
class StatCardBinding(val value: IntArray) : ActionBase()

// Codes of the answers that carry measurer data; the frame goes with the code in an
// ArrayCommandAction.

/** Answer 'P' (80). */
data object InfoCommand : ActionBase()

/** Answer 'Q' (81). */
data object ItemKindSecond : ActionBase()

/** Answer 'R' (82). */
data object FlagCommand : ActionBase()

/** Answer 'T' (84). */
data object ItemKindFourth : ActionBase()

/** Answer 'S' (83), the data of the start point. */
data object DataCommand : ActionBase()

/** Answer 'U' (85), the extended values. */
data object ExtendedCommand : ActionBase()

// Results of the file transfer packet parser.

/** Too many bad packets: the transfer is given up. */
data object ErrorAbort : ActionBase()

/** A packet failed its checks (start byte, packet number or CRC). */
data object ErrorChecksum : ActionBase()

/** A CAN byte arrived; value counts the CAN bytes in a row. */
class SecondaryView(val value: Int) : ActionBase()

/** An EOT byte (end of transfer) arrived; value counts the EOT bytes in a row. */
class ViewBase(val value: Int) : ActionBase()

/** An error while reading from the device, with its message. */
class ErrorResult(val message: String) : ActionBase()

/** The device screen's list has to be redrawn. */
data object Refresh : ActionBase()

// Commands that set a field of the device model; each carries the answer frame it comes from.

/** Sets the measure name. */
class SetMeasureName(val value: IntArray) : ActionBase()

/** Sets the unit. */
class SetUnit(val value: IntArray) : ActionBase()

/** Sets the day. */
class SetDay(val value: IntArray) : ActionBase()

/** Sets the date. */
class SetDate(val value: IntArray) : ActionBase()

/** Sets the value. */
class SetValue(val value: IntArray) : ActionBase()

/** Sets the time-out. */
class SetTimeOut(val value: IntArray) : ActionBase()

/** Sets the log status. */
class SetLogStatus(val value: IntArray) : ActionBase()

/** Sets the minute. */
class SetMinute(val value: IntArray) : ActionBase()

/** Sets the trailing fields. */
class SetTrailing(val value: IntArray) : ActionBase()

/** Sets the hour. */
class SetHour(val value: IntArray) : ActionBase()

/** Sets the second. */
class SetSecond(val value: IntArray) : ActionBase()

/** Sets the status flags from the frame in value. */
class SetStatusFlags(val flags: Int, val value: IntArray) : ActionBase()

/** Sets the start. */
class SetStart(val value: IntArray) : ActionBase()

/** Sets the group code. */
class SetGroupCode(val value: IntArray) : ActionBase()

/** Sets the format. */
class SetFormat(val value: IntArray) : ActionBase()

/** Sets the measurement (type, code and text id come back through a callback). */
class SetMeasurement(val value: IntArray) : ActionBase()

/** A command that changes nothing. */
data object NoOpCommand : ActionBase()

/** Asks the location model to start over. */
data object ResetRequested : ActionBase()

// Events of the device screen (DeviceViewModel to DeviceActionCollector).

/** The progress item changed. */
data object ActionProgress : ActionBase()

/** The refresh item changed. */
data object ActionRefresh : ActionBase()

/** The update item changed. */
data object ActionUpdate : ActionBase()

/** The value views and controls have to be rebuilt. */
data object ActionViewsRefresh : ActionBase()

/** The command views are ready to be rebuilt. */
data object ActionViewsReady : ActionBase()

/** The index of the device model changed. */
data object ActionIndexChanged : ActionBase()

/** The duration of the device model changed. */
data object ActionDurationChanged : ActionBase()

/** A mode command was answered; the mode text is set. */
data object ActionCommandSent : ActionBase()

/** A measuring command started; command is the code it answered to. */
class ActionStarted(private val command: ActionBase) : ActionBase() {
    // Returns the ActionBase given to the constructor, unchanged; since the field is private,
    // Kotlin code calls getCommand() rather than reading a property. When that code is one of the
    // data objects, such as DataCommand, comparing with == against that object finds it, because
    // each data object is a single instance; a frame-holding class has to be matched with is
    // instead, as its instances are never equal to one another.
    fun getCommand(): ActionBase = command
}

/** A message of the device for the screen. */
class ActionMessage(private val message: String) : ActionBase() {
    /**
     * Gives back the constructor text unchanged. ActionMessage is a plain class, so two messages
     * with the same text are still different values, and a screen that compares events sees each
     * one as new.
     */
    fun getMessage(): String = message
}

/** The follow-up action of a data request: nothing more to do. */
data object ActionResultDone : ActionBase()

/** The saved duration flag of the device model is loaded. */
data object DurationFlagLoaded : ActionBase()

/** The saved duration time of the device model is loaded. */
data object DurationTimeLoaded : ActionBase()
