/*
 * Builds an ad view from an ad layout and fills it with ad content. The constructor inflates the
 * layout that a NativeViewBinder names and finds each optional child view. Each image slot that
 * gates rendering (main image, three group images and icon) gets a tag in renderTags. One of the
 * two inflate overloads then fills the texts, images and video. Each image that finishes, is
 * hidden or has no URL removes its tag. When the list becomes empty, the render listener gets
 * onRenderSuccess; a failed tracked image load clears the list and calls onRenderFail. An
 * EmptyView child added to the root reports show and close events, and only the AdInfo overload
 * wires click reporting.
 */
package com.norrinix.loader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.DisplayUtils;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.RenderReport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.common.TaskExecutor;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the views of an inflated native ad layout and fills them with ad data.
 */
public class NativeAdViewHolder {

    private final String TAG = "NativeAdViewHolder";

    /**
     * Holds the application context taken from the caller's context, so the holder does not keep a
     * reference to an Activity.
     */
    private Context mContext;

    // Ad flag
    private TextView mAdFlagTextView;
    private ImageView mAdFlagImageView;

    // Ad source
    private ImageView mAdSourceLogView;
    private TextView mAdSourceTextView;
    /**
     * When the layout has this view, it takes over ad flag, source logo and source text handling
     * in both inflate overloads, and those separate views are not filled.
     */
    private AdSourceView mAdSourceView;

    private View mAdCloseView;

    // base view
    private ImageView mIconImageView;
    private TextView mTitleTextView; // 标题
    private TextView mDescTextView; // 描述
    private TextView mAppNameTextView; // 应用名称

    // video view
    private ViewGroup mVideoViewGroup;

    // Creative button
    private TextView mCreativeButton; // 创意按钮

    // Image view
    private ImageView mMainImageView;
    private ImageView mGroupImageView1;
    private ImageView mGroupImageView2;
    private ImageView mGroupImageView3;

    private SimpleNativeAdCallBack mNativeAdCallBack;

    // called when ad is clicked, shown or dismissed.
    private NativeAdListener mListener;

    // called when ad is rendered.
    private NativeAdRenderListener mRenderListener;

    /**
     * Set when the constructor starts and passed to every RenderReport, so success and failure
     * reports measure time from construction.
     */
    private long mStartRenderTime;

    /**
     * Tags of the image slots that still block render success; the constructor adds them and the
     * remove paths drain them. The list is synchronized because image load callbacks can arrive on
     * other threads while inflate is still running.
     */
    private List<String> renderTags = Collections.synchronizedList(new ArrayList<String>());
    private static final String TAG_MAIN_IMAGE = "MainImageView";
    private static final String TAG_VIDEO_VIEW_GROUP = "VideoViewGroup";
    private static final String TAG_GROUP_IMAGE = "GroupImageView";
    private static final String TAG_CREATIVE_BUTTON = "CreativeButton";
    private static final String TAG_TITLE = "TitleTextView";
    private static final String TAG_DESC = "DescTextView";
    private static final String TAG_APP_NAME = "AppNameTextView";
    private static final String TAG_AD_FLAG = "AdFlagTextView";
    private static final String TAG_AD_FLAG_IMAGE = "AdFlagImageView";
    private static final String TAG_AD_LOGO_IMAGE = "AdLogoImageView";
    private static final String TAG_AD_SOURCE = "AdSourceTextView";
    private static final String TAG_REAPER_AD_SOURCE_VIEW = "ReaperAdSourceView";
    private static final String TAG_ICON_IMAGE = "IconImageView";
    private static final String TAG_AD_CLOSE_VIEW = "AdCloseView";
    /**
     * These names must equal TAG_GROUP_IMAGE + (i + 1) as built in showGroupImage, or group slots
     * filled there would never clear their tags.
     */
    private static final String TAG_GROUP_IMAGE1 = TAG_GROUP_IMAGE + "1";
    private static final String TAG_GROUP_IMAGE2 = TAG_GROUP_IMAGE + "2";
    private static final String TAG_GROUP_IMAGE3 = TAG_GROUP_IMAGE + "3";
    /**
     * Used only as labels in the constructor's debug string.
     */
    private static final String TAG_AD_VIEW_WIDTH = "AdViewWidth";
    private static final String TAG_AD_VIEW_HEIGHT = "AdViewHeight";

    /**
     * Persists after the first addComma call, so every later piece of the debug string is preceded
     * by ", ".
     */
    private boolean isStart = false;

    private View mView;
    /**
     * Written by the touch listener on ACTION_DOWN and ACTION_UP and read by the click listener.
     * All listened views share one set of coordinates, so a click reports the last touch seen on
     * any of them.
     */
    int mDownX, mDownY, mUpX, mUpY;

    /**
     * Taken from a BannerPositionViewBinder; when true, an AdSourceView is hidden instead of
     * filled.
     */
    private boolean mDisableAdFlag = false;

    /**
     * Becomes true only if the whole constructor body ran without an exception; callers check it
     * through isInflateLayout before using the holder.
     */
    private boolean mInflateLayout;

    /**
     * Found by a fixed resource id rather than through the binder, so any layout containing that
     * id gets the banner animation handling.
     */
    private ReaperLottieAnimationView lottieAnimateView;

    /**
     * Must be set through setVideoView before inflate; showVideoView adds this view to the video
     * group for content type 4.
     */
    private View mVideoView;

