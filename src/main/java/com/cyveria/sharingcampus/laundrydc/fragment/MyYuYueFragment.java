/*
 * Lists the user's laundry appointment orders from a paged server query and starts a washer for a
 * chosen order, either through an HTTP call or through a Bluetooth LE connection. Start requests
 * and BLE progress both arrive as BusEventData on the app bus and are routed by setContent. The
 * BLE path checks in order that the adapter is ready, that location services are on, that runtime
 * permissions are granted and that Bluetooth is enabled, and only then scans for the order's
 * device code. Several BLE failure events fall back to startWasher. The steps share selectedOrder
 * and selectedPosition, the static flags bleOpened and orderStarted, and submitCount, which limits
 * how many times startWasher can submit.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import ble.BleCallback;
import ble.BleSocketManager;

import app.session.AppSessionUtils;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.XiYuDialog;
import com.cyveria.sharingcampus.laundrydc.adapter.LaundryRecordAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ResultListBeanEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import http.HttpRequests;
import callback.StringCallback;
import permission.PermissionRequest;
import callback.DialogCallback;
import response.HttpResponse;
import app.ble.BleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements BleCallback so that BleSocketManager, once connectBleDevice passes this fragment to
 * init, can send log text to appendLog.
 */
public class MyYuYueFragment extends BaseFragment implements BleCallback {

