/*
 * Runs a QR scan screen for taking items out of a locker grid, built on the zxinglibrary camera
 * pipeline. getLayoutId reads the ZxingConfig and prepares the window, initData fills the order
 * details and creates the beep and inactivity helpers, and onResume/onPause open and close the
 * camera around the preview surface's lifecycle, with hasSurface, handler and cameraManager shared
 * between them. A code decoded from the camera or from a picked image goes to handleDecode, which
 * sends it to the admin or the user grid lookup depending on the "type" extra. The response then
 * decides between the lock-open screen, the payment screen, logout or a toast. config must be set
 * before initViews, initData and onResume read it.
 */
package com.cyveria.sharingcampus.zhgz.scanqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.zhgz.entity.ZhgzHomeEntity;
import com.cyveria.sharingcampus.zhgz.ui.activity.PayZhgzActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.QuOpenLockTakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ZhgzHomeActivity;
import com.google.gson.Gson;
import com.yzq.zxinglibrary.android.CaptureActivityHandler;
import com.yzq.zxinglibrary.android.FinishListener;
import com.yzq.zxinglibrary.android.BeepManager;
import com.yzq.zxinglibrary.android.CaptureCallback;
import com.yzq.zxinglibrary.android.InactivityTimer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.IOException;

import org.json.JSONObject;

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

import com.yzq.zxinglibrary.camera.CameraManager;

import decode.ImageDecodeCallback;
import decode.ImageDecodeTask;
import files.UriPathUtils;

/**
 * The camera pipeline calls back into this activity through CaptureCallback; scan results arrive in
 * handleDecode(), flash state in switchFlashImg(), and the library reads getCameraManager(),
 * getViewfinderView(), getConfig() and getHandler().
 */
public class ZHGZQUCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback {

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can resolve
        // vector drawables from resources for every screen of this type.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Used as the log tag when opening the camera fails in initCamera.
     */
    public static final String TAG = ZHGZQUCaptureActivity.class.getSimpleName();
    public static final String H5_FRAGMENT_TAG = "H5Fragment";