    /**
     * new NativeAdViewHolder
     * @param context context.
     * @param viewBinder NativeViewBinder.
     * @param nativeAdListener NativeAdListener.
     * @param nativeAdCallBack NativeAdCallBack.
     * @param renderListener NativeAdRenderListener.
     */
    public NativeAdViewHolder(Context context, NativeViewBinder viewBinder, NativeAdListener nativeAdListener,
                              SimpleNativeAdCallBack nativeAdCallBack, NativeAdRenderListener renderListener) {
        // Listeners and callback are stored before inflation, because the close view's click
        // handler created below reads mNativeAdCallBack.
        mContext = context.getApplicationContext();
        mListener = nativeAdListener;
        mNativeAdCallBack = nativeAdCallBack;
        mRenderListener = renderListener;

        // Captured before inflation, so the reported render time includes layout inflation.
        mStartRenderTime = System.currentTimeMillis();

        try {
            StringBuilder sb = new StringBuilder();

            sb.append("NativeViewBinder[");

            // mainContentView
            // Inflate ViewGroup
            mView = LayoutInflater.from(mContext).inflate(viewBinder.getLayoutId(), null, false);

            // Add View size
            if (viewBinder instanceof BannerPositionViewBinder) {
                // addComma runs before each appended name, so the log reads like
                // "NativeViewBinder[AdViewWidth: 320dp(...px), MainImageView, IconImageView]".
                addComma(sb);
                mDisableAdFlag = ((BannerPositionViewBinder) viewBinder).isDisableAdFlag();
                int width = ((BannerPositionViewBinder) viewBinder).getWidth();
                int height = ((BannerPositionViewBinder) viewBinder).getHeight();
                // The banner binder gives its size in dp; it is converted to px for layout params
                // on the root, while both units go into the log.
                int widthPx = DisplayUtils.dpToPx(mContext, width);
                int heightPx = DisplayUtils.dpToPx(mContext, height);
                sb.append(TAG_AD_VIEW_WIDTH + ": " + width + "dp(" + widthPx + "px)");
                sb.append(", " + TAG_AD_VIEW_HEIGHT + ": " + height + "dp(" + heightPx + "px)");
                // Replaces the root's layout params, because the layout was inflated with a null
                // parent and so has none from the XML root.
                mView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
            }

            // Main image view
            mMainImageView = (ImageView) mView.findViewById(viewBinder.getMainImageView());
            // Only a view that exists in the layout gets a render tag, so a layout without a main
            // image never waits for one.
            if (mMainImageView != null) {
                addComma(sb);
                sb.append(TAG_MAIN_IMAGE);
                addRenderTag(TAG_MAIN_IMAGE);
            }

            // Group Image view
            mGroupImageView1 = (ImageView) mView.findViewById(viewBinder.getGroupImageView1());
            if (mGroupImageView1 != null) {
                addComma(sb);
                sb.append(TAG_GROUP_IMAGE1);
                addRenderTag(TAG_GROUP_IMAGE1);
            }

            mGroupImageView2 = (ImageView) mView.findViewById(viewBinder.getGroupImageView2());
            if (mGroupImageView2 != null) {
                addComma(sb);
                sb.append(TAG_GROUP_IMAGE2);
                addRenderTag(TAG_GROUP_IMAGE2);
            }

            mGroupImageView3 = (ImageView) mView.findViewById(viewBinder.getGroupImageView3());
            if (mGroupImageView3 != null) {
                addComma(sb);
                sb.append(TAG_GROUP_IMAGE3);
                addRenderTag(TAG_GROUP_IMAGE3);
            }

            // Icon image view
            mIconImageView = (ImageView) mView.findViewById(viewBinder.getIconImageView());
            if (mIconImageView != null) {
                addComma(sb);
                sb.append(TAG_ICON_IMAGE);
                addRenderTag(TAG_ICON_IMAGE);
            }

            // Video view group
            mVideoViewGroup = (ViewGroup) mView.findViewById(viewBinder.getVideoView());
            // The video group, text views, button and flag views are logged but get no render tag,
            // so they never delay render success.
            if (mVideoViewGroup != null) {
                addComma(sb);
                sb.append(TAG_VIDEO_VIEW_GROUP);
            }

            // Creative button
            mCreativeButton = (TextView) mView.findViewById(viewBinder.getCreativeButton());
            if (mCreativeButton != null) {
                addComma(sb);
                sb.append(TAG_CREATIVE_BUTTON);
            }

            // Title view
            mTitleTextView = (TextView) mView.findViewById(viewBinder.getTitleTextView());
            if (mTitleTextView != null) {
                addComma(sb);
                sb.append(TAG_TITLE);
            }

            // Desc view
            mDescTextView = (TextView) mView.findViewById(viewBinder.getDescTextView());
            if (mDescTextView != null) {
                addComma(sb);
                sb.append(TAG_DESC);
            }

            // ad flag
            mAdFlagTextView = (TextView) mView.findViewById(viewBinder.getAdFlagTextView());
            if (mAdFlagTextView != null) {
                addComma(sb);
                sb.append(TAG_AD_FLAG);
            }
            mAdSourceLogView = (ImageView) mView.findViewById(viewBinder.getAdSourceLogoView());
            if (mAdSourceLogView != null) {
                addComma(sb);
                sb.append(TAG_AD_LOGO_IMAGE);
            }

            mAdFlagImageView = (ImageView) mView.findViewById(viewBinder.getAdFlagImageView());
            if (mAdFlagImageView != null) {
                addComma(sb);
                sb.append(TAG_AD_FLAG_IMAGE);
            }

            // App name
            mAppNameTextView = (TextView) mView.findViewById(viewBinder.getAppNameTextView());
            if (mAppNameTextView != null) {
                addComma(sb);
                sb.append(TAG_APP_NAME);
            }

            // ad source
            mAdSourceTextView = (TextView) mView.findViewById(viewBinder.getAdSourceTextView());
            if (mAdSourceTextView != null) {
                addComma(sb);
                sb.append(TAG_AD_SOURCE);
            }

            mAdSourceView = (AdSourceView) mView.findViewById(viewBinder.getAdSourceView());
            if (mAdSourceView != null) {
                addComma(sb);
                sb.append(TAG_REAPER_AD_SOURCE_VIEW);
            }

            // Close view
            mAdCloseView = mView.findViewById(viewBinder.getAdCloseView());
            if (mAdCloseView != null) {
                addComma(sb);
                sb.append(TAG_AD_CLOSE_VIEW);

                // A failure to load or apply the close drawable is caught here, so it does not
                // abort the rest of the constructor or leave mInflateLayout false.
                try {
                    int resID = viewBinder.getCloseViewResID();
                    // -1 means no custom drawable, and the layout's own close image is kept.
                    if (resID != -1) {
                        Drawable drawable = mContext.getResources().getDrawable(resID);
                        ((ImageView) mAdCloseView).setImageDrawable(drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a banner binder can hide the close view; with other binders its visibility
                // comes from the layout.
                if (viewBinder instanceof BannerPositionViewBinder) {
                    boolean isShow = ((BannerPositionViewBinder) viewBinder).isShowCloseView();
                    mAdCloseView.setVisibility(isShow? View.VISIBLE : View.GONE);
                }

                mAdCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dislike listener is read at click time, not at construction, so a
                        // listener set on the callback later still receives the event. It is
                        // called with an empty reason string.
                        OnDislikeListener listener = mNativeAdCallBack.getOnDislikeListener();
                        if (listener != null) {
                            AdLog.debug(TAG, "onDislike. uuid: " + mNativeAdCallBack.getUUID());
                            listener.onDislike("");
                        } else {
                            AdLog.debug(TAG, "onDislike.OnDislikeListener is null. uuid: " + mNativeAdCallBack.getUUID());
                        }
                    }
                });
            }

            // Set up the banner lottie animation, if the layout has one.
            checkBannerLottie(viewBinder);

            sb.append("]");

            AdLog.debug(TAG, sb.toString());

            // Reached only after every lookup succeeded; any exception above skips this and leaves
            // the flag false.
            mInflateLayout = true;

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and swallowed, so construction always returns; callers must
            // check isInflateLayout.
            AdLog.error(TAG, "inflate layout error. message: " + e.getMessage());
        }
    }

