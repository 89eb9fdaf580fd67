package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.CustomerReceivedCouponVo;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 充值成功弹框：显示领到的券（receiveName），按钮文字为 receiveButtonName。
 * "Open" and "close" only call the listener; the caller opens the mini program and dismisses.
 */
public class RechargeSuccessDialog extends BaseDialog<RechargeSuccessDialog> {
    public CustomerReceivedCouponVo coupon;
    public RechargeSuccessListener listener;
    public TextView contentText;
    public TextView openBtn;
    public TextView closeBtn;

    public RechargeSuccessDialog(Context context, CustomerReceivedCouponVo coupon, RechargeSuccessListener listener) {
        super(context);
        this.coupon = coupon;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge_success, null);
        contentText = inflate.findViewById(R.id.recharge_success_content);
        openBtn = inflate.findViewById(R.id.recharge_success_open);
        closeBtn = inflate.findViewById(R.id.recharge_success_close);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if (coupon != null) {
            contentText.setText(coupon.getReceiveName());
            String buttonName = coupon.getReceiveButtonName();
            if (buttonName != null && !buttonName.isEmpty()) {
                openBtn.setText(buttonName);
            }
        }
        openBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOpen();
            }
        });
        closeBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface RechargeSuccessListener {
        void onClose();

        void onOpen();
    }
}
