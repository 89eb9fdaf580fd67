/*
 * Shows one service's coupons and commonly used devices as a single list, and lets the user scan a
 * code, delete an entry, or open a purchase or web page for it. onCreate sets the layout, binds
 * views and calls initData, which wires the header's scanner taps, the toolbar and an empty
 * adapter. onResume then calls loadDeviceList, whose response is flattened into header, coupon and
 * device rows for the adapter. Row events arrive through the two EventBus subscriber methods. A
 * device deletion is posted at once, while a coupon deletion waits in selectedTicket until the
 * dialog calls delete(); every successful deletion reloads the list.
 */
package com.cyveria.sharingcampus.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.JsonCallback;
import app.session.AppSessionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.common.base.BaseActivity2;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.device.adapter.DeviceMainAdapter;
import com.cyveria.sharingcampus.device.model.CommonDeviceModel;
import com.cyveria.sharingcampus.device.model.DeviceHeadModel;
import com.cyveria.sharingcampus.device.model.DeviceMainModel;
import com.cyveria.sharingcampus.device.model.TicketModel;
import com.cyveria.sharingcampus.device.model.UserDeviceMainModel;
import com.cyveria.sharingcampus.device.widget.DeleteTicketDialog;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import http.HttpRequests;

import permission.PermissionCallback;
import permission.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog's listener so that DeleteTicketDialog can call back into delete() once the
 * user confirms.
 */
public class DeviceMainActivity extends BaseActivity2 implements DeleteTicketDialog.OnDeleteListener {

    @BindView(R.id.device_rv)
    public RecyclerView mDeviceRv;

    /**
     * Created with null data in initData; each successful load swaps its rows through setNewData.
     */
    public DeviceMainAdapter mainAdapter;
    public DeleteTicketDialog deleteTicketDialog;
    /**
     * Holds the coupon chosen in getTicketEvent until delete() sends it; it is not cleared
     * afterwards, so a later delete() reuses the last choice.
     */
    public TicketModel selectedTicket;
    public RelativeLayout headLayout;
    public TextView qrCodeEntrance;
    /**
     * Target for the title image that loadDeviceList loads with Glide; null if the lookup found no
     * device_bg view.
     */
    public ImageView bgImage;