    /**
     * 拼接渲染日志，用于调试。
     */
    private void addComma(StringBuilder sb) {
        // The first call appends nothing and only sets isStart, so the bracket is not followed by
        // a leading comma.
        if (isStart) {
            sb.append(", ");
        }
        isStart = true;
    }

    /**
     * Called only from the constructor, for image slots whose loading must finish before render
     * success can fire.
     */
    private void addRenderTag(String tag) {
        AdLog.debug(TAG, "addRenderTag. tag: " + tag);
        renderTags.add(tag);
    }

    /**
     * The animation view is shown with autoplay and endless repeat only when the binder is a
     * BannerPositionViewBinder whose banner config switch equals "ON". Any other binder or switch
     * value hides it. Throwables here are caught, so an animation problem cannot leave the
     * constructor unfinished.
     */
    private void checkBannerLottie(NativeViewBinder viewBinder) {
        try {
            lottieAnimateView = (ReaperLottieAnimationView) mView.findViewById(R.id.banner_lottie_animation_view);
            if (lottieAnimateView != null) {
                if (viewBinder instanceof BannerPositionViewBinder) {
                    // The constant "ON" comes first in equals, so a null switch value selects the
                    // hidden branch rather than throwing.
                    if ("ON".equals(((BannerPositionViewBinder)viewBinder).getBannerConf().getLottieSwitch())) {
                        lottieAnimateView.setVisibility(View.VISIBLE);
                        lottieAnimateView.setAutoPlay(true);
                        lottieAnimateView.setRepeatCount(ValueAnimator.INFINITE);
                    } else {
                        lottieAnimateView.setVisibility(View.GONE);
                    }
                } else {
                    lottieAnimateView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Check all images are rendered success.
     * Call {@link NativeAdRenderListener#onRenderSuccess} if all images are loaded success.
     * If render tag list is not empty which indicates image render is not end,
     * then keep it rendering.
     */
    private synchronized void checkRenderSuccess() {
        // Reached from many paths, including direct calls in showMainView and showGroupImage, so
        // it acts only once the list is empty. For example, with a text-only ad and an icon view,
        // the main and group tags are removed, the icon tag remains, and this call only logs until
        // the icon finishes.
        if (renderTags.isEmpty()) {
            if (mRenderListener != null) {
                AdLog.debug(TAG, "checkRenderSuccess. renderTags is empty. render success");
                mNativeAdCallBack.setAdView(mView);
                // The ad view is handed to the callback before the success callback is posted, and
                // the callback runs on the main thread after a 100 ms delay.
                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                    @Override
                    public void run() {
                        mRenderListener.onRenderSuccess(mNativeAdCallBack);
                    }
                }, 100);
            } else {
                AdLog.debug(TAG, "checkRenderSuccess. RenderListener is null");
            }

            Glide.a(mContext).a(); // 清除内存缓存

            // 上报成功日志
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reported on a background executor whether or not a render listener exists.
                    RenderReport renderReport = new RenderReport(mStartRenderTime);
                    renderReport.setRenderSuccess();
                    AdEventBus.getInstance().report(mContext, renderReport);
                }
            });
        } else {
            AdLog.debug(TAG, "checkRenderSuccess. renderTags is not empty. waiting render next tag");
        }
    }

