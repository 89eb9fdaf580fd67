package ad;

import android.app.Activity;

import com.cyveria.sharingcampus.home.model.HotStartAndBackVo;

import app.interstitial.InterstitialAdShower;

/**
 * Shows the popups the splash's popup item configured (AppSessionUtils.hotStartPopup /
 * backHomePopup).
 */
public class AdDisplayUtils {

    /**
     * showModel "1" is an interstitial ad (as on the home page's first load); type 2 = back to the
     * home page, which InterstitialAdShower counts per day.
     */
    public static void showBackHomePopup(Activity activity, HotStartAndBackVo.PopupVo popup, int type) {
        if (activity == null || popup == null) {
            return;
        }
        if ("1".equals(popup.getShowModel())) {
            InterstitialAdShower.show(type);
        }
    }
}
