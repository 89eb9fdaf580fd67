/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Runs the scan for a {@link CaptureActivity}: scan options, beep/vibrate feedback, the ambient
 * light check, and the hand-off of a decoded {@link Result} to
 * {@link CaptureActivity#onResultCallback(String)}.
 * The camera is a device: this stand-in opens none and feeds no frames, so results arrive only
 * through {@link #onResult(Result)}.
 */
public class CaptureHelper implements SensorEventListener {

    private static final float TOO_DARK_LUX = 45f;
    private static final float BRIGHT_ENOUGH_LUX = 100f;

    private final CaptureActivity activity;
    private final CameraManager cameraManager = new CameraManager();

    private boolean playBeep;
    private boolean vibrate;
    private boolean supportVerticalCode;
    private boolean continuousScan;
    private Collection<BarcodeFormat> decodeFormats;

    private boolean scanning;
    private Boolean dark;
    private ToneGenerator toneGenerator;

    CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Formats to accept; null or empty accepts every format. */
    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        this.decodeFormats = decodeFormats == null || decodeFormats.isEmpty()
                ? null : EnumSet.copyOf(decodeFormats);
        return this;
    }

    /** Whether camera frames are also tried rotated by 90 degrees (for upright 1D codes). */
    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    /** When true, scanning goes on after a result; otherwise the first result ends it. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    void onCreate() {
        scanning = true;
    }

    void onResume() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void onPause() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    void onDestroy() {
        onPause();
        scanning = false;
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * A decoded code, the way the decode thread delivers it: a format outside
     * {@link #decodeFormats} is not taken; otherwise the feedback plays and the text goes to the
     * activity. Without continuous scan, results after the first are dropped.
     */
    public void onResult(Result result) {
        if (!scanning || result == null || result.getText() == null) {
            return;
        }
        BarcodeFormat format = result.getBarcodeFormat();
        if (decodeFormats != null && format != null && !decodeFormats.contains(format)) {
            return;
        }
        if (!continuousScan) {
            scanning = false;
        }
        feedback();
        activity.onResultCallback(result.getText());
    }

    private void feedback() {
        if (playBeep) {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException | UnsatisfiedLinkError ignored) {
                // no audio output available
            }
        }
        if (vibrate) {
            try {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200L);
                    }
                }
            } catch (SecurityException ignored) {
                // VIBRATE permission not declared
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        Boolean nowDark = lux <= TOO_DARK_LUX ? Boolean.TRUE : lux >= BRIGHT_ENOUGH_LUX ? Boolean.FALSE : dark;
        if (nowDark != null && !nowDark.equals(dark)) {
            dark = nowDark;
            activity.onAmbientBrightnessChanged(nowDark);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
