package ble;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

/**
 * Runs on the UI thread and sets isConnect to true. The disconnect log and ERRORSocket event are
 * posted only if isConnectSocket was true when the task was made on the socket's thread (the
 * relay clears it when it closes the connection on purpose).
 */
public class DisconnectedTask implements Runnable {
    public final SocketCallback socketCallback;
    private final boolean wasConnected = BleSocketManager.isConnectSocket;

    public DisconnectedTask(SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    @Override
    public void run() {
        BleSocketManager.isConnect = true;
        if (wasConnected) {
            if (null != BaseApplication.eventBus) {
                if (socketCallback.manager.getCallback() != null)
                    socketCallback.manager.getCallback().appendLog("socket断开连接");
                BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "AddLogData", "socket断开连接"));
                BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "ERRORSocket", "socket断开连接"));
            }
        }
    }
}
