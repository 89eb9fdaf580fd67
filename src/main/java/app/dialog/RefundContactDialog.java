/*
 * Shows a notice that cannot be cancelled, with a title, optional contact phone, contact person
 * and body text, plus a button that copies the phone number to the clipboard. The constructor
 * stores these values and setUiBeforShow applies them once onCreateView has found the views. Each
 * optional value that is empty hides its row instead of showing an empty label. Only the confirm
 * button closes the dialog.
 */
package app.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class RefundContactDialog extends BaseDialog<RefundContactDialog> {

    //视图
    public TextView phoneText;
    public TextView personText;
    public TextView contentText;
    public TextView titleText;
    public TextView confirmText;
    public LinearLayout numberLayout;
    public Button copyButton;

    public String content;
    public String phone;
    public String title;
    public String contactPerson;
    public CountDownTimer countdownTimer;

    /**
     * 构造函数
     */
    public RefundContactDialog(Context context, String title, String phone, String content, String contactPerson) {
        super(context);
        this.title = title;
        this.contactPerson = contactPerson;
        this.content = content;
        this.phone = phone;
    }



    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.paytuikuanshowdialog, null);
        try {
            confirmText = inflate.findViewById(R.id.yes);
            phoneText = inflate.findViewById(R.id.number);
            personText = inflate.findViewById(R.id.person);
            contentText = inflate.findViewById(R.id.content);
            titleText = inflate.findViewById(R.id.message_text);
            copyButton = inflate.findViewById(R.id.fuzhi);
            numberLayout = inflate.findViewById(R.id.numberLinear);

            // Back presses and outside touches are both ignored, so confirm is the only way to
            // close the dialog.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {

            titleText.setText(title);
            // An empty phone hides both the number container and the phone text, so no empty
            // "联系电话：" label is shown.
            if (!StringUtils.isEmpty(phone)) {
                phoneText.setText("联系电话：" + phone);
            } else{
                numberLayout.setVisibility(View.GONE);
                phoneText.setVisibility(View.GONE);
            }

            // An empty contact person hides that row, leaving the other rows in place.
            if (!StringUtils.isEmpty(contactPerson)) {
                personText.setText("联系人：" + contactPerson);
            } else {
                personText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(content)) {
                // Eight leading spaces indent the first line of the body text.
                contentText.setText("        "+content);
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Listeners are attached even when the phone row is hidden.
            copyButton.setOnClickListener(this::onCopyClick);
            confirmText.setOnClickListener(this::onConfirmClick);
        } catch (Exception e) {
        }
    }

    /**
     * 复制按钮点击事件
     */
    private void onCopyClick(View view) {
        // Uses the android.content ClipboardManager, whose setText copies the raw phone number
        // without the label shown in the dialog.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(phone);
        Toast.makeText(mContext, "复制成功，请在拨打电话处粘贴", Toast.LENGTH_LONG).show();
    }

    /**
     * 确认按钮点击事件
     */
    private void onConfirmClick(View view) {
        // Confirm closes the dialog even offline, since it is not cancelable.
        dismiss();
        //意外关闭
        if (countdownTimer != null) {
            // Cancels a timer that a caller may have attached, so it cannot act after this close.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

}
