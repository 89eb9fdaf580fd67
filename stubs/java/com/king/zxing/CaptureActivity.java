/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.camera.CameraManager;

/**
 * Scanner screen. Subclasses give their layout through {@link #getLayoutId()}, set options on
 * {@link #getCaptureHelper()} and receive each code in {@link #onResultCallback(String)}.
 * The camera is a device: no preview is shown and no frames are decoded; a code reaches
 * onResultCallback when it is handed to {@link CaptureHelper#onResult}.
 */
public class CaptureActivity extends AppCompatActivity {

    private CaptureHelper captureHelper;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            FrameLayout preview = new FrameLayout(this);
            preview.setBackgroundColor(Color.BLACK);
            setContentView(preview);
        }
        initUI();
    }

    /** Layout of the screen; 0 gives a plain (black) preview area. */
    public int getLayoutId() {
        return 0;
    }

    /** (Re)creates the capture helper for this screen. */
    public void initUI() {
        if (captureHelper != null) {
            captureHelper.onDestroy();
        }
        captureHelper = new CaptureHelper(this);
        captureHelper.onCreate();
        if (resumed) {
            captureHelper.onResume();
        }
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    public CameraManager getCameraManager() {
        return captureHelper.getCameraManager();
    }

    /**
     * Called with the text of each scanned code. Return true when the code has been fully
     * handled here.
     */
    public boolean onResultCallback(String result) {
        return false;
    }

    /** Called when the ambient light turns too dark for scanning ({@code true}) or bright again. */
    public void onAmbientBrightnessChanged(boolean dark) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (captureHelper != null) {
            captureHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        if (captureHelper != null) {
            captureHelper.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (captureHelper != null) {
            captureHelper.onDestroy();
        }
        super.onDestroy();
    }
}
