/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import com.yzq.zxinglibrary.android.CaptureActivityHandler;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;

/**
 * Camera driver of a scan screen. The camera is a device: this stand-in opens no hardware. The
 * driver binds to the preview surface (which stays dark), and keeps the torch state that
 * {@link #switchFlashLight} reports back to the screen.
 */
public final class CameraManager {

    private SurfaceHolder surfaceHolder;
    private boolean previewing;
    private boolean torchOn;

    public CameraManager(Context context, ZxingConfig config) {
        // no hardware to configure
    }

    public synchronized boolean isOpen() {
        return surfaceHolder != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("No preview surface");
        }
        surfaceHolder = holder;
    }

    public synchronized void closeDriver() {
        stopPreview();
        torchOn = false;
        surfaceHolder = null;
    }

    public synchronized void startPreview() {
        if (isOpen()) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /** Toggles the torch of the open camera and reports the new state to {@code handler}. */
    public synchronized void switchFlashLight(CaptureActivityHandler handler) {
        if (!isOpen()) {
            return;
        }
        torchOn = !torchOn;
        if (handler != null) {
            handler.sendEmptyMessage(torchOn ? CaptureActivityHandler.FLASH_OPEN : CaptureActivityHandler.FLASH_CLOSE);
        }
    }
}
