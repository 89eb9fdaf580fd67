/*
 * Shows a fixed message with a single confirm button, which closes the dialog only when the
 * network is available. The message comes from the constructor and is applied in setUiBeforShow,
 * after onCreateView has found the views. countdownTimer is never created in this class, so only a
 * caller can attach one.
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

public class ConfirmToastDialog extends BaseDialog<ConfirmToastDialog> {

    //视图
    public TextView messageText;
    public TextView confirmText;
    public CountDownTimer countdownTimer;
    public String message;

    public ConfirmToastDialog(Context context, String message) {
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
        } catch (Exception e) {
        }
    }

    /**
     * While offline, tapping confirm leaves the dialog open.
     */
    private void onConfirmClick(View view) {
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
