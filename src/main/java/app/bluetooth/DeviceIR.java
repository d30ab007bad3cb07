/*
 * A MeasureRecord subtype with no members of its own, assigned to MainActivity.deviceIR.
 */
package app.bluetooth;

import app.parser.MeasureRecord;

public class DeviceIR extends MeasureRecord {
}
