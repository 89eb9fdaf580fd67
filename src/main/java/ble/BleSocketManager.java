/*
 * Bridges a BLE device and a TCP socket: startScan finds a device by exact name, listenNotify
 * connects to it, and on success connectSocket opens an EasySocket while subscribeNotify joins the
 * device's '{...}' chunks into frames and forwards them. Server frames reach SocketCallback, whose
 * enqueueData calls split them into 20-byte packets that sendNextPacket writes one per 100 ms on
 * the main looper. writeBytes matches the write echoes to report a finished order. Static flags
 * such as isConnect and isConnectSocket are shared with SocketCallback and its UI tasks, and
 * progress goes out as BusEventData types prefixed with eventPrefix. closeChannel and reset tear
 * down both links.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyveria.sharingcampus.ble.EasySocket;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryPayOrderActivity;
import com.cyveria.sharingcampus.laundrydc.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.fragment.MyYuYueFragment;
import app.ble.BleAdapter;
import app.ble.ConnectCallback;
import app.ble.NotifyCallback;
import app.ble.ScanCallback;
import app.ble.WriteCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BleSocketManager {
    /**
     * Created lazily by getInstance and set back to null by reset, so the next getInstance builds
     * a fresh manager while older references, such as SocketCallback.manager, still point at the
     * old one.
     */
    public static BleSocketManager instance;
    /**
     * Replaced on every getInstance call, not only the first; init and the SharedPrefsUtils write
     * in onDeviceFound read it, so getInstance has to run before them.
     */
    public static Context context;
    /**
     * Set by init from BleAdapter.getInstance(); connect, notify registration, writes and
     * disconnects go through it, while the scan calls use BleAdapter.getInstance() directly.
     */
    public static BleAdapter bleManager;

    public static BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Returns its argument; onDeviceFound stores the matched device here, and the non-null value
     * then blocks any later match.
     */
    public static BluetoothDevice setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        BleSocketManager.bluetoothDevice = bluetoothDevice;
        return bluetoothDevice;
    }

    /**
     * Cleared at the start of each scan; the first device whose name matches sets it, so a
     * non-null value makes onDeviceFound ignore later results and tells onSuccess that the scan
     * found something.
     */
    public static BluetoothDevice bluetoothDevice;
    public EasySocket socket;
    /**
     * Address that listenNotify connects to, copied from the matched device in onDeviceFound
     * before listenNotify is called.
     */
    public static String deviceAddress;
    /**
     * Prepended to each BusEventData type posted here, in SocketCallback and in its tasks; with
     * this default the init notice goes out as type XIYUBLEMSGDATA. getInstance overwrites it on
     * every call.
     */
    public static String eventPrefix = "XIYU";
    public Queue<byte[]> writeQueue = new LinkedList<>();//队列发送数据
    /**
     * True while a sendNextPacket chain is scheduled or running. enqueueData starts a chain only
     * when it is false, and sendNextPacket clears it when it finds the queue empty; both methods
     * are synchronized on this manager, so the check and the set cannot interleave.
     */
    private boolean draining;
    public StringBuffer receivedBuffer = new StringBuffer();//接收数据拼接缓存
    public boolean isScanning = true;//扫描状态
    public BleCallback callback;
    public String exactlyDeviceName = "";
    /**
     * Number of the current BLE connect attempt; startScan resets it to 1 and listenNotify's
     * onError raises it before each retry.
     */
    public int connectCount = 1;
    public static boolean isReadyConnectSocket;
    /**
     * Shared BLE link flag: set true on the UI thread in subscribeNotify and by OpenApiTask and
     * DisconnectedTask, and cleared by closeChannel, reset, the '<>' frame and the BLE error
     * paths. SocketCallback reads it before queuing bytes.
     */
    public static boolean isConnect;
    /**
     * Set true in SocketCallback.onConnected after its greeting frames, and cleared on a socket
     * disconnect and on teardown. connectSocket reuses the open socket while it is true;
     * sendSocketData and sendReport send nothing while it is false.
     */
    public static boolean isConnectSocket;
    public static boolean isDisconnectBle;
    public int socketCount = 1;
    /**
     * Backlog that sendPendingPackets drains head first. The synchronized wrapper guards single
     * calls, and sendPendingPackets also locks the list so that its get and its conditional remove
     * each see a consistent head; closeChannel and reset empty it.
     */
    public List<byte[]> objectList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set to 0 by SocketCallback when a command frame arrives and to 1 by subscribeNotify after it
     * forwards a frame; a forwarded frame that finds it already at 1 is followed by a
     * connectSocket(false, ...) call.
     */
    public int countNum = 0;
    /**
     * Pending order fields, filled by SocketCallback from a '[<orderNo,orderCode,data>]' frame.
     * writeBytes gathers the echoed writes into notifyData2 until they equal notifyData3, then
     * reports the order and clears all four.
     */
    public String notifyData3 = "";
    public String notifyOrderNo = "";
    public String notifyOrderCode = "";
    public String notifyData2 = "";
    public static String logTag = "LXH_BLE";

    /**
     * Synchronized so that two first calls cannot build two managers. Context and prefix are
     * replaced even when the instance already exists, so the latest caller's values apply to every
     * later event and prefs write.
     */
    public static synchronized BleSocketManager getInstance(Context originContext, String prefix) {
        context = originContext;
        eventPrefix = prefix;
        if (instance == null) {
            instance = new BleSocketManager();
        }
        return instance;
    }

    public BleCallback getCallback() {
        return callback;
    }

    public static Context getContext() {
        return context;
    }

    public static BleAdapter getBleManager() {
        return bleManager;
    }

    /**
     * An exception from BleAdapter init is swallowed, and then bleManager and callback keep their
     * previous values; the completion notice below is still logged and posted either way.
     */
    public void init(BleCallback bCallback) {
        try {
            bleManager = BleAdapter.getInstance().init(context);
            callback = bCallback;
        } catch (Exception e) {

        }
        LogUtil.i(logTag, "初始化BLE完成");
        try {
            // The event is posted through the current activity's UI thread; with no current
            // activity nothing is posted.
            if (BaseApplication.currentActivity != null) {
                BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != BaseApplication.eventBus) {
                            try {
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "初始化BLE完成"));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets the per-scan state first, so a device from an earlier scan cannot block the match
     * check below and the retry counter starts again at 1.
     */
    public void startScan(String BLEDeviceName) {
        try {
            bluetoothDevice = null;
            connectCount = 1;
            isScanning = true;
            exactlyDeviceName = BLEDeviceName;
            try {
                if (null != BaseApplication.eventBus) {
                    try {
                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DialogTitle", "开始扫描蓝牙设备"));
                    } catch (Exception e) {
                    }
                    if (BaseApplication.currentActivity != null) {
                        BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != BaseApplication.eventBus) {
                                    try {
                                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "开始扫描蓝牙设备"));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
            LogUtil.i(logTag, "开始扫描BLE设备");
            // Any scan still in progress is stopped before this one starts, with 5000, the target
            // name and true as its arguments.
            BleAdapter.getInstance().stopScan();

            BleAdapter.getInstance().startScan(5000, BLEDeviceName, true, new ScanCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice bDevice, int rssi, byte[] scanRecord) {
                    // Returns for a null device, an empty target name, or once a device has been
                    // chosen, so the first exact name match wins even if more results arrive.
                    if (bDevice == null || StringUtils2.isEmpty(BLEDeviceName) || getBluetoothDevice() != null)
                        return;
                    // The match is an exact, case-sensitive name comparison; a device without a
                    // name never matches.
                    if (!StringUtils2.isEmpty(bDevice.getName()) && bDevice.getName().equals(BLEDeviceName)) {
                        BleAdapter.getInstance().stopScan();
                        try {
                            if (BaseApplication.eventBus != null) {
                                if (BaseApplication.currentActivity != null) {
                                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != BaseApplication.eventBus) {
                                                try {
                                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "成功扫描到蓝牙设备" + bDevice.getName()));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                }
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DialogTitle", "成功扫描到蓝牙设备"));
                            }
                        } catch (Exception e) {
                        }

                        LogUtil.i(logTag, "onScanFinished_mac=" + bDevice.getAddress());
                        LogUtil.i(logTag, "onScanFinished_name=" + bDevice.getName());
                        LogUtil.i(logTag, "onScanFinished_rssi=" + bDevice.getBondState());
                        LogUtil.i(logTag, "-----------------------------------");
                        // Stores the address with SharedPrefsUtils, passing the target name and a
                        // key built as name plus 'Key' (target ABC gives ABCKey).
                        SharedPrefsUtils.putString(getContext(), BLEDeviceName, BLEDeviceName + "Key", bDevice.getAddress());
                        // The device and deviceAddress are set before listenNotify runs, because
                        // listenNotify connects to the static deviceAddress.
                        setBluetoothDevice(bDevice);
                        setDeviceAddress(getBluetoothDevice().getAddress());
                        listenNotify();
                    }

                }

                // Taken as the end of the scan: a null device here means no match, so the UI gets
                // the not-found and BLEConlse events, isConnect is cleared and an existing socket
                // is closed.
                @Override
                public void onSuccess() {
                    LogUtil.i(logTag, "扫描完成");
                    if (getBluetoothDevice() == null) {
                        try {
                            if (null != BaseApplication.eventBus) {
                                try {
                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DialogTitle", "没有扫描到指定设备"));
                                } catch (Exception e) {
                                }
                                if (BaseApplication.currentActivity != null) {
                                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != BaseApplication.eventBus) {
                                                try {
                                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "没有扫描到指定设备" + exactlyDeviceName));
                                                } catch (Exception e) {
                                                }
                                            }
                                            try {
                                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEConlse"));
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                        }

                        LogUtil.i(logTag, "onScanFinished_扫描以后没有获取到指定的设备");
                        isConnect = false;
                        if (null != socket) {
                            socket.close();
                        }
                        isConnectSocket = false;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * With a live socket it only resends the '{<name>}' frame through sendSocketData. Otherwise it
     * closes any old socket and builds a new one; isConnectSocket turns true later in
     * SocketCallback.onConnected, not here, and isShowLog decides whether ConnectedLogTask logs
     * that connection.
     */
    public void connectSocket(boolean isShowLog, String BLEDeviceName) {
        try {
            if (isConnectSocket == true) {
                sendSocketData(BLEDeviceName);
                return;
            }

            LogUtil.d(logTag, "开始创建socket");
            if (socket != null) socket.close();
            // Host and port come from BaseApplication, auto-reconnect is on and the timeout is
            // 10000; the SocketCallback keeps this manager, isShowLog and the device name for the
            // frames it builds.
            socket = new EasySocket.Builder()
                    .setHost(BaseApplication.tcpHost)
                    .setPort(BaseApplication.tcpPort)
                    .setAutoReconnect(true)
                    .setTimeout(10000L)
                    .setCallback(new SocketCallback(this, isShowLog, BLEDeviceName))
                    .build();
            if (socket != null) socket.connect();

        } catch (Exception o) {
        }

    }

    /**
     * Frames the device name as '{<name>}', so ABC gives {<ABC>}; nothing is sent without a
     * socket, a live connection or a name.
     */
    public void sendSocketData(String BLEDeviceName) {
        if (socket != null && isConnectSocket) {
            if (!StringUtils2.isEmpty(BLEDeviceName)) {
                String data = "{" + "<" + BLEDeviceName + ">" + "}";
                socket.send(data.getBytes());
            }
        }
    }

    public void sendReport(String BLEDeviceName) {
        LogUtil.i(logTag, "向socket发送45报文");
        if (!isConnectSocket) return;
        if (StringUtils2.isEmpty(BLEDeviceName)) return;
        String user = SPUtils.getInstance().getString("user_account");
        // User account from SPUtils goes last; device ABC and account u1 give
        // {<ABC,45,4.3.110,u1>}.
        String data = "{" + "<" + BLEDeviceName + "," + "45" + "," + "4.3.110" + "," + user + ">" + "}";
        socket.send(data.getBytes());
    }


    /**
     * Connects BLE to deviceAddress through bleManager. On success it starts the socket and then
     * subscribes to notifications; on failure the onError branches retry, report or tear down, and
     * the retry path calls this method again.
     */
    public void listenNotify() {
        BleAdapter.connectState = 1;
        try {
            if (null != BaseApplication.eventBus) {
                if (BaseApplication.currentActivity != null) {
                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (null != BaseApplication.eventBus) {
                                try {
                                    if (getCallback() != null)
                                        getCallback().appendLog("开始连接蓝牙和Socket");
                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "AddLogData", "开始连接蓝牙和Socket"));
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DialogTitle", "开始连接蓝牙设备"));
            }
        } catch (Exception e) {
        }

        try {
            if (BaseApplication.currentActivity != null) {
                BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != BaseApplication.eventBus) {
                            try {
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "开始进行连接"));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } catch (Exception o) {
        }
        try {
            bleManager.connect(deviceAddress, new ConnectCallback() {
                @Override
                public void onSuccess() {

                    try {
                        if (null != BaseApplication.eventBus) {
                            try {
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DialogTitle", "蓝牙连接成功"));
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception o) {
                    }
                    try {
                        if (BaseApplication.currentActivity != null) {
                            BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != BaseApplication.eventBus) {
                                        try {
                                            BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "蓝牙连接成功"));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception o) {
                    }

                    LogUtil.i(logTag, "连接成功并发现服务。");
                    try {
                        if (BaseApplication.currentActivity != null) {
                            BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != BaseApplication.eventBus) {
                                        try {
                                            BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLESuccess"));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception o) {
                    }

                    //然后开始订阅设备发送过来的数据
                    if (null != BaseApplication.eventBus) {
                        try {
                            BaseApplication.eventBus.post(new BusEventData(eventPrefix + "onNotifySuccess"));
                        } catch (Exception e) {
                        }
                    }
                    // Socket creation comes before the notify subscription. A complete frame that
                    // arrives before onConnected finds isConnectSocket false, so subscribeNotify
                    // calls connectSocket again, which closes and rebuilds the socket instead of
                    // sending.
                    connectSocket(true, exactlyDeviceName);
                    subscribeNotify();
                }

                // Code 0 is retried, code 1 (logged as a drop after a connection) closes the
                // socket and reports, and code 3 (logged as a timeout) reports; other codes only
                // run the first UI task below.
                @Override
                public void onError(int errorCode) {
                    isConnectSocket = false;
                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isConnect = true;
                            if (isConnectSocket) {
                                if (null != BaseApplication.eventBus) {
                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERRORBLE", "socket断开连接"));
                                }
                            }
                        }
                    });
                    // connectCount starts at 1 from startScan: failures at 1 and 2 raise it and
                    // retry, and the failure at 3 gives up and posts ERROR, so three attempts are
                    // made in all.
                    if (errorCode == 0) {
                        if (connectCount >= 3) {
                            try {
                                if (null != BaseApplication.eventBus) {
                                    if (getCallback() != null)
                                        getCallback().appendLog("连接蓝牙失败");
                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "AddLogData", "连接蓝牙失败"));
                                }
                            } catch (Exception e) {
                            }

                            try {
                                LogUtil.i(logTag, "连接不成功。");
                                try {
                                    if (BaseApplication.currentActivity != null) {
                                        BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                } catch (Exception o) {
                                }
                                isConnect = false;
                                BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != BaseApplication.eventBus) {
                                            try {
                                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR"));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            } catch (Exception o) {
                            }
                        } else {
                            // The retry calls listenNotify with the same deviceAddress;
                            // connectCount is not reset there, so the limit holds across the
                            // retries.
                            ++connectCount;
                            listenNotify();
                        }
                    } else if (errorCode == 1) {
                        try {
                            isConnect = false;
                            // If socket is null this throws, and the catch posts the same
                            // disconnect events as the normal path and returns.
                            socket.close();
                            isConnectSocket = false;
                            LogUtil.i(logTag, "连接断开，特指连接后再断开的情况。在这里可以监控设备的连接状态");
                        } catch (Exception o) {
                            try {
                                if (BaseApplication.currentActivity != null) {
                                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != BaseApplication.eventBus) {
                                                try {
                                                    if (isConnect) {
                                                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "连接断开"));
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            try {
                                                if (null != BaseApplication.eventBus) {
                                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR2"));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }

                            return;
                        }
                        try {
                            if (BaseApplication.currentActivity != null) {
                                BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != BaseApplication.eventBus) {
                                            try {
                                                if (isConnect) {
                                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "连接断开"));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        try {
                                            if (null != BaseApplication.eventBus) {
                                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR2"));
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }

                    } else if (errorCode == 3) {
                        LogUtil.i(logTag, "连接超时");
                        try {
                            BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != BaseApplication.eventBus) {
                                        try {
                                            if (getCallback() != null)
                                                getCallback().appendLog("连接蓝牙超时");
                                            BaseApplication.eventBus.post(new BusEventData(eventPrefix + "AddLogData", "连接蓝牙超时"));
                                            BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR"));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception o) {
                        }
                    }
                }
            });
        } catch (Exception w) {
            // Reached when connect itself throws, for example when init never set bleManager; the
            // UI then gets the same events as a dropped link.
            try {
                if (BaseApplication.currentActivity != null) {
                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != BaseApplication.eventBus) {
                                try {
                                    if (isConnect) {
                                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "连接断开"));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            try {
                                if (null != BaseApplication.eventBus) {
                                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR2"));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch (Exception o) {
            }
        }
    }

    /**
     * 订阅蓝牙设备发送过来的数据，拼接成完整报文后转发给socket
     */
    public void subscribeNotify() {
        // isConnect turns true only when the UI task runs, while the notify registration below
        // happens at once on the calling thread.
        try {
            BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isConnect = true;
                    if (getCallback() != null)
                        getCallback().appendLog("连接蓝牙成功");
                    BaseApplication.eventBus.post(new BusEventData(eventPrefix + "AddLogData", "连接蓝牙成功"));
                }
            });
            bleManager.registerNotify(logTag, new NotifyCallback() {
                @Override
                public void onNotify(byte[] value) {
                    // Bytes are decoded with the platform default charset; an empty payload is
                    // ignored.
                    String receiveData = new String(value);
                    LogUtil.i(logTag, "收到BLE的数据=" + new String(value));
                    if (StringUtils2.isEmpty(receiveData)) return;
                    // A '<>' frame from the device ends the session: BLE is disconnected and, if
                    // the socket is up, the same '<>' is forwarded. If a socket exists but is not
                    // connected the method returns before the flags are cleared and DataOk is
                    // posted.
                    if (receiveData.equals("<>")) {
                        getBleManager().disconnect();
                        try {
                            LogUtil.i(logTag, "BLE中断连接");
                            if (socket != null) {
                                if (!isConnectSocket) {
                                    return;
                                }
                                isDisconnectBle = true;
                                try {
                                    if (BaseApplication.currentActivity != null) {
                                        BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != BaseApplication.eventBus) {
                                                    try {
                                                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "ERROR2"));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                                LogUtil.i(logTag, "发送给Socket的数据<>");
                                socket.send("<>".getBytes());
                            }
                            isConnectSocket = false;
                            isConnect = false;
                            if (null != BaseApplication.eventBus) {
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "DataOk"));
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // 以"{"开头、以"}"结尾的分包拼接成一条完整数据
                            boolean wholeFrame = receiveData.startsWith("{") && receiveData.endsWith("}");
                            // With nothing buffered, a partial chunk is kept only if it starts a
                            // frame; a stray continuation is dropped. Trace: '{<AB' is buffered
                            // here, 'C,1' is appended by the last branch, and '2>}' completes
                            // '{<ABC,12>}' in the third branch.
                            if (StringUtils2.isEmpty(receivedBuffer.toString()) && !wholeFrame) {
                                if (receiveData.substring(0, 1).equals("{")) {
                                    receivedBuffer.append(receiveData);
                                }
                            } else if (receiveData.substring(0, 1).equals("{") && !wholeFrame) {
                                receivedBuffer = new StringBuffer();
                                receivedBuffer.append(receiveData);
                            } else if (receiveData.substring(receiveData.length() - 1, receiveData.length()).equals("}")) {
                                if (wholeFrame) receivedBuffer = new StringBuffer();
                                receivedBuffer.append(receiveData);
                                LogUtil.i(logTag, "完整的数据=" + receivedBuffer.toString());
                                // With no socket the frame is dropped, but the buffer is still
                                // cleared below. With a socket that is not connected,
                                // connectSocket is called and the method returns early, leaving
                                // the complete frame in receivedBuffer.
                                if (socket != null) {
                                    if (!isConnectSocket) {
                                        connectSocket(true, exactlyDeviceName);
                                        return;
                                    }
                                    LogUtil.i(logTag, "发送给Socket的数据" + receivedBuffer);
                                    socket.send(receivedBuffer.toString().getBytes());
                                    // The first frame after a server command (countNum 0) is sent
                                    // alone; a later frame with no command in between is followed
                                    // by connectSocket(false, ...), which, with the socket live,
                                    // just resends '{<name>}'.
                                    if (countNum != 0) {
                                        connectSocket(false, exactlyDeviceName);
                                    }
                                    countNum = 1;
                                }
                                receivedBuffer = new StringBuffer();
                                BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // && binds tighter than ||, so isConnectSocket gates only
                                        // payisok. orderSelected or orderStarted alone is
                                        // enough to send the report and post OPENAPI with content
                                        // "1".
                                        if (isConnectSocket && LaundryPayOrderActivity.payisok || LaundryHomeFragment.orderSelected
                                                || MyYuYueFragment.orderStarted) {
                                            sendReport(exactlyDeviceName);
                                            if (null != BaseApplication.eventBus) {
                                                BusEventData eventData = new BusEventData();
                                                eventData.setType(eventPrefix + "OPENAPI");
                                                eventData.setContent("1");
                                                BaseApplication.eventBus.post(eventData);
                                            }
                                        }
                                    }
                                });
                            } else if (!receivedBuffer.toString().contains(receiveData)) {
                                receivedBuffer.append(receiveData);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public static String setDeviceAddress(String deviceAddress) {
        BleSocketManager.deviceAddress = deviceAddress;
        return deviceAddress;
    }

    /**
     * Writes one packet through bleManager. While an order is pending (notifyOrderCode not empty),
     * the success callback adds each echoed value that occurs in notifyData3 to notifyData2.
     */
    public void writeBytes(byte[] writeBytes) {
        bleManager.writeData(writeBytes, new WriteCallback() {
            @Override
            public void onFail(int errorCode) {
                LogUtil.i(logTag, "发送失败");
            }

            @Override
            public void onSuccess(byte[] characteristicValue) {
                String message = "";
                try {
                    message = new String(characteristicValue);
                } catch (Exception e) {
                }

                //如果蓝牙调用开启
                LogUtil.d(logTag, "发送成功=" + message);
                // Data of 25 ASCII characters is written as 20 and then 5 bytes; the two echoes
                // are appended in turn, and the second makes notifyData2 equal notifyData3. An
                // echo not found in notifyData3 is left out.
                if (!StringUtils2.isEmpty(notifyOrderCode) && notifyData3.contains(message)) {
                    notifyData2 += message;
                    if (notifyData2.equals(notifyData3)) {
                        LogUtil.i(logTag, "发送完开启洗衣数据，数据是=" + notifyData2);
                        //将拼接完成的数据发送给socket
                        String data = "{" + "<" + exactlyDeviceName + "," + "60" + "," + notifyData2 + ">" + "}";
                        LogUtil.i(logTag, "拼接完成的，数据是=" + data);
                        socket.send(data.getBytes());
                        // All four order fields are cleared so that later writes are not counted
                        // toward a finished order.
                        notifyData2 = "";
                        notifyData3 = "";
                        notifyOrderCode = "";
                        notifyOrderNo = "";
                        if (BaseApplication.currentActivity != null) {
                            BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != BaseApplication.eventBus) {
                                        if (getCallback() != null)
                                            getCallback().appendLog("开启命令发送完成");
                                        BaseApplication.eventBus.post(new BusEventData(eventPrefix + "AddLogData", "开启命令发送完成"));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the head packet now and schedules itself 100 ms later. Returns at once on an empty
     * queue, which ends the chain.
     */
    public final synchronized void sendNextPacket() {
        // Every call posts on a Handler for the main looper, so the chain runs on the main thread
        // whichever thread enqueued the data. One more call is scheduled after the last packet; it
        // finds the queue empty and clears draining.
        if (writeQueue == null || writeQueue.isEmpty()) {
            draining = false;
            return;
        }
        draining = true;
        if (writeQueue.peek() != null) {
            byte[] packet = writeQueue.poll(); // 取出队首数据包并从队列中移除
            writeBytes(packet);  // 调用实际的写数据方法
        }
        // 延迟100毫秒发送下一包数据
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 递归调用以发送下一个包
                sendNextPacket();
            }
        }, 100);
    }

    /**
     * Reads isConnect before clearing it, so the disconnect notice goes out only when a BLE link
     * was up; then it closes the socket and disconnects BLE. Unlike reset, it keeps the callback
     * and the singleton.
     */
    public void closeChannel() {
        final boolean wasConnect = isConnect;
        isConnect = false;
        BleAdapter.connectState = 4;
        objectList.clear();
        try {
            LogUtil.i(logTag, "轮询主动关闭通道");
            try {
                if (BaseApplication.currentActivity != null) {
                    BaseApplication.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != BaseApplication.eventBus && wasConnect) {
                                BaseApplication.eventBus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "连接断开"));
                            }
                        }
                    });
                }
            } catch (Exception o) {
            }

            isConnect = false;
            isDisconnectBle = true;
            if (socket != null) socket.close();
            isConnectSocket = false;
            bleManager.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * Same teardown as closeChannel without the UI notice, plus dropping the callback and the
     * singleton. An exception midway, for example from bleManager being null, skips the steps
     * after it.
     */
    public void reset() {
        try {
            isConnect = false;
            objectList.clear();
            BleAdapter.connectState = 4;
            isDisconnectBle = true;
            if (socket != null) socket.close();
            isConnectSocket = false;
            bleManager.disconnect();
            callback = null;
            instance = null;
        } catch (Exception e) {

        }
    }

    /**
     * 拆分字节数据到包
     * 把要发送的byte[]数据，拆分成多个byte[]，每个不超过20个字节
     */
    public final Queue<byte[]> splitIntoPackets(byte[] data) {
        // Each round copies the rest of the array to measure it, then takes 20 bytes or the
        // remainder. So 45 bytes give 20, 20 and 5; null gives an empty queue, and an empty array
        // gives one zero-length packet because the do-while body runs once.
        Queue<byte[]> packets = new LinkedList<>();
        if (data == null) return packets;
        int index = 0;
        do {
            byte[] exactOne = new byte[data.length - index];
            System.arraycopy(data, index, exactOne, 0, data.length - index);
            if (exactOne.length <= 20) {
                byte[] each = new byte[exactOne.length];
                System.arraycopy(exactOne, 0, each, 0, exactOne.length);
                index += exactOne.length;
                packets.offer(each);
            } else {
                byte[] each = new byte[20];
                System.arraycopy(data, index, each, 0, each.length);
                index += each.length;
                packets.offer(each);
            }
        } while (index < data.length);
        return packets;
    }

    /**
     * 写入队列，顺序发送
     *
     * @param data 需要发送的byte[]数据
     */
    public synchronized void enqueueData(byte[] data) {
        // Packets go behind any still queued, so the data from successive calls is written in call
        // order. A call while idle posts sendNextPacket to the main looper; later calls only
        // extend the running chain.
        if (writeQueue != null) {
            // 如果队列不为null，添加数据到队列
            writeQueue.addAll(splitIntoPackets(data));
        } else {
            writeQueue = splitIntoPackets(data);
        }
        // 开始发送数据到蓝牙适配器
        if (!draining) {
            draining = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sendNextPacket();
                }
            });
        }
    }


    /**
     * Each round runs on a new thread: it enqueues the head item, waits 400 ms, removes that head
     * only if it is still the same array object, then starts the next round; an empty list ends
     * the rounds.
     */
    public final void sendPendingPackets() {//依次发送待发送的数据
        LogUtil.i(logTag, "当前未发送的数据有=" + (objectList.size()) + "条");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] head;
                synchronized (objectList) {
                    head = objectList.size() > 0 ? objectList.get(0) : null;
                }
                if (head != null) {
                    enqueueData(head);
                    try {
                        // An interrupt cuts the wait short, and the round goes on to the removal.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        synchronized (objectList) {
                            // Compares by identity, so if the list was cleared or changed during
                            // the wait, for example by closeChannel, another item is not removed
                            // by mistake.
                            if (objectList.size() > 0 && objectList.get(0) == head)
                                objectList.remove(0);
                        }
                        sendPendingPackets();
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }
}
