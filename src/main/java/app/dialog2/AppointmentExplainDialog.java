/*
 * Asks the user to confirm an appointment on a named device. It says how long they have to
 * activate the device, and how long booking is blocked if they don't. setUiBeforShow builds the
 * message, coloring the device name differently from the surrounding black text. The confirm and
 * cancel views each call the matching AppointDialogCallback method and then dismiss.
 */
package app.dialog2;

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
import com.flyco.dialog.widget.base.BaseDialog;

public class AppointmentExplainDialog extends BaseDialog<AppointmentExplainDialog> {

    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;
    /**
     * Time windows in seconds, judging by the divisions in setUiBeforShow: the activation window
     * is shown in whole minutes and the cancel window in whole hours.
     */
    public int activateWindow = 0;
    public int cancelWindow = 0;
    public WashBathHomeFragment.AppointDialogCallback listener;
    public String deviceName;
    public AppointmentExplainDialog(Context context, String deviceName, int activateWindow, int cancelWindow, WashBathHomeFragment.AppointDialogCallback onClick) {
        super(context);
        this.activateWindow = activateWindow;
        this.cancelWindow = cancelWindow;
        this.listener = onClick;
        this.deviceName = deviceName;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.myyuyuexiyushowdialog, null);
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
            String before = "确认是否预约\"";
            String content1 = deviceName;
            // Integer division truncates. For example, activateWindow 900 shows 15 minutes,
            // cancelWindow 7200 shows 2 hours, and 5400 shows 1 hour.
            String content2 = "\"，预约后，请在"+ activateWindow /60+ "分钟内激活设备使用，否则将会在"+ cancelWindow /60/60+ "H内无法预约设备。";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(before + content1 + content2);
            // Three adjacent spans cover the whole text: before is black, the device name uses
            // code_text_color, and the rest is black. The offsets depend on the same three strings
            // that built the text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, before.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.code_text_color)), before.length(), before.length()+content1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), before.length()+content1.length(), before.length()+content1.length()+content2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageView.setText(spannableStringBuilder);
            confirmView.setOnClickListener(this::onConfirmClick);
            cancelView.setOnClickListener(this::onCancelClick);
        } catch (Exception e) {
        }
    }

    /**
     * The callback runs before dismiss, while the dialog is still showing.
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
