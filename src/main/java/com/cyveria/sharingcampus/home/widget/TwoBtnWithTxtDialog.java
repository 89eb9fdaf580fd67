package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 一段文字加“取消 / 确定”两个按钮的确认框。
 * The buttons only call the listener; closing the dialog is left to the listener, as every
 * caller dismisses it there.
 */
public class TwoBtnWithTxtDialog extends BaseDialog<TwoBtnWithTxtDialog> {
    public String content;
    public ConfirmCancelListener listener;
    public TextView contentText;
    public TextView cancelBtn;
    public TextView confirmBtn;

    public TwoBtnWithTxtDialog(Context context, String content, ConfirmCancelListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_btn_with_txt, null);
        contentText = inflate.findViewById(R.id.two_btn_content);
        cancelBtn = inflate.findViewById(R.id.two_btn_cancel);
        confirmBtn = inflate.findViewById(R.id.two_btn_confirm);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        contentText.setText(content);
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

    public interface ConfirmCancelListener {
        void onConfirm();

        void onCancel();
    }
}
