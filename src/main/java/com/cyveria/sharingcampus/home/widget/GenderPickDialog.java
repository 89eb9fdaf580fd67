/*
 * Lets the user pick female or male in a dialog half the screen wide and passes the chosen string
 * resource value to GenderSelectListener. Nothing happens while offline.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * 选择性别
 */
public class GenderPickDialog extends BaseAlertDialog<com.cyveria.sharingcampus.home.widget.GenderPickDialog> {
    public com.cyveria.sharingcampus.home.widget.GenderPickDialog.GenderSelectListener listener;

    public GenderPickDialog(Context context, GenderSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.5f);
        View inflate = View.inflate(mContext, R.layout.gender_pick_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @OnClick({R.id.female, R.id.male})
    public void onClick(View view) {
        // Offline taps return before dismiss, so the dialog stays open with no message.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        int vId = view.getId();
        // Dismisses before the callback, so the listener runs while the dialog is closing.
        dismiss();
        if (vId == R.id.female) {
            // The listener gets the resource text, not the view id.
            listener.onGenderSelected(mContext.getString(R.string.female_english));

        } else if (vId == R.id.male) {
            listener.onGenderSelected(mContext.getString(R.string.male_english));

        }
    }

    public interface GenderSelectListener {
        void onGenderSelected(String gender);
    }
}
