/*
 * Shows a purchase-success alert with two buttons, whose message includes the name stored under
 * "device_service_name" in SPUtils. ButterKnife.bind in onCreateView reaches the matching binding
 * class, which fills mContent and routes clicks on continue_buy and go_use to onClick, so the
 * inflated layout must contain all three ids. Continuing to buy only closes the dialog, while
 * going to use hands control to the listener given at construction.
 */
package com.cyveria.sharingcampus.device.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

import animation.ShrinkFadeAnimator;

public class BuyTicketSuccessDialog extends BaseAlertDialog<BuyTicketSuccessDialog> {

    @BindView(R.id.content)
    public TextView mContent;

    /**
     * May be null; in that case the go-use button does nothing once the click gate passes.
     */
    public OnGoUseListener listener;

    public BuyTicketSuccessDialog(Context context, OnGoUseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        //布局
        widthScale(0.7f);
        showAnim(new DialogAnimation());
        dismissAnim(new ShrinkFadeAnimator());
        View view = View.inflate(mContext,R.layout.buy_ticket_success_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        mContent.setText("已成功购买" + SPUtils.getInstance().getString("device_service_name") + "券喔~");
    }

    @OnClick({R.id.continue_buy, R.id.go_use})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.continue_buy://继续购买
                // A click that NetworkUtils.isClickAllowed rejects is dropped before any dismiss
                // or callback happens.
                if (!NetworkUtils.isClickAllowed()) {return;}
                if(isShowing()){
                    dismiss();
                }
                break;
            // This branch does not dismiss the dialog itself; what happens to it is left to the
            // listener.
            case R.id.go_use://去使用
                if (!NetworkUtils.isClickAllowed()) {return;}
                if(listener != null){
                    listener.onGoUse();
                }
                break;
        }
    }

    public interface OnGoUseListener{
        void onGoUse();
    }
}