    /**
     * The seven detail TextViews are assigned by ZHGZQUCaptureActivity_ViewBinding and filled from
     * contentBean in initData.
     */
    @BindView(R.id.weizhi)
    public TextView weizhi;
    @BindView(R.id.daxiao)
    public TextView daxiao;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.tel)
    public TextView tel;
    @BindView(R.id.startDate)
    public TextView startDate;
    @BindView(R.id.endDate)
    public TextView endDate;
    @BindView(R.id.payType)
    public TextView payType;
    /**
     * Rebuilt on every onResume and closed in onPause, so a paused activity holds no open camera;
     * the library reaches it through getCameraManager.
     */
    public CameraManager cameraManager;
    /**
     * Null whenever no decode loop is running: onPause and restartScan quit and clear it, onResume
     * resets it, and initCamera creates one only while it is null.
     */
    public CaptureActivityHandler handler;
    /**
     * Both helpers are created once in initData, then paused, resumed and shut down by the
     * lifecycle methods.
     */
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;

    public SurfaceView scanPreview = null;
    public ViewfinderView viewfinderView;

    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    public boolean hasSurface;
    public SurfaceHolder surfaceHolder;

    /**
     * Comes from the "zxingConfig" extra or falls back to defaults in getLayoutId; it controls
     * visible buttons, beep and vibration.
     */
    public ZxingConfig config;

    public AppCompatImageView backIcon;
    public AppCompatImageView flashLightIcon;
    public TextView flashLightText;
    public LinearLayoutCompat bottomLayout;
    public LinearLayoutCompat flashLightLayout;
    public LinearLayoutCompat albumLayout;

    /**
     * Read from the "TYPE" extra, a different key from the lowercase "type" extra that fills the
     * next field.
     */
    public String scanType = "";
    /**
     * Chooses the toolbar title and the query: "ADMIN" uses queryAdminGrid and every other value
     * uses queryUserGrid. The caller must pass the "type" extra, because a null here makes
     * initData stop at its first type.equals call.
     */
    public String type = "";
    /**
     * Passed on unchanged to PayZhgzActivity when a delayed user pickup needs payment.
     */
    public String orderId = "";
    /**
     * From the "entity" extra; both grid queries put its lattice id and pay order number in the
     * request URL, so a scan reaches the server only when it was supplied.
     */
    public ZhgzHomeEntity.DataBean.ContentBean contentBean;


    /**
     * Returns true only if some system feature is named FEATURE_CAMERA_FLASH. A null manager, a
     * null feature array or any exception while listing features all give false.
     */
    public static boolean hasFlashFeature(PackageManager packageManager) {
        if (packageManager != null) {
            try {
                FeatureInfo[] arr = packageManager.getSystemAvailableFeatures();
                if (arr != null) {
                    for (FeatureInfo f : arr) {
                        if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Each getActivityFor… accessor returns the same inherited activity field. The anonymous HTTP
     * callbacks call them with ZHGZQUCaptureActivity.this, so they differ only in which call site
     * uses them.
     */
    public static Activity getActivityForSaveAdmin(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForLockIntent(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForDefaultIntent(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForAuthError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForToastError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForHttpError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForAdminAuthError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForAdminToastError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForAdminHttpError(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForUserSave(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    public static Activity getActivityForPayIntent(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    /**
     * getType and getOrderId supply the "Type" and "orderId" extras for the payment screen in
     * queryUserGrid.
     */
    public static String getType(ZHGZQUCaptureActivity outer) {
        return outer.type;
    }

    public static String getOrderId(ZHGZQUCaptureActivity outer) {
        return outer.orderId;
    }

    public static Activity getActivityForLockUserIntent(ZHGZQUCaptureActivity outer) {
        return outer.activity;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Besides returning the layout, it keeps the screen on while scanning, paints the status bar
     * black on API 21 and later, and loads the scan config and type from the launching intent.
     */
    @Override
    public int getLayoutId() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.BLACK);
            }
            try {
                // If the intent has no extras bundle, this throws; the exception is only logged,
                // and config stays null until the fallback below.
                config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
                scanType = getIntent().getStringExtra("TYPE");
            } catch (Exception ex) {
                Log.i("config", ex.toString());
            }
            // Example: launched without a "zxingConfig" extra, config ends up as a default
            // ZxingConfig, so later reads such as config.isShowAlbum() have an object to work on.
            if (config == null) {
                config = new ZxingConfig();
            }
        } catch (Exception e) {
        }
        return R.layout.zhgzquactivity_capture;
    }

    @Override
    public ZxingConfig getConfig() {
        return this.config;
    }

    /**
     * Returns null while the camera is closed, between onPause and the next initCamera.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Both the OK button and cancelling the dialog use a FinishListener on this activity, so the
     * two ways out get the same handling.
     */
    public final void showCameraErrorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("扫一扫");
            builder.setMessage(getString(R.string.msg_camera_framework_bug));
            builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
            builder.setOnCancelListener(new FinishListener(this));
            builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a GET to the admin grid lookup from the scanned code, the campus id and the manager
     * phone read from SPUtils, plus the current lattice id and pay order number from contentBean.
     * A loading dialog stays up until onFinish.
     */
    public final void queryAdminGrid(final String latticeQrcode) {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String phone = SPUtils.getInstance().getString("user_account");
            String userName = SPUtils.getInstance().getString("user_name");
            HttpRequests.get("https://api-locker.example/dcxy/api/locker/app/" + campusId + "/grid/selectGridGet?qrCode=" + latticeQrcode + "&managerTel=" + phone + "&curLatticeId=" + contentBean.getLatticeId()+"&payOrderNo="+contentBean.getPayOrderNo())
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson gson = new Gson();
                            try {
                                // Session expiry is checked against the raw body before it is
                                // parsed for the result code.
                                AppSessionUtils.handleSessionExpired(response.body(), getActivityForSaveAdmin(ZHGZQUCaptureActivity.this));
                                // A body that is not JSON, or that lacks "code" or "msg", throws
                                // here; the catch calls restartScan so the user can scan again.
                                JSONObject js = new JSONObject(response.body());
                                int code = js.getInt("code");
                                String msg = js.getString("msg");
                                // Result codes: 1000 opens QuOpenLockTakeActivity with the scanned
                                // code and closes this screen; -2 logs out without calling finish;
                                // any other value shows the server's msg and closes the screen.
                                if (code == 1000) {
                                    Intent intent = new Intent(getActivityForLockIntent(ZHGZQUCaptureActivity.this), QuOpenLockTakeActivity.class);
                                    intent.putExtra("latticeQrcode", latticeQrcode);
                                    startActivity(intent);
                                    finish();
                                } else if (code == -2) {
                                    AppSessionUtils.logout(getActivityForAdminAuthError(ZHGZQUCaptureActivity.this));
                                } else {
                                    ToastUtils2.show(getActivityForAdminToastError(ZHGZQUCaptureActivity.this), msg);
                                    finish();
                                }
                            } catch (Exception e) {
                                restartScan();
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> r) {
                            super.onError(r);
                            // A failed request shows the shared HTTP error text and closes the
                            // scanner, unlike a parse failure, which restarts scanning.
                            AppSessionUtils.showToastOrNetworkError(getActivityForAdminHttpError(ZHGZQUCaptureActivity.this), getString(R.string.app_http_error_txt));
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the loading dialog opened at the start of queryAdminGrid.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * User variant of the lookup: the same campus path and contentBean values, without the manager
     * phone, and its response adds a delay flag that can route to payment.
     */
    public final void queryUserGrid(final String latticeQrcode) {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String phone = SPUtils.getInstance().getString("user_account");
            String userName = SPUtils.getInstance().getString("user_name");
            HttpRequests.get("https://api-locker.example/dcxy/api/locker/app/" + campusId + "/grid/selectGridUserGet?qrCode=" + latticeQrcode + "&curLatticeId="+contentBean.getLatticeId()+"&payOrderNo="+contentBean.getPayOrderNo())
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson gson = new Gson();
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), getActivityForUserSave(ZHGZQUCaptureActivity.this));
                                JSONObject js = new JSONObject(response.body());
                                int code = js.getInt("code");
                                String msg = js.getString("msg");
                                if (code == 1000) {
                                    // "data" is read as text and parsed a second time, so it must
                                    // be a JSON object; a missing "isDelay" throws and falls
                                    // through to restartScan.
                                    String data = js.getString("data");
                                    JSONObject dataObj = new JSONObject(data);
                                    boolean isDelay = dataObj.getBoolean("isDelay");
                                    // Example: isDelay true while ZhgzHomeActivity.currentRole
                                    // equals userRole leads to PayZhgzActivity with the whole
                                    // response body, type and orderId. isDelay true with any other
                                    // role, or isDelay false, leads to QuOpenLockTakeActivity. All
                                    // three paths then finish this screen.
                                    if (isDelay) {
                                        if (ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                                            Intent intent = new Intent(getActivityForPayIntent(ZHGZQUCaptureActivity.this), PayZhgzActivity.class);
                                            intent.putExtra("latticeQrcode", latticeQrcode);
                                            intent.putExtra("data", response.body());
                                            intent.putExtra("Type", getType(ZHGZQUCaptureActivity.this));
                                            intent.putExtra("orderId", getOrderId(ZHGZQUCaptureActivity.this));
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivityForLockUserIntent(ZHGZQUCaptureActivity.this), QuOpenLockTakeActivity.class);
                                            intent.putExtra("latticeQrcode", latticeQrcode);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(getActivityForDefaultIntent(ZHGZQUCaptureActivity.this), QuOpenLockTakeActivity.class);
                                        intent.putExtra("latticeQrcode", latticeQrcode);
                                        startActivity(intent);
                                    }
                                    finish();
                                } else if (code == -2) {
                                    AppSessionUtils.logout(getActivityForAuthError(ZHGZQUCaptureActivity.this));
                                } else {
                                    ToastUtils2.show(getActivityForToastError(ZHGZQUCaptureActivity.this), msg);
                                    finish();
                                }
                            } catch (Exception e) {
                                restartScan();
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> r) {
                            super.onError(r);
                            // As in the admin query, a transport error closes the scanner after
                            // the error message.
                            AppSessionUtils.showToastOrNetworkError(getActivityForHttpError(ZHGZQUCaptureActivity.this), getString(R.string.app_http_error_txt));
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the loading dialog opened at the start of queryUserGrid.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Request code 10 matches the album pick started in onClick. The picked Uri is turned into a
     * file path and decoded by ImageDecodeTask; a decoded text takes the same handleDecode route
     * as a camera scan, and a failure only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            try {
                Uri uri = intent.getData();
                String path = UriPathUtils.getPath(this, uri);
                new ImageDecodeTask(path, new ImageDecodeCallback() {
                    @Override
                    public void onSuccess(String text) {
                        handleDecode(text);
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(ZHGZQUCaptureActivity.this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
                    }
                }).run();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when NetworkUtils.isClickAllowed() is false, so a rejected tap does
        // nothing.
        if (!NetworkUtils.isClickAllowed()) return;
        try {
            int id = view.getId();
            if (id == R.id.flashLightLayout) {
                cameraManager.switchFlashLight(handler);
            } else if (id == R.id.albumLayout) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Starts the picker with request code 10, which onActivityResult checks for.
                startActivityForResult(intent, 10);
            } else if (id == R.id.backIv) {
                finish();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        try {
            // Inside its own try, so a timer that was never created does not stop super.onDestroy
            // from running.
            inactivityTimer.shutdown();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Steps run in a fixed order: the decode handler is stopped and cleared before the camera
        // driver closes, so no decode work is left on a closed camera. If the surface was never
        // created, the callback added in onResume is removed.
        try {
            Log.i("CaptureActivity", "onPause");
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            inactivityTimer.onPause();
            beepManager.close();
            cameraManager.closeDriver();
            if (!hasSurface) {
                surfaceHolder.removeCallback(this);
            }
        } catch (Exception e) {
        }
        // Called outside the try, so the superclass pause runs even if any camera cleanup step
        // throws.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is needed because onPause closed the old one. Clearing handler lets
        // initCamera create a fresh one, and the camera opens now only if the surface survived the
        // pause; otherwise surfaceCreated opens it.
        try {
            cameraManager = new CameraManager(getApplication(), config);
            viewfinderView.setCameraManager(cameraManager);
            handler = null;
            surfaceHolder = scanPreview.getHolder();
            if (hasSurface) {
                initCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
            }
            beepManager.updatePrefs();
            inactivityTimer.onResume();
        } catch (Exception e) {
        }
    }

    /**
     * Used after a response that cannot be parsed: it stops decoding, closes the driver and
     * reopens the camera with a new handler when a surface is present, which starts scanning
     * again.
     */
    private void restartScan() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        if (hasSurface) {
            initCamera(surfaceHolder);
        }
    }

    /**
     * A null holder or an already open camera makes this return without doing anything. An
     * IOException or RuntimeException from opening the driver is logged and shown as the camera
     * error dialog.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            if (cameraManager.isOpen()) {
                return;
            }
        } catch (IllegalStateException e) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creates a handler only if none exists, so one camera session never gets two decode
            // handlers.
            if (handler == null) {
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
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    //初始化界面
    public final void initViews() {
        // Finds the preview, viewfinder and control views, registers this activity as click
        // listener and applies the config's visibility flags; config must already be set by
        // getLayoutId.
        try {
            scanPreview = findViewById(R.id.preview_view);
            scanPreview.setOnClickListener(this);
            viewfinderView = findViewById(R.id.viewfinder_view);
            viewfinderView.setZxingConfig(config);
            backIcon = findViewById(R.id.backIv);
            backIcon.setOnClickListener(this);
            flashLightIcon = findViewById(R.id.flashLightIv);
            flashLightText = findViewById(R.id.flashLightTv);
            flashLightLayout = findViewById(R.id.flashLightLayout);
            flashLightLayout.setOnClickListener(this);
            albumLayout = findViewById(R.id.albumLayout);
            albumLayout.setOnClickListener(this);
            bottomLayout = findViewById(R.id.bottomLayout);
            setViewVisible(bottomLayout, config.isShowbottomLayout());
            setViewVisible(flashLightLayout, config.isShowFlashLight());
            setViewVisible(albumLayout, config.isShowAlbum());
            // Without a flash the button is hidden; with one, config.isShowFlashLight() decides.
            if (hasFlashFeature(getPackageManager())) {
                setViewVisible(flashLightLayout, config.isShowFlashLight());
            } else {
                flashLightLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden controls take no layout space.
     */
    public final void setViewVisible(View view, boolean visible) {
        try {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The hasSurface guard keeps repeated surfaceCreated callbacks from starting the
            // camera twice.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a dead surface.
        hasSurface = false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the order extras and shows the stored lattice's details, sets the title, builds
        // the views, and creates the beep and inactivity helpers that onResume and onPause use.
        try {
            type = getIntent().getStringExtra("type");
            orderId = getIntent().getStringExtra("orderId");
            contentBean = (ZhgzHomeEntity.DataBean.ContentBean) getIntent().getSerializableExtra("entity");
            if (contentBean != null) {
                weizhi.setText(contentBean.getLatticeInfo().getLocation());
                daxiao.setText(contentBean.getLatticeInfo().getSpec());
                name.setText(contentBean.getTakeCustomerTel());
                tel.setText(contentBean.getServiceHotTel());
                startDate.setText(NetworkUtils.formatDate(contentBean.getStoreDatetime()));
                endDate.setText(NetworkUtils.formatDate(contentBean.getExpireDatetime()));
                payType.setText(contentBean.getPayModelName());
            }
            String title = "";
            // "CUN" gets the store title; "QU" and "ADMIN" get the take title; any other type
            // leaves the title empty.
            if (type.equals("CUN")) {
                title = "扫码存物";
            } else if (type.equals("QU") || type.equals("ADMIN")) {
                title = "扫码取物";
            }
            initToolbar(true, true, title, null, 0, 0);
            initViews();
            // Starts as false so that the first onResume registers the surface callback instead of
            // opening the camera.
            hasSurface = false;
            inactivityTimer = new InactivityTimer(this);
            beepManager = new BeepManager(this);
            // Beep and vibration follow the config flags that getLayoutId loaded.
            beepManager.setPlayBeep(config.isPlayBeep());
            beepManager.setVibrate(config.isShake());
        } catch (Exception e) {
        }
    }

    @Override
    public void switchFlashImg(int type) {
        try {
            // The value 8 selects the flash-on icon with the turn-off label; any other value shows
            // the flash-off icon with the turn-on label.
            if (type == 8) {
                flashLightIcon.setImageResource(R.drawable.ic_open);
                flashLightText.setText("关闭闪光灯");
            } else {
                flashLightIcon.setImageResource(R.drawable.ic_close);
                flashLightText.setText("打开闪光灯");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleDecode(String rawResult) {
        try {
            inactivityTimer.onActivity();
            beepManager.playBeepSoundAndVibrate();
            if (type.equals("ADMIN")) {
                queryAdminGrid(rawResult);
            } else {
                queryUserGrid(rawResult);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void drawViewfinder() {
        // Called by the capture pipeline; the work is passed to the viewfinder view from
        // initViews.
        viewfinderView.drawViewfinder();
    }

}
