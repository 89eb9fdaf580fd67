/*
 * Confirmation dialog with a title and two tappable rows, quxiao and queding, that forwards each
 * tap to a DialogCallback. onCreateView sets the width and animations, then inflates xiyu_dialog
 * and binds the fields with ButterKnife. setUiBeforShow then wires the clicks and sets the title,
 * so it depends on that binding having filled the fields. Each tap acts only when
 * NetworkUtils.canProceed() returns true.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import callback.DialogCallback;
import anim.DialogAnimation;
import animation.ShrinkFadeAnimator;

public class XiYuDialog extends BaseAlertDialog<XiYuDialog> {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.quxiao)
    public LinearLayout quxiao;
    @BindView(R.id.queding)
    public LinearLayout queding;
    public DialogCallback listener;
    public String titleText;

    public XiYuDialog(Context context,DialogCallback listener,String titleText) {
        super(context);
        this.listener=listener;
        this.titleText=titleText;
    }
    @Override
    public View onCreateView() {
        View inflate = null;
        try {
            // The dialog width is 0.85 of the screen width.
            widthScale(0.85f);
            showAnim(new DialogAnimation());
            dismissAnim(new ShrinkFadeAnimator());
            inflate = View.inflate(mContext, R.layout.xiyu_dialog, null);
            ButterKnife.bind(this,inflate);
        }catch (Exception ignored){

        }
        // If setup or binding throws, the exception is dropped and the view may be null.
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        quxiao.setOnClickListener(this::onCancelClick);
        queding.setOnClickListener(this::onConfirmClick);
        title.setText(titleText);
    }
    private void onCancelClick(View v) {
        // When canProceed() is false, the tap does nothing and the dialog stays open.
        if (NetworkUtils.canProceed()) {try {
            // The callback runs first, so an exception from it skips dismiss and leaves the dialog
            // showing.
            listener.onCancel();
            dismiss();            //点击取消,关闭对话框
        }catch (Exception e){



        }}
    }
    private void onConfirmClick(View v) {
        try {
            if (NetworkUtils.canProceed()) {
                listener.onConfirm();
                dismiss();            //点击确定,关闭对话框
            }
        }catch (Exception e){

        }
    }
}
