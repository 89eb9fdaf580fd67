/*
 * Runs a QR scanner screen on top of the zxing CaptureActivity and routes each decoded text by the
 * launching intent. Without a "DeviceStr" extra the text is returned to the caller as
 * "codedContent" with RESULT_OK. With it, the text is posted to the server in a device search, and
 * a non-empty rate list opens BuyTicketActivity. onCreate runs initUI and initViews only once
 * camera and storage permissions are held, either at once or from onRequestPermissionsResult. A
 * gallery image can instead be decoded through MainFragment's shared scanner view. The torch
 * follows both ambient brightness and taps, and the flash icon's selected state stands for the
 * torch being on.
 */
package com.cyveria.sharingcampus.ble.activity;

import com.cyveria.sharingcampus.common.utils.imagepicker.ImagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.imagepicker.bean.ImageItem;
import com.cyveria.sharingcampus.common.utils.imagepicker.loader.ImageLoader;
import com.cyveria.sharingcampus.common.utils.imagepicker.ui.ImageGridActivity;
import com.cyveria.sharingcampus.common.utils.imagepicker.view.CropImageView;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.device.activity.BuyTicketActivity;
import com.cyveria.sharingcampus.device.activity.SearchDeviceActivity;
import com.cyveria.sharingcampus.device.model.RateModel;
import com.cyveria.sharingcampus.device.model.SearchDeviceModel;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.fragment.MainFragment;
import com.google.gson.Gson;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.session.AppSessionUtils;
import app.network.JsonCallback;
import com.king.zxing.camera.CameraConfigurationUtils;
import http.HttpRequests;
import response.HttpResponse;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class CustomCaptureActivity extends CaptureActivity  {
    public ImageView flashIcon;
    public boolean flashEnabled = true;
    public ImageView backView;
    public TextView flashText;
    public TextView imagePhoneView;
    public TextView titleView;
    /**
     * Request code that onActivityResult matches to recognize the image picker's reply started by
     * onPickImageClicked.
     */
    public static final int imagePickerRequestCode = 20;
    /**
     * Read from the "key_continuous_scan" extra in initViews and passed to the capture helper;
     * when true, onResultCallback also toasts every decoded text.
     */
    public boolean continuousScan;
    /**
     * Counts automatic torch switch-ons in onAmbientBrightnessChanged. Only a count of 0 triggers
     * one, so the torch is turned on automatically at most once per screen, and a user who turns it
     * off is not overridden.
     */
    public int flashOnCount = 0;
    /**
     * Any non-empty "ImageType" extra makes the gallery button visible; its value is not read for
     * anything else.
     */
    public String imageType;

    /**
     * A non-empty "DeviceStr" extra makes scan results go to a server device search instead of
     * back to the caller, and shows the device search link.
     */
    public String deviceStr = "";
    public LinearLayout deviceLayout;
    public TextView searchDeviceView;


    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }


    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onAmbientBrightnessChanged(boolean dark) {
        super.onAmbientBrightnessChanged(dark);
        try {
            if (dark) {
                if (flashIcon != null && flashOnCount == 0) {
                    setTorch(true);
                    flashIcon.setSelected(true);
                    flashText.setVisibility(View.VISIBLE);
                    flashIcon.setVisibility(View.VISIBLE);
                    flashText.setText("轻触关闭");
                    flashText.setTextColor(getResources().getColor(R.color.color_486FE8));
                    flashOnCount++;
                }
            } else {
                if (flashIcon != null) {
                    if (flashIcon.isSelected()) {
                        flashIcon.setVisibility(View.VISIBLE);
                        flashText.setVisibility(View.VISIBLE);
                    } else if (flashOnCount==0) {
                        flashIcon.setVisibility(View.GONE);
                        flashText.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Applies the setting straight to the camera the capture helper has open: it reads the
     * parameters, lets CameraConfigurationUtils set the flash mode, and writes them back. If no
     * camera is open, the exception is swallowed and nothing changes.
     */
    public void setTorch(boolean newSetting) {
        try {
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            CameraConfigurationUtils.setTorch(parameters, newSetting);
            camera.setParameters(parameters);
        } catch (Exception e) {

        }
    }


    /**
     * Configures the shared ImagePicker instance for one image with no camera tile and no
     * cropping, then opens its grid for a result under imagePickerRequestCode.
     */
    private void onPickImageClicked(View v) {
        Intent intent = null;
        try {
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
            imagePicker.setShowCamera(false);                         //显示拍照按钮
            imagePicker.setCrop(false);                         //允许裁剪（单选才有效）
            imagePicker.setSaveRectangle(false);                        //是否按矩形区域保存
            imagePicker.setSelectLimit(1);                          //选中数量限制
            imagePicker.setMultiMode(false);
            imagePicker.setStyle(CropImageView.Style.CIRCLE);         //裁剪框的形状
            imagePicker.setFocusWidth(1000);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(1000);
            imagePicker.setOutPutX(500);                         //保存文件的宽度。单位像素
            imagePicker.setOutPutY(500);
            intent = new Intent(this, ImageGridActivity.class);
        }catch (Exception e){
        }
        startActivityForResult(intent, imagePickerRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == imagePickerRequestCode) {
            try {
                // The picker returns its selection as a serializable list under
                // "extra_result_items". With the select limit of 1 only index 0 is used; an empty
                // or missing list throws and is swallowed.
                ArrayList<ImageItem> selectedList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ImageItem imageItem = selectedList.get(0);
                String imagePath = imageItem.path;
                File file = new File(imagePath);
                if (file.exists()) {
                    // The delegate is set before decodeQRCode because the decoder reports its
                    // result through whichever delegate is installed, replacing the one
                    // MainFragment had.
                    MainFragment.scannerView.setDelegate(new QRCodeView.Delegate() {
                        @Override
                        public void onScanQRCodeSuccess(String result) {
                            if (!StringUtils2.isEmpty(result)) {
                                Intent resultIntent = getIntent();
                                resultIntent.putExtra("codedContent", result);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                ToastUtils2.show("该二维码无法识别");
                            }
                        }

                        @Override
                        public void onCameraAmbientBrightnessChanged(boolean isDark) {

                        }

                        @Override
                        public void onScanQRCodeOpenCameraError() {

                        }
                    });
                    if (file.exists()) {
                        MainFragment.scannerView.decodeQRCode(file.getPath());
                    }
                } else {
                    ToastUtils2.show("选择的图片不存在");
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * ImageLoader for the picker grid. Thumbnails are loaded from the file path with Glide,
     * ignoring the requested width and height; preview loading and cache clearing do nothing.
     */
    public static class PicassoImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            try {
                Glide.with(activity).load(new File(path)).into(imageView);
            }catch (Exception e){
            }
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

        }

        @Override
        public void clearMemoryCache() {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            if (getRequiredPermissions().length > 0) {
                ToastUtils.showLong("请前往设置打开相机权限，否则无法使用扫码功能");
                finish();
                return;
            } else {
                try {
                    initUI();
                    initViews();
                } catch (Exception e) {
                    ToastUtils.showLong("请返回后重新打开本界面");
                }
                return;
            }
        }
    }

    /**
     * Returns the permissions not yet granted, in this order: CAMERA when it is missing, then
     * WRITE and READ external storage together when write access is missing. noPermission1 and
     * noPermission2 are true when the permission is granted. Read access is never checked on its
     * own, so the result holds 0, 1, 2 or 3 entries, and an empty array means scanning can start.
     */
    public final String[] getRequiredPermissions() {
        boolean noPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean noPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        List<String> permissions = new ArrayList<>();
        if (!noPermission1) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!noPermission2) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] result = new String[permissions.size()];
        if (permissions.size() > 0) {
            for (int i = 0; i < permissions.size(); i++) {
                result[i] = permissions.get(i);
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_capture_activity);
        imageType = getIntent().getStringExtra("ImageType");
        flashIcon = findViewById(R.id.ivFlash);
        flashText = findViewById(R.id.tvFlash);
        imagePhoneView = findViewById(R.id.imagePhone);
        deviceLayout = (LinearLayout) findViewById(R.id.deviceLinear);
        setStatusBarColor(this, R.color.color_fe5b0b);
        backView = findViewById(R.id.back);
        searchDeviceView = (TextView) findViewById(R.id.search_device);
        backView.setImageResource(R.mipmap.back_arrow);
        String[] permission = getRequiredPermissions();
        // Runtime permission requests are made only above API 22; on older versions, or when
        // nothing is missing, setup runs immediately.
        if (permission.length > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permission, 1024);
        } else {
            initUI();
            initViews();
        }
    }

    /**
     * Completes setup once permissions are held. It wires the back button, hides the flash control
     * on devices without a camera flash, and starts with the torch shown as off. A failure in the
     * first block returns before the scan options are applied. The second block shows the gallery
     * button and device search link according to the intent extras and configures the capture
     * helper.
     */
    public void initViews() {
        try {
            imageType = getIntent().getStringExtra("ImageType");
            flashIcon = findViewById(R.id.ivFlash);
            flashText = findViewById(R.id.tvFlash);
            imagePhoneView = findViewById(R.id.imagePhone);
            deviceLayout = (LinearLayout) findViewById(R.id.deviceLinear);
            setStatusBarColor(this, R.color.color_fe5b0b);
            backView = findViewById(R.id.back);
            searchDeviceView = (TextView) findViewById(R.id.search_device);
            backView.setImageResource(R.mipmap.back_arrow);
            backView.setOnClickListener(this::onBackClicked);
            if (!hasFlash()) {
                flashIcon.setVisibility(View.GONE);
                flashText.setVisibility(View.GONE);
            }
            if (flashIcon != null) {
                flashIcon.setSelected(false);
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        try {
            if (!StringUtils2.isEmpty(imageType)) {
                imagePhoneView.setVisibility(View.VISIBLE);
                imagePhoneView.setOnClickListener(this::onPickImageClicked);
            } else {
                imagePhoneView.setVisibility(View.GONE);
            }
            continuousScan = this.getIntent().getBooleanExtra("key_continuous_scan", false);
            // Limits decoding to QR formats, vibrates without a beep on each hit, skips vertical
            // codes, and keeps scanning after a hit only when continuousScan is true.
            getCaptureHelper().playBeep(false).vibrate(true).decodeFormats(DecodeFormatManager.QR_CODE_FORMATS).supportVerticalCode(false).continuousScan(continuousScan);
            deviceStr = getIntent().getStringExtra("DeviceStr");
            if (StringUtils2.isEmpty(deviceStr)) {
                deviceLayout.setVisibility(View.GONE);
            } else {
                deviceLayout.setVisibility(View.VISIBLE);
                searchDeviceView.setOnClickListener(this::onSearchDeviceClicked);
            }
        }catch (Exception e){
        }
    }

    /**
     * Opens the device search screen only when the network is connected; otherwise the tap is
     * ignored without feedback.
     */
    private void onSearchDeviceClicked(View v) {
        if(!NetworkUtils.isConnected()){
            return;
        }
        try {
            Intent intent = new Intent(this, SearchDeviceActivity.class);
            startActivity(intent);
        }catch (Exception e){
        }
    }

    @Override
    public boolean onResultCallback(String result) {
        try {
            if (continuousScan) {
                ToastUtils2.show(result);
            }
            if (StringUtils2.isEmpty(deviceStr)) {
                Intent resultIntent = getIntent();
                resultIntent.putExtra("codedContent", result);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                searchDevice(result);
            }

        }catch (Exception e){
        }
        return super.onResultCallback(result);
    }

    public boolean hasFlash() {
        PackageManager packageManager = this.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Handles only the flash icon's id; clicks from any other view are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ivFlash) {
            toggleFlash(v);
        } else {
            return;
        }
    }


    /**
     * Treats the view's selected flag as the current torch state. A selected icon switches the
     * torch off and shows the tap-to-open label in white. An unselected one switches it on and
     * shows the tap-to-close label in blue. The flag is then flipped to match.
     */
    public final void toggleFlash(View v) {
        try {
            boolean isChecked = v.isSelected();
            if (isChecked) {
                flashText.setText("轻触打开");
                flashText.setTextColor(getResources().getColor(R.color.ffffff));
            } else {
                flashText.setText("轻触关闭");
                flashText.setTextColor(getResources().getColor(R.color.color_486FE8));
            }
            setTorch(!isChecked);
            v.setSelected(!isChecked);
        }catch (Exception e){
        }
    }


    public void startActivityWithAnimation(Bundle bundle, Class<? extends Activity> cls) {
        try {
            ActivityUtils.startActivity(bundle, this, cls, R.anim.zoom_in, R.anim.zoom_out);
        }catch (Exception e){
        }
    }

    /**
     * Creates one LoadingDialog lazily and reuses it on later calls, so searchDevice and its
     * onFinish work on the same instance.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        }catch (Exception e){
        }
    }

    /**
     * Cancels the dialog only when it exists and is showing, so a repeated call or an onFinish
     * without a shown dialog does nothing.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (loadingDialog != null)
                    loadingDialog.cancel();
            }
        }catch (Exception e){
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * Looks up the scanned code on the server. The request carries the campus id saved under
     * "user_campus_id", the scanned text as strNo and scanCode "1". It is wrapped with the session
     * id for mtMob00029Code and posted to the entrance URL. The loading dialog opens before the
     * request and closes in onFinish. Each callback outcome ends by calling finish; only a
     * non-empty rate list opens BuyTicketActivity first.
     */
    public void searchDevice(String strNo) {
        try {
            SearchDeviceModel equipsModel = new SearchDeviceModel();
            equipsModel.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            equipsModel.setStrNo(strNo);
            equipsModel.setScanCode("1");
            showLoadingDialog();
            HttpParams param = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00029Code, equipsModel);
            PostRequest request = HttpRequests.post(AppSessionUtils.getEntranceUrl()).params(param);
            request.execute(new JsonCallback<BaseModel<List<RateModel>>>(this) {
                @Override
                public void onFailure(BaseModel<List<RateModel>> model) {
                    try {
                        ToastUtils2.show(model.msg);
                        finish();
                        return;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(BaseModel<List<RateModel>> model) {
                    try {
                        // A null or empty data list counts as a failed scan and shows the
                        // scan_failed string.
                        if (model.data != null && model.data.size() != 0) {
                            // The rates are copied into a new ArrayList so the Bundle can take
                            // them. For example, two returned rates travel both as the
                            // "rate_model" parcelable list and as JSON text under "listData".
                            List<RateModel> rateModels = new ArrayList<>();
                            for (int i = 0; i < model.data.size(); i++) {
                                RateModel modelLay = model.data.get(i);
                                rateModels.add(modelLay);
                            }
                            if (rateModels.size() != 0) {

                                Bundle b = new Bundle();
                                b.putParcelableArrayList("rate_model", (ArrayList<? extends Parcelable>) rateModels);
                                b.putString("listData", new Gson().toJson(rateModels));
                                startActivityWithAnimation(b, BuyTicketActivity.class);
                                finish();
                            } else {
                                ToastUtils2.show(getString(R.string.scan_failed));
                                finish();
                                return;
                            }
                        } else {
                            ToastUtils2.show(getString(R.string.scan_failed));
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<BaseModel<List<RateModel>>> response) {
                    super.onError(response);
                    try {
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }

            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * On API 21 and newer, the window draws its own status bar background in the given color
     * resource. On API 19 and 20 a SystemBarTintManager tint is used instead, and older versions
     * are left unchanged. Only a missing color resource is caught.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(color));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(color);
            }
        } catch (Resources.NotFoundException e) {
        }
    }


}
