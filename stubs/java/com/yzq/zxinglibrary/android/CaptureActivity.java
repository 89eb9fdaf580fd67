/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The library's scan screen. Options come from the "zxingConfig" extra ({@link ZxingConfig});
 * the read text goes back to the caller as the "codedContent" extra with RESULT_OK.
 * The camera is a device: the preview stays dark and no frames are decoded. A code arrives from
 * the album button (a picked picture, decoded with ZXing) or as a
 * {@link CaptureActivityHandler#DECODE_SUCCEEDED} message to {@link #getHandler()}.
 */
public class CaptureActivity extends AppCompatActivity implements CaptureCallback, SurfaceHolder.Callback, View.OnClickListener {

    private static final int REQUEST_IMAGE = 10;
    private static final int MAX_IMAGE_SIDE = 1600;

    private ZxingConfig config;
    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private TextView backView;
    private TextView flashLightView;
    private TextView albumView;
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        } catch (RuntimeException e) {
            config = null;
        }
        if (config == null) {
            config = new ZxingConfig();
        }
        setContentView(buildContent());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        previewView = new SurfaceView(this);
        root.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this);
        viewfinderView.setZxingConfig(config);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backView = label("返回", pad);
        backView.setOnClickListener(this);
        top.addView(backView);
        TextView title = label("扫一扫", pad);
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setGravity(Gravity.CENTER);
        flashLightView = label("打开闪光灯", pad);
        flashLightView.setOnClickListener(this);
        bottom.addView(flashLightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        albumView = label("相册", pad);
        albumView.setOnClickListener(this);
        bottom.addView(albumView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        bottom.setVisibility(config.isShowbottomLayout() ? View.VISIBLE : View.GONE);
        boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        flashLightView.setVisibility(config.isShowFlashLight() && hasFlash ? View.VISIBLE : View.GONE);
        albumView.setVisibility(config.isShowAlbum() ? View.VISIBLE : View.GONE);
        return root;
    }

    private TextView label(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication(), config);
        viewfinderView.setCameraManager(cameraManager);
        handler = null;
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
    protected void onPause() {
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
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, this, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
        if (v == flashLightView) {
            cameraManager.switchFlashLight(handler);
        } else if (v == albumView) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        } else if (v == backView) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodeImage(data.getData());
            if (text != null) {
                handleDecode(text);
            } else {
                Toast.makeText(this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Reads the code in a picked picture, or null when there is none. */
    private String decodeImage(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            if (!config.isDecodeBarCode()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            }
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result result;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                reader.reset();
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            }
            return result.getText();
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public ZxingConfig getConfig() {
        return config;
    }

    @Override
    public void switchFlashImg(int flashState) {
        flashLightView.setText(flashState == CaptureActivityHandler.FLASH_OPEN ? "关闭闪光灯" : "打开闪光灯");
    }

    /** Hands the text back to the caller as "codedContent" and closes. */
    @Override
    public void handleDecode(String rawResult) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        Intent data = new Intent();
        data.putExtra("codedContent", rawResult);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