    /**
     * Used only for the debug log in showMainView; values outside 1 to 5 log as
     * UnknownContentType.
     */
    private String getContentTypeDesc(int contentType) {
        String desc = "";
        switch (contentType) {
            case 1:
                desc = "TEXT";
                break;
            case 2:
                desc = "PICTURE";
                break;
            case 3:
                desc =  "PICTURE_WITH_TEXT";
                break;
            case 4:
                desc = "VIDEO";
                break;
            case 5:
                desc = "MULTI_PICTURES";
                break;
            default:
                desc = "UnknownContentType";
                break;
        }
        return desc;
    }

    /**
     * 用广告信息填充自定义ViewGroup
     *
     * @param adInfo 广告信息
     * @return View
     * {@link #inflate(AdInfo)}
     */
    public View inflate(AdInfo2 adInfo) {
        // Unlike the AdInfo overload, this one can show an ad flag image and a source logo from
        // the ad info. It registers no click listeners, and its show events go to the event bus
        // instead of to mListener.
        AdLog.debug(TAG, "inflate. adInfo: " + adInfo.toString());

        String titleText = adInfo.getTitle();
        showText(mTitleTextView, titleText, TAG_TITLE);

        String descText = adInfo.getDesc();
        showText(mDescTextView, descText, TAG_DESC);

        // Show app name
        String appName = adInfo.getAppName();
        showText(mAppNameTextView, appName, TAG_APP_NAME);

        int imageWidth = adInfo.getImageWidth();
        int imageHeight = adInfo.getImageHeight();

        // Runs before the icon is handled, so render success can fire here only when no icon tag
        // is still pending.
        showMainView(adInfo.getContentType(), adInfo.getImgUrl(), adInfo.getImgUrls(), imageWidth, imageHeight);

        // Icon image view
        String appIconUrl = adInfo.getAppIconUrl();
        // Icon size comes from a square dimension resource; a missing icon view yields 0 by 0, and
        // showImageView then just clears the icon tag.
        int[] imageSize = getOtherImagesSize(mIconImageView, true);
        int width = imageSize[0];
        int height = imageSize[1];
        showImageView(mContext, mIconImageView, width, height, appIconUrl, TAG_ICON_IMAGE);

        // Creative button
        String creativeButton = adInfo.getBtnText();
        showButtonText(mCreativeButton, creativeButton, TAG_CREATIVE_BUTTON);

        // With an AdSourceView in the layout, the flag, logo and source text views below are left
        // untouched.
        if (mAdSourceView != null) {
            // Reaper ad source view.
            if (mDisableAdFlag) {
                mAdSourceView.setVisibility(View.GONE);
            } else {
                mAdSourceView.inflate(adInfo);
            }
        } else {
            // ad flag
            String adFlagUrl = adInfo.getAdFlagUrl();
            // A flag image URL wins over the flag text only when the layout has a flag image view;
            // then the flag text view is hidden and the image is loaded at the flag dimension
            // size.
            if (!TextUtils.isEmpty(adFlagUrl) && mAdFlagImageView != null) {
                // 只显示广告图标，不显示广告语
                if (mAdFlagTextView != null) {
                    mAdFlagTextView.setVisibility(View.GONE);
                }
                imageSize = getOtherImagesSize(mAdFlagImageView, false);
                width = imageSize[0];
                height = imageSize[1];
                showImageView(mContext, mAdFlagImageView, width, height, adFlagUrl, TAG_AD_FLAG_IMAGE);
            } else {
                // ad flag
                String adFlagText = mContext.getString(R.string.reaper_ad_flag_text);
                // Falls back to the string resource text, and showAdFlagText also hides the flag
                // image view.
                showAdFlagText(mAdFlagTextView, adFlagText, TAG_AD_FLAG);
            }

            // ad source log.
            if (adInfo.getAdSourceLogoBitmap() == null) {
                // The logo is loaded from a URL only when no bitmap is supplied; an empty URL
                // hides the logo view. The logo tag is never in renderTags, so this load does not
                // affect render success.
                imageSize = getOtherImagesSize(mAdSourceLogView, false);
                width = imageSize[0];
                height = imageSize[1];
                showImageView(mContext, mAdSourceLogView, width, height, adInfo.getAdSourceLogoUrl(), TAG_AD_LOGO_IMAGE);
            } else {
                if (mAdSourceLogView != null) {
                    // 设置bitmap类型广告来源Logo
                    mAdSourceLogView.setImageBitmap(adInfo.getAdSourceLogoBitmap());
                    AdLog.debug(TAG, "showImageView AdSourceLogView, setImageBitmap, tag: " + TAG_AD_LOGO_IMAGE);
                } else {
                    AdLog.debug(TAG, "showImageView imageView is null, tag: " + TAG_AD_LOGO_IMAGE);
                }
            }

            // ad source
            String adSourceText = adInfo.getAdSourceText();
            showText(mAdSourceTextView, adSourceText, TAG_AD_SOURCE);
        }
        // Attaches or reuses the EmptyView that reports show and close for this ad.
        setCheckingShow(adInfo);

        return mView;
    }

