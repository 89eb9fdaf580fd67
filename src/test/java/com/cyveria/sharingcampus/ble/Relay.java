package com.cyveria.sharingcampus.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test setup for the Bluetooth screens: permissions, location and Bluetooth on, and the bus events seen. */
public class Relay {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public Relay(Application application) {
        // a fresh process: no adapter or relay left from an earlier test's application
        app.ble.BleAdapter.instance = null;
        ble.BleSocketManager.instance = null;
        ble.BleSocketManager.isConnect = false;
        ble.BleSocketManager.isConnectSocket = false;
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(application.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BaseApplication.eventBus.register(this);
    }

    @Subscribe
    public void on(BusEventData event) {
        events.add(event.getType());
    }

    public void close() {
        BaseApplication.eventBus.unregister(this);
    }

    /** The relay's Bluetooth connect retries once if the link is not up after 3 s of real time. */
    public static void waitOutConnectRetry() {
        try {
            Thread.sleep(3200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
