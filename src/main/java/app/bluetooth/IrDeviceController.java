package app.bluetooth;

/**
 * The device model under the name the app component provides (one instance for the whole app).
 * Being a DeviceIR and so a MeasureRecord, the one instance serves every field typed with any of
 * the three names; it adds no members.
 */
public class IrDeviceController extends DeviceIR {
}