    /**
     * 用广告信息填充自定义ViewGroup，并设置点击监听
     * @param adInfo 广告信息
     * @return View
     * {@link #inflate(AdInfo2)}
     */
    public View inflate(AdInfo adInfo) {
        // Here the ad flag is always the text resource, and the flag image and source logo views
        // are always hidden. Clicks are wired on the root and the creative button, after the
        // content is filled.
        AdLog.debug(TAG, "inflate. adInfo: " + adInfo.toString());

        String titleText = adInfo.getTitle();
        showText(mTitleTextView, titleText, TAG_TITLE);

        String descText = adInfo.getDesc();
        showText(mDescTextView, descText, TAG_DESC);

        // Show app name
        String appName = adInfo.getAppName();
        showText(mAppNameTextView, appName, TAG_APP_NAME);

        int imageWidth = adInfo.getImageWidth();
        int imageHeight = adInfo.getImageHeight();

        showMainView(adInfo.getContentType(), adInfo.getImgUrl(), adInfo.getImgUrls(), imageWidth, imageHeight);

        // Icon image view
        String appIconUrl = adInfo.getAppIconUrl();
        int[] imageSize = getOtherImagesSize(mIconImageView, true);
        int width = imageSize[0];
        int height = imageSize[1];
        showImageView(mContext, mIconImageView, width, height, appIconUrl, TAG_ICON_IMAGE);

        // Creative button
        String creativeButton = adInfo.getBtnText();
        showButtonText(mCreativeButton, creativeButton, TAG_CREATIVE_BUTTON);

        if (mAdSourceView != null) {
            // Reaper ad source view.
            if (mDisableAdFlag) {
                mAdSourceView.setVisibility(View.GONE);
            } else {
                mAdSourceView.inflate(adInfo);
            }
        } else {

            // ad flag
            String adFlagText = mContext.getString(R.string.reaper_ad_flag_text);
            // showAdFlagText already hides the flag image when the text view exists; the next
            // check also hides it when the layout has no flag text view.
            showAdFlagText(mAdFlagTextView, adFlagText, TAG_AD_FLAG);
            if (mAdFlagImageView != null) {
                mAdFlagImageView.setVisibility(View.GONE);
            }

            // ad source log
            if (mAdSourceLogView != null) {
                mAdSourceLogView.setVisibility(View.GONE);
            }

            // ad source
            String adSourceText = adInfo.getAdSourceText();
            showText(mAdSourceTextView, adSourceText, TAG_AD_SOURCE);

        }
        setCheckingShow(adInfo);

        // The root view reports a plain ad click.
        setOnClickListener(adInfo, mView, false);

        // The creative button reports a component click instead; a missing button is only logged
        // by setOnClickListener.
        setOnClickListener(adInfo, mCreativeButton, true);

        return mView;
    }

    /**
     * 获取自定义渲染的按钮
     * @return TextView
     */
    public TextView getCreativeButton() {
        return mCreativeButton;
    }

