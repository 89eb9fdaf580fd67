/*
 * Posted to the UI thread by SocketCallback.onConnected. When that callback was built with showLog
 * true, it adds the socket-connected line to the manager's BleCallback, if one is set, and posts
 * an AddLogData event with the current eventPrefix.
 */
package ble;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

public class ConnectedLogTask implements Runnable {
    public final SocketCallback socketCallback;

    public ConnectedLogTask(SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    @Override
    public void run() {
        if (socketCallback.showLog) {
            if (null != BaseApplication.eventBus) {
                if (socketCallback.manager.getCallback() != null)
                    socketCallback.manager.getCallback().appendLog("socket连接成功");
                BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "AddLogData", "socket连接成功"));
            }

        }
    }
}
