/*
 * Runs a camera QR-scan screen for the campus locker flow. The lifecycle callbacks open and close
 * the camera through CameraManager once the preview surface exists, and a CaptureActivityHandler
 * passes decoded text back into handleDecode. Decoded text, whether from the camera or from an
 * album image, takes one of two routes. If a BGJType extra is present, it is posted on the event
 * bus; otherwise it is sent to one of two locker endpoints chosen by the "type" extra. The
 * hasSurface flag, the handler and the camera manager are shared state that onResume, onPause,
 * restartScan and the surface callbacks must keep in step.
 */
package com.cyveria.sharingcampus.zhgz.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.zhgz.entity.KaiXiangEntity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ErrorAdminActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.TakeActivity;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.yzq.zxinglibrary.android.BeepManager;
import com.yzq.zxinglibrary.android.CaptureActivityHandler;
import com.yzq.zxinglibrary.android.FinishListener;
import com.yzq.zxinglibrary.android.InactivityTimer;
import com.yzq.zxinglibrary.android.CaptureCallback;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import callback.StringCallback;

import com.yzq.zxinglibrary.camera.CameraManager;

import app.session.AppSessionUtils;

import decode.ImageDecodeCallback;
import decode.ImageDecodeTask;
import files.UriPathUtils;

import response.HttpResponse;

import http.HttpRequests;

/**
 * Acts as its own surface callback, click listener and scan callback, so the zxing handler reaches
 * the camera manager, viewfinder, config and result delivery through this one object.
 */
public class ZHGZCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback {
    public static final String H5_FRAGMENT = "H5Fragment";
    public static final String TAG = ZHGZCaptureActivity.class.getSimpleName();
    public CameraManager cameraManager;
    public CaptureActivityHandler captureHandler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera at
     * once or wait for surfaceCreated, onPause uses it to decide whether to drop the surface
     * callback, and restartScan uses it to decide whether to reopen.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;

    public SurfaceView previewView;

    public AppCompatImageView flashLightIv;
    public TextView flashLightTv;
    public LinearLayoutCompat flashLightLayout;

    public LinearLayoutCompat albumLayout;
    public LinearLayoutCompat bottomLayout;

