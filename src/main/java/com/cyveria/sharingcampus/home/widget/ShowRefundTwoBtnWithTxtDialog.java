package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 退款提示框：标题、说明文字，和调用方给出文字的两个按钮（如“取消 / 继续”、“取消 / 去支付”）。
 * The buttons only call the listener, which closes the dialog itself.
 */
public class ShowRefundTwoBtnWithTxtDialog extends BaseDialog<ShowRefundTwoBtnWithTxtDialog> {
    public String title;
    public String content;
    public String cancelText;
    public String confirmText;
    public RefundListener listener;
    public TextView titleText;
    public TextView contentText;
    public TextView cancelBtn;
    public TextView confirmBtn;

    public ShowRefundTwoBtnWithTxtDialog(Context context, String title, String content, String cancelText,
                                         String confirmText, RefundListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_refund, null);
        titleText = inflate.findViewById(R.id.refund_title);
        contentText = inflate.findViewById(R.id.refund_content);
        cancelBtn = inflate.findViewById(R.id.refund_cancel);
        confirmBtn = inflate.findViewById(R.id.refund_confirm);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if (title == null || title.isEmpty()) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        contentText.setText(content);
        if (cancelText != null && !cancelText.isEmpty()) {
            cancelBtn.setText(cancelText);
        }
        if (confirmText != null && !confirmText.isEmpty()) {
            confirmBtn.setText(confirmText);
        }
        cancelBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirmBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public interface RefundListener {
        void onConfirm();

        void onCancel();
    }
}
