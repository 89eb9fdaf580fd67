/*
 * Shows an app update prompt from an AppUpdateModel, sized at 70% width and 80% height. The prompt
 * displays the description, a version label prefixed with v, and a cancel button labelled by the
 * model's update flag. setUiBeforShow fills the views from the model after onCreateView has bound
 * them. Button taps reach the UpdateListener only while the network is available. Cancel receives
 * the model and the extras bundle unchanged, and confirm receives the model's download string and
 * this dialog.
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
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.AppUpdateModel;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

public class AppUpdateDialog extends BaseAlertDialog<AppUpdateDialog> {
    @BindView(R.id.hint_text)
    public TextView mHintText;

    @BindView(R.id.cancel)
    public TextView mNo;

    @BindView(R.id.confirm)
    public TextView mConfirm;

    @BindView(R.id.version)
    public TextView version;

    public UpdateListener listener;

    public AppUpdateModel model;

    /**
     * The dialog never reads this bundle; it only hands it back to the listener on cancel.
     */
    public Bundle extras;

    public AppUpdateDialog(Context context, AppUpdateModel model, Bundle extras, UpdateListener listener) {
        super(context);
        this.model = model;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        heightScale(0.8f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.update_dialog2, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            if (model != null) {
                // Flag "1" or "Y" labels cancel with exit, and "0" or "N" labels it with hulue.
                // Any other value, including null, keeps the layout's own label.
                if ("1".equals(model.getUpflag()) || "Y".equals(model.getUpflag())) {
                    mNo.setText(R.string.exit);
                }
                if ("0".equals(model.getUpflag()) || "N".equals(model.getUpflag())) {
                    mNo.setText(R.string.hulue);
                }
                mHintText.setText(model.getUpdec());
                // String concatenation always adds the v prefix, so a null version shows as vnull.
                version.setText("v" + model.getVersion());
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View v) {
        // Offline, both buttons do nothing and the dialog stays open.
        if (!NetworkUtils.isNetworkAvailable()) return;
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) listener.onCancel(model, extras);
                break;
            case R.id.confirm:
                // Precondition: model is non-null, since its download string is read without a
                // check. The dialog is passed along so the listener can close or update it.
                if (listener != null) listener.onConfirm(model.getDownload(), this);
                break;
            default:
                break;
        }
    }

    public interface UpdateListener {
        void onConfirm(String url, AppUpdateDialog dialog);
        void onCancel(AppUpdateModel model, Bundle extras);
    }

}