    public SurfaceHolder surfaceHolder;
    public ZxingConfig config;
    /**
     * Read from the "TYPE" extra in getLayoutId, a different key from the lowercase "type" extra
     * that fills scanType.
     */
    public String TYPE = "";
    /**
     * Holds "CUN", "QU" or "ADMIN", which select the title. In handleDecode, "ADMIN" routes to
     * requestGridInfo and any other value routes to requestStoreInfo.
     */
    public String scanType = "";
    /**
     * A non-empty value switches the screen to device-scan mode, where results go to the event bus
     * instead of the locker endpoints.
     */
    public String BGJType = "";
    public TextView bottomTextView;
    public TextView scanAddress;
    public TextView titleName;
    public AppCompatImageView backIv;

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can inflate
        // vector drawable resources referenced by the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public int getLayoutId() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.BLACK);
            }
            try {
                // If the intent has no extras, getExtras() returns null and this throws. The catch
                // logs it, and config stays null until the fallback below.
                config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
                TYPE = getIntent().getStringExtra("TYPE");
            }catch (Exception e){
                Log.i("config",e.toString());
            }
            // The default config guarantees that initViews and the beep and vibrate setup in
            // initData always have a non-null object to read.
            if (config == null) {
                config = new ZxingConfig();
            }
        }catch (Exception e){

        }
        return R.layout.zhgzactivity_capture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try{
            bottomTextView = findViewById(R.id.qr_bottom_text);
            scanAddress = findViewById(R.id.scan_address);
            titleName = findViewById(R.id.titleName);
            scanType = getIntent().getStringExtra("type");
            BGJType = getIntent().getStringExtra("BGJType");
            String title = "";
            if(StringUtils2.isEmpty(BGJType)){
                // With BGJType empty, only ADMIN mode shows the bottom text. Device-scan mode
                // hides it whatever scanType holds.
                if(scanType.equals("CUN")){
                    title = "存放扫码";
                    bottomTextView.setVisibility(View.GONE);
                }else if(scanType.equals("QU")){
                    title = "扫码取货";
                    bottomTextView.setVisibility(View.GONE);
                }else if(scanType.equals("ADMIN")){
                    title = "异常处理";
                    bottomTextView.setVisibility(View.VISIBLE);
                }
            }else{
                title = "扫描设备";
                bottomTextView.setVisibility(View.GONE);
            }
            initToolbar(true,true,title,"",0,0);
            String[] perms = getMissingPermissions();
            // Runtime permission requests exist only above LOLLIPOP_MR1 (API 22). Request code
            // 1024 is matched again in onRequestPermissionsResult.
            if (perms.length > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // 弹出权限申请对话框
                requestPermissions( perms, 1024);
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
        try{
            initViews();

            // Starts false so onResume registers the surface callback, and surfaceCreated later
            // flips it and opens the camera.
            hasSurface = false;
            inactivityTimer = new InactivityTimer(this);
            beepManager = new BeepManager(this);

            // Beep and vibration on a successful decode follow the intent's config, or the default
            // config when none was passed.
            beepManager.setPlayBeep(config.isPlayBeep());
            beepManager.setVibrate(config.isShake());
        }catch(Exception e){

        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Looks up the preview, viewfinder, back, flash, album and bottom views, registers this
     * activity for their clicks, and applies the config's visibility switches. Any exception here
     * is swallowed, which leaves later views unassigned.
     */
    public final void initViews() {
        try{
            previewView = (SurfaceView) findViewById(R.id.preview_view);
            previewView.setOnClickListener(this);

            viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
            viewfinderView.setZxingConfig(config);

            backIv = (AppCompatImageView) findViewById(R.id.backIv);
            backIv.setOnClickListener(this);

            flashLightIv = (AppCompatImageView) findViewById(R.id.flashLightIv);
            flashLightTv = (TextView) findViewById(R.id.flashLightTv);
            flashLightLayout = (LinearLayoutCompat) findViewById(R.id.flashLightLayout);
            flashLightLayout.setOnClickListener(this);
            albumLayout = (LinearLayoutCompat) findViewById(R.id.albumLayout);
            albumLayout.setOnClickListener(this);

            bottomLayout = (LinearLayoutCompat) findViewById(R.id.bottomLayout);
            setViewVisible(bottomLayout, config.isShowbottomLayout());
            setViewVisible(flashLightLayout, config.isShowFlashLight());
            setViewVisible(albumLayout, config.isShowAlbum());

            // Without a flash the button is hidden; with one, config.isShowFlashLight() decides.
            if (hasFlashFeature(getPackageManager())) {
                setViewVisible(flashLightLayout, config.isShowFlashLight());
            } else {
                flashLightLayout.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }
    }



    /**
     * Scans every system feature for FEATURE_CAMERA_FLASH. A null manager, a null feature array,
     * null entries or any exception all yield false.
     */
    public static boolean hasFlashFeature(PackageManager pm){
        try{
            if (pm != null) {
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                if (features != null) {
                    for (FeatureInfo f : features) {
                        if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication(), config);
        }
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a fresh handler bound to the driver it is about to open.
        captureHandler = null;

        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        try{
            Log.i("CaptureActivity", "onPause");
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
                captureHandler = null;
            }

            inactivityTimer.onPause();
            beepManager.close();
            cameraManager.closeDriver();
            // The callback is removed only when no surface was created. If a surface exists, the
            // callback stays so surfaceDestroyed can still clear hasSurface.
            if (!hasSurface) {
                surfaceHolder.removeCallback(this);
            }
        }catch(Exception e){

        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        try{
            // Shuts down the timer for good, unlike the onPause and onResume calls that only
            // suspend and restart it.
            inactivityTimer.shutdown();
        }catch(Exception e){

        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtils.canClick()){
            return;
        }
        try{
            int id = v.getId();
            if (id == R.id.flashLightLayout) {
                cameraManager.switchFlashLight(captureHandler);
            } else if (id == R.id.albumLayout) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 10 is matched in onActivityResult, which decodes the picked image.
                startActivityForResult(intent, 10);
            } else if (id == R.id.backIv) {
                finish();
            }
        }catch(Exception e){

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden item frees its layout space. An exception, such
     * as one from a null view, is swallowed.
     */
    public final void setViewVisible(View view, boolean isVisible) {
        try{
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        // This check is not caught here; surfaceCreated wraps its call, but onResume and
        // restartScan do not.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already-open camera returns early, so calls from both onResume and surfaceCreated
        // never open the driver twice. This is also why restartScan closes the driver before
        // calling in.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // A handler is built only when none exists. Callers that want a fresh one null it
            // first, as onResume and restartScan do.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }
    /**
     * Shows a dialog whose OK button and cancel action are both handled by a FinishListener for
     * this activity. Any failure to build or show the dialog is swallowed.
     */
    public final void showCameraError() {

        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("扫一扫");
            builder.setMessage(getString(R.string.msg_camera_framework_bug));
            builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
            builder.setOnCancelListener(new FinishListener(this));
            builder.show();
        }catch(Exception e){

        }

    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try{
            // Sets the flag before opening the camera, and skips repeat callbacks so the camera
            // opens once per surface.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        }catch(Exception e){

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of using a
        // destroyed one.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void switchFlashImg(int value) {
        try{
            // A value of 8 shows the open icon with a label for turning the light off. Any other
            // value shows the closed icon with a label for turning it on.
            if (value == 8) {
                flashLightIv.setImageResource(R.drawable.ic_open);
                flashLightTv.setText("关闭闪光灯");
            } else {
                flashLightIv.setImageResource(R.drawable.ic_close);
                flashLightTv.setText("打开闪光灯");
            }
        }catch(Exception e){

        }
    }

    @Override
    public void handleDecode(String result) {
        try{
            inactivityTimer.onActivity();
            beepManager.playBeepSoundAndVibrate();
            if(StringUtils2.isEmpty(BGJType)){
                if(scanType.equals("ADMIN")){
                    requestGridInfo(result);
                }else{
                    requestStoreInfo(result);
                }
            }else{
                // If the bus is null, the result is dropped, but the screen still finishes.
                EventBus eventBus = BaseApplication.eventBus;
                if(eventBus != null){
                    eventBus.post(new BusEventData("BGJSCANDATA", result));
                }
                finish();
            }
        }catch(Exception e){

        }
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ZxingConfig getConfig() {
        return config;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            if (getMissingPermissions().length > 0) {
                ToastUtils.showLong("请前往设置打开相机权限，否则无法使用扫码功能");
                finish();
            } else {
                try {
                    Camera camera = Camera.open();
                    if (camera != null) {
                        camera.release();
                    }
                } catch (Exception ex) {
                    ToastUtils.showLong("请返回后重新打开本界面");
                }
            }
        }
    }


    /**
     * 获取缺失权限
     */
    public final String[] getMissingPermissions() {
        // Only camera and write-storage are checked. Read-storage is added only together with
        // write. For example, if camera is granted but write is not, the result is
        // [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE]. If everything is granted, the result is
        // an empty array.
        List<String> missPermissions = new ArrayList<>();
        boolean cameraPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!cameraPermissions) {
            missPermissions.add(Manifest.permission.CAMERA);
        }

        boolean externalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!externalStoragePermission) {
            missPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            missPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] perms = new String[missPermissions.size()];
        if (missPermissions.size() > 0) {
            for (int i = 0; i < missPermissions.size(); i++) {
                perms[i] = missPermissions.get(i);
            }
        }
        return perms;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the album pick started in onClick. A successful decode goes
        // through handleDecode(), the same path as a camera scan, and a failed decode only shows a toast.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {
                    // Errors from a missing Uri, the path lookup or the decode task are all caught
                    // and show nothing to the user.
                    Uri uri = data.getData();

                    try {
                        String path = UriPathUtils.getPath(this, uri);
                        new ImageDecodeTask(path, new ImageDecodeCallback() {
                            @Override
                            public void onSuccess(String result) {
                                handleDecode(result);
                            }

                            @Override
                            public void onFail() {
                                Toast.makeText(ZHGZCaptureActivity.this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
                            }
                        }).run();
                    } catch (Exception e) {

                    }
                }catch(Exception e){

                }
            }
        }

    }

    /**
     * Resumes scanning without leaving the screen after a failed lookup. It quits the handler and
     * closes the driver so initCamera gets past its isOpen check and builds a new handler, but it
     * reopens only while a surface exists.
     */
    private void restartScan() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        if (hasSurface) {
            initCamera(surfaceHolder);
        }
    }

    /**
     * Result codes: 1000 with a parsed entity opens ErrorAdminActivity for ADMIN or TakeActivity
     * otherwise, passing the raw body and the scanned code, then finishes. 1000 without an entity
     * restarts scanning and toasts but stays here. -2 logs out. Any other code toasts and finishes.
     * A parse failure also restarts scanning and stays.
     */
    public void requestStoreInfo(final String result){

        try {

            // The loading dialog shown here is dismissed in onFinish.
            showLoadingDialog();
            // The campus ID stored in SPUtils forms the path segment of the store-info endpoint.
            String campusId = SPUtils.getInstance().getString("user_campus_id");  //校区ID
            String employeeNo = SPUtils.getInstance().getString("user_account"); //工号
            String employeeId = SPUtils.getInstance().getString("user_id"); //用户ID
            // The scanned text is URL-encoded as UTF-8, so characters such as '&' or '?' inside a
            // code stay part of the qrCode value.
            String url = "https://api-locker.example/campus/api/locker/app/"+campusId+"/grid/storeinfo?qrCode="+URLEncoder.encode(result, "UTF-8");
            GetRequest request = HttpRequests.get(url);
            request.tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson mGson = new Gson();
                            try {
                                // The session-expiry check runs on the raw body before any JSON
                                // parsing.
                                AppSessionUtils.handleSessionExpired(response.body(),activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1000) {
                                    // The whole body is parsed as KaiXiangEntity only to test for
                                    // a non-null result. The raw body string itself is what is
                                    // passed on.
                                    KaiXiangEntity zhgzQuNormEntity = mGson.fromJson(response.body(), KaiXiangEntity.class);
                                    if (zhgzQuNormEntity != null) {
                                        if(scanType.equals("ADMIN")){
                                            Intent intent = new Intent(activity, ErrorAdminActivity.class);
                                            intent.putExtra("data", response.body());
                                            intent.putExtra("latticeQrcode", result);
                                            intent.putExtra("Type", scanType);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(activity, TakeActivity.class);
                                            intent.putExtra("data", response.body());
                                            intent.putExtra("latticeQrcode", result);
                                            intent.putExtra("Type", scanType);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }else{
                                        restartScan();
                                        ToastUtils2.show(activity, msg);
                                    }
                                } else if(code == -2){
                                    AppSessionUtils.logout(activity);
                                }else {
                                    ToastUtils2.show(activity, msg);
                                    finish();
                                }
                            } catch (Exception e) {
                                // A body that is not valid JSON, or lacks code or msg, lands here
                                // and restarts scanning without any message.
                                restartScan();
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // Any transport failure shows the shared error text and closes the
                            // screen, unlike a malformed body, which restarts scanning.
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                            try {
                                finish();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Dismisses the loading dialog shown before the request was sent.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Serves ADMIN scans. It matches requestStoreInfo except for three things: it calls the
     * selectGridGet endpoint with a managerTel parameter, a 1000 reply without an entity only
     * shows a toast, and parse failures are swallowed without restarting scanning.
     */
    public void requestGridInfo(final String result){

        try {

            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String employeeNo = SPUtils.getInstance().getString("user_account");
            String employeeId = SPUtils.getInstance().getString("user_id");
            // The managerTel value is the stored "user_account" preference, appended as stored
            // after the encoded qrCode.
            String url = "https://api-locker.example/campus/api/locker/app/" + campusId + "/grid/selectGridGet?qrCode="+URLEncoder.encode(result, "UTF-8")+"&managerTel="+employeeNo;
            GetRequest request = HttpRequests.get(url);
            request.tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson mGson = new Gson();
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(),activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                // On 1000 with an entity, the branch below can only reach
                                // ErrorAdminActivity when scanType is ADMIN, which is the only way
                                // handleDecode calls this method.
                                if (code == 1000) {
                                    KaiXiangEntity zhgzQuNormEntity = mGson.fromJson(response.body(), KaiXiangEntity.class);
                                    if (zhgzQuNormEntity != null) {
                                        if(scanType.equals("ADMIN")){
                                            Intent intent = new Intent(activity, ErrorAdminActivity.class);
                                            intent.putExtra("data", response.body());
                                            intent.putExtra("latticeQrcode", result);
                                            intent.putExtra("Type", scanType);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(activity, TakeActivity.class);
                                            intent.putExtra("data", response.body());
                                            intent.putExtra("latticeQrcode", result);
                                            intent.putExtra("Type", scanType);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }else{
                                        // Unlike requestStoreInfo, the scan is not restarted here,
                                        // so the camera remains as the handler left it after the
                                        // decode.
                                        ToastUtils2.show(activity, msg);
                                    }
                                } else if(code == -2){
                                    AppSessionUtils.logout(activity);
                                }else {
                                    ToastUtils2.show(activity, msg);
                                    finish();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);

                            // Shows the shared network error text, then closes the screen just as
                            // requestStoreInfo does.
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                            try {
                                finish();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Dismisses the loading dialog shown before this request was sent.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }
}
