/*
 * Loads one native express ad at a time through the com.qq.e NativeExpressAD SDK and places it in
 * a caller-supplied LinearLayout. Each load method stores its containers, close listener and
 * position in fields, creates a new NativeExpressAD with either feedListener or bannerListener,
 * and requests one ad. The SDK later calls back into that listener, which reads the same fields.
 * Because all loads share these fields and the single adView, a new load redirects the callbacks
 * of any earlier load still in flight to the newest containers. A newly loaded ad destroys and
 * replaces the previous adView, and destroy() releases the current one.
 */
package com.cyveria.sharingcampus.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 原生广告加载器
 * 负责加载和管理原生信息流广告、横幅广告
 */
public class NativeAdLoader {

    /** 广告应用ID */
    public static final String APP_ID = "YOUR_APP_ID";
    /** 广告位ID */
    public static final String POS_ID = "YOUR_POS_ID";
    /** 原生广告布局容器 */
    public LinearLayout container;
    /** 信息流广告曝光后显示的容器 */
    public LinearLayout exposureContainer;
    /** 横幅广告曝光后显示的容器 */
    public LinearLayout closeContainer;
    /** 随广告显示、横幅广告关闭时隐藏的容器 */
    public LinearLayout bottomContainer;
    /** 广告关闭回调 */
    public ItemCloseListener listener;
    /** 原生广告位置 */
    public int adPosition;
    /** 原生广告加载对象 */
    public NativeExpressAD adLoader;
    /** 原生广告视图 */
    public NativeExpressADView adView;

