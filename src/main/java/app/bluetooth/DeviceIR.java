package app.bluetooth;

import app.parser.MeasureRecord;

/**
 * Adds no members to MeasureRecord; MainActivity.deviceIR is injected with this type.
 */
public final class DeviceIR extends MeasureRecord {
}
