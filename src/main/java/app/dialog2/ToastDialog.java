/*
 * Shows a message with one confirm button. The dialog closes itself three seconds after
 * setUiBeforShow runs, or earlier when confirm is tapped.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class ToastDialog extends BaseDialog<ToastDialog> {

    public TextView messageView;
    public TextView confirmView;
    public String message;
    /**
     * Created in setUiBeforShow and set back to null after confirm.
     */
    public CountDownTimer timer;
    public ToastDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.toastshowdialog, null);
        try {
            messageView = (TextView) inflate.findViewById(R.id.message_text);
            confirmView = (TextView) inflate.findViewById(R.id.yes);
        } catch (Exception e) {
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            messageView.setText(message);
            confirmView.setOnClickListener(this::onConfirmClick);
            // 3s自动关闭dialog
            timer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        // Cancels and drops the timer so it cannot dismiss again after the user has closed the
        // dialog.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
