/*
 * Shows a message dialog with one confirm button, whose text is supplied through setMessage rather
 * than the constructor and can change after the dialog is shown. Confirm closes the dialog only
 * when the network is available. It also cancels a countdownTimer that a caller assigned.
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

public class EditableToastDialog extends BaseDialog<EditableToastDialog> {
    //视图
    public TextView messageText;
    public TextView confirmText;
    public CountDownTimer countdownTimer;
    public String message;

    public EditableToastDialog(Context context) {
        super(context);
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.toastshowdialog3, null);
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
            // Applies the text setMessage stored before the view existed. It is null if setMessage
            // was never called.
            messageText.setText(message);
            confirmText.setOnClickListener(this::onConfirmClick);
        } catch (Exception e) {
        }
    }

    private void onConfirmClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // The dialog is dismissed first and any timer a caller attached is cancelled after, so
        // that timer cannot act on the closed dialog.
        dismiss();
        //意外关闭
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Before onCreateView runs, messageText is null, so the text is only stored and picked up
     * later by setUiBeforShow. Once the view exists, the text is updated in place.
     */
    public void setMessage(String message) {
        this.message = message;
        if(messageText!=null){
            messageText.setText(message);
        }

    }
}
