/*
 * Shows a message with a confirm button and closes itself three seconds after setUiBeforShow
 * starts a countdown. Confirm closes it sooner, but only when the network is available. Confirm
 * also cancels the countdown, so the timer will not call dismiss again.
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

public class TimedConfirmToastDialog extends BaseDialog<TimedConfirmToastDialog> {
    //视图
    public TextView messageText;
    public TextView confirmText;
    public CountDownTimer countdownTimer;
    public String message;

    //构造
    public TimedConfirmToastDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.toastshowdialog2, null);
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
            messageText.setText(message);
            confirmText.setOnClickListener(this::onConfirmClick);
            // Runs 3000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has an effect
            // and the tick interval changes nothing visible.
            countdownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // Any exception from dismiss inside the timer callback is swallowed, so it
                        // does not escape the timer.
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
            // Cancels the countdown after the manual close and clears the field, so the null check
            // skips it on a later tap.
            countdownTimer.cancel();
            countdownTimer = null;
        }

    }
}
