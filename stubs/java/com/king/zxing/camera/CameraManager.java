/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing.camera;

import com.king.zxing.camera.open.OpenCamera;

/**
 * Owner of the device camera. The camera is a device: this stand-in opens none, so
 * {@link #getOpenCamera()} is always null and callers that reach for the camera (torch, zoom)
 * find nothing to drive.
 */
public final class CameraManager {

    private OpenCamera openCamera;

    /** The opened camera, or null when none is open (always, here). */
    public synchronized OpenCamera getOpenCamera() {
        return openCamera;
    }
}
