package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 提示框：标题、说明文字和一个“我知道了”按钮。The button only calls the listener, which
 * closes the dialog.
 */
public class RemindTxtDialog extends BaseDialog<RemindTxtDialog> {
    public String title;
    public String content;
    public OnConfirmListener listener;
    public TextView titleText;
    public TextView contentText;
    public TextView confirmBtn;

    public RemindTxtDialog(Context context, String title, String content, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_remind_txt, null);
        titleText = inflate.findViewById(R.id.remind_title);
        contentText = inflate.findViewById(R.id.remind_content);
        confirmBtn = inflate.findViewById(R.id.remind_confirm);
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
        confirmBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
