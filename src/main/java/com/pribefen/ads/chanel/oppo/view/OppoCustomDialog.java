/*
 * Shows a non-cancellable dialog fragment whose content layout is inflated from a resource id in
 * its arguments and wrapped in a NativeAdvanceContainer from the HeyTap ad SDK. The builder's
 * build() goes through newInstance, which adds the layout and close ids to the base argument
 * bundle. bindData keeps only OppoDialogBindData callbacks, held softly. setView later passes the
 * filled container to that callback so ad content can bind into it.
 */
package com.pribefen.ads.chanel.oppo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.pribefen.android.custom.view.BaseDialogFragment;
import com.pribefen.android.custom.view.CustomDialog;

import java.lang.ref.SoftReference;

public class OppoCustomDialog extends CustomDialog {
    public SoftReference<OppoDialogBindData> mDialogBindData;
    public SoftReference<DialogDismiss> mDialogDismiss;

    public static final String LAYOUT_ID = "layoutId";
    public static final String CLOSE_ID = "closeId";

    private static OppoCustomDialog newInstance(CustomDialogBuilder builder) {
        OppoCustomDialog dialog = new OppoCustomDialog();
        // The bundle from the base builder is extended rather than replaced, so base settings sit
        // alongside the two ids.
        Bundle bundle = BaseDialogFragment.getArgumentBundle(builder);
        bundle.putInt(LAYOUT_ID, builder.layoutId);
        bundle.putInt(CLOSE_ID, builder.closeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static class CustomDialogBuilder extends BaseDialogFragment.Builder<CustomDialogBuilder, CustomDialog> {
        public int layoutId;
        public int closeId;

        public CustomDialogBuilder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }

        public CustomDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        @Override
        public CustomDialog build() {
            return OppoCustomDialog.newInstance(this);
        }
    }

    public interface OppoDialogBindData extends DialogBindData{
        void bindNViewData(NativeAdvanceContainer view);
    }

    @Override
    public CustomDialog bindData(DialogBindData dialogBindData) {
        // Any other DialogBindData type is ignored, and an earlier binding stays in place.
        if (dialogBindData instanceof OppoDialogBindData) {
            OppoDialogBindData bindData = (OppoDialogBindData) dialogBindData;
            // A SoftReference lets the callback be collected under memory pressure, in which case
            // setView skips binding.
            mDialogBindData = new SoftReference<>(bindData);
        }
        return this;
    }

    public OppoCustomDialog setDismiss(DialogDismiss dismiss) {
        this.mDialogDismiss = new SoftReference<>(dismiss);
        return this;
    }

    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no attached activity, no view is produced.
        if (getActivity() == null) {
            return null;
        }
        NativeAdvanceContainer advanceContainer = new NativeAdvanceContainer(getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        View view = LayoutInflater.from(getActivity()).inflate(bundle.getInt(LAYOUT_ID), container, false);
        // Bundle.getInt returns 0 for an absent key, so unset sizes give 0 by 0 layout params.
        int mWidth = bundle.getInt("mWidth");
        int mHeight = bundle.getInt("mHeight");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        view.setLayoutParams(layoutParams);
        // Back presses and outside touches both leave the dialog open, so closing has to come from
        // elsewhere.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        advanceContainer.addView(view);
        // This is null if nothing was bound or the reference was cleared.
        OppoDialogBindData bindData = mDialogBindData != null ? mDialogBindData.get() : null;
        if (bindData != null) {
            bindData.bindNViewData(advanceContainer);
        }
        return advanceContainer;
    }

    public interface DialogDismiss {
        void onDismiss();
    }
}
