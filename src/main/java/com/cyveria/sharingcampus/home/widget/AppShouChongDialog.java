/*
 * Shows a confirm/cancel dialog, at 70% width, whose message is supplied at construction and whose
 * choice goes to a ShouChongListener. onCreateView inflates and binds the layout, including the
 * onClick handler, and setUiBeforShow then writes the message. Neither button dismisses the dialog
 * here, so the listener is expected to close it.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import anim.DialogAnimation;

public class AppShouChongDialog extends BaseAlertDialog<AppShouChongDialog> {
    @BindView(R.id.hint_text)
    public TextView mHintText;

    @BindView(R.id.cancel)
    public TextView mNo;

    @BindView(R.id.confirm)
    public TextView mConfirm;

    public String          hintContent;
    public ShouChongListener listener;

    public AppShouChongDialog(Context context, String hintContent, ShouChongListener listener) {
        super(context);
        this.hintContent = hintContent;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.shouchong_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            // Any exception while setting the text is swallowed, leaving whatever text the layout
            // defines.
            mHintText.setText(hintContent);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View v) {
        // With no network both buttons are inert. For example, tapping cancel offline neither
        // calls the listener nor closes the dialog.
        if (!NetworkUtils.isNetworkAvailable()) return;
        switch (v.getId()) {
            case R.id.cancel:
                // A null listener is allowed; the tap is then consumed with no effect.
                if (listener != null) listener.onCancel();
                break;
            case R.id.confirm:
                if (listener != null) listener.onConfirm();
                break;
            default:
                break;
        }
    }

    public interface ShouChongListener {
        void onConfirm();

        void onCancel();
    }
}