    /**
     * 媒体监听器，处理视频播放相关事件
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // Every video callback is empty. The listener is attached only to video-pattern ads, and
        // no playback event changes state here.
        @Override
        public void onVideoLoading(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoError(NativeExpressADView arg0, AdError arg1) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoReady(NativeExpressADView arg0, long arg1) {
        }

        @Override
        public void onVideoPause(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoInit(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoCached(NativeExpressADView arg0) {
        }

        @Override
        public void onVideoStart(NativeExpressADView arg0) {
        }
    };

    /**
     * 信息流广告监听器
     */
    public NativeExpressAD.NativeExpressADListener feedListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            try {
                // Only the first ad is used, which matches loadAD(1). The previous adView is
                // destroyed before the field is replaced, so the loader never holds more than one
                // SDK view.
                if (adList.size() > 0) {
                    if (adView != null) {
                        adView.destroy();
                    }
                    adView = adList.get(0);
                    // Video ads get mediaListener; other pattern types render without one.
                    if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        adView.setMediaListener(mediaListener);
                    }
                    // render() is called before the view is attached. Its outcome arrives in
                    // onRenderSuccess or onRenderFail, and both do nothing here.
                    adView.render();
                    // Clears anything added to the container between the load call and this
                    // callback, so only the new ad view is shown.
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    container.addView(adView);
                } else {
                    // An empty list hides the container. The onNoAD error path only logs and
                    // leaves the container at the visibility the load method set.
                    container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView arg0) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView arg0) {
        }

        @Override
        public void onADExposure(NativeExpressADView arg0) {
            // Builds a throwaway AdItem from the ad's title and tracks it with source "TXAD". It
            // then reveals exposureContainer, which only loadFeedWithExposure sets; after other
            // loads it is whatever an earlier call left there, or null.
            if (arg0 != null) {
                try {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(arg0.getBoundData().getTitle());
                    adItem.setRemark("");
                    adItem.setSubtitle(arg0.getBoundData().getTitle());
                    adItem.setSourceType("9");
                    AdHelper.trackAdEvent(arg0.getContext(), adItem, "曝光", arg0.getBoundData().getTitle(), "TXAD");
                    if (exposureContainer != null) {
                        exposureContainer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        }

        // With a listener this only notifies; without one, container and bottomContainer are
        // hidden. adPosition is whatever the last load set, or 0 if no load set it.
        @Override
        public void onADClosed(NativeExpressADView arg0) {
            try {
                if (listener != null) {
                    listener.onItemClose(adPosition);
                } else {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    if (bottomContainer != null) {
                        bottomContainer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onADClicked(NativeExpressADView arg0) {
            // Tracks the click the same way as an exposure but with the "点击" action, and leaves
            // every container unchanged.
            if (arg0 != null) {
                try {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(arg0.getBoundData().getTitle());
                    adItem.setRemark("");
                    adItem.setSubtitle(arg0.getBoundData().getTitle());
                    adItem.setSourceType("9");
                    AdHelper.trackAdEvent(arg0.getContext(), adItem, "点击", arg0.getBoundData().getTitle(), "TXAD");
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView arg0) {
        }

        @Override
        public void onNoAD(AdError arg0) {
            // The failure is only logged. The container keeps the visibility the load method gave
            // it, and no caller is notified.
            LogUtil.log("AdError", String.format("onADError, error code: %d, error msg: %s",
                    arg0.getErrorCode(), arg0.getErrorMsg()));
        }
    };

    /**
     * 横幅广告监听器
     */
    public NativeExpressAD.NativeExpressADListener bannerListener = new NativeExpressAD.NativeExpressADListener() {
        // Clears the container before adding, because loadBannerWithListener and
        // loadBannerWithClose do not clear it, so repeated loads into one container do not stack ads.
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            try {
                if (adList.size() > 0) {
                    if (adView != null) {
                        adView.destroy();
                    }
                    adView = adList.get(0);
                    if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        adView.setMediaListener(mediaListener);
                    }
                    adView.render();
                    // Only banner views get this 20-pixel bottom padding; feed views are added
                    // without it.
                    adView.setPadding(0, 0, 0, 20);
                    container.removeAllViews();
                    container.addView(adView);
                } else {
                    container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView arg0) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView arg0) {
        }

        @Override
        public void onADExposure(NativeExpressADView arg0) {
            // Unlike the feed listener, this shows closeContainer even when arg0 is null. The
            // tracking item is built only for a non-null view.
            try {
                if (arg0 != null) {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(arg0.getBoundData().getTitle());
                    adItem.setRemark("");
                    adItem.setSubtitle(arg0.getBoundData().getTitle());
                    adItem.setSourceType("9");
                    AdHelper.trackAdEvent(arg0.getContext(), adItem, "曝光", arg0.getBoundData().getTitle(), "TXAD");
                }
                if (closeContainer != null) {
                    closeContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onADClosed(NativeExpressADView arg0) {
            // Hides the closed view and the bottom container, and also notifies any listener. The
            // feed listener does either the callback or the hiding, not both.
            try {
                if (container != null) {
                    arg0.setVisibility(View.GONE);
                }
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onItemClose(adPosition);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onADClicked(NativeExpressADView arg0) {
            if (arg0 != null) {
                try {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(arg0.getBoundData().getTitle());
                    adItem.setRemark("");
                    adItem.setSubtitle(arg0.getBoundData().getTitle());
                    adItem.setSourceType("9");
                    AdHelper.trackAdEvent(arg0.getContext(), adItem, "点击", arg0.getBoundData().getTitle(), "TXAD");
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView arg0) {
        }

        @Override
        public void onNoAD(AdError arg0) {
            LogUtil.log("AdError", String.format("onADError, error code: %d, error msg: %s",
                    arg0.getErrorCode(), arg0.getErrorMsg()));
        }
    };

    /**
     * 加载横幅广告
     *
     * @param bannerContainer 横幅广告容器
     * @param activity        Activity 上下文
     */
    public void loadBanner(LinearLayout bannerContainer, Activity activity) {
        // Uses feedListener, not bannerListener. This banner therefore gets no padding, may reveal
        // exposureContainer on exposure, and follows the feed close rules.
        try {
            container = bannerContainer;
            bannerContainer.removeAllViews();
            container.setVisibility(View.VISIBLE);
            // A new NativeExpressAD replaces adLoader on every load. The full-width, auto-height
            // size is passed to the SDK as given.
            adLoader = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), POS_ID, feedListener);
            // Auto-play policy 0 and muted playback are passed to the SDK unchanged; every load
            // method repeats the same option block.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            // Requests a single ad, which is why the listeners read only adList.get(0).
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 加载带监听器的横幅广告
     *
     * @param bannerContainer 横幅广告容器
     * @param activity        Activity 上下文
     * @param value           参数
     */
    public void loadBannerWithListener(LinearLayout bannerContainer, Activity activity, int value) {
        // Neither listener nor adPosition is set here. bannerListener.onADClosed therefore uses
        // whatever an earlier loadFeedWithCallback or loadFeedWithExposure stored, or null and 0.
        try {
            this.container = bannerContainer;
            bannerContainer.setVisibility(View.VISIBLE);
            adLoader = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), POS_ID, bannerListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 加载横幅广告，曝光时显示附加容器
     *
     * @param bannerContainer 横幅广告容器
     * @param activity        Activity 上下文
     * @param value           参数
     * @param closeContainer  曝光时显示的容器
     */
    public void loadBannerWithClose(LinearLayout bannerContainer, Activity activity, int value, LinearLayout closeContainer) {
        // Stores closeContainer so bannerListener.onADExposure can show it once the ad is seen.
        // The field stays set for later banner loads on this loader too.
        try {
            this.container = bannerContainer;
            this.closeContainer = closeContainer;
            bannerContainer.setVisibility(View.VISIBLE);
            adLoader = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), POS_ID, bannerListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 加载信息流广告
     *
     * @param bottomContainer 底部容器
     * @param container       广告容器
     * @param activity        Activity 上下文
     */
    public void loadFeed(LinearLayout bottomContainer, LinearLayout container, Activity activity) {
        // Sets container and bottomContainer but keeps listener, adPosition and exposureContainer
        // from earlier calls, so a later close or exposure can still act on them. The ad width
        // comes from ScreenUtils.getScreenWidth(activity).
        try {
            this.container = container;
            this.bottomContainer = bottomContainer;
            container.removeAllViews();
            this.container.setVisibility(View.VISIBLE);
            // bottomContainer is shown at load time, before any ad arrives. It is hidden again
            // only by onADClosed, and only when no listener is set.
            bottomContainer.setVisibility(View.VISIBLE);
            adLoader = new NativeExpressAD(activity, new ADSize(ScreenUtils.getScreenWidth(activity),
                    ADSize.AUTO_HEIGHT), POS_ID, feedListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 加载带回调的信息流广告
     *
     * @param bottomContainer 底部容器
     * @param container       广告容器
     * @param activity        Activity 上下文
     * @param listener        关闭回调
     * @param position        广告位置
     */
    public void loadFeedWithCallback(LinearLayout bottomContainer, LinearLayout container, Activity activity,
                                     ItemCloseListener listener, int position) {
        // With a non-null listener, feedListener.onADClosed reports position to it instead of
        // hiding views, so the caller must remove the ad itself. Passing null restores the hiding
        // behaviour.
        try {
            this.container = container;
            this.adPosition = position;
            this.listener = listener;
            this.bottomContainer = bottomContainer;
            container.removeAllViews();
            this.container.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            adLoader = new NativeExpressAD(activity, new ADSize(ScreenUtils.getScreenWidth(activity),
                    ADSize.AUTO_HEIGHT), POS_ID, feedListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 加载带曝光监听的信息流广告
     *
     * @param exposureContainer 曝光容器
     * @param bottomContainer   底部容器
     * @param container         广告容器
     * @param activity          Activity 上下文
     * @param listener          关闭回调
     * @param position          广告位置
     */
    public void loadFeedWithExposure(LinearLayout exposureContainer, LinearLayout bottomContainer, LinearLayout container,
                                     Activity activity, ItemCloseListener listener, int position) {
        // exposureContainer becomes visible only in feedListener.onADExposure, after the SDK
        // reports the ad as shown, not at load time.
        try {
            this.container = container;
            this.adPosition = position;
            this.listener = listener;
            this.bottomContainer = bottomContainer;
            this.exposureContainer = exposureContainer;
            container.removeAllViews();
            this.container.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            adLoader = new NativeExpressAD(activity, new ADSize(ScreenUtils.getScreenWidth(activity),
                    ADSize.AUTO_HEIGHT), POS_ID, feedListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            adLoader.setVideoOption(videoOption);
            adLoader.loadAD(1);
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告视图
     *
     * @return 广告视图
     */
    public NativeExpressADView getAdView() {
        // Returns the most recently loaded view. This is null before the first successful load,
        // and after destroy() it is the destroyed view.
        return adView;
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Releases the current SDK view but keeps the reference, so getAdView still returns it
        // afterwards.
        if (adView != null) {
            adView.destroy();
        }
    }
}
