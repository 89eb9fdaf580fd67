/* Stand-in for the Pangle/CSJ ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members this app calls.
 * Ad service stand-in: render() makes a plain placeholder ad view ("Ad" on a solid view) and reports
 * onRenderSuccess; once on screen it reports onAdShow, a tap reports onAdClicked. An interaction ad
 * is shown in a dialog over the activity; dismissing it reports onAdDismiss. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstandin.AdPlaceholder;

public class TTNativeExpressAd {
    /** The placeholder opens nothing: not a download (TTAdConstant.INTERACTION_TYPE_DOWNLOAD) ad. */
    private static final int INTERACTION_TYPE_NONE = -1;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private View expressView;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_NONE;
    }

    /** Kept only: the placeholder downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** The placeholder offers no dislike reasons. */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    /** Kept only: the placeholder has no dislike button to open it. */
    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (expressView != null) {
                return;
            }
            expressView = AdPlaceholder.create(context, () -> {
                if (listener != null) {
                    listener.onAdClicked(expressView, getInteractionType());
                }
            });
            int height = adSlot.expressViewHeight > 0
                    ? AdPlaceholder.dp(context, adSlot.expressViewHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
            expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            AdPlaceholder.whenShown(expressView, () -> {
                if (listener != null) {
                    listener.onAdShow(expressView, getInteractionType());
                }
            });
            if (listener != null) {
                listener.onRenderSuccess(expressView, adSlot.expressViewWidth, adSlot.expressViewHeight);
            }
        });
    }

    /** Shows a rendered interaction ad in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (expressView == null || activity == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        AdPlaceholder.removeFromParent(expressView);
        dialog = AdPlaceholder.showInDialog(activity, expressView, () -> {
        }, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    /** Releases the placeholder: takes its view off the screen and closes its dialog. */
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AdPlaceholder.removeFromParent(expressView);
        expressView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public static final class DislikeInfo {
        public List<FilterWord> getFilterWords() {
            return Collections.emptyList();
        }
    }
}
