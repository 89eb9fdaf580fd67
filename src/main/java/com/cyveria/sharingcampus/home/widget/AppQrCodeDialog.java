/*
 * Shows a full-width dialog with three text options. The quxiao view closes it, while baocunImg
 * and erweima pass taps to the QrCodeListener given at construction. onCreateView inflates the
 * layout and binds the fields, and setUiBeforShow then attaches the click handlers, which depend
 * on those bound fields.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

public class AppQrCodeDialog extends BaseAlertDialog<AppQrCodeDialog> {

    @BindView(R.id.baocunImg)
    public TextView baocunImg;

    @BindView(R.id.erweima)
    public TextView erweima;

    @BindView(R.id.quxiao)
    public TextView quxiao;

    /**
     * Called without a null check, so it must be non-null before the save or QR code option is
     * tapped.
     */
    public QrCodeListener listener;

    public AppQrCodeDialog(Context context, QrCodeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.layout_choose_pictrue, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Only quxiao dismisses the dialog. The other two options leave it open, so closing after
        // them is up to the listener.
        quxiao.setOnClickListener(v -> {
            dismiss();
        });
        baocunImg.setOnClickListener(v -> {
           listener.onSave();
        });
        erweima.setOnClickListener(v -> {
            listener.onQrCode();
        });
    }

    public interface QrCodeListener {
        void onSave();
        void onQrCode();
    }

}
