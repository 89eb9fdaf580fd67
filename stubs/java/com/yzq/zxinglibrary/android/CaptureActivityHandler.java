/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.camera.CameraManager;

/**
 * Message loop of a scan screen: starts the preview, and passes decode results and torch
 * changes to the screen's {@link CaptureCallback}. The camera is a device: no frames are
 * decoded here; a code arrives as a {@link #DECODE_SUCCEEDED} message whose obj is the
 * {@link Result}, as the decode thread would send it.
 */
public final class CaptureActivityHandler extends Handler {

    /** what of a decoded code; obj is the {@link Result}. */
    public static final int DECODE_SUCCEEDED = 0x7a01;
    /** Torch states reported to {@link CaptureCallback#switchFlashImg(int)}. */
    public static final int FLASH_OPEN = 8;
    public static final int FLASH_CLOSE = 9;

    private final Activity activity;
    private final CaptureCallback callback;
    private final CameraManager cameraManager;
    private boolean running;

    public CaptureActivityHandler(Activity activity, CaptureCallback callback, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.callback = callback;
        this.cameraManager = cameraManager;
        running = true;
        cameraManager.startPreview();
        callback.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running || activity.isFinishing()) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                if (message.obj instanceof Result) {
                    callback.handleDecode(((Result) message.obj).getText());
                }
                break;
            case FLASH_OPEN:
            case FLASH_CLOSE:
                callback.switchFlashImg(message.what);
                break;
            default:
                break;
        }
    }

    /** Stops the preview and drops pending messages; nothing reaches the screen afterwards. */
    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeCallbacksAndMessages(null);
    }
}
