/* Not a library class: the one plain placeholder ad that the ad-SDK stand-ins (GDT com.qq.e, CSJ
 * com.bytedance.sdk.openadsdk, pribefen YF core) deliver instead of a served ad. No network. */
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** A solid-colour view with the word "Ad"; a tap runs onClick. */
    public static TextView create(Context context, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        int pad = dp(context, 16);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        return view;
    }

    /** Runs onShown once, as soon as the view is on screen (attached to a window). */
    public static void whenShown(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            onShown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows the view in a dialog over the activity: shown and dismissed are reported. */
    public static Dialog showInDialog(Activity activity, View view, final Runnable onShown,
                                      final Runnable onDismissed) {
        Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dp(activity, 300), dp(activity, 250)));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
        return dialog;
    }

    /** SDK callbacks arrive later on the main thread, as the real SDKs deliver them. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