    @BindView(R.id.laundry_title)
    public TextView laundryTitle;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.relatBack)
    public AutoRelativeLayout relatBack;
    /**
     * Pull-to-refresh and load-more on this layout both drive pageNum before calling
     * toLoadNetData.
     */
    @BindView(R.id.sl_1)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;

    @BindView(R.id.rv_1)
    public FeedRootRecyclerView myyuyuefragmentrecyclerView;

    /**
     * Hidden only when a "closePG03" bus event arrives while the ad is shown.
     */
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;


    /**
     * Built once in initData over orderList. Every change to that list here is followed by
     * notifyDataSetChanged.
     */
    public LaundryRecordAdapter recordAdapter;
    /**
     * Typed as Message but filled with ResultListBeanEntity items, which setContent casts back.
     * ResultListBeanEntity must therefore be assignable to Message.
     */
    public List<Message> orderList = new ArrayList<>();
    /**
     * One-based page index. Refresh resets it to 1, which makes onSuccess clear the list, and
     * load-more increments it so the results are appended.
     */
    public int pageNum = 1;
    /**
     * Gate for startWasher, which proceeds only while this is at most 1 and then increments it.
     * Only the start event resets it to 1. Example: value 1, first call passes and sets 2, a
     * second call returns at once.
     */
    public int submitCount = 1;
    /**
     * Static, so it is shared by all instances. Set true whenever a start event finds its order.
     */
    public static boolean orderStarted = false; //订单是否已开始
    /**
     * Static. Set true once Bluetooth is enabled and a scan is started. Cleared by connect
     * failure, error, DataOk and cancel events. A start event with no connection reads it to
     * choose between rerunning the permission chain and reusing a socket.
     */
    public static boolean bleOpened = false; //订单是否已打开蓝牙

    /**
     * When true, cancelling a location or Bluetooth dialog for an order whose mode is not 1 starts
     * the washer through the API instead.
     */
    public boolean needShowDialog = false; //取消蓝牙时是否改用接口启动
    /**
     * Prefix for the BLE event types this fragment handles. connectBleDevice also gives it to
     * BleSocketManager, so the events that come back carry the same prefix.
     */
    public static String eventPrefix = "MyYuYue";  //对应fragment的标志
    public static String yuyueTag = "YUYUEXIYI";

    public static final String unusedTag = "UNUSED";
    /**
     * Creates the fragment with no arguments bundle, so any setup happens in initData.
     */
    public static MyYuYueFragment newInstance() {
        MyYuYueFragment cyCommentfragment = new MyYuYueFragment();
        return cyCommentfragment;
    }


    @Override
    public int getStatusLayoutId() {
        return R.layout.dcmyyuyuefragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
    }


    /**
     * Wires the refresh and load-more listeners and the list adapter, loads page 1 with a loading
     * indicator, and makes the back button release BLE before finishing the activity. Any
     * exception during setup is swallowed.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                // Resetting to page 1 makes onSuccess clear the old rows, so a refresh replaces
                // the list instead of appending.
                myyuyuefragmenthomeRefresh.setOnRefreshListener(refreshLayout -> {
                    pageNum = 1;
                    toLoadNetData(false, unusedTag);
                });

                // Increments before the request. Example: after page 1, a pull loads page 2 and
                // appends its rows.
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(refreshLayout -> {
                    pageNum = pageNum + 1;
                    toLoadNetData(false, unusedTag);
                });
                // Auto load-more is off, so the next page is fetched only when the user pulls up.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                myyuyuefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                recordAdapter = new LaundryRecordAdapter(orderList);

                myyuyuefragmentrecyclerView.setAdapter(recordAdapter);

            }
            // Runs outside the null check, so the first page is requested even if the refresh
            // layout was not bound.
            toLoadNetData(true, unusedTag);

            if (relatBack != null) {
                relatBack.setOnClickListener(view -> {
                    // Skips the back action when NetworkUtils.isNotFastClick() returns false.
                    if (!NetworkUtils.isNotFastClick()) {
                        return;
                    }
                    // releaseBle runs before finish so the BLE release happens while the activity
                    // is still alive.
                    BaseApplication.getInstance().releaseBle();
                    getActivity().finish();
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a GET for the stored user_id's appointment orders, 20 per page, at the current
     * pageNum, with the session headers from AppSessionUtils. isShowLoading only decides whether a
     * spinner is shown; onFinish always dismisses loading and stops both refresh indicators.
     */
    public final void toLoadNetData(boolean isShowLoading, String tag) {
        try {
            if (isShowLoading) {
                showLoading();
            }
            SPUtils.getInstance().getString("user_campus_id");
            GetRequest<String> stringGetRequest = HttpRequests.get("http" + "s://other-device-app.laundry.example/dcxy/api/washer/appointOrders?customerId=" + SPUtils.getInstance().getString("user_id") + "&pageSize=" + "20" + "&pageNum=" + pageNum)
                    .tag(this).headers(AppSessionUtils.buildHeaders());
            stringGetRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        // The session-expiry check sees the raw body before any parsing.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");

                        // Code 1000 is the only branch that touches the list. Any other code shows
                        // the server's msg as a toast.
                        if (code == 1000) {
                            List<ResultListBeanEntity> lastestModels;
                            // A null result from Gson makes the loop below run zero times. The
                            // list is still cleared on page 1 and the adapter notified.
                            lastestModels = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ResultListBeanEntity>>() {
                            }.getType());
                            // Page 1 replaces the rows and later pages append. Example: 20 rows
                            // shown, page 2 returns 20 more, and the list grows to 40.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            for (int i = 0; lastestModels != null && i < lastestModels.size(); i++) {
                                ResultListBeanEntity message = lastestModels.get(i);
                                // Each parsed item gets a fixed type and a baseType of "1" before
                                // it is added.
                                message.setType("我的预约");
                                message.setBaseType("1");
                                orderList.add(message);
                            }
                            recordAdapter.notifyDataSetChanged();//当返回数据后，调用此方法通知RecyclerView更新列表.
                        } else {
                            showToast(msg);
                        }

                    } catch (Exception e) {
                    }
                }


                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (myyuyuefragmenthomeRefresh != null) {
                        myyuyuefragmenthomeRefresh.finishRefresh();
                        myyuyuefragmenthomeRefresh.finishLoadMore();
                    }
                    dismissLoading();
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Chosen by a start event from orderList at the event's position. Stays null until the first
     * start event, and later BLE events and dialogs read it.
     */
    public ResultListBeanEntity selectedOrder; //选中的订单
    /**
     * Index of selectedOrder in orderList, used to replace that row after a successful start.
     * Stays -1 until a start event sets it.
     */
    public int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 请求接口启动洗衣机
     *
     * @param isDialog
     * @param selectedOrder
     * @param selectedPosition
     */
    public final void startWasher(boolean isDialog, ResultListBeanEntity selectedOrder, int selectedPosition) {
        // POSTs a start request for the order's device code and order code. On code 1000 it
        // replaces the row in place. Its parameters shadow the selectedOrder and selectedPosition
        // fields.
        try {
            if (selectedOrder == null) {
                return;
            }
            //防止重复提交
            if (submitCount > 1) {
                return;
            }
            submitCount++;
            // isDialog only controls the spinner. onFinish dismisses loading either way.
            if (isDialog) {
                showLoading();
            }
            SPUtils.getInstance().getString("user_campus_id");
            SPUtils.getInstance().getString("user_id");

            PostRequest<String> stringPostRequest = HttpRequests.post("http" + "s://other-device-app.laundry.example/dcxy/api/washer/begin/" + selectedOrder.getDeviceCode() + "?orderCode=" + selectedOrder.getOrderCode())
                    .tag(this).headers(AppSessionUtils.buildHeaders());
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        // On success the status is set to "1", and the row is removed and
                        // reinserted at the same index, so the list size is unchanged and the
                        // adapter rebinds it. The position must still be valid in orderList.
                        if (code == 1000) {
                            showToast(msg);
                            selectedOrder.setStatus("1");
                            orderList.remove(selectedPosition);
                            orderList.add(selectedPosition, selectedOrder);
                            recordAdapter.notifyDataSetChanged();//当返回数据后，调用此方法通知RecyclerView更新列表.
                        } else {
                            showToast(msg);
                        }
                        // Posted after every parsed response, whether or not the code was 1000.
                        BaseApplication.bus.post(new BusEventData("BLEXIYIConlse"));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Transport failures show the generic HTTP error text; only server-side errors
                    // reach the msg toast.
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            // Another screen reports a finished order, so reload from page 1.
            if (busEventData.getType().equals("FINISH")) {
                pageNum = 1;
                toLoadNetData(false, unusedTag);

            } else if (busEventData.getType().equals("STAERORDER1")) {//开始洗车
                // The event's position indexes orderList directly, so it must match the adapter
                // row that raised the event.
                selectedOrder = (ResultListBeanEntity) orderList.get(busEventData.getPosition());
                selectedPosition = busEventData.getPosition();
                if (selectedOrder != null) {
                    showLoading();
                    // Reset so that exactly one startWasher submission is allowed for this start
                    // attempt.
                    submitCount = 1;
                    orderStarted = true;  //标记订单已开始
                    // Mode 0 starts through the API. Modes 1 and 2 take the BLE path. Any other
                    // mode leaves only the loading indicator shown.
                    if (selectedOrder.getBluetoothMode() == 0) {
                        showLoading();
                        //api启动
                        startWasher(true, selectedOrder, selectedPosition);
                    } else if (selectedOrder.getBluetoothMode() == 1
                            || selectedOrder.getBluetoothMode() == 2) {
                        // With no BLE connection, the permission chain is rerun unless BLE was
                        // already opened. With an open socket the device code is sent at once. A
                        // connection without a socket only shows loading and waits for a later
                        // event.
                        if (!BleSocketManager.isConnect) {
                            //未打开，开始请求
                            if (!bleOpened) {
                                requestBlePermission();
                            } else {
                                if (BleSocketManager.isConnectSocket) {
                                    showLoading();
                                    BleSocketManager.getInstance(activity, eventPrefix).sendReport(selectedOrder.getDeviceCode());
                                } else {
                                    showLoading();
                                    requestBlePermission();
                                }
                            }
                        } else {
                            if (BleSocketManager.isConnectSocket) {
                                showLoading();
                                BleSocketManager.getInstance(activity, eventPrefix).sendReport(selectedOrder.getDeviceCode());
                            } else {
                                showLoading();
                            }
                        }
                    }

                }

            } else if (busEventData.getType().equals(eventPrefix + "BLEConlse")) {//发送connect回调信息
                // Connection failed, so the flag is cleared and the start falls back to the API.
                // This runs on the UI thread because it shows a toast and a spinner.
                bleOpened = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //蓝牙连接失败，改用api方式启动
                            showToast("蓝牙连接失败，请重试");
                            startWasher(true, selectedOrder, selectedPosition);
                        } catch (Exception e) {
                        }
                    }
                });

            } else if (busEventData.getType().equals(eventPrefix + "ERROR")) {//发送connect回调信息
                bleOpened = false;
                // Only mode 1 posts and shows the failure text, but every mode then falls back to
                // the API start.
                if (selectedOrder.getBluetoothMode() == 1) {
                    BaseApplication.bus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "设备连接失败"));
                    showToast("设备连接失败");
                }

                startWasher(true, selectedOrder, selectedPosition);
            } else if (busEventData.getType().equals(eventPrefix + "ERROR2")) {
                // A disconnect only notifies and dismisses loading, with no API fallback.
                bleOpened = false;
                BaseApplication.bus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "连接断开"));
                dismissLoading();
            } else if (busEventData.getType().equals(eventPrefix + "BLESuccess")) {
                //连接成功，无需处理
            } else if (busEventData.getType().equals(eventPrefix + "onNotifySuccess")) {//发送通道上面回调
                // Posts a progress message once notification on the channel is set up.
                BaseApplication.bus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "建立连接通道成功"));
            } else if (busEventData.getType().equals(eventPrefix + "DataOk")) {//DataOk回调
                // Clears bleOpened so the next start event reruns the permission and connect
                // chain.
                bleOpened = false;
                BaseApplication.bus.post(new BusEventData(eventPrefix + "BLEMSGDATA", "使用完成，断开"));
            } else if (busEventData.getType().equals(eventPrefix + "BLEMSGDATA")) {
                //蓝牙过程通知，不处理
            } else if (busEventData.getType().equals(eventPrefix + "OPENAPI")) {
                //api请求数据
                LogUtil.log("LXH_BLE", "执行API调用接口");
                // BleSocketManager can ask for an API start explicitly through this event.
                startWasher(true, selectedOrder, selectedPosition);
            } else if (busEventData.getType().equals(eventPrefix + "AddLogData")) {
                //日志数据，不处理
            } else if (busEventData.getType().equals("closePG03")) {
                //隐藏自己的广告
                if (common_ad.isShown()) {
                    common_ad.setVisibility(View.GONE);
                }
            } else if (busEventData.getType().equals(eventPrefix + "ERRORSocket")
                    || busEventData.getType().equals(eventPrefix + "ERRORBLE")) {//当Socket连接发现错误，或者蓝牙模式下发现错误
                // Socket or BLE errors only dismiss loading; no API fallback happens here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * First step of the BLE path. It initialises BLE at application level, stops if the adapter is
     * not ready, and then either requests permissions or asks the user to turn on location
     * services.
     */
    public final void requestBlePermission() {
        try {
            BaseApplication.getInstance().initBle();
            // 检查设备是否支持BLE
            if (!BleAdapter.getInstance().isAdapterReady()) {
                showToast("当前设备不支持BLE蓝牙");
                dismissLoading();
                return;
            }


            LogUtil.log("BLE", "开始请求BLE权限");
            //先判断设备是否开启了位置服务，开启后再请求蓝牙和定位权限
            if (isLocationEnabled(activity)) {
                // Grant continues in onBlePermissionGranted. Denial goes to onBlePermissionDenied.
                PermissionRequest.with(this).runtime()
                        .permission(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(permissions -> onBlePermissionGranted(permissions))
                        .onDenied(permissions -> onBlePermissionDenied(permissions))
                        .start();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("提示");
                alertDialogBuilder.setMessage("使用蓝牙洗浴需要开启手机定位服务，是否前往开启。");
                alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtils.isNotFastClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK is set so the settings screen opens in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // No location settings activity; show the general settings instead.
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                alertDialogBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtils.isNotFastClick()) {
                            return;
                        }
                        // On cancel, mode 1 orders only start a background thread that sleeps 200
                        // ms. Other modes start through the API when needShowDialog is set.
                        if (selectedOrder.getBluetoothMode() == 1) {
                            new Thread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(200);

                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            ).start();
                        } else {
                            if (needShowDialog) {
                                startWasher(true, selectedOrder, selectedPosition);
                            }
                        }
                    }
                });
                alertDialogBuilder.show();
            }

        } catch (Exception e) {
        }
    }


    /**
     * With permissions granted, it connects immediately if Bluetooth is already on. Otherwise it
     * asks the user to enable it, and onActivityResult continues from there.
     */
    private void onBlePermissionGranted(List<String> permissions) {
        try {
            LogUtil.log("BLE", "请求BLE权限完成");
            //判断蓝牙是否已打开，打开则开始连接
            if (BleAdapter.getInstance().isEnabled()) {
                // Records on the application that Bluetooth is enabled, then sets bleOpened before
                // connecting.
                BaseApplication.bluetoothEnabled = true;
                LogUtil.log("BLE", "当前BLE处于打开状态");
                bleOpened = true;
                connectBleDevice();
            } else {
                LogUtil.log("BLE", "当前BLE处于关闭状态，开始请求打开");
                //提示是否需要打开蓝牙
                showBluetoothEnableDialog("为了保证正常使用，请打开蓝牙设备！");

            }

        } catch (Exception e) {
        }
    }

    /**
     * 建立BLE连接
     */
    public void connectBleDevice() {
        // bleOpened is set before anything else, so it is true even if the scan below throws.
        bleOpened = true;
        try {
            // The static prefix is assigned before getInstance, and init registers this fragment
            // as the callback before startScan searches for the order's device code.
            BleSocketManager.eventPrefix = eventPrefix;
            BleSocketManager.getInstance(activity, eventPrefix).init(this);
            BleSocketManager.getInstance(activity, eventPrefix).startScan(selectedOrder.getDeviceCode());
        } catch (Exception e) {
        }
    }

    /**
     * The confirm button launches the system Bluetooth enable request with request code 3002,
     * which onActivityResult handles. Cancel applies the same fallback as the other dialogs and
     * resets the BLE flags.
     */
    public void showBluetoothEnableDialog(String title) {
        //需要打开蓝牙
        BaseDialog<XiYuDialog> dialog = new XiYuDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(bleIntent, 3002);
                    showLoading();

                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
                try {
                    if (selectedOrder.getBluetoothMode() == 1) {
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(200);

                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }
                        ).start();
                    } else {
                        if (needShowDialog) {
                            startWasher(true, selectedOrder, selectedPosition);
                        }
                    }
                    // The flags below are reset only when the double-click check passes. The
                    // fallback above has already run either way.
                    if (!NetworkUtils.isNotFastDoubleClick()) {
                        return;
                    }
                    // Clearing both flags makes the next start event go back through
                    // requestBlePermission.
                    BleSocketManager.isConnect = false;
                    bleOpened = false;

                } catch (Exception e) {
                }
            }
        }, title);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3002 matches the request sent from showBluetoothEnableDialog. Approval connects, and
        // refusal only dismisses loading, leaving the order unstarted.
        if (requestCode == 3002) {
            if (resultCode == Activity.RESULT_OK) {
                BaseApplication.bluetoothEnabled = true;
                connectBleDevice();
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Denial shows the settings dialog for modes 1 and 2, with true or false for activityFinish.
     * Mode 0 does nothing.
     */
    private void onBlePermissionDenied(List<String> permissions) {
        LogUtil.log("BLE", "请求BLE权限拒绝，关闭页面");
        //提示去设置中开启权限
        if (selectedOrder.getBluetoothMode() == 1) {
            showLocationDialog(true, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        } else if (selectedOrder.getBluetoothMode() == 0) {

        } else if (selectedOrder.getBluetoothMode() == 2) {
            showLocationDialog(false, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        }
    }

    /**
     * 显示权限没有开启的对话框，如果点击确定，将打开应用的设置界面
     */
    public void showLocationDialog(boolean activityFinish, String title) {
        // Confirm opens this app's system settings page so the user can grant the permissions.
        // Cancel follows the same mode-1 versus needShowDialog split as the other dialogs.
        XiYuDialog btd = new XiYuDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    openAppSettings(activity);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
                try {
                    if (selectedOrder.getBluetoothMode() == 1) {
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(200);

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    } else {
                        if (needShowDialog) {
                            startWasher(true, selectedOrder, selectedPosition);
                        }
                    }


                } catch (Exception e) {
                }
            }
        }, title);


        try {
            // The isShowing check keeps a second show call from running on the same dialog.
            if (!btd.isShowing()) {
                btd.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void appendLog(String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);

            }
        });

    }


    /**
     * Returns true if either the GPS or the network provider is enabled. Example: GPS off and
     * network on gives true.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;
    }

    /**
     * SDK 9 and above opens the application details page through a package URI, and SDK 8 and
     * below uses the older settings class with a package-name extra. The two conditions cover
     * every SDK value, so exactly one branch runs before startActivity.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures to open settings are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }


}
