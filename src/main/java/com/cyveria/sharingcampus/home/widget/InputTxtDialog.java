/*
 * Shows a text-entry dialog with an optional title and remark line, and hands the entered text to
 * an OnInputListener when confirm is tapped. The constructor stores the three texts,
 * setUiBeforShow applies them to the views that onCreateView binds, and the confirm click reads
 * the field. Tapping confirm does not close the dialog by itself.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

public class InputTxtDialog extends BaseAlertDialog<InputTxtDialog> {
    public String titleText = "";
    public String hintText = "";
    public InputTxtDialog.OnInputListener listener;
    public String remindText = "";
    @BindView(R.id.show_title)
    public TextView title;
    @BindView(R.id.show_remind)
    public TextView showRemindTv;
    @BindView(R.id.inputTxt)
    public EditText inputTxt;

    public InputTxtDialog(Context context, String title,String remindText, String hintText, OnInputListener listener) {
        super(context);
        titleText = title;
        this.hintText = hintText;
        this.remindText = remindText;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.dialog_input_msg, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if(remindText != null && !remindText.equals("")){
            // A remark such as "optional" appears as "(optional)"; a null or empty remark hides
            // the line instead.
            showRemindTv.setText("("+remindText+")");
        }else{
            showRemindTv.setVisibility(View.GONE);
        }


        if (titleText != null && !titleText.equals("")) {
            title.setText(titleText);
        } else {
            // A null or empty title hides the title view rather than leaving a blank line.
            title.setVisibility(View.GONE);
        }

        // A null hint becomes empty, so the field shows no hint.
        if(hintText == null){
            hintText = "";
        }
        inputTxt.setHint(hintText);
    }

    @OnClick({R.id.confirm_dialog})
    public void onClick(final View view) {
        // When the network is unavailable, the tap is ignored with no message.
        if (!com.cyveria.sharingcampus.h5web.utils.NetworkUtils.isAvailable()) return;
        switch (view.getId()) {
            case R.id.confirm_dialog:
                if (this.listener != null) {
                    // Passes the raw text, untrimmed and possibly empty; with no listener, confirm
                    // does nothing.
                    listener.onInput(inputTxt.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    public interface OnInputListener {
        void onInput(String inputMsg);

    }

}
