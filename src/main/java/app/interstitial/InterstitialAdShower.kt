/*
 * Shows the preloaded interstitial ad on the current activity. If no ad or no activity exists, it
 * discards any ad and starts a new request that shows on success. Show counts and timestamps for
 * hot start and back-to-home are stored in a shared-preferences file.
 */
package app.interstitial

import android.app.Activity
import android.util.Log
import app.session.AppSessionUtils
import com.cyveria.sharingcampus.ash.trackEvent
import com.cyveria.sharingcampus.common.base.BaseApplication
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.home.refactoringadapter.v4.JsBridge

object InterstitialAdShower {

    @JvmStatic
    fun show(type: Int? = 0) {
        var currentAct: Activity? = BaseApplication.currentActivity
        JsBridge.dismissLoadingDialog()
        if (AppSessionUtils.interstitialAd != null && currentAct != null) {
            // When the activity lacks window focus, the calling thread pauses 300 ms before
            // showing.
            if (BaseApplication.currentActivity.hasWindowFocus()) {
            } else {
                Thread.sleep(300)
            }
            AppSessionUtils.interstitialAd.showAds(BaseApplication.currentActivity)
            val sp = SPUtils.getInstance("file_interaction_express_ad")
            if (type == 1) {
                // The counter starts from a default of 0, so the first hot-start show stores 1
                // along with the current time in milliseconds.
                val times = sp.getInt("key_hot_start_times", 0)
                sp.put("key_hot_start_times", times+1)
                sp.put("key_interaction_express_ad_date_hot_start", System.currentTimeMillis())
                val context = BaseApplication.currentActivity
                trackEvent(context, "HotStartPopup")
            } else if (type == 2) {
                val times = sp.getInt("key_home_page_times", 0)
                Log.d("yyyy", "times: $times")
                sp.put("key_home_page_times", times+1)
                sp.put("key_interaction_express_ad_date_back_home", System.currentTimeMillis())
                trackEvent(currentAct, "BackHomePagePopup")
            } else if (type == 0) {
                trackEvent(currentAct, "HomePagePopup")
            }
        } else {
            Log.d("yyyy", "没有预加载成功的，自己加载type:$type")
            if (AppSessionUtils.interstitialAd != null) {
                AppSessionUtils.interstitialAd?.destroy()
            }
            AppSessionUtils.interstitialAd = null
            //没有进行预加载的情况下，自行加载，然后马上展示：
            InterstitialAdHelper().startInterstitial(currentAct, type, false)
        }
    }
}