    /**
     * Inflates a separate copy of the head layout with no parent and wires the same two scanner
     * taps as initData. It overwrites qrCodeEntrance and bgImage with the views from this copy, so
     * later Glide loads go to whichever copy was assigned last.
     */
    public final View createHeadView() {
        View v = LayoutInflater.from(this).inflate(R.layout.device_main_head_layout, null);
        try {
            qrCodeEntrance = v.findViewById(R.id.QR_code_entrance);
        } catch (Exception ignored) {

        }
        try {
            bgImage = v.findViewById(R.id.device_bg);
        } catch (Exception ignored) {

        }
        try {
            v.findViewById(R.id.device_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isValidClick())
                        return;
                    openCameraScanner();
                }
            });
            // If the layout has no QR_code_entrance view, qrCodeEntrance is null and this throws;
            // the catch swallows it, and the device_bg listener set just above stays in place.
            qrCodeEntrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isValidClick())
                        return;
                    openCameraScanner();
                }
            });
        } catch (Exception ignored) {

        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the list is fetched again after returning from buying,
            // scanning or searching; the service id comes from the shared preference key
            // device_service_id.
            loadDeviceList(SPUtils.getInstance().getString("device_service_id"));
        } catch (Exception ignored) {

        }

    }

    @Subscribe
    public void getCommonDeviceEvent(CommonDeviceModel data) {
        try {
            if (data.isDelete()) {
                try {
                    // The logged-in user's id and account are copied into the event model before
                    // it becomes the request payload.
                    data.setUserId(SPUtils.getInstance().getString("user_id"));
                    data.setAccount(SPUtils.getInstance().getString("user_account"));
                    HttpParams mParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00022Code, data);
                    // The progress dialog is shown before posting and hidden in onFinish, which
                    // runs whether or not the request succeeds.
                    showProgressDialog();
                    HttpRequests.post(AppSessionUtils.getEntranceUrl())
                            .params(mParams).execute(new JsonCallback<BaseModel<Void>>(activity) {
                        @Override
                        public void onSuccessData(BaseModel<Void> response) {
                            try {
                                showToastMessage(getString(R.string.delete_success));
                                // Reloading after success rebuilds the whole list, so the deleted
                                // device disappears.
                                loadDeviceList(SPUtils.getInstance().getString("device_service_id"));
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            try {
                                dismissProgressDialog();
                            } catch (Exception ignored) {

                            }
                        }
                    });

                } catch (Exception ignored) {

                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_common", true);
                bundle.putString("str_no", data.getEquipmentNo());
                startActivityWithBundle(bundle, BuyTicketActivity.class);
            }
        } catch (Exception ignored) {

        }

    }

    @Subscribe
    public void getTicketEvent(TicketModel data) {
        try {
            // The dialog is created on first use and then reused; checking isShowing keeps
            // repeated events from showing it twice.
            if (data.isDelete()) {
                // Stored before the dialog opens, because delete() has no parameter and reads the
                // coupon from this field.
                selectedTicket = data;
                if (deleteTicketDialog == null) {
                    deleteTicketDialog = new DeleteTicketDialog(activity, this);
                }
                if (!deleteTicketDialog.isShowing())
                    deleteTicketDialog.show();
            } else {
                Bundle bundle = new Bundle();
                // Any event without the delete flag opens TicketWebActivity with the coupon's code
                // URL and number.
                bundle.putString("ticket_url", data.getCodeurl());
                bundle.putString("ticket_code", data.getStrNo());
                startActivityWithBundle(bundle, TicketWebActivity.class);
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public void onBackPressedSupport() {
        try {
            finish();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            headLayout = findViewById(R.id.head);
            try {
                qrCodeEntrance = findViewById(R.id.QR_code_entrance);
            } catch (Exception ignored) {

            }
            try {
                bgImage = findViewById(R.id.device_bg);
            } catch (Exception ignored) {

            }
            // This lookup goes through headLayout, while the bgImage lookup above searches the
            // whole activity.
            headLayout.findViewById(R.id.device_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isValidClick())
                        return;
                    openCameraScanner();
                }
            });
            qrCodeEntrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isValidClick())
                        return;
                    openCameraScanner();
                }
            });
        } catch (Exception ignored) {

        }
        try {
            // The toolbar title is the service name stored under device_service_name, and
            // search_device_icon is passed as its image.
            setupToolbar(true, true, SPUtils.getInstance().getString("device_service_name"), null, R.mipmap.search_device_icon, 0);
        } catch (Exception ignored) {
            // If the toolbar setup fails, a toast is shown; the nested catch only returns early
            // when that first toast itself throws.
            try {
                showToastMessage("初始化页面组价异常initToolbar");
            } catch (Exception ignore) {
                showToastMessage("初始化页面组价异常");
                return;
            }
        }

        try {
            try {
                // Starts with no data; loadDeviceList supplies the rows later.
                mainAdapter = new DeviceMainAdapter(null);
            } catch (Exception ignored) {
                showToastMessage("初始化页面组价异常 mMainAdapter = new DeviceMainAdapter");
            }
            // Covers the case where ButterKnife binding failed in onCreate and left the field
            // null.
            if (mDeviceRv == null) {
                mDeviceRv = findViewById(R.id.device_rv);
            }
            mDeviceRv.setLayoutManager(new LinearLayoutManager(this));
            mDeviceRv.setAdapter(mainAdapter);
        } catch (Exception ignore) {
            showToastMessage("初始化页面组价异常");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before binding and findViewById, and initData runs last because
        // it needs the views to be in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_main_activity);
        try {
            ButterKnife.bind(this);
        } catch (Exception ignored) {

        }
        if (mDeviceRv == null) {
            mDeviceRv = findViewById(R.id.device_rv);
        }
        // Only shows a toast; initData still runs, and its catch blocks absorb the null that
        // follows.
        if (mDeviceRv == null) {
            showToastMessage("获取组件失败");
        }
        initData(savedInstanceState);
    }


    /**
     * Posts the user id and serviceId with mtMob00021Code, then flattens the response into typed
     * rows. For example, 2 coupons and 1 device give 5 rows: header, coupon, coupon, header,
     * device. If both lists are null, only the 2 header rows are shown.
     */
    public void loadDeviceList(String serviceId) {
        try {
            showProgressDialog();
            // A new list is built on each call and passed whole to setNewData, so every load
            // replaces the rows instead of adding to them.
            List<DeviceMainModel> mainModelDataList = new ArrayList<>();
            UserInfoModel uim = new UserInfoModel();
            uim.setUserId(SPUtils.getInstance().getString("user_id"));
            uim.setServiceId(serviceId);
            HttpParams mParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00021Code, uim);
            HttpRequests.post(AppSessionUtils.getEntranceUrl()).params(mParams).execute(new JsonCallback<BaseModel<UserDeviceMainModel>>(this) {

                @Override
                public void onSuccessData(BaseModel<UserDeviceMainModel> response) {
                    try {
                        UserDeviceMainModel data = null;
                        if (response != null) {
                            data = response.data;
                            if (data != null) {
                                // The image loads only while the activity is attached and the URL
                                // is non-empty; it is center-cropped into bgImage.
                                if (canLoadTitleImage(DeviceMainActivity.this) && !StringUtils.isEmpty(data.getTitleimg()))
                                    Glide.with(hostActivity(DeviceMainActivity.this)).load(data.getTitleimg()).centerCrop().into(getBgImage(DeviceMainActivity.this));
                                // Item types: 0 = section header, 1 = ticket, 2 = common device
                                /**
                                 * 插入优惠券
                                 */
                                DeviceMainModel ticketHeadMainModel = new DeviceMainModel(0);
                                DeviceHeadModel ticketHeadModel = new DeviceHeadModel();
                                ticketHeadModel.setIconRes(R.mipmap.coupon_icon);
                                // The coupon section title is the stored service name followed by
                                // 券.
                                ticketHeadModel.setTitle(SPUtils.getInstance().getString("device_service_name") + "券");
                                ticketHeadMainModel.setHeadModel(ticketHeadModel);
                                mainModelDataList.add(ticketHeadMainModel);
                                if (data.getUserCouponList() != null) {
                                    List<TicketModel> ticketModelList = data.getUserCouponList();
                                    for (int index = 0; index < ticketModelList.size(); index++) {
                                        DeviceMainModel deviceMainModel = new DeviceMainModel(1);
                                        deviceMainModel.setTicketModel(ticketModelList.get(index));
                                        mainModelDataList.add(deviceMainModel);
                                    }
                                }
                                /**
                                 * 插入常用设备头
                                 */
                                DeviceMainModel commonDeviceHead = new DeviceMainModel(0);
                                DeviceHeadModel commonDeviceHeadModel = new DeviceHeadModel();
                                commonDeviceHeadModel.setIconRes(R.mipmap.device_icon);
                                commonDeviceHeadModel.setTitle(getStringRes(R.string.always_used_device));
                                commonDeviceHead.setHeadModel(commonDeviceHeadModel);
                                mainModelDataList.add(commonDeviceHead);
                                if (data.getEquipmentList() != null) {
                                    List<CommonDeviceModel> commonDeviceModelList = data.getEquipmentList();
                                    for (int index = 0; index < commonDeviceModelList.size(); index++) {
                                        DeviceMainModel deviceMainModel = new DeviceMainModel(2);
                                        deviceMainModel.setDeviceModel(commonDeviceModelList.get(index));
                                        mainModelDataList.add(deviceMainModel);
                                    }
                                }
                                // Only reached when both the response and its data are non-null;
                                // otherwise the rows already shown stay unchanged.
                                getMainAdapter(DeviceMainActivity.this).setNewData(mainModelDataList);

                            }
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the progress dialog from the start of this call whatever the outcome,
                    // so a failed load does not leave it on screen.
                    dismissProgressDialog();
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_main_activity;
    }

    /**
     * Requests CAMERA at runtime before launching the scanner. If denied, only a
     * toast is shown.
     */
    public final void openCameraScanner() {
        try {
            PermissionRequest.with(this).runtime()
                    .permission("android.permission.CAMERA").onGranted(new PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    try {
                        // When permission is granted, the scan screen opens with the DeviceStr
                        // extra, and its result comes back under request code 1001.
                        Intent intent = new Intent(activityOf(DeviceMainActivity.this), CustomCaptureActivity.class);
                        intent.putExtra("DeviceStr", "DeviceStr");
                        startActivityForResult(intent, 1001);
                    }catch (Exception ignored){

                    }
                }
            }).onDenied(new PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Denial only shows a toast; the scanner is not opened.
                    showToastMessage("当前应用程序没有获取到相机权限部分功能不能使用，请去设置开启");

                }
            }).start();
        }catch (Exception ignored){


        }


    }

    /**
     * Reports the inherited isAttached flag, which loadDeviceList checks before it loads an image
     * into the view.
     */
    public static boolean canLoadTitleImage(DeviceMainActivity a) {
        return a.isAttached;
    }

    public static ImageView getBgImage(DeviceMainActivity a) {
        return a.bgImage;
    }

    /**
     * activityOf and hostActivity both return the inherited activity field of the given instance.
     */
    public static Activity activityOf(DeviceMainActivity a) {
        return a.activity;
    }

    public static Activity hostActivity(DeviceMainActivity a) {
        return a.activity;
    }

    public static DeviceMainAdapter getMainAdapter(DeviceMainActivity a) {
        return a.mainAdapter;
    }

    /**
     * Same as calling openCameraScanner on the instance, including the permission request.
     */
    public static void invokeScanner(DeviceMainActivity a) {
        a.openCameraScanner();
    }

    public static DeleteTicketDialog getDeleteDialog(DeviceMainActivity a) {
        return a.deleteTicketDialog;
    }

    @Override
    public void delete() {
        try {
            if (selectedTicket == null)
                return;
            selectedTicket.setUserId(SPUtils.getInstance().getString("user_id"));
            selectedTicket.setAccount(SPUtils.getInstance().getString("user_account"));
            HttpParams mParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00023Code, selectedTicket);
            showProgressDialog();
            HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(mParams).execute(new JsonCallback<BaseModel<Void>>(activity) {
                @Override
                public void onSuccessData(BaseModel<Void> response) {
                    try {
                        showToastMessage(getString(R.string.delete_success));
                        // The dialog is hidden only on success, so after a failed request it stays
                        // open and the user can try again.
                        deleteTicketDialog.dismiss();
                        loadDeviceList(SPUtils.getInstance().getString("device_service_id"));
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }
            });


        } catch (Exception ignored) {

        }
    }

    @Override
    public void onSubImageClick() {
        try {
            startActivityByClass(SearchDeviceActivity.class);
        } catch (Exception ignored) {

        }

    }
}
