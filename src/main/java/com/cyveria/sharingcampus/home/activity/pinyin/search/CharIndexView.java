package com.cyveria.sharingcampus.home.activity.pinyin.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the school list: A to Z and '#', top to bottom. Touching or sliding over a
 * letter reports it (once per change) and shows it; lifting the finger reports null.
 */
public class CharIndexView extends View {
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    private int touched = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / CHARS.length;
        for (int i = 0; i < CHARS.length; i++) {
            paint.setColor(i == touched ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(CHARS[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = (int) (event.getY() / getHeight() * CHARS.length);
                i = Math.max(0, Math.min(CHARS.length - 1, i));
                if (i != touched) {
                    touched = i;
                    if (listener != null) {
                        listener.onCharIndexChanged(CHARS[i]);
                        listener.onCharIndexSelected(String.valueOf(CHARS[i]));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnCharIndexChangedListener {
        /** The letter under the finger changed. */
        void onCharIndexChanged(char indexChar);

        /** The letter to show while touching, or null once the finger is lifted. */
        void onCharIndexSelected(String indexChar);
    }
}
