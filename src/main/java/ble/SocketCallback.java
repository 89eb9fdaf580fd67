/*
 * Handles socket events for one connection built by BleSocketManager.connectSocket, holding that
 * manager, the showLog flag and the device name. onReceived sorts server frames: '[<name,1>]'
 * schedules OpenApiTask, '[0]' tears down both links, '[]' is only logged,
 * '[<orderNo,orderCode,data>]' stores the order fields that writeBytes matches and queues the data
 * for BLE, and other frames go to BLE as raw bytes. onConnected sends the greeting frames, then
 * marks the socket live; onDisconnected schedules DisconnectedTask and clears that mark.
 */
package ble;

import android.util.Log;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryPayOrderActivity;
import com.cyveria.sharingcampus.laundrydc.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.fragment.MyYuYueFragment;

public class SocketCallback implements SocketListener {
    public final BleSocketManager manager;
    public final boolean showLog;
    public final String deviceName;

    public SocketCallback(BleSocketManager manager, boolean showLog, String deviceName) {
        this.manager = manager;
        this.showLog = showLog;
        this.deviceName = deviceName;
    }

    @Override
    public void onSendComplete() {
        LogUtil.d(BleSocketManager.logTag, "socket数据发送完成");
    }

    @Override
    public void onReceived(final byte[] data) {
        // 处理接收到的socket数据
        try {
            String receiveData = new String(data);
            if (receiveData.contains("60"))
                Log.e("Socket onReceived", receiveData);
            // The match is exact, so device ABC needs '[<ABC,1>]'. The same text with another name
            // falls through to the command branch, where its two fields make the parse throw and
            // the frame is dropped.
            if (receiveData.equals("[<" + deviceName + ",1>]")) {
                LogUtil.i(BleSocketManager.logTag, "收到socket调用开启接口=" + receiveData);
                BaseApplication.currentActivity.runOnUiThread(new OpenApiTask(this));
            } else if (receiveData.equals("[0]")) {
                try {
                    BleSocketManager.isDisconnectBle = true;
                    try {
                        if (null != BaseApplication.eventBus) {
                            BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "ERROR2"));
                        }
                        // reset drops the singleton and the callback, but closeChannel below still
                        // runs on this same manager object.
                        manager.reset();

                    } catch (Exception e) {
                    }

                    LogUtil.d(BleSocketManager.logTag, "socket收到结束标识数据" + receiveData);
                    if (BleSocketManager.isConnect)
                        manager.enqueueData(data);

                } catch (Exception e) {
                }
                BleSocketManager.isConnectSocket = false;
                manager.closeChannel();
                BleSocketManager.isConnect = false;
                if (null != BaseApplication.eventBus) {
                    BaseApplication.eventBus.post(new BusEventData(BleSocketManager.eventPrefix + "DataOk"));
                }
            } else if (receiveData.equals("[]")) {
                LogUtil.d(BleSocketManager.logTag, "socket收到心跳包回包数据" + receiveData);
            } else {
                // With countNum cleared, the next frame that subscribeNotify forwards is sent
                // without the extra connectSocket call. A one-character frame makes substring
                // throw, and the outer catch drops it.
                manager.countNum = 0;
                String tag = receiveData.substring(0, 2);
                if (tag.equals("[<")) {
                    // Every '[<' and '>]' is removed before splitting, so '[<N1,C2,ABC>]' gives
                    // order N1, code C2 and data ABC. Anything after a third comma is not kept,
                    // and fewer than three fields throw and drop the frame.
                    String[] cmdReceived = receiveData.replace("[<", "").replace(">]", "").split(",");
                    String orderNo = cmdReceived[0];
                    String orderCode = cmdReceived[1];
                    String orderData = cmdReceived[2];
                    //调用开启接口通知
                    manager.notifyOrderNo = orderNo;
                    manager.notifyOrderCode = orderCode;
                    manager.notifyData3 = orderData;
                    if (BaseApplication.currentActivity != null) {
                        BaseApplication.currentActivity.runOnUiThread(new OpenCommandTask(this));
                    }
                    LogUtil.d(BleSocketManager.logTag, "socket收到发送给BLE的数据" + receiveData);
                    // The data is queued even when BLE is not connected; the log line is the only
                    // difference.
                    manager.enqueueData(orderData.getBytes());
                    if (!BleSocketManager.isConnect) {
                        LogUtil.d(BleSocketManager.logTag, "socketBLE没有连接成功不能发送数据");
                    }

                } else {
                    LogUtil.d(BleSocketManager.logTag, "socket收到发送给BLE的数据" + receiveData);
                    // Both branches queue the raw bytes; isConnect only decides the extra log
                    // line.
                    if (BleSocketManager.isConnect) {
                        manager.enqueueData(data);
                    } else {
                        manager.enqueueData(data);
                        LogUtil.d(BleSocketManager.logTag, "socketBLE没有连接成功不能发送数据");
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onConnected() {
        LogUtil.d(BleSocketManager.logTag, "socket连接成功");
        try {
            if (BaseApplication.currentActivity != null) {
                BaseApplication.currentActivity.runOnUiThread(new ConnectedLogTask(this));
            }
        } catch (Exception o) {
        }

        try {
            if (manager.socket != null) {
                LogUtil.i(BleSocketManager.logTag, "发送给Socket的数据{}");
                // '{}' goes first, then the report when a payment or order flag is set, otherwise
                // the '{<name>}' frame. isConnectSocket becomes true only after these sends, and
                // only when manager.socket is non-null.
                manager.socket.send("{}".getBytes());
                if (LaundryPayOrderActivity.payisok || LaundryHomeFragment.orderSelected || MyYuYueFragment.orderStarted) {
                    manager.sendReport(deviceName);
                } else {
                    if (!StringUtils2.isEmpty(deviceName)) {
                        String sendData = "{" + "<" + deviceName + ">" + "}";
                        manager.socket.send(sendData.getBytes());
                    }
                }
                BleSocketManager.isConnectSocket = true;

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDisconnected() {
        LogUtil.d(BleSocketManager.logTag, "socket断开连接");
        if (BaseApplication.currentActivity != null) {
            // DisconnectedTask reads isConnectSocket when it is constructed here, before the next
            // line clears it, so it sees whether the socket had been marked live.
            BaseApplication.currentActivity.runOnUiThread(new DisconnectedTask(this));
        }
        BleSocketManager.isConnectSocket = false;
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onReconnect() {
        LogUtil.d(BleSocketManager.logTag, "socket重新连接");
    }
}
