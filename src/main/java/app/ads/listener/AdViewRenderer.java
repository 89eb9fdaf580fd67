package app.ads.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyveria.sharingcampus.ad.AdHelper;
import com.pribefen.android.core.banner.YFAdBanner;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.ScreenUtil;

/**
 * Renders one ad-service banner (the spot id) into a container: it is shown once loaded, and its
 * exposure is also reported to the item's third-party exposure address. The optional listener
 * hears every event.
 */
public class AdViewRenderer {
    private YFAdBanner banner;

    public void render(Context context, ViewGroup container, String spotId, String showAddress, BannerAdHandler listener) {
        destroy();
        banner = new YFAdBanner(context, new BannerAdHandler(context) {
            @Override
            public void onAdSuccess() {
                if (banner != null) {
                    banner.showAds(context instanceof Activity ? (Activity) context : null, container);
                }
                if (listener != null) {
                    listener.onAdSuccess();
                }
            }

            @Override
            public void onAdFailed(YFAdError yfAdError) {
                if (listener != null) {
                    listener.onAdFailed(yfAdError);
                }
            }

            @Override
            public void onAdExposure() {
                if (!TextUtils.isEmpty(showAddress)) {
                    AdHelper.reportThirdPartyExposure(context, showAddress);
                }
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                destroy();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        banner.setViewAcceptedSize(ScreenUtil.px2dip(context, container.getWidth()), 0);
        banner.loadOnly(spotId);
    }

    private void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }
}
