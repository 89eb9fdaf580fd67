/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing.camera;

import android.hardware.Camera;

import java.util.List;

/** Helpers that adjust {@link Camera.Parameters}. */
public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /**
     * Puts the flash in torch mode (or "on" where torch is not offered) when {@code on}, and
     * turns it off otherwise. Modes the camera does not list are left alone.
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> supported = parameters.getSupportedFlashModes();
        String mode = on
                ? findSupported(supported, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON)
                : findSupported(supported, Camera.Parameters.FLASH_MODE_OFF);
        if (mode != null && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
        }
    }

    private static String findSupported(List<String> supported, String... wanted) {
        if (supported == null) {
            return null;
        }
        for (String mode : wanted) {
            if (supported.contains(mode)) {
                return mode;
            }
        }
        return null;
    }
}
