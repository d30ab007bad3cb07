/*
 * Declares callbacks for a device list screen: the full list with an address and discovery state,
 * a single row updated or removed by position, the discovery state alone, and the result of a menu
 * action on a device. The nested helper forwards the base calls and fills default arguments for
 * setBluetoothData.
 */
package app.recording.view;

import java.util.List;

import app.model.DeviceItem;
import app.model.ListItem;
import app.model.ScanResult;

public interface BluetoothView extends BaseScreenView {
    void actionMenuResult(boolean isEndProcess, ListItem menuAction, DeviceItem deviceData);

    void setBluetoothDataAfterUpdate(int position, DeviceItem deviceData);

    void setBluetoothDataAfterRemove(int position);

    void setBluetoothData(List devices, String address, ViewStatus discoveryState);

    void setDiscoveryState(ViewStatus discoveryState);

    abstract class BluetoothViewHelper {
        public static void invokeBase(BluetoothView $this) {
            BaseScreenViewHelper.invokeBase($this);
        }

        public static void invokeBaseWithSnackBar(BluetoothView $this, boolean arg1, ScanResult arg2) {
            BaseScreenViewHelper.invokeBaseWithSnackBar($this, arg1, arg2);
        }

        // Applies the default arguments selected by the bit mask, then calls setBluetoothData
        public static void invokeBaseWithDefaults(BluetoothView $this, List arg1, String arg2, ViewStatus arg3,
                                                  int mask, Object handler) {
            // A non-null handler is refused with an exception before any argument is changed.
            if (handler != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: setBluetoothData");
            // Each set bit replaces one argument: mask 5 (0x1 | 0x4) makes devices null and the
            // state DiscoveryDefaults.DISCOVERY_STATE, while the given address is kept.
            if ((mask & 0x1) != 0) arg1 = null;
            if ((mask & 0x2) != 0) arg2 = "";
            if ((mask & 0x4) != 0) arg3 = DiscoveryDefaults.DISCOVERY_STATE;
            $this.setBluetoothData(arg1, arg2, arg3);
        }
    }
}
