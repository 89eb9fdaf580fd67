/*
 * Requests an interstitial ad and reacts to its lifecycle callbacks. The one live ad sits in
 * AppSessionUtils.interstitialAd and the showing flag in AppSessionUtils.isShowAd, and
 * InterstitialAdShower shares both. Each request destroys the previous ad, builds a new one with a
 * callback handler, then asks it to load. On success the ad is either kept for later or, when
 * isOnlyLoad is false, handed straight to InterstitialAdShower.show. Failure, render failure and
 * close all clear the showing flag.
 */
package app.interstitial

import android.app.Activity
import android.util.Log
import app.ads.listener.InterstitialAdHandler
import app.session.AdErrorMapper
import app.session.AppSessionUtils
import app.session.UserManager
import com.cyveria.sharingcampus.ash.trackEvent
import com.cyveria.sharingcampus.common.base.BaseApplication
import com.cyveria.sharingcampus.common.manager.BusEventData
import com.cyveria.sharingcampus.home.refactoringadapter.v4.JsBridge
import com.pribefen.android.core.inter.YFAdInterstitialAds
import com.pribefen.android.model.YFAdError
import com.pribefen.android.utils.YFLog

class InterstitialAdHelper {
    /**
     * Set true on load success; cleared on failure, render failure and close.
     */
    private var loaded = false

    fun logMessage(msg: String) {
        Log.i("yyyy ExpressAdHelper", msg)
    }

    /**
     * Destroys the shared ad and nulls the field, so InterstitialAdShower's null check then sees
     * no ad. Does nothing when no ad exists.
     */
    fun destroy() {
        if (AppSessionUtils.interstitialAd != null) {
            AppSessionUtils.interstitialAd?.destroy()
            AppSessionUtils.interstitialAd = null
        }
    }

    /**
     * 请求插屏广告
     * type：0首页，1热启动，2后台回到首页
     * isOnlyLoad为false时，加载成功后直接展示
     */
    fun startInterstitial(
        activity: Activity? = null,
        type: Int? = 0,
        isOnlyLoad: Boolean
    ) {
        // While an ad is marked as showing, new requests are refused so the ad on screen is not
        // replaced.
        if (AppSessionUtils.isShowAd) {
            YFLog.high("startInterstitial is now show, do not request")
            return
        }
        destroy()
        AppSessionUtils.interstitialAd = YFAdInterstitialAds(
            activity,
            object : InterstitialAdHandler(
                activity,
                isOnlyLoad
            ) {
                override fun onAdSuccess() {
                    logMessage("加载成功${type}")
                    loaded = true
                    JsBridge.dismissLoadingDialog()

                    // With isOnlyLoad true the loaded ad stays in the shared field until a later
                    // InterstitialAdShower.show call.
                    if (!isOnlyLoad) {
                        InterstitialAdShower.show(type)
                    }
                }

                override fun onAdExposure() {
                    logMessage("渲染成功${type}")
                    // Exposure marks the ad as showing, which blocks new requests until close or a
                    // failure clears the flag.
                    AppSessionUtils.isShowAd = true
                    JsBridge.dismissLoadingDialog()

                    val busEventData: BusEventData = BusEventData()
                    busEventData.setType("INSERT_AD_LOAD_SUC")
                    BaseApplication.eventBus?.post(busEventData)
                }

                override fun onAdRenderFailed() {
                    AppSessionUtils.isShowAd = false
                    loaded = false
                    logMessage("渲染失败${type}")
                    JsBridge.dismissLoadingDialog()
                    destroy()
                }

                override fun onAdFailed(yfAdError: YFAdError) {
                    JsBridge.dismissLoadingDialog()
                    AppSessionUtils.isShowAd = false
                    loaded = false
                    // Only type 1 posts the same INSERT_AD_LOAD_SUC event on failure that exposure
                    // posts, so its listeners get it whether the ad loads or not. Types 0 and 2,
                    // and null, post nothing.
                    if (type != null) {
                        if (type == 1) {
                            val busEventData: BusEventData = BusEventData()
                            busEventData.setType("INSERT_AD_LOAD_SUC")
                            BaseApplication.eventBus?.post(busEventData)
                        }
                    }
                    logMessage(
                        "requestId======${yfAdError.code};-----errMsg======${
                            AdErrorMapper()
                                .getErrorMessage(yfAdError.code)
                        }"
                    )
                }

                override fun onAdClicked() {
                    // Click event names depend on type: 1 is hot start, 2 is back to home page, 0
                    // is home page. Any other value, or null, records nothing.
                    if (type != null) {
                        if (type == 1) {
                            val context = BaseApplication.getContext()
                            trackEvent(context, "HotStartPopupClick")
                        } else if (type == 2) {
                            val context = BaseApplication.getContext()
                            trackEvent(context, "BackHomePagePopupClick")
                        } else if (type == 0) {
                            val context = BaseApplication.getContext()
                            trackEvent(context, "HomePagePopupClick")
                        }
                    }
                }

                override fun onAdClosed() {
                    AppSessionUtils.isShowAd = false
                    loaded = false
                    // Closing releases the ad, so the next show finds none and triggers a fresh
                    // request.
                    destroy()
                }
            })
        logMessage("请求策略信息")
        // The ad was assigned just above, so the non-null assertion holds. Loading starts only
        // after the handler is attached.
        AppSessionUtils.interstitialAd!!.loadOnly(UserManager.androidButtAddress)
    }

}
