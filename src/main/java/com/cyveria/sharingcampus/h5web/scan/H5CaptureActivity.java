/*
 * Runs a camera QR scanning screen opened from a web page and hands the decoded text back to that
 * page over the application event bus. getLayoutId reads the scanner config from the intent, and
 * initData sets up views, the beep and the inactivity timer. onResume then opens the camera,
 * either at once or from surfaceCreated once the preview surface exists, and onPause releases it
 * again. A result from the camera or from an album image reaches handleDecode. For type
 * "scanBuyGz" it first looks up the goods on the server, and otherwise it posts the raw text;
 * every posting path finishes the activity.
 */
package com.cyveria.sharingcampus.h5web.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncryptUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.dialog.ScanGoodsDialog;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.yzq.zxinglibrary.android.CaptureActivityHandler;
import com.yzq.zxinglibrary.android.FinishListener;
import com.yzq.zxinglibrary.android.BeepManager;
import com.yzq.zxinglibrary.android.CaptureCallback;
import com.yzq.zxinglibrary.android.InactivityTimer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.view.ViewfinderView;

import http.HttpRequests;
import com.yzq.zxinglibrary.camera.CameraManager;
import goods.GoodsInfo;
import com.gyf.barlibrary.ImmersionBar;
import response.HttpResponse;
import app.network.JsonCallback;
import decode.ImageDecodeCallback;
import decode.ImageDecodeTask;
import files.UriPathUtils;
import app.session.AppSessionUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class H5CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback {

    public static final String FRAGMENT_TAG = "H5Fragment";
    public static final String TAG = H5CaptureActivity.class.getSimpleName();
    public SurfaceView previewView;         //相机显示的view--surfaceView
    public ViewfinderView viewfinderView;   //扫码效果显示的试图
    public AppCompatImageView backIcon;     //返回按钮
    public AppCompatImageView flashLightIcon;       //闪光灯图标
    public TextView flashLightText;       //闪光灯文字
    public LinearLayoutCompat flashLightLayout;     //闪光灯按钮
    public LinearLayoutCompat albumLayout;          //相册按钮
    public LinearLayoutCompat bottomLayout;   //底部区域的按钮布局

    /**
     * Set while the preview surface exists; it decides whether onResume opens the camera at once
     * or waits for surfaceCreated.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;

    /**
     * Recreated on each resume and dropped on pause; onClick passes it to the flash switch, and
     * getHandler hands it out.
     */
    public CaptureActivityHandler handler;  //处理扫码结果
    public ZxingConfig config;

    public SurfaceHolder surfaceHolder;

    public CameraManager cameraManager;
    /**
     * Raw JSON extra from the intent; initData parses address and productId from it.
     */
    public String data;
    /**
     * When non-empty, a goods lookup result must carry the matching productId before it is posted
     * without asking the user.
     */
    public String address;
    public String type;
    public String productId;

    public String scanType = "";

    public TextView bottomText;
    public TextView addressText;
    public TextView titleText;
    public String title;
    public String initData;

    public static H5CaptureActivity instance;

    /**
     * Creates an instance with new only when none is stored; no other member of this class assigns
     * the static field.
     */
    public static synchronized H5CaptureActivity getInstance() {
        if (instance == null) {
            instance = new H5CaptureActivity();
        }
        return instance;
    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }



    /**
     * Both the OK button and cancelling the dialog use FinishListener, so the dialog gives no path
     * back into scanning.
     */
    public final void showCameraErrorDialog() {

        // 显示相机错误dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("扫一扫");
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ZxingConfig getConfig() {
        return config;
    }

    /**
     * Returns true only when some non-null system feature is named FEATURE_CAMERA_FLASH. A null
     * manager, a null feature array or any exception gives false, so the flash button stays
     * hidden.
     */
    public static boolean hasFlashFeature(PackageManager packageManager) {
        try {
            if (packageManager == null) {
                return false;
            }
            FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
            if (features == null)
                return false;
            for (FeatureInfo f : features) {
                if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化相机
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder is a caller error, which differs from a camera that fails to open; that
        // case shows the error dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // surfaceCreated and onResume can both reach here, and the early return stops the driver
        // from being opened twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            //扫描核心工具
            if (handler == null) {
                // The handler is built only after openDriver succeeds, so a failed open leaves
                // handler null and no decoding starts.
                handler = new CaptureActivityHandler(this, this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new CameraManager is built on every resume because onPause closes the previous driver.
        // It reads config, which getLayoutId has already filled.
        cameraManager = new CameraManager(getApplication(), config);
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
        }
        // Clearing handler makes initCamera build a fresh one for the new camera manager.
        handler = null;
        if (previewView != null) {
            surfaceHolder = previewView.getHolder();
        }
        // After a pause the surface may still exist and surfaceCreated will not fire again, so the
        // camera is opened here. Otherwise the callback registration defers opening until the
        // surface appears.
        if (hasSurface) {
            if (surfaceHolder != null) {
                initCamera(surfaceHolder);
            }
        } else {
            if (surfaceHolder != null) {
                surfaceHolder.addCallback(this);

            }
        }
        if (beepManager != null)
            beepManager.updatePrefs();
        if (inactivityTimer != null)
            inactivityTimer.onResume();
    }


    @Override
    public void onPause() {
        Log.i("CaptureActivity", "onPause");
        // The decode handler is stopped before closeDriver so that it stops using the camera
        // before the camera is released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // The callback is removed only when it was registered, that is when onResume found no
        // surface.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        // Resets a session-wide flag held in AppSessionUtils as this screen goes away.
        AppSessionUtils.interstitialShown = false;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        //获取用户配置信息
        try {
            // Any failure while reading the extras, such as a missing extras bundle, is only
            // logged. A missing config then falls back to a default ZxingConfig, so initData and
            // initViews can always read config.
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
            scanType = getIntent().getStringExtra("TYPE");
        } catch (Exception e) {
            Log.i("config", e.toString());
        }
        if (config == null) {
            config = new ZxingConfig();
        }
        return R.layout.h5activity_capture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();

        data = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initData = getIntent().getStringExtra("initData");

        bottomText = (TextView) findViewById(R.id.qr_bottom_text);
        addressText = (TextView) findViewById(R.id.scan_address);
        titleText = (TextView) findViewById(R.id.titleName);
        if (!StringUtils2.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
        try {
            // If data is missing or is not JSON with both keys, address or productId can stay
            // null. An empty address later sends lookup results straight to the bus without the
            // product check.
            if (!StringUtils2.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                address = jsonObject.getString("address");
                productId = jsonObject.getString("productId");
            }
        } catch (Exception e) {
        }
        if (StringUtils2.isEmpty(address)) {

            addressText.setText("");
        } else {
            addressText.setText("当前商品位置   " + address);
        }


        //保持扫码过程中屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //初始化顶部toolbar
        initToolbar(true, true, getStringById(R.string.scan_qr_code), null, 0, 0);
        //初始化viwe
        initViews();


        // Starts false here; surfaceCreated sets it, and onResume then registers the surface
        // callback.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // The beep and vibration settings come from config, so getLayoutId has to run before this
        // method.
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());

    }

    /**
     * 初始化viwe
     */
    public final void initViews() {

        //扫描区域布局
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);  //设置ViewfinderView的config
        //返回按钮
        backIcon = (AppCompatImageView) findViewById(R.id.backIv);
        backIcon.setOnClickListener(this);
        flashLightIcon = (AppCompatImageView) findViewById(R.id.flashLightIv);     //闪光灯按钮icon
        flashLightText = (TextView) findViewById(R.id.flashLightTv);     //闪光灯按钮文字
        flashLightLayout = (LinearLayoutCompat) findViewById(R.id.flashLightLayout);  //闪光灯布局
        flashLightLayout.setOnClickListener(this);
        albumLayout = (LinearLayoutCompat) findViewById(R.id.albumLayout);    //相册布局
        albumLayout.setOnClickListener(this);
        bottomLayout = (LinearLayoutCompat) findViewById(R.id.bottomLayout);   //底部按钮布局

        // The flash layout is set again below, so it ends up visible only when the device reports
        // a flash and config allows it.
        setViewVisible(bottomLayout, config.isShowbottomLayout());
        setViewVisible(flashLightLayout, config.isShowFlashLight());
        setViewVisible(albumLayout, config.isShowAlbum());

        //如果有闪光灯功能就显示闪光灯按钮
        if (hasFlashFeature(getPackageManager())) {
            setViewVisible(flashLightLayout, config.isShowFlashLight());
        } else {
            flashLightLayout.setVisibility(View.GONE);
        }
    }

    public final void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 从相册获取二维码图片
     */
    private static final int REQUEST_IMAGE = 10;

    @Override
    public void onClick(View v) {
        //闪光灯
        if (v.getId() == R.id.flashLightLayout) {
            // Toggles the flash through the camera manager. The manager reports the new state back
            // through switchFlashImg.
            cameraManager.switchFlashLight(handler);
            //相册
        } else if (v.getId() == R.id.albumLayout) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Its result comes back in onActivityResult under REQUEST_IMAGE.
            startActivityForResult(intent, REQUEST_IMAGE);
            //返回
        } else if (v.getId() == R.id.backIv) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // The content URI is turned into a file path for the decoder. A decoded image
                    // then takes the same handleDecode path as a camera scan.
                    String picturePath = UriPathUtils.getPath(this, data.getData());
                    new ImageDecodeTask(picturePath, new ImageDecodeCallback() {
                        @Override
                        public void onSuccess(String result) {
                            H5CaptureActivity.this.handleDecode(result);
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(H5CaptureActivity.this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
                        }
                    }).run();
                    break;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes sure a surface opens the camera only once until surfaceDestroyed clears
        // it.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 扫描结果处理
     *
     * @param result 扫描内容
     */
    @Override
    public void handleDecode(String result) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        // Only the goods-purchase type does a server lookup first. Any other type posts the
        // decoded text as it is.
        if (type.equals("scanBuyGz")) {
            JSONObject jo = new JSONObject();
            try {
                // The scanned text travels as qrCode, together with a fixed productState of "2".
                jo.put("qrCode", result);
                jo.put("productState", "2");
            } catch (JSONException e) {
            }
            HttpParams params = new HttpParams();
            // The fixed sid and the JSON go as form params, and the same JSON string is also set
            // as the request body.
            params.put("sid", "S_G_000021");
            params.put("data", jo.toString());
            showLoadingDialog();
            String key = AppSessionUtils.clmisEntranceUrl + "S_G_000021" + jo.toString();
            key = EncryptUtils.encryptMD5ToString(key);

            String toKhId = SPUtils.getInstance().getString("user_token");
            HttpRequests.post(AppSessionUtils.clmisEntranceUrl)
                    .upRequestBody(
                            RequestBody.create(
                                    MediaType.parse("data"), jo.toString()
                            )
                    )
                    .params(params)
                    .execute(new JsonCallback<BaseModel<GoodsInfo>>(activity) {
                        @Override
                        public void onFailure(HttpResponse<BaseModel<GoodsInfo>> t) {
                            // A failed lookup closes the scanner without sending anything on the
                            // bus.
                            super.onFailure(t);

                            finish();
                        }

                        @Override
                        public void onSuccessData(BaseModel<GoodsInfo> info) {
                            // A null data object means no goods were found, so the screen shows a
                            // message and closes.
                            if (info.data != null) {
                                if (StringUtils2.isEmpty(address)) {
                                    postResultToBus(info.data);
                                } else {
                                    // With an expected position, only a lookup whose productId
                                    // matches the one from the intent is posted directly. A
                                    // mismatch, or a null productId, sends the choice to
                                    // ScanGoodsDialog.
                                    if (productId != null && productId.equals(info.data.getProductId())) {
                                        //二维码位置信息不为空时请校验
                                        postResultToBus(info.data);
                                    } else {
                                        ScanGoodsDialog dialog = new ScanGoodsDialog(activity, false);
                                        dialog.setGoodsData(info.data, new ResultCallback() {
                                            @Override
                                            public void onCancel() {
                                                dialog.dismiss();
                                                // Cancelling restarts scanning by hand, in the same
                                                // order as onPause: stop the handler, close the
                                                // driver, then call onResume to build a new camera
                                                // manager and handler.
                                                if (handler != null) {
                                                    handler.quitSynchronously();
                                                    handler = null;
                                                }
                                                cameraManager.closeDriver();
                                                H5CaptureActivity.this.onResume();
                                            }

                                            @Override
                                            public void success() {
                                                dialog.dismiss();
                                                // Confirming in the dialog posts the mismatched
                                                // goods anyway.
                                                postResultToBus(info.data);
                                            }
                                        });
                                        dialog.show();
                                    }
                                }

                            } else {
                                showMessage("没有此商品或者此商品已下架");
                                finish();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The loading dialog is dismissed here whether the request succeeded
                            // or failed.
                            dismissLoadingDialog();
                        }
                    });
        } else {

            BusEventData busEventData = new BusEventData();
            // The bus type is the caller's pageId followed by "busEventData". For example, pageId
            // "home" gives "homebusEventData", so only the page that opened the scanner matches
            // it.
            busEventData.setType(getIntent().getStringExtra("pageId") + "busEventData");
            busEventData.setContent(result);
            busEventData.setInitModelName(initData);
            BaseApplication.eventBus.post(busEventData);
            finish();
        }


    }

    /**
     * Serialises the goods with Gson and wraps them as {"code":0,"msg":"","data":{...}} before
     * posting with the same pageId-based type as a plain scan. If the Gson output cannot be parsed
     * as a JSON object, nothing is posted, but the activity still finishes.
     */
    public final void postResultToBus(GoodsInfo e) {
        Gson gson = new Gson();
        String eJson = gson.toJson(e);
        try {
            JSONObject goodsJson = new JSONObject(eJson);

            JSONObject eMap = new JSONObject();
            eMap.put("code", 0);
            eMap.put("msg", "");
            eMap.put("data", goodsJson);

            BusEventData busEventData = new BusEventData();
            busEventData.setType(getIntent().getStringExtra("pageId") + "busEventData");
            busEventData.setContent(eMap.toString());
            busEventData.setInitModelName(initData);
            BaseApplication.eventBus.post(busEventData);
            finish();
        } catch (JSONException ex) {
            finish();
        }

    }

    /**
     * 闪光灯开启状态改变
     *
     * @param open
     */
    @Override
    public void switchFlashImg(int open) {
        // Only the value 8 shows the open icon with the label for turning the light off. Any other
        // value shows the closed icon with the label for turning it on.
        if (open == 8) {
            flashLightIcon.setImageResource(R.drawable.ic_open);
            flashLightText.setText("关闭闪光灯");
        } else {
            flashLightIcon.setImageResource(R.drawable.ic_close);
            flashLightText.setText("打开闪光灯");
        }
    }


}
