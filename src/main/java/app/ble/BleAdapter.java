/*
 * Wraps one shared Android Bluetooth LE central: a lazily created singleton holds the system
 * adapter, the single active GATT link and the caller's callbacks. init must run first to obtain
 * the adapter. scanDevices and startScan run a timed LE scan, and connect opens a GATT link
 * guarded by a main-thread timeout and a background retry loop. GattCallback then drives the link:
 * on connect it requests discovery and reports success; on discovery it indexes characteristics,
 * picks the notify and write UUIDs and enables notifications; on disconnect it closes and reports
 * an error. Callbacks raised from GATT events, timers and retries go through runOnMainThread.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyveria.sharingcampus.h5web.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BleAdapter {

    public final static String TAG = "LXH_BLE";
    /**
     * Milliseconds. startConnectTimeout falls back to this when given zero or less, and each retry
     * from connectDevice passes 0.
     */
    public final static int CONNECT_TIMEOUT  = 10000;
    /**
     * Milliseconds. startScan falls back to this when given zero or less, and scanDevices always
     * passes it.
     */
    public final static int SCAN_TIMEOUT  = 10000;
    /**
     * Descriptor UUID that setCharacteristicNotification looks up on the notify characteristic and
     * writes the enable or disable value to.
     */
    public final static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * These three are static, so every instance shares them. onServicesDiscovered overwrites them
     * from the connected device, and the found values carry over to later connections. They are
     * lowercase, which matches the UUID.toString() keys stored in serviceCharacteristics.
     */
    public static String serviceUuid = "6e401103-b5a3-f393-e0a9-e50e24dcca9e";  // 这只是一个初始化值
    public static String notifyCharUuid = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";      //需要订阅的notify uuid
    public static String writeCharUuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";       //需要写入的写 uuid

    /**
     * Static attempt counter read by connectDevice's watcher threads. Each retry after 3 s without
     * a connection increments it. Once it exceeds 4, the watcher resets it to 1 and reports
     * onError(3). handleConnectSuccess also resets it to 1.
     */
    public static int retryCount = 1; //如果蓝牙没有连上重新连接的次数
    public static int connectState; // 1 connecting, 4 closed, 5 payment failed

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Set by startScan and stopScan; while it is true, a new enabled scan request returns early.
     */
    public boolean scanning;
    /**
     * The only live connection. connectDevice closes the previous one before replacing it.
     * GattCallback compares incoming events against it to tell superseded attempts apart.
     */
    public BluetoothGatt bluetoothGatt;
    public GattCallback gattCallback;
    public WriteCallback writeCallback;  //写数据时候回调
    public LeScanCallback leScanCallback;
    public ConnectCallback connectCallback;
    public Context context;
    /**
     * Cached by writeData on its first successful lookup and cleared on disconnect, so each
     * connection looks it up once.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public Thread thread;

    /**
     * Shared by the connect timeout, the scan timeout and runOnMainThread posts.
     * removeCallbacksAndMessages(null) in startConnectTimeout and disconnectAndRelease drops every
     * pending runnable on it, including a pending scan stop.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); //用于在主线程中运行任务
    public static BleAdapter instance = null;

    public BleAdapter() {
    }

    /**
     * 使用单例模式获取共用的对象
     * 共用一个蓝牙模块
     */
    public synchronized static BleAdapter getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create a single
        // instance.
        if (instance == null) {
            instance = new BleAdapter();
        }
        return instance;
    }

    /**
     * Outer key is the service UUID string and inner key the characteristic UUID string, both from
     * UUID.toString(). onServicesDiscovered fills it and clearCache empties it.
     */
    public HashMap<String, Map<String, BluetoothGattCharacteristic>> serviceCharacteristics = new HashMap<>(); //用Hash表存储着所有服务的uuid， 每个服务中的characteristic uuid  characteristic对象
    /**
     * Set true on STATE_CONNECTED and false by clearCache. The retry watcher and the connect
     * timeout read it to decide whether to act.
     */
    public boolean connected = false;
    /**
     * Set after a manual release. The timeout runnable treats it as a signal to stop quietly and
     * clears it, and a new connection clears it too.
     */
    public boolean manualDisconnect = false;
    public NotifyManager notifyManager = new NotifyManager();

    /**
     * 进行初始化操作 包括bluetoothManager bluetoothAdapter GattCallBack
     */
    public BleAdapter init(Context applicatitonContext) {
        // Only the first call initializes. Later calls return the same state whatever context they
        // pass, and the stored context is the application context rather than the caller's
        // component.
        if (context == null) {
            context = applicatitonContext.getApplicationContext();
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "BluetoothManager init error!");
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Log.e(TAG, "BluetoothManager init error!");
            }
            // Created once and reused by every connectGatt call.
            gattCallback = new GattCallback();
        }
        return this;
    }

    /**
     * 判断实例是否created
     */
    public boolean isAdapterReady() {
        // True once the system adapter was obtained, whether or not Bluetooth is switched on.
        return (bluetoothAdapter != null);
    }

    public final boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * 检测蓝牙是否打开
     */
    public boolean isEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * 检测是否在主线程中
     */
    public final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 添加接收蓝牙返回值通知
     */
    public void registerNotify(String notifyID , final NotifyCallback callback) {
        // Callbacks are keyed by id. onCharacteristicChanged sends every notification to all
        // registered callbacks, whichever characteristic changed.
        notifyManager.addCallback(notifyID, callback);
    }

    /**
     * 移除接收蓝牙返回值通知
     */
    public void removeNotifyListener(String notifyID) {
        notifyManager.removeCallback(notifyID);
    }

    /**
     * 通过UUID获得对应的服务
     */
    public BluetoothGattService getService(UUID uuid) {
        // Returns null before any connect and after a disconnect event clears the GATT.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return null;
        }
        return bluetoothGatt.getService(uuid);
    }

    /**
     * 扫描设备
     */
    public void scanDevices(boolean enable, String serviceUUIDs, final ScanCallback callback) {
        // The default scan timeout is always used.
        startScan(SCAN_TIMEOUT, serviceUUIDs, enable, callback);
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        // Uses the last LeScanCallback that startScan created.
        if (leScanCallback != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        scanning = false;
    }

    /**
     * 使用默认timeout连接设备
     */
    public void connect(final String macAddress, final ConnectCallback callback) {
        // The default connect timeout is used.
        connectDevice(CONNECT_TIMEOUT, macAddress, callback);
    }

    /**
     * 手动进行断开连接
     */
    public void disconnect() {
        LogUtil.info(TAG, "\u6267\u884c\u624b\u52a8\u65ad\u5f00\u64cd\u4f5c");
        // Release runs first, which also removes the pending connect timeout. The flag set
        // afterwards is consumed by a later timeout runnable or cleared on the next connect.
        disconnectAndRelease();
        manualDisconnect = true;
    }

    /**
     * 写数据
     * @param callback  写数据时候回调
     */
    public void writeData(byte[] bytes, WriteCallback callback) {
        // Only the latest callback is kept, so an asynchronous failure (code 5) goes to whoever
        // wrote last. The callback must be non-null; codes 1, 3 and 5 are reported here.
        writeCallback = callback;
        if (!isBluetoothEnabled()) {
            writeCallback.onFail(1);
            Log.e(TAG, "FAILED_BLUETOOTH_DISABLE");
            return;
        }

        if (null == writeCharacteristic) {
            // Resolved from the current static UUIDs. findCharacteristic throws when Bluetooth is
            // off, but that case already returned above.
            writeCharacteristic = findCharacteristic(serviceUuid, writeCharUuid);
        }

        if (null == writeCharacteristic) {
            writeCallback.onFail(3);
            Log.e(TAG, "FAILED_INVALID_CHARACTER");
            return;
        }

        try {
            writeCharacteristic.setValue(bytes);
            // Gatt可以为空，但写数据属性操作为非空
            if (bluetoothGatt != null) {
                // True only means the write was queued. The result arrives later in
                // onCharacteristicWrite, so one write can report onSuccess here and then
                // onFail(5).
                boolean writeStatus = bluetoothGatt.writeCharacteristic(writeCharacteristic);
                Log.e(TAG, "\u53d1\u9001\u6570\u636e\u72b6\u6001=:" + writeStatus + "\u6570\u636edata=" + new String(bytes));
                //成功则通过回调返回写的byte
                if (writeStatus) {
                    writeCallback.onSuccess(bytes);
                } else {
                    writeCallback.onFail(5);
                }
            } else {
                writeCallback.onFail(5);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "\u53d1\u9001\u6570\u636e\u5f02\u5e38");
            writeCallback.onFail(5);
        }
    }


    /**
     * GATT客户端回调函数
     * 当连接状态改变时通过回调返回设备状态
     * 通过成功时候的Gatt获取服务 将服务（包括服务的UUID，该服务中的characteristic的uuid，对应的characteristic本身）进行保存。
     * 需要获得的数据 只有返回和需要写入的
     */

    public class GattCallback extends BluetoothGattCallback {

        public GattCallback() {
            super();
        }

        /**
         * 当连接状态改变时通过回调状态进行清理和connectCallback的回调
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {  // 建立连接
                // Clears any manual-disconnect flag left from an earlier link and marks the link
                // connected. The retry watcher then stops retrying, and the pending timeout
                // returns quietly.
                BleAdapter.this.setManualDisconnect(false);
                BleAdapter.this.setConnected(true);
                // The connect success is posted right after discovery is requested, before
                // onServicesDiscovered fills serviceCharacteristics. A write in that window finds
                // no characteristic and fails with code 3.
                getGatt().discoverServices();
                // Resets retryCount and posts onSuccess to the current connectCallback.
                BleAdapter.this.handleConnectSuccess();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {  // 断开的时候执行相应的操作
                // An attempt that a retry has replaced closes only its own GATT. Every disconnect of
                // the current GATT, including a manual one, reports failConnect(1). The cached
                // write characteristic is dropped so the next write looks it up again for the new
                // connection.
                if (gatt != getGatt()) {
                    gatt.close();
                    return;
                }
                BleAdapter.this.setDisconnected(true);
                getGatt().close();
                BleAdapter.this.failConnect(1);
                BleAdapter.this.setWriteCharacteristic(null);
                BleAdapter.this.setBluetoothManager(null);
                // 清理缓存
                BleAdapter.this.clearCache();
                if (getGatt() != null) {
                    getGatt().disconnect();
                }
                // With the GATT cleared, later events from this link fail the getGatt() checks in
                // the other callbacks, and connectDevice has nothing to close.
                BleAdapter.this.setGatt(null);
            }
        }

        /**
         * 当蓝牙搜索到服务时执行回调，保存服务和characteristic并订阅通知
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Discovery results that arrive after a disconnect are ignored.
            if (getGatt() == null) {
                return;
            }
            // A failed discovery leaves the map empty and sets up no notification subscription.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }

            List<BluetoothGattService> services = getGatt().getServices();

            for(int i = 0; i < services.size(); i++) {
                // 记录获取到的传过来的所有服务
                // 将该服务和服务对应的一些变量装进map中
                Map<String, BluetoothGattCharacteristic> map = new HashMap<>();
                // 获取每一个服务，将characteristic的uuid以及characteristic本身存进map
                BluetoothGattService service = services.get(i);
                String uuid = service.getUuid().toString();
                List<BluetoothGattCharacteristic> serviceList = service.getCharacteristics(); // 该服务中所有的 characteristic
                for(int j = 0; j < serviceList.size(); j++) {  // 将这个服务的所有特征 编号存入hashmap
                    String characterUUID = serviceList.get(j).getUuid().toString();
                    map.put(characterUUID, serviceList.get(j));
                }
                // put replaces any earlier entry, so when two services share a UUID only the last
                // one's characteristics remain.
                BleAdapter.this.getServiceCharacteristics().put(uuid, map);
            }

            // The static UUIDs end up as, within all services, the last characteristic with NOTIFY
            // or WRITE, and the service holding it. If no characteristic has a property, the
            // earlier value stays.
            for (BluetoothGattService gattService : services) {
                for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
                    // A characteristic with both bits updates both UUIDs. For example, in one
                    // service with X (notify) followed by Y (write and notify), both
                    // notifyCharUuid and writeCharUuid end as Y. Only PROPERTY_WRITE counts, not
                    // write-without-response.
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        serviceUuid = gattService.getUuid().toString();  // 含有该特征的服务UUID
                        notifyCharUuid = gattCharacteristic.getUuid().toString();
                    }
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        serviceUuid = gattService.getUuid().toString();  // 含有该特征的服务UUID
                        writeCharUuid = gattCharacteristic.getUuid().toString();
                    }
                }
            }
            // 订阅通知
            BluetoothGattCharacteristic characteristic = BleAdapter.this.findCharacteristic(serviceUuid, notifyCharUuid);
            if (characteristic == null) {    // 根据uuid找到相应的结果
                return;
            }
            // 将结果 设置为监听
            BleAdapter.this.setCharacteristicNotification(true, characteristic);
        }


        /**
         * 当读操作完成时执行回调
         * 这里先使用空函数
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // This class issues no reads, so nothing is handled here.
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        /**
         * 当写操作完成时执行回调
         * 写操作成功时不做处理
         * 写操作失败时执行错误回调
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // No write has been made yet if this is null.
            if (getWriteCallback() == null) {
                return;
            }
            // writeData already reported success when the write was queued, so the posted runnable
            // does nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleAdapter.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                BleAdapter.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getWriteCallback().onFail(5);
                    }
                });
                Log.e(TAG, "Send data failed!");
            }
        }

        /**
         * 当特征改变时进行相应的执行。
         * 这里主要只有调用回调方法执行
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (BleAdapter.this.getNotifyManager() == null) {
                return;
            }
            HashMap<String, NotifyCallback> callbackMap = BleAdapter.this.getNotifyManager().getCallbacks();  // 回调BleAdapter中存储的所有回调
            // The value is read before posting, so every callback for this event gets the same
            // array.
            final byte[] value = characteristic.getValue();  // characteristic改变后直接通过回调函数进行控制
            for (String key : BleAdapter.this.getNotifyManager().getCallbacks().keySet()) {
                // Each callback is looked up before posting, so one removed after this point still
                // gets this event.
                final NotifyCallback callback = callbackMap.get(key);
                BleAdapter.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNotify(value);
                    }
                });
            }
        }

        /**
         * 当描述读取时执行回调
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }
    }

    /**
     * 进行connect设备操作 超时则断开连接
     *  并通过尝试多次的连接达到连接上设备的操作
     * @param timeout 连接超时时间
     * @param macAddress 设备mac地址
     */

    public void connectDevice(int timeout, final String macAddress, final ConnectCallback callback) {
        // Returns without invoking the callback, and the same applies to the device check below.
        if (bluetoothAdapter == null || macAddress == null) {
            Log.e(TAG, "No device found at this address\uff1a" + macAddress);
            return;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        final  BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return;
        }
        // We want to directly connect to the device, so we are setting the autoConnect parameter to false
        connectCallback = callback;
        // Only one GATT is kept, so the earlier one is closed before the new attempt replaces it.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        Log.e(TAG, "connecting mac-address:" + macAddress);
        // Every call, retries included, restarts the timer, so the timeout counts from the latest
        // attempt.
        startConnectTimeout(timeout);

        // Each call starts its own watcher. With retryCount at 1, attempts go out at about 0, 3,
        // 6, 9 and 12 s while the counter climbs to 5. The watcher of the 12 s attempt then sees 5
        // > 4, resets the counter and posts onError(3).
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }

                if (!isConnected()) {
                    if(retryCount > 4){
                        retryCount = 1;
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(3);
                            }
                        });
                    }else{
                        // Passing 0 makes the restarted timeout use CONNECT_TIMEOUT. The counter
                        // is incremented after this call returns, well before the new watcher
                        // reads it 3 s later.
                        connectDevice(0, macAddress, callback);
                        retryCount++;
                    }
                }
            }

        }).start();

    }

    /**
     * 添加成功链接时的回调。
     */
    public final void handleConnectSuccess() {
        // Gives the next connect the full retry budget.
        retryCount = 1;
        if (connectCallback != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Reads connectCallback when it runs, so the callback from the latest
                    // connectDevice call receives it.
                    connectCallback.onSuccess();
                }
            });
        }
        Log.e(TAG, "Ble connect success!");
    }

    /**
     * 添加失败链接时的回调。
     * @param errorCode 错误码
     */
    public final void failConnect(final int errorCode) {
        if (connectCallback != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Codes raised here are 0 for a timeout and 1 for a disconnect. Code 3 from
                    // the retry loop goes to the callback directly.
                    connectCallback.onError(errorCode);
                }
            });
        }
        Log.e(TAG, "Ble disconnect or connect failed!");
    }

    /**
     * 进行初始化连接 连接超时关闭连接
     */
    public final void startConnectTimeout(int timeout) {
        // Cancels the earlier attempt's timer so only the latest one fires.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A manual disconnect is consumed here, so it silences only one timeout.
                if (isConnected() || isManualDisconnect()) {
                    setManualDisconnect(false);
                    return;
                }
                Log.e(TAG, "connect timeout");
                disconnectAndRelease();
                failConnect(0);
            }
        }, timeout <= 0 ? CONNECT_TIMEOUT : timeout);
    }

    /**
     * 进行蓝牙断开连接操作 移除相关的handler 断开连接并调用清理函数
     */
    public final void disconnectAndRelease() {
        // Without a GATT nothing is released and no callback is raised.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.e(TAG, "disconnection error maybe no init");
            return;
        }
        // Removes the pending timeout so it cannot fire after this release.
        mainHandler.removeCallbacksAndMessages(null);
        bluetoothGatt.disconnect();
        // The cache is cleared immediately, without waiting for the disconnect event.
        clearCache();
    }

    /**
     * 执行清理操作 清理用哈希map存储的所有服务
     */
    public final void clearCache(){
        this.connected = false;
        serviceCharacteristics.clear();
    }

    /**
     * 在主线程中直接执行，否则通过主线程的handler执行
     */
    public final void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline, before the caller continues.
        if (isMainThread()) {
            runnable.run();
        } else if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * 通过UUID搜索相关的characteristic
     * @param serviceUUID 服务的UUID
     * @param characterUUID characteristic的UUID
     */
    public final BluetoothGattCharacteristic findCharacteristic(String serviceUUID, String characterUUID) {
        // A disabled adapter throws rather than returning null like the other failure cases.
        if (!isBluetoothEnabled()) {
            // 判断蓝牙是否打开
            throw new IllegalArgumentException(" Bluetooth is no enable please call BluetoothAdapter.enable()");
        }
        if (bluetoothGatt == null) {
            Log.e(TAG, "mBluetoothGatt is null");
            // 判断Gatt是否存在
            return null;
        }
        // 查获用UUID能查到相对应的服务的characteristic
        Map<String, BluetoothGattCharacteristic> map = serviceCharacteristics.get(serviceUUID);
        if (map == null) {   // service 为空
            Log.e(TAG, "Not found the serviceUUID!");
            return null;
        }

        BluetoothGattCharacteristic character = null;
        Set<Map.Entry<String, BluetoothGattCharacteristic>> set = map.entrySet();
        // 遍历所有character
        for (Map.Entry<String, BluetoothGattCharacteristic> entry : set) {
            String key = entry.getKey();
            if (characterUUID.equals(key)) { // 找到了
                character = entry.getValue();
                break;
            }
        }
        return character;
    }

    /**
     * 对notification控制
     * @param enable 是否对notification开启
     * @param characteristic 开启的对应的characteristic
     */
    public final boolean setCharacteristicNotification(boolean enable, BluetoothGattCharacteristic characteristic) {
        // 如果gatt或characteristic为空则直接返回false
        if (bluetoothGatt == null || characteristic == null) {
            // Each failing step below returns false, and the notification state is left as it was
            // up to that step.
            return false;
        }
        //此处设置开启或关闭通知
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
        if (clientConfig == null)
            return false;
        // 设置是否可以Notification
        if (enable) {
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        // 将控制写入蓝牙
        return bluetoothGatt.writeDescriptor(clientConfig);
    }

    private NotifyManager getNotifyManager(){
        return this.notifyManager;
    }
    private WriteCallback getWriteCallback(){
        return this.writeCallback;
    }
    private BluetoothGatt getGatt(){
        return this.bluetoothGatt;
    }
    private BluetoothGatt setGatt(BluetoothGatt bluetoothGatt){
        this.bluetoothGatt = bluetoothGatt;
        return this.bluetoothGatt;
    }

    private void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public boolean disconnected = false;

    private HashMap<String, Map<String, BluetoothGattCharacteristic>> getServiceCharacteristics(){
        return this.serviceCharacteristics;
    }

    private BluetoothManager setBluetoothManager(BluetoothManager bluetoothManager){
        this.bluetoothManager = bluetoothManager;
        return this.bluetoothManager;
    }
    private BluetoothGattCharacteristic setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic){
        this.writeCharacteristic = writeCharacteristic;
        return this.writeCharacteristic;
    }

    private boolean isScanning() {
        return this.scanning;
    }
    private boolean setScanning(boolean scanning) {
        this.scanning = scanning;
        return this.scanning;
    }
    private boolean isConnected(){
        return this.connected;
    }
    private boolean setConnected(boolean connected){
        this.connected = connected;
        return this.connected;
    }
    private boolean isManualDisconnect(){
        return this.manualDisconnect;
    }
    private boolean setManualDisconnect(boolean manualDisconnect){
        this.manualDisconnect = manualDisconnect;
        return this.manualDisconnect;
    }

    /**
     * 执行扫描的操作
     * @param enable 开始或停止扫描
     */
    public void startScan(int timeoutMillis, String serviceUUIDs, boolean enable, final ScanCallback callback) {
        if (!isBluetoothEnabled()) {
            // enable() only asks for the adapter to turn on and returns at once, and the scan
            // below proceeds either way.
            bluetoothAdapter.enable();
            Log.e(TAG, "Bluetooth is not open!");
        }
        // Starting a scan drops and forgets any current connection, and clearCache then resets
        // connected and the service map.
        if (null != bluetoothGatt) {
            bluetoothGatt.close();
            bluetoothGatt.disconnect();
            bluetoothGatt = null;
        }
        clearCache();

        if(enable) {
            // A start request during a running scan keeps the earlier callback, so this
            // ScanCallback receives nothing.
            if (isScanning()) {
                return;
            }
            // serviceUUIDs is passed to LeScanCallback exactly as given.
            leScanCallback = new LeScanCallback(callback, serviceUUIDs);
            // Stops the scan after the timeout and reports onSuccess to this call's callback.
            // stopScan and a disabling call do not remove this runnable, but a connect timeout
            // starting or a release does.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleAdapter.this.setScanning(false);
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    callback.onSuccess();
                }
            }, timeoutMillis <= 0 ? SCAN_TIMEOUT : timeoutMillis);
            // 标记正在扫描
            this.setScanning(true);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            this.setScanning(false);
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }


}
