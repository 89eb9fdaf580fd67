/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing.camera.open;

import android.hardware.Camera;

/** An opened device camera. */
public final class OpenCamera {

    private final Camera camera;

    OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
