/*
 * Shows a two-button dialog with a styled message from the caller and forwards the yes and no taps
 * to a WashBathHomeFragment.AppointDialogCallback. The constructor stores the message and
 * listener, onCreateView() inflates the layout and finds the three views, and setUiBeforShow()
 * sets the text and wires both buttons. Each tap calls the listener and then dismisses, but only
 * when a network connection is reported.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 支付弹框
 */
public class MoneyShowDialog extends BaseDialog<MoneyShowDialog> {

    //标题
    public TextView titleView;
    //确定
    public TextView yesView;
    //取消
    public TextView noView;
    public WashBathHomeFragment.AppointDialogCallback listener;
    public SpannableStringBuilder message;

    public MoneyShowDialog(Context context, SpannableStringBuilder s, WashBathHomeFragment.AppointDialogCallback l) {
        super(context);
        listener = l;
        message = s;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.myblemoneyshowdialog, null);
        try {

            titleView = view.findViewById(R.id.message_text);
            yesView = view.findViewById(R.id.yes);
            noView = view.findViewById(R.id.no);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
        try {
            // A null view stops setUiBeforShow() silently at that line, and the click handlers after it are not
            // set.
            titleView.setText(message);
            yesView.setOnClickListener(this::onYesClick);
            noView.setOnClickListener(this::onNoClick);

        } catch (Exception e) {
        }
    }

    /**
     * 确定点击
     */
    private void onYesClick(View v) {
        // Offline, both buttons do nothing: the listener is not called and the dialog stays open.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        // The listener runs before dismiss(), so its work starts while the dialog is still
        // showing.
        listener.onConfirm();
        dismiss();
    }

    /**
     * 取消点击
     */
    private void onNoClick(View v) {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        listener.onCancel();
        dismiss();
    }


}
