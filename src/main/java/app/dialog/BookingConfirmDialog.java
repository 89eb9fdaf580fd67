/*
 * Shows a booking confirmation prompt that names a device, the time allowed to activate it and how
 * long booking is blocked otherwise, then reports the user's choice to a callback. onCreateView
 * inflates the layout and finds the three text views. setUiBeforShow then builds the colored
 * message and wires the buttons, so it depends on those view fields being set. While the network
 * is unavailable both buttons do nothing and the dialog stays open; otherwise they call the
 * callback and then dismiss.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class BookingConfirmDialog extends BaseDialog<BookingConfirmDialog> {
    /**
     * Seconds allowed for activating the device after booking, shown in whole minutes.
     */
    public int durationSeconds = 0;
    /**
     * Seconds of the blocked period, shown in whole hours.
     */
    public int validitySeconds = 0;
    public String deviceName;
    //回调
    public WashBathHomeFragment.AppointDialogCallback callback;
    //视图
    public TextView messageText;
    public TextView confirmText;
    public TextView cancelText;


    public BookingConfirmDialog(Context context, String deviceName, int durationSeconds, int validitySeconds,
                                WashBathHomeFragment.AppointDialogCallback callback) {
        super(context);
        this.durationSeconds = durationSeconds;
        this.validitySeconds = validitySeconds;
        this.callback = callback;
        this.deviceName = deviceName;
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.myyuyuexiyushowdialog, null);
        // Lookup failures are swallowed and leave the fields null; the catch in setUiBeforShow
        // then skips the rest of the setup.
        try {
            messageText = view.findViewById(R.id.message_text);
            confirmText = view.findViewById(R.id.yes);
            cancelText = view.findViewById(R.id.no);
        } catch (Exception e) {
        }
        return view;
    }


    @Override
    public void setUiBeforShow() {
        try {

            String leftStr = "确认是否预约\"";
            // Integer division truncates: durationSeconds 900 shows 15 minutes, validitySeconds
            // 7200 shows 2 hours, and 5400 shows only 1.
            String rightStr = "\"，预约后，请在" + (durationSeconds / 60) + "分钟内激活设备使用，否则将会在" +
                    (validitySeconds / 60) / 60 + "H内无法预约设备。";
            String showStr = leftStr + deviceName + rightStr;

            // The span ranges below come from the lengths of leftStr, deviceName and rightStr, so
            // they cover showStr exactly only while it is built from these three pieces in this
            // order.
            SpannableStringBuilder builder = new SpannableStringBuilder(showStr);
            //预约
            ForegroundColorSpan colorSpanBlack1 = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(colorSpanBlack1, 0, leftStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //名字
            ForegroundColorSpan colorSpanRed1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.code_text_color));
            // The name range starts where the prefix ends. A prefix of length 7 and the name "A3"
            // give the range 7 to 9.
            builder.setSpan(colorSpanRed1, leftStr.length(), leftStr.length() + deviceName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //内容
            ForegroundColorSpan colorSpanBlack2 = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(colorSpanBlack2, leftStr.length() + deviceName.length(), leftStr.length() + deviceName.length() + rightStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            messageText.setText(builder);
            confirmText.setOnClickListener(this::onConfirmClick);
            cancelText.setOnClickListener(this::onCancelClick);
        } catch (Exception e) {
        }
    }


    private void onConfirmClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // The callback runs before dismiss, so it sees the dialog still open.
        callback.onConfirm();
        dismiss();

    }


    private void onCancelClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        callback.onCancel();
        dismiss();

    }
}
