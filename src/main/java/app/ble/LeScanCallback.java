package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Hands every advertisement the adapter reports to a ScanCallback. The filter is the text the
 * scan was started with (the device name sought); the ScanCallback does the matching.
 */
public class LeScanCallback implements BluetoothAdapter.LeScanCallback {
    public final ScanCallback callback;
    public final String filter;

    public LeScanCallback(ScanCallback callback, String filter) {
        this.callback = callback;
        this.filter = filter;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (callback != null) {
            callback.onDeviceFound(device, rssi, scanRecord);
        }
    }
}
