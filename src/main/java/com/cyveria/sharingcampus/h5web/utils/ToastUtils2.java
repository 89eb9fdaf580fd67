package com.cyveria.sharingcampus.h5web.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lazily created singleton that reuses one Toast and one TextView. init must run before any show
 * or post call, because toast, textView and handler start out null.
 */
public class ToastUtils2 {

    public static ToastUtils2 instance = null;

    public Context context = null;

    public Handler handler = null;

    public Toast toast = null;

    public TextView textView = null;

    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF; // white
    public static final int DEFAULT_BACKGROUND_COLOR = 0xC0222222; // translucent dark gray
    public int textColor;
    public int backgroundColor;

    /**
     * Not synchronized: the check-then-create assumes a single calling thread.
     */
    public static ToastUtils2 getInstance() {
        if (instance == null) {
            instance = new ToastUtils2();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void init(Context context) {

        // The stored context is the application one. The TextView and Toast below are still built
        // with the caller's context.
        this.context = context.getApplicationContext();

        this.textView = new TextView(context);

        // Density converts dp to px. At density 2.0, text is 32 px, horizontal padding 16 px and
        // vertical padding 8 px.
        float scale = context.getResources().getDisplayMetrics().density;

        ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.textView.setLayoutParams(textViewParams);

        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * scale);
        int padding = (int) (8 * scale);
        textView.setPadding(padding, padding / 2, padding, padding / 2);

        // Zeroing both fields makes applyColors see a change, so the defaults are applied to the
        // view on this first call.
        textColor = 0;
        backgroundColor = 0;
        applyColors(DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUND_COLOR);

        toast = new Toast(context);
        // The toast is centred and then shifted down by 200 px.
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(textView);

        // 绑定到当前线程的Looper
        handler = new Handler(Looper.myLooper());

    }

    /**
     * Zero means "use the default" for either color, so a fully transparent color of 0 cannot be
     * chosen. The view is touched only when a value actually changes.
     */
    public final void applyColors(int textColor, int backgroundColor) {
        if (textColor == 0) {
            textColor = DEFAULT_TEXT_COLOR;
        }
        if (backgroundColor == 0) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
        }

        if (this.textColor != textColor) {
            this.textColor = textColor;
            this.textView.setTextColor(textColor);
            this.textView.invalidate();
        }
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            float scale = this.textView.getResources().getDisplayMetrics().density;
            int padding = (int) (8 * scale);
            this.textView.setPadding(padding, padding / 2, padding, padding / 2);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(this.backgroundColor);
            // The stroke takes the current text color, so the border follows the last applied text
            // color. At density 2.0 the border is 1 px wide and the corner radius is 30 px.
            gradientDrawable.setStroke((int) (0.5 * scale), this.textView.getTextColors().getDefaultColor());
            gradientDrawable.setCornerRadius(15 * scale);
            this.textView.setBackgroundDrawable(gradientDrawable);

            this.textView.invalidate();
        }

    }

    /**
     * Any duration other than LENGTH_LONG falls back to LENGTH_SHORT. Must run on the handler's
     * thread.
     */
    public final void showResourceNow(int resId, int duration) {
        textView.setText(resId);
        if (duration == Toast.LENGTH_LONG) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public final void showTextNow(String message, int duration) {
        textView.setText(message);
        if (duration == Toast.LENGTH_LONG) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Display the specified text in a standard toast
     *
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public void postResource(final int resId, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Defaults are reapplied on every post, so colors from an earlier colored toast do
                // not carry over.
                applyColors(DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUND_COLOR);
                showResourceNow(resId, duration);
            }
        });
    }

    /**
     * Convenience wrapper around postResource(), which takes a boolean value instead of Toast.LENGTH_xxx
     *
     * @param shortDisplay If true, the toast message is displayed using Toast.LENGTH_SHORT. Otherwise, the Toast.LENGTH_LONG value is used
     */
    public void postResourceFlag(int resId, boolean shortDisplay) {
        postResource(resId, shortDisplay ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * Display the specified text in a custom toast - text color and background color
     *
     * @param shortDisplay If true, the toast message is displayed using Toast.LENGTH_SHORT. Otherwise, the Toast.LENGTH_LONG value is used
     */
    public void postResourceColored(final int resId, final boolean shortDisplay, final int textColor,
                                    final int backgroundColor) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyColors(textColor, backgroundColor);
                showResourceNow(resId, shortDisplay ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
        });
    }

    public void showMessage(String message) {
        // Null or empty messages are dropped before anything is posted.
        if (!StringUtils2.isEmpty(message)) {
            postText(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Display the specified text in a standard toast
     *
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public void postText(final String message, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyColors(DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUND_COLOR);
                // Checked again inside the runnable because postText can be called directly with
                // an empty message.
                if (!StringUtils2.isEmpty(message)) {
                    showTextNow(message, duration);
                }
            }
        });
    }

    /**
     * Convenience wrapper around postText(), which takes a boolean value instead of Toast.LENGTH_xxx
     *
     * @param shortDisplay If true, the toast message is displayed using Toast.LENGTH_SHORT. Otherwise, the Toast.LENGTH_LONG value is used
     */
    public void postTextFlag(String message, boolean shortDisplay) {
        if (!StringUtils2.isEmpty(message)) {
            postText(message, shortDisplay ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        }
    }

    /**
     * Display the specified text in a custom toast - text color and background color
     *
     * @param shortDisplay If true, the toast message is displayed using Toast.LENGTH_SHORT. Otherwise, the Toast.LENGTH_LONG value is used
     */
    public void postTextColored(final String message, final boolean shortDisplay, final int textColor,
                                final int backgroundColor) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyColors(textColor, backgroundColor);
                if (!StringUtils2.isEmpty(message)) {
                    showTextNow(message, shortDisplay ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                }
            }
        });
    }

}
