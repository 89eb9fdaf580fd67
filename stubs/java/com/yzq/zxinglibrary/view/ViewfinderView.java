/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;

/**
 * Overlay over the camera preview: a dimmed mask around a centred square frame, the frame's
 * corners and optional border, and a scan line that sweeps the frame while the preview runs.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int DEFAULT_REACT_COLOR = 0xFF1E88E5;
    private static final int DEFAULT_SCAN_LINE_COLOR = 0xFF1E88E5;
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    private ZxingConfig config;
    private CameraManager cameraManager;
    private int scanLineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
        invalidate();
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /** Redraws the overlay, restarting the scan line at the top of the frame. */
    public void drawViewfinder() {
        scanLineTop = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int frameLineColor = config == null ? -1 : config.getFrameLineColor();
        if (frameLineColor != -1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, density));
            paint.setColor(resolveColor(frameLineColor, Color.WHITE));
            canvas.drawRect(frame, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        paint.setColor(resolveColor(config == null ? 0 : config.getReactColor(), DEFAULT_REACT_COLOR));
        int cornerLength = Math.round(20 * density);
        int cornerWidth = Math.max(2, Math.round(4 * density));
        drawCorners(canvas, cornerLength, cornerWidth);

        if (cameraManager != null && cameraManager.isPreviewing()) {
            int lineHeight = Math.max(2, Math.round(2 * density));
            if (scanLineTop <= 0 || scanLineTop + lineHeight >= frame.bottom) {
                scanLineTop = frame.top;
            }
            paint.setColor(resolveColor(config == null ? 0 : config.getScanLineColor(), DEFAULT_SCAN_LINE_COLOR));
            canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + lineHeight, paint);
            scanLineTop += Math.max(1, Math.round(2 * density));
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private void drawCorners(Canvas canvas, int length, int width) {
        Rect f = frame;
        canvas.drawRect(f.left, f.top, f.left + length, f.top + width, paint);
        canvas.drawRect(f.left, f.top, f.left + width, f.top + length, paint);
        canvas.drawRect(f.right - length, f.top, f.right, f.top + width, paint);
        canvas.drawRect(f.right - width, f.top, f.right, f.top + length, paint);
        canvas.drawRect(f.left, f.bottom - width, f.left + length, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - length, f.left + width, f.bottom, paint);
        canvas.drawRect(f.right - length, f.bottom - width, f.right, f.bottom, paint);
        canvas.drawRect(f.right - width, f.bottom - length, f.right, f.bottom, paint);
    }

    /** Colours in the config are colour resource ids; 0 or an unknown id gives {@code fallback}. */
    private int resolveColor(int colorRes, int fallback) {
        if (colorRes == 0) {
            return fallback;
        }
        try {
            return ContextCompat.getColor(getContext(), colorRes);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
