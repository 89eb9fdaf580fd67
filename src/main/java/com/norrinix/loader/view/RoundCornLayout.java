/*
 * Clips a layout, children included, to a rectangle whose selected corners are rounded by one
 * shared radius. The radius and a bit mask of corners come from attributes or setters. Each
 * change, and each size change, rebuilds a cached Path over the view bounds, and onDraw clips the
 * canvas to it when it is not empty. Because the path is built from getWidth and getHeight, it
 * matches the real shape only once the view has been sized.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norrinix.loader.R;

public class RoundCornLayout extends RelativeLayoutWithVisibleChange {
    private final Path path;
    private int cornerRadius;
    /**
     * Bit mask of CORNER_* flags; 0 means no corner is rounded.
     */
    private int roundedCorners;
    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 8;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT | CORNER_TOP_RIGHT;
    /**
     * Ordered top-left, top-right, bottom-right, bottom-left, which is the radii order
     * Path.addRoundRect expects; CORNER_ALL at index 4 is never reached by the four-step loop in
     * setPath.
     */
    private static final int[] CORNERS = {CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT, CORNER_ALL};

    public RoundCornLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundCornLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.path = new Path();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReaperRoundishImageView);
        this.cornerRadius = attributes.getDimensionPixelSize(R.styleable.ReaperRoundishImageView_reaper_cornerRadius, 0);
        this.roundedCorners = attributes.getInt(R.styleable.ReaperRoundishImageView_reaper_roundedCorners, 0);
        attributes.recycle();
        // A view group skips onDraw, where the clip is set, unless drawing is enabled.
        this.setWillNotDraw(false);
    }

    private void setPath() {
        this.path.rewind();
        // A radius below 1 or an empty mask leaves the path rewound and empty, so onDraw skips
        // clipping.
        if (this.cornerRadius >= 1.0F && this.roundedCorners != 0) {
            float[] radii = new float[8];

            for (int i = 0; i < 4; ++i) {
                if (this.isCornerRounded(CORNERS[i])) {
                    // Each corner takes an x and y radius pair. For example, mask 3 (top-left and
                    // top-right) with radius 20 gives {20,20,20,20,0,0,0,0}.
                    radii[2 * i] = radii[2 * i + 1] = cornerRadius;
                }
            }

            // Before layout, width and height are 0 and the rectangle has no area; onSizeChanged
            // rebuilds the path once the real size is known.
            this.path.addRoundRect(new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight()), radii, Path.Direction.CW);
        }
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public boolean isCornerRounded(int corner) {
        // Every bit of corner must be set, so CORNER_ALL (15) matches only a mask of 15.
        return (this.roundedCorners & corner) == corner;
    }

    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (!this.path.isEmpty()) {
            // The clip stays on this canvas for the rest of the draw pass, so children drawn after
            // onDraw are cut to the same shape.
            canvas.clipPath(this.path);
        }

        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends on the view's bounds, so it is rebuilt whenever they change.
        this.setPath();
    }

    public void setCornerRadius(int cornerRadius) {
        // Only a real change rebuilds the path and redraws; the path is rebuilt before invalidate
        // so the next onDraw uses it.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.setPath();
            this.invalidate();
        }

    }

    public void setRoundedCorners(int roundedCorners) {
        // Same order as setCornerRadius: rebuild the path first, then request a redraw.
        if (this.roundedCorners != roundedCorners) {
            this.roundedCorners = roundedCorners;
            this.setPath();
            this.invalidate();
        }

    }
}
