/*
 * Shows a message dialog with a confirm button that closes itself three seconds after
 * setUiBeforShow starts a countdown. Before starting the countdown it cancels any earlier one that
 * is still running. Confirm closes the dialog sooner, but only when the network is available.
 * Confirm also cancels the countdown.
 */
package app.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class TimedToastDialog extends BaseDialog<TimedToastDialog> {
    //视图
    public TextView messageText;
    public TextView confirmText;
    public CountDownTimer countdownTimer;
    public String message;

    //构造
    public TimedToastDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.toastshowdialog, null);
        try {
            messageText = inflate.findViewById(R.id.message_text);
            confirmText = inflate.findViewById(R.id.yes);
        } catch (Exception e) {
        }
        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        try {
            // The message comes only from the constructor; no method here changes it later.
            messageText.setText(message);

            confirmText.setOnClickListener(this::onConfirmClick);

            // If setUiBeforShow runs again, the old countdown is cancelled first. Only the newest
            // countdown can dismiss the dialog, three seconds after it started.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // 3000 ms in total. The empty onTick means the 1000 ms interval has no visible effect.
            countdownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // Any exception from dismiss inside the timer callback is swallowed.
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    private void onConfirmClick(View view) {
        // Offline, confirm does nothing and only the timer closes the dialog.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        dismiss();
        //意外关闭
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

    }
}
