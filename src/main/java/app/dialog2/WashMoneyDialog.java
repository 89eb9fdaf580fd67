/*
 * Shows a prebuilt styled message with confirm and cancel buttons and forwards the choice to an
 * AppointDialogCallback. Each button calls its callback method first and then dismisses.
 */
package app.dialog2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.flyco.dialog.widget.base.BaseDialog;

public class WashMoneyDialog extends BaseDialog<WashMoneyDialog> {

    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;
    public WashBathHomeFragment.AppointDialogCallback listener;
    /**
     * Already styled by the caller; held by reference and shown unchanged.
     */
    public SpannableStringBuilder message;

    public WashMoneyDialog(Context context, SpannableStringBuilder message, WashBathHomeFragment.AppointDialogCallback onClick) {
        super(context);
        this.listener = onClick;
        this.message = message;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.myblemoneyshowdialog, null);
        try {
            messageView = (TextView) inflate.findViewById(R.id.message_text);
            confirmView = (TextView) inflate.findViewById(R.id.yes);
            cancelView = (TextView) inflate.findViewById(R.id.no);
        } catch (Exception e) {
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            messageView.setText(message);
            confirmView.setOnClickListener(this::onConfirmClick);
            cancelView.setOnClickListener(this::onCancelClick);
        } catch (Exception e) {
        }
    }

    /**
     * The callback runs before dismiss, so it sees the dialog still showing.
     */
    private void onConfirmClick(View view) {
        listener.onConfirm();
        dismiss();
    }

    /**
     * Same order as confirm: the callback runs first, then the dialog dismisses.
     */
    private void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
    }
}
