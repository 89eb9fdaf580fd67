package app.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Results of one BLE scan: each advertisement seen, then onSuccess when the scan time is over.
 */
public interface ScanCallback {
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onSuccess();
}
