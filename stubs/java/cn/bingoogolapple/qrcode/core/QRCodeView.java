/* Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode, not served by any registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Scanner view. The camera is a device: this stand-in shows no preview and reads no frames;
 * {@link #decodeQRCode(String)} reads the code in a picture file and reports it to the
 * {@link Delegate} on the main thread, as a camera scan would.
 */
public abstract class QRCodeView extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Reads the code in the picture at {@code picturePath} off the main thread, then calls
     * {@link Delegate#onScanQRCodeSuccess(String)} with its text, or with null when the picture
     * holds no readable code.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = decode.ImageDecodeTask.decode(picturePath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "QRCodeView-decode").start();
    }

    public interface Delegate {
        /** Text of the code read, or null when none could be read. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
