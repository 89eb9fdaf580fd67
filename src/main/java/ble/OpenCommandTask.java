/*
 * Run on the UI thread after SocketCallback accepts a '[<orderNo,orderCode,data>]' command; it
 * adds a command-received line to the manager's BleCallback when one is set and posts the same
 * text as an AddLogData event.
 */
package ble;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

public class OpenCommandTask implements Runnable {
    public final SocketCallback socketCallback;

    public OpenCommandTask(SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    @Override
    public void run() {
        if (null != BaseApplication.eventBus) {
            if (socketCallback.manager.getCallback() != null)
                socketCallback.manager.getCallback().appendLog("收到开启命令");
            BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "AddLogData", "收到开启命令"));
        }
    }
}
