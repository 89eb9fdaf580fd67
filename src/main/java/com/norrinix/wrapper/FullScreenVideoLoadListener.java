/*
 * Handles the result of a full-screen video ad request and controls when the caller is told the ad
 * is ready. onFullScreenVideoAdLoad builds the AdInfo2 and stores an InteractionCallBackRunnable
 * in interactionCallBack. It then attaches a FullScreenVideoInteractionListener, binds a download
 * listener for download ads, registers the ad and delivers the result through mCallback. The cache
 * callback that receives the ad later sets videoCached and, while needNotifyListener is true,
 * calls notifyRenderSuccess. isOnRenderSuccess keeps that notification to at most one per
 * instance.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;
import com.norrinix.ad.AdInfo2;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.wrapper.AdResponse.AdLoadCallback;
import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester;

class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
    final TTAdRequester ttRequester;
    final Activity activity;
    /**
     * May be null. Every notification path here and in the interaction listener checks it and only
     * logs when it is absent.
     */
    final InteractionExpressAdListener listener;
    final AdLoadCallback callback;

    // 手动回调fighter的InteractionExpressAdListener接口的回调接口
    InteractionExpressAdCallBack interactionCallBack;
    // 视频广告是否加载完成
    boolean videoCached;
    // 标记是否执行接口广播--in case重复调用
    boolean isOnRenderSuccess;
    // 标记是否需要接口广播
    boolean needNotifyListener;

    FullScreenVideoLoadListener(TTAdRequester ttRequester, Activity activity,
                                         InteractionExpressAdListener listener, AdLoadCallback
                                         callback) {
        this.ttRequester = ttRequester;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        this.videoCached = false;
        this.needNotifyListener = false;
        this.isOnRenderSuccess = false;
    }

    /**
     * The flag is set before the listener is checked, so even with a null listener any later call
     * returns at once. A second call after the first therefore does nothing.
     */
    final void notifyRenderSuccess() {
        if (isOnRenderSuccess) {
            return;
        }
        isOnRenderSuccess = true;
        if (listener != null) {
            MainThreadExecutor.a(new RenderSuccessRunnable(this));
        } else {
            AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress listener is null," +
                    " not reaper_callback onRenderSuccess.");
        }
    }

    // 请求广告失败的回调
    @Override
    public void onError(int code, String message) {
        AdLog.a(TTSDKWrapper.logTag, "requestNewInsertExpress onError, code : "
                + code + " ,message : " + message);
        // As in the other load listeners, mFinished is set first, and an expired request then goes
        // to handleExpiredFailure instead of the failure callback.
        ttRequester.mFinished = true;
        if (ttRequester.isExpired()) {
            ttRequester.handleExpiredFailure();
            return;
        }

        // 广告加载失败，回调
        ttRequester.onAdLoadFailedCallback(activity, code, message);
    }

    /**
     * 全屏视频广告加载回调
     *
     * @param ad {@link TTFullScreenVideoAd}
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onFullScreenVideoAdLoad");
        ttRequester.mFinished = true;
        // Returning here leaves interactionCallBack null, so a later cache callback for this
        // request only records videoCached.
        if (ttRequester.isExpired()) {
            ttRequester.handleExpiredSuccess();
            return;
        }

        // 初始化AdInfo
        AdInfo2 adInfo = ttRequester.mAdRequest.a();
        // This AdInfo2 is shared by the interaction callback, the playback listener, the download
        // binding and the delivered result.
        adInfo.b(4);

        // 添加mediaExtraInfo
        ttRequester.wrapper.addMediaExtraInfo(adInfo, ad.getMediaExtraInfo());

        // 手动回调fighter的InteractionExpressAdListener接口的回调接口初始化
        interactionCallBack = new InteractionCallBackRunnable(this, adInfo, ad);

        // 监听广告播放过程中的状态
        ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this,
                adInfo));

        // 处理下载类广告
        if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ad.getInteractionType()) {
            adInfo.a(2);
            // 添加下载回调监听
            ttRequester.bindDownloadListener(adInfo, ad);
        }

        // 注册AdInfo
        interactionCallBack.registerAdInfo(adInfo);
        // 回调请求广告成功
        callback.a(adInfo).a(true);
        // Delivered once, after interactionCallBack was assigned in this method. That assignment
        // is what lets onFullScreenVideoCached act on a later cache notification.
        ttRequester.mCallback.a(activity, callback.a());
    }

    /**
     * 全屏视频广告视频物料缓存回调
     */
    @Override
    public void onFullScreenVideoCached() {
        // This overload only logs and leaves videoCached unchanged, so only the overload taking
        // the ad can lead to onRenderSuccess.
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onFullScreenVideoCached");
    }

    /**
     * 全屏视频广告视频物料缓存回调
     *
     * @param ad {@link TTFullScreenVideoAd}
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress " +
                "onFullScreenVideoCached ttFullScreenVideoAd");
        // Recorded before the null check, so the cached state is kept even when the load result
        // was never processed.
        videoCached = true;
        if (interactionCallBack == null) {
            AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress interactionExpressAdCallBack" +
                    " is null, ignore onRenderSuccess");
            return;
        }

        // 需要接口广播时，视频缓存完成后回调 onRenderSuccess
        if (needNotifyListener && !isOnRenderSuccess) {
            notifyRenderSuccess();
        }
    }

}