    /**
     * Returns {width, height} in px from dimension resources: square icon size for app icons, flag
     * width and height otherwise. A null view, or null resources, returns {0, 0}.
     */
    private int[] getOtherImagesSize(ImageView imageView, boolean isAppIcon) {
        int width = 0;
        int height = 0;
        if (imageView != null) {
            Resources res = mContext.getResources();
            if (res != null) {
                if (isAppIcon) {
                    // get width and height from resources.
                    width = res.getDimensionPixelSize(R.dimen.reaper_common_app_icon_size);
                    height = width;
                } else {
                    // get width and height from resources.
                    width = res.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_width);
                    height = res.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_height);
                }

                AdLog.debug(TAG, "getOtherImagesSize imageWidth:" + width + ",imageHeight:" + height);
            }
        }
        return new int[]{width, height};
    }

    /**
     * Hiding a group slot also removes its tag, because a hidden slot will never load an image to
     * clear it.
     */
    private void hideGroupImageViews() {
        AdLog.debug(TAG, "hideGroupImageViews");

        if (mGroupImageView1 != null) {
            mGroupImageView1.setVisibility(View.GONE);

            removeRenderTag(TAG_GROUP_IMAGE1);
        }

        if (mGroupImageView2 != null) {
            mGroupImageView2.setVisibility(View.GONE);

            removeRenderTag(TAG_GROUP_IMAGE2);
        }

        if (mGroupImageView3 != null) {
            mGroupImageView3.setVisibility(View.GONE);

            removeRenderTag(TAG_GROUP_IMAGE3);
        }
    }

    /**
     * Removes the main image tag along with hiding, for the same reason as the group slots.
     */
    private void hideMainImageViews() {
        AdLog.debug(TAG, "hideMainImageViews");

        if (mMainImageView != null) {
            mMainImageView.setVisibility(View.GONE);

            removeRenderTag(TAG_MAIN_IMAGE);
        }

    }

    /**
     * The video group has no render tag, so hiding it only changes visibility.
     */
    private void hideVideoViewGroup() {
        AdLog.debug(TAG, "hideVideoViewGroup");

        if (mVideoViewGroup != null) {
            mVideoViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized with checkRenderSuccess and renderImageSuccess, so a failure and a success
     * cannot both act on the same list state.
     */
    private synchronized void renderImageFailed(String msg) {
        if (mRenderListener != null) {
            // Clearing the list makes onRenderFail fire once per holder: a second failure finds
            // the list empty, and later successes find their tags missing. A failure is still
            // reported below each time.
            if (!renderTags.isEmpty()) {
                renderTags.clear();
                mRenderListener.onRenderFail(mNativeAdCallBack, msg);
            }
        }
        // 上报失败日志
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The failure report carries the load error message and the string "0".
                RenderReport renderReport = new RenderReport(mStartRenderTime);
                renderReport.setRenderFailed(msg, String.valueOf(0));
                AdEventBus.getInstance().report(mContext, renderReport);
            }
        });

        Glide.a(mContext).a(); // 清除内存缓存
    }

    /**
     * Builds request options from the given priority and pixel size; loadImage always passes
     * Priority.HIGH.
     */
    private RequestOptions getRequestOptions(int width, int height, Priority priority) {
        return new RequestOptions().d()
                .a(priority)
                .a(width, height);
    }

    private void loadImage(final Context context, final ImageView imageView, final String uri, final int width, final int height,
                           final String tag, final boolean isRenderTag) {
        try {
            AdLog.debug(TAG, "loadImage tag:" + tag + ",width:" + width + ",height:" + height);
            int fixedWidth = width;
            int fixedHeight = height;
            // A zero width or height, for example an ad reporting 0 by 0 for its main image, makes
            // the request use the full screen width and height instead.
            if (fixedWidth == 0 || fixedHeight == 0) {
                fixedWidth = Device.getScreenWidth(context);
                fixedHeight = Device.getScreenHeight(context);
            }

            AdLog.debug(TAG, "loadImage fixed width:" + fixedWidth + ",height:" + fixedHeight);

            final RequestOptions options = getRequestOptions(fixedWidth, fixedHeight, Priority.HIGH);

            RequestBuilder builder = Glide.d(context)
                    .a(uri)
                    .a(DiskCacheStrategy.d);
            RequestBuilder request = builder.a(options);

            // The listener turns a tracked load result into render success or failure; untracked
            // tags, such as the flag image, only log.
            request.a(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                    String error = e.getMessage();
                    AdLog.debug(TAG, "loadImage#onLoadFailed tag " + tag + ", error:" + error);
                    // Only a tracked slot can fail the render; a failed flag or logo image leaves
                    // render state unchanged.
                    if (isRenderTag) {
                        renderImageFailed(error);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    AdLog.debug(TAG, "loadImage#onResourceReady tag " + tag);

                    // Load the ready image into the image view.
                    Glide.d(context).a(uri).a(DiskCacheStrategy.d)
                            .a(options).a(imageView);

                    // The slot's tag is cleared after the second request that fills the view is
                    // set up, so success can fire once this was the last pending slot.
                    if (isRenderTag) {
                        // call render success, if there is no tag left in renderTags.
                        renderImageSuccess(tag);
                    }

                    return false; // Allow setting resource to the target.
                }
            });

            // The request set up above has no image view as its target; the view is filled only by
            // the request made in onResourceReady.
            request.I();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing an absent tag is harmless and only logs, so hide paths may run for slots that were
     * never tracked.
     */
    private void removeRenderTag(String tag) {
        if (renderTags.contains(tag)) {
            AdLog.debug(TAG, "removeRenderTag. is Render Tag, tag: " + tag);
            // Remove the tag.
            renderTags.remove(tag);
        } else {
            AdLog.debug(TAG, "removeRenderTag. not Render Tag, tag: " + tag);
        }
    }

    private synchronized void renderImageSuccess(String tag) {
        // Whether the tag was present is checked before removal, so only the call that removes a
        // tag triggers a success check. A repeated or untracked tag cannot fire onRenderSuccess
        // again.
        boolean wasRenderTag = renderTags.contains(tag);
        // Remove the tag.
        removeRenderTag(tag);

        if (wasRenderTag) {
            checkRenderSuccess();
        }
    }

    /**
     * 对检查展示新增check view
     *
     * @param adInfo 广告信息
     */
    private void setCheckingShow(final AdInfo2 adInfo) {
        // Only a ViewGroup root can hold the EmptyView; for any other root no show or close events
        // are reported.
        AdLog.debug(TAG, "setCheckingShow " + String.valueOf(adInfo));
        if (mView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mView;
            EmptyView emptyView = EmptyView.findEmptyView(viewGroup);
            if (emptyView == null) {
                AdLog.debug(TAG, "setCheckingShow emptyView is null, create it");
                emptyView = new EmptyView(mContext, mView);
                viewGroup.addView(emptyView);
            } else {
                AdLog.debug(TAG, "setCheckingShow emptyView is not null");
            }

            // An existing EmptyView is reused, so inflating again on the same holder replaces its
            // uuid and callback instead of adding a second one.
            emptyView.setUuid(adInfo.getUuid());
            // The close callback posts onNativeAdDismiss to the main thread, while the show
            // callback here only reports an AdShowEvent on the event bus.
            emptyView.setCallback(new EmptyView.Callback() {
                @Override
                public void onAdClosed() {
                    AdLog.debug(TAG, "setCheckingShow, onAdClosed: " + String.valueOf(adInfo));
                    if (mListener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                mListener.onNativeAdDismiss(mNativeAdCallBack);
                            }
                        });
                    }
                }

                @Override
                public void onAdShow() {
                    AdLog.debug(TAG, "setCheckingShow, onAdShow: " + String.valueOf(adInfo));
                    AdEventBus.getInstance().report(mContext, new AdShowEvent(adInfo));
                }
            });
            // Enables show checking on the EmptyView after the uuid and callback are set.
            emptyView.setNeedCheckingShow(true);
        } else {
            AdLog.debug(TAG, "setCheckingShow mView is not ViewGroup, ignore");
        }
    }

    private void setCheckingShow(final AdInfo adInfo) {
        AdLog.debug(TAG, "setCheckingShow " + String.valueOf(adInfo));
        if (mView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mView;
            EmptyView emptyView = EmptyView.findEmptyView(viewGroup);
            if (emptyView == null) {
                AdLog.debug(TAG, "setCheckingShow emptyView is null, create it");
                emptyView = new EmptyView(mContext, mView);
                viewGroup.addView(emptyView);
            } else {
                AdLog.debug(TAG, "setCheckingShow emptyView is not null");
            }

            emptyView.setUuid(adInfo.getUuid());
            emptyView.setCallback(new EmptyView.Callback() {
                @Override
                public void onAdClosed() {
                    AdLog.debug(TAG, "setCheckingShow, onAdClosed: " + String.valueOf(adInfo));
                    if (mListener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                mListener.onNativeAdDismiss(mNativeAdCallBack);
                            }
                        });
                    }
                }

                @Override
                public void onAdShow() {
                    AdLog.debug(TAG, "setCheckingShow, onAdShow: " + String.valueOf(adInfo));
                    // Unlike the AdInfo2 version, show is passed to the ad info with the root view
                    // and then forwarded to mListener on the main thread.
                    adInfo.onAdShow(mView);

                    if (mListener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                mListener.onNativeAdShow(mNativeAdCallBack);
                            }
                        });
                    }
                }
            });
            emptyView.setNeedCheckingShow(true);
        } else {
            AdLog.debug(TAG, "setCheckingShow mView is not ViewGroup, ignore");
        }
    }

    /**
     * 为控件设置触摸和点击监听，点击时上报广告点击或组件点击。
     *
     * @param adInfo          广告信息
     * @param view            被点击的控件
     * @param needReportClick 是否为组件点击
     */
    private void setOnClickListener(final AdInfo adInfo, final View view, final boolean needReportClick) {
        // A null view only logs an error, so a layout without a creative button still gets a
        // clickable root.
        if (view != null) {
            AdLog.debug(TAG, "setOnClickListener " + String.valueOf(adInfo));

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and up positions are stored so the later click can report where it
                    // started and ended.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = (int) event.getX();
                        mDownY = (int) event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mUpX = (int) event.getX();
                        mUpY = (int) event.getY();
                    }

                    // Returning false leaves the touch unconsumed, so the view still dispatches
                    // the click below.
                    return false;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果点击的是creativeButton，则调用onComponentClicked；其他情况，调用onAdClick。
                    if (needReportClick) {
                        // The view itself is passed with the touch coordinates from the shared
                        // fields, and the first argument is always null.
                        adInfo.onComponentClicked(null, view, mDownX, mDownY, mUpX, mUpY);
                    } else {
                        adInfo.onAdClicked(null, view, mDownX, mDownY, mUpX, mUpY);
                    }
                    if (mListener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                AdLog.debug(TAG, "setOnClickListener. on ad clicked, call onNativeAdClick");
                                mListener.onNativeAdClick(mNativeAdCallBack);
                            }
                        });
                    } else {
                        AdLog.debug(TAG, "setOnClickListener. on ad clicked, listener is null");
                    }
                }
            });
        } else {
            AdLog.error(TAG, "setOnClickListener error. view is null. isComponent: " + needReportClick
                    + ", " + String.valueOf(adInfo));
        }
    }

    /**
     * 展示广告辅助标识信息
     *
     * @param textView       显示广告辅助标识的文本控件
     * @param text 广告辅助标识文本
     */
    private void showAdFlagText(TextView textView, String text, String tag) {
        StringBuilder logInfo = new StringBuilder();
        if (textView != null) {
            // Hide adFlagImageView
            if (mAdFlagImageView != null) {
                // The flag image is hidden whenever a flag text view exists, even if the text
                // turns out empty.
                mAdFlagImageView.setVisibility(View.GONE);
            }

            // Empty text leaves the text view's visibility as the layout set it, unlike showText
            // and showButtonText, which hide the view.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);

                logInfo.append("showAdFlagText ").append(" tag: ").append(tag).append(", text: ").append(text);
            } else {
                logInfo.append("showAdFlagText text is empty, do nothing.").append(" tag: ").append(tag);
            }
        } else {
            logInfo.append("showAdFlagText textView is null, tag: ").append(tag);
        }
        AdLog.debug(TAG, logInfo.toString());
    }

    /**
     * 展示按钮文本
     *
     * @param button     显示文本的按钮控件
     * @param buttonText 按钮文本
     */
    private void showButtonText(TextView button, String buttonText, String tag) {
        StringBuilder logInfo = new StringBuilder();
        if (button != null) {
            // An empty or null label hides the button entirely.
            if (!TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);

                logInfo.append("showButtonText ").append(" tag: ").append(tag).append(", buttonText: ").append(buttonText);
            } else {
                button.setVisibility(View.GONE);

                logInfo.append("showButtonText buttonText is empty, set visibility GONE.").append(" tag: ").append(tag);
            }
        } else {
            logInfo.append("showButtonText button is null, tag: ").append(tag);
        }
        AdLog.debug(TAG, logInfo.toString());
    }

    /**
     * 展示多图
     *
     * @param imageUrlList 图片地址的list。
     * @param width        显示图片的最大宽，单位px。
     * @param height       显示图片的最大高，单位px。
     */
    private void showGroupImage(Context context, List<String> imageUrlList, int width, int height) {
        // For example, with two URLs slots 1 and 2 load images and slot 3 gets a null URL, so it
        // is hidden and its tag cleared. An empty or null list hides all three slots and checks
        // for success at once.
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            ImageView[] groupImages = {mGroupImageView1, mGroupImageView2, mGroupImageView3};
            // URLs beyond the third are ignored, since only three slots exist.
            for (int i = 0; i < imageUrlList.size(); i++) {
                // 以实际返回或广告类型中规定个数最少的为准
                if (i < 3) {
                    ImageView groupImageView = groupImages[i];
                    String imageUrl = imageUrlList.get(i);
                    showImageView(context, groupImageView, width, height, imageUrl, TAG_GROUP_IMAGE + (i + 1));
                }
            }
            // Slots without a URL go through showImageView with null, so each unused tracked slot
            // still clears its tag.
            for (int i = imageUrlList.size(); i < 3; i++) {
                showImageView(context, groupImages[i], width, height, null, TAG_GROUP_IMAGE + (i + 1));
            }
        } else {
            AdLog.error(TAG, "showGroupImage. imageUrlList is null or empty");
            // The hide clears the group tags before the check, so success can fire here when no
            // other tag remains.
            hideGroupImageViews();
            checkRenderSuccess();
        }

    }

    /**
     * 展示图片
     *
     * @param imageView 媒体文件的显示控件
     * @param width     显示媒体文件的最大宽，单位px。
     * @param height    显示媒体文件的最大高，单位px。
     * @param imageUrl  媒体文件的地址
     */
    private void showImageView(Context context, ImageView imageView, int width, int height, String imageUrl, String tag) {
        // Looked up once at the start, so every branch below decides from the same tracked state.
        boolean isRenderTag = renderTags.contains(tag);

        if (imageView != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                AdLog.debug(TAG, "showImageView load image url into image view, set visibility VISIBLE. tag: " + tag
                        + ", isRenderTag: " + isRenderTag + ", imageUrl: " + imageUrl);
                imageView.setVisibility(View.VISIBLE);
                // With a render listener, loadImage owns the tag and clears it from its load
                // callbacks, so this method returns without touching it.
                if (mRenderListener != null) {
                    loadImage(context, imageView, imageUrl, width, height, tag, isRenderTag);
                    return;
                }
                // Without a render listener, load the image directly.
                Glide.d(context).a(imageUrl).a(imageView);
                // Without a render listener the image is loaded directly, and a tracked tag is
                // cleared at once instead of waiting for the load to finish.
                if (!isRenderTag) {
                    return;
                }
            } else {
                AdLog.debug(TAG, "showImageView imageUrl is empty, set visibility GONE. tag: " + tag);
                // A missing URL hides the slot, and a tracked slot then counts as done.
                imageView.setVisibility(View.GONE);

                if (!isRenderTag) {
                    return;
                }
            }
        } else {
            // A missing view also counts as done for a tracked tag.
            AdLog.debug(TAG, "showImageView imageView is null, tag: " + tag);
            if (!isRenderTag) {
                return;
            }
        }

        // call render success, if there is no tag left in renderTags.
        renderImageSuccess(tag);
    }

    /**
     * 渲染主图
     *
     * @param imgUrl 广告主图资源
     * @param width  显示媒体文件的最大宽，单位px。
     * @param height 显示媒体文件的最大高，单位px。
     */
    private void showMainImageView(String imgUrl, int width, int height) {
        // The main image gets the ad's own width and height, and loadImage replaces a zero value
        // with screen size.
        AdLog.debug(TAG, "showMainImageView. imgUrl: " + imgUrl);
        showImageView(mContext, mMainImageView, width, height, imgUrl, TAG_MAIN_IMAGE);
    }

    // Content types: 1 text, 2 picture, 3 picture with text, 4 video, 5 multi pictures.
    private void showMainView(int imageType, String imgUrl, List<String> imgUrls, int width, int height) {
        // Types 2 and 3 show the main image, type 5 the group images, type 4 the video, and all
        // other types show no image.
        AdLog.debug(TAG, "showMainView, contentType: " + getContentTypeDesc(imageType));

        if (imageType == 2 || imageType == 3) {
            hideGroupImageViews();
            hideVideoViewGroup();
            showMainImageView(imgUrl, width, height);
        } else if (imageType == 5) {
            hideVideoViewGroup();
            // The group path needs all three group views; with any missing, the first URL falls
            // back to the main image view.
            if (mGroupImageView1 != null && mGroupImageView2 != null && mGroupImageView3 != null) {
                hideMainImageViews();
                showGroupImage(mContext, imgUrls, width, height);
            } else {
                AdLog.debug(TAG, "showMainView, no GroupImageView, show MainImageView");
                hideGroupImageViews();
                // With no URLs either, the main image is hidden and its tag cleared, then success
                // is checked directly.
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    String firstImgUrl = imgUrls.get(0);
                    showMainImageView(firstImgUrl, width, height);
                } else {
                    hideMainImageViews();
                    checkRenderSuccess();
                }
            }
        } else {
            // 无主图或多图素材
            hideMainImageViews();
            hideGroupImageViews();
            if (imageType == 4) {
                showVideoView(TAG_VIDEO_VIEW_GROUP);
            } else {
                hideVideoViewGroup();
            }
            checkRenderSuccess(); // Call render success directly because there is no image to load.
        }
    }

    /**
     * 展示文本
     *
     * @param textView 显示广告文字的文本控件
     * @param text 广告文本
     */
    private void showText(TextView textView, String text, String tag) {
        // An empty or null text hides the view; a missing view only logs.
        StringBuilder logInfo = new StringBuilder();
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);

                logInfo.append("showText ").append(" tag: ").append(tag).append(", text: ").append(text);
            } else {
                textView.setVisibility(View.GONE);
                logInfo.append("showText text is empty, set visibility GONE.").append(" tag: ").append(tag);
            }
        } else {
            logInfo.append("showText textView is null, tag: ").append(tag);
        }
        AdLog.debug(TAG, logInfo.toString());
    }

    /**
     * 展示视频
     */
    private void showVideoView(String tag) {
        if (mVideoViewGroup != null) {
            final View video = mVideoView;
            // With no video view set beforehand, the group is hidden instead.
            if (video != null) {
                video.setVisibility(View.VISIBLE);
                mVideoViewGroup.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams parame = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The video is added to the group with match-parent size on every call.
                mVideoViewGroup.addView(video, parame);

                AdLog.debug(TAG, "showVideoView, set visibility VISIBLE. tag: " + tag);
            } else {
                mVideoViewGroup.setVisibility(View.GONE);

                AdLog.debug(TAG, "showVideoView, video view is null, set visibility GONE. tag: " + tag);
            }
        } else {
            AdLog.debug(TAG, "showVideoView, video view group is null, tag: " + tag);
        }
    }

    /**
     * False when the constructor threw while inflating or binding views, in which case the
     * holder's view fields may be null.
     */
    public boolean isInflateLayout() {
        return mInflateLayout;
    }

    /**
     * Must be called before inflate for a video ad, since showVideoView reads this field while
     * inflate runs.
     */
    public void setVideoView(View videoView) {
        mVideoView = videoView;
    }
}
