/*
 * Shows an update prompt from an AppUpdateModel2 at 70% width, with its description and a cancel
 * button whose label follows the model's update flag. onCreateView binds the update_dialog layout,
 * whose buttons are StateButtons, and setUiBeforShow fills them from the model. Unlike
 * AppUpdateDialog, it sets no height scale and shows no version label. Taps reach the
 * UpdateListener2 only while the network is available, with cancel getting the model and extras
 * and confirm getting the download string and this dialog.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.AppUpdateModel2;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

public class AppUpdateDialog2 extends BaseAlertDialog<AppUpdateDialog2> {
    @BindView(R.id.hint_text)
    public TextView    mHintText;

    @BindView(R.id.cancel)
    public StateButton mNo;

    @BindView(R.id.confirm)
    public StateButton mConfirm;

    public UpdateListener2 listener;

    public AppUpdateModel2 model;

    /**
     * The dialog never reads this bundle; it is only returned to the listener on cancel.
     */
    public Bundle extras;

    public AppUpdateDialog2(Context context, AppUpdateModel2 model, Bundle extras, UpdateListener2 listener) {
        super(context);
        this.model = model;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.update_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            if (model != null) {
                // Flag "1" or "Y" labels cancel with exit, while "0" or "N" labels it with
                // R.string.cancel. Any other value, null included, keeps the layout's label.
                if ("1".equals(model.getUpflag()) || "Y".equals(model.getUpflag())) {
                    mNo.setText(R.string.exit);
                }
                if ("0".equals(model.getUpflag()) || "N".equals(model.getUpflag())) {
                    mNo.setText(R.string.cancel);
                }
                mHintText.setText(model.getUpdec());
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View v) {
        // With no network, neither button calls the listener, and the dialog stays open.
        if (!NetworkUtils.isNetworkAvailable()) return;
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) listener.onCancel(model, extras);
                break;
            case R.id.confirm:
                // Precondition: model is non-null, as getDownload is called on it directly.
                if (listener != null) listener.onConfirm(model.getDownload(), this);
                break;
            default:
                break;
        }
    }

    public interface UpdateListener2 {
        void onConfirm(String url, AppUpdateDialog2 dialog);
        void onCancel(AppUpdateModel2 model, Bundle extras);
    }

}
