/*
 * Run on the UI thread when SocketCallback receives '[<name,1>]' for its device name. It sets the
 * BLE link flag and, if the socket is still connected and an event bus exists, posts an OPENAPI
 * event with content '2'.
 */
package ble;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

public class OpenApiTask implements Runnable {
    public final SocketCallback socketCallback;

    public OpenApiTask(SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    @Override
    public void run() {
        BleSocketManager.isConnect = true;
        if (BleSocketManager.isConnectSocket && null != BaseApplication.eventBus) {
            BusEventData eventData = new BusEventData();
            eventData.setType(BleSocketManager.eventPrefix + "OPENAPI");
            eventData.setContent("2");
            BaseApplication.eventBus.post(eventData);
        }
    }
}
