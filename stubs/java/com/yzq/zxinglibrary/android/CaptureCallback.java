/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.android;

import android.os.Handler;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.view.ViewfinderView;

/** The scan screen as seen by {@link CaptureActivityHandler}. */
public interface CaptureCallback {

    CameraManager getCameraManager();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    ZxingConfig getConfig();

    /** Torch state changed: {@link CaptureActivityHandler#FLASH_OPEN} or {@link CaptureActivityHandler#FLASH_CLOSE}. */
    void switchFlashImg(int flashState);

    /** A code was read; {@code rawResult} is its text. */
    void handleDecode(String rawResult);

    void drawViewfinder();
}
