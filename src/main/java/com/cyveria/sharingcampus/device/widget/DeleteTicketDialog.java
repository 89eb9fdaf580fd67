/*
 * Builds a two-button confirmation dialog: cancel closes it, and confirm calls delete on the
 * OnDeleteListener passed to the constructor. ButterKnife.bind in onCreateView fills mCancel and
 * mConfirm and routes both buttons to onClick through the generated binding, so the inflated
 * layout needs StateButtons with ids cancel and confirm.
 */
package com.cyveria.sharingcampus.device.widget;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import anim.DialogAnimation;

import animation.ShrinkFadeAnimator;

public class DeleteTicketDialog extends BaseDialog<DeleteTicketDialog> {

    @BindView(R.id.cancel)
    public StateButton mCancel;
    @BindView(R.id.confirm)
    public StateButton mConfirm;

    /**
     * May be null; in that case confirm does nothing after passing the click gate.
     */
    public OnDeleteListener listener;

    public DeleteTicketDialog(Context context, OnDeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        //布局
        widthScale(0.7f);
        showAnim(new DialogAnimation());
        dismissAnim(new ShrinkFadeAnimator());
        View view = View.inflate(mContext,R.layout.delete_ticket_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                // Both branches check NetworkUtils.isClickAllowed first, so a rejected click
                // neither dismisses nor notifies.
                if (!NetworkUtils.isClickAllowed()) {return;}
                // Dismisses without an isShowing check.
                dismiss();
                break;
            case R.id.confirm:
                if (!NetworkUtils.isClickAllowed()) {return;}
                // Confirm leaves the dialog open, so closing it after deletion is up to the
                // listener.
                if(listener != null){
                    listener.delete();
                }
                break;
        }
    }

    public interface OnDeleteListener{
        void delete();
    }
}
