package com.cyveria.sharingcampus.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A washer or shower controller on Robolectric's Bluetooth shadows: it advertises its code as its
 * name every 100 ms while unconnected, offers one write and one notify characteristic (with the
 * 0x2902 descriptor), and answers a command written to it (up to ";") with "{<CODE,OPENED>}" in
 * two notifications; runMillis later it sends "{<CODE,DONE>}" in two parts and ends with "<>".
 */
public class StandInDevice {
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String code;
    public final BluetoothDevice device;
    /** Each write as it arrived, and the commands they made up. */
    public final List<String> writes = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();
    public long runMillis = 3000;
    public boolean linked;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public StandInDevice(String code, String mac) {
        this.code = code;
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(code);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
        main.post(this::advertise);
    }

    private void advertise() {
        if (!linked) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, new byte[0]);
            }
        }
        main.postDelayed(this::advertise, 100);
    }

    private void connecting(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                linked = state == BluetoothProfile.STATE_CONNECTED;
                if (linked) {
                    app.onConnectionStateChange(g, status, state);
                    return;
                }
                // as on a phone, the app hears of a disconnection after disconnect() returned
                main.removeCallbacksAndMessages(StandInDevice.this);
                main.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written(new String(c.getValue()));
                app.onCharacteristicWrite(g, c, status);
            }
        });
        main.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private void written(String value) {
        writes.add(value);
        pending.append(value);
        int end = pending.indexOf(";");
        if (end >= 0) {
            commands.add(pending.substring(0, end + 1));
            pending.setLength(0);
            later(50, "{<" + code + ",", "OPENED>}");
            later(runMillis, "{<" + code + ",", "DONE>}", "<>");
        }
    }

    private void later(long millis, String... parts) {
        main.postAtTime(() -> send(parts), this, android.os.SystemClock.uptimeMillis() + millis);
    }

    /** Sends each part as one notification, in order, while connected. */
    public void send(String... parts) {
        for (String part : parts) {
            if (linked) {
                notify.setValue(part.getBytes());
                app.onCharacteristicChanged(gatt, notify);
            }
        }
    }
}
