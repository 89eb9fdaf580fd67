/*
 * Builds a BannerPositionViewBinder for a self-rendered native banner, recording which layout,
 * view ids, close-icon drawable and ad-logo position to use. createBannerPositionViewBinder checks
 * its arguments and sets the base width, height, close-view flag and config. It then creates logo
 * layout params that default to the bottom-right corner. A switch on the ad size picks the layout
 * resource and its view ids, and moves the logo's gravity or margins for that layout. Three
 * private helpers turn the config's category detail into a close-icon drawable of one colour
 * family; the class keeps no mutable state, so calls are independent.
 */
package com.norrinix.loader.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anyun.immo.DisplayUtils;
import com.anyun.immo.ArgChecker;
import com.anyun.immo.LayoutParamsUtils;
import com.norrinix.config.BannerConfig;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;

/**
 * Holds only static members; the five string constants are the sole shared data, read by the
 * close-icon helpers.
 */
public class NativeViewBinderFactory {

    /**
     * These strings are matched exactly against BannerConfig.getCategoryDetail() to choose the
     * close-icon size. SIZE_15 is never compared, because "size_1.5" falls into each helper's else
     * branch anyway.
     */
    private static final String SIZE_20 = "size_2.0";
    private static final String SIZE_18 = "size_1.8";
    private static final String SIZE_15 = "size_1.5";
    private static final String SIZE_12 = "size_1.2";
    private static final String SIZE_10 = "size_1.0";

    /**
     * 创建自渲染的NativeViewBinder
     */
    public static BannerPositionViewBinder createBannerPositionViewBinder(
            Context context,
            BannerConfig bannerConf,
            BannerPositionPolicy.AdSize adSize,
            int bannerWidth, int bannerHeight, boolean isClickCloseDirect,
            NativeAdCallBack callBack) {
        // Both checks come first because adSize drives the switch below, and callBack.getAdInfo()
        // is dereferenced by the 640x100, 600x90 and notification cases.
        ArgChecker.checkNotNull(adSize, "adSize不能为null");
        ArgChecker.checkNotNull(callBack, "callBack不能为null");
        // 设置binder基础数据
        BannerPositionViewBinder binder = new BannerPositionViewBinder()
                .setWidth(bannerWidth)
                .setHeight(adSize.getHeight(bannerWidth))
                .setShowCloseView(isClickCloseDirect)
                .setBannerConf(bannerConf);
        // 设置GDT的logo，需要通过参数个性化定制
        FrameLayout.LayoutParams logoParams = LayoutParamsUtils.createLogoLayoutParams(context);
        // The logo params are created once and changed in place by each case, and every branch,
        // including default, attaches them to the binder. Bottom-right is the starting gravity
        // that a case keeps unless it overrides it.
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // The height set above comes from adSize.getHeight(bannerWidth); only the three vertical
        // cases may replace it. Each case uses ids with a layout-specific suffix, except the close
        // view, which is R.id.close in every layout.
        switch (adSize) {
            case AD_SIZE_W640xH100:
            case AD_SIZE_W640xH100_L_TEXT_R_PICTURE:
                // The icon layout is chosen only when the ad's action type is 2 and it has an app
                // icon URL; TextUtils.isEmpty treats both null and "" as empty. That branch binds
                // the small icon view, while the other branch binds the main image view instead.
                if (callBack.getAdInfo().getActionType() == 2 && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl())) {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE) {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_icon_640x100_l_text_r_pic);
                        // Left-text/right-picture variants move the logo to the bottom-left; the
                        // plain 640x100 layouts keep the default bottom-right.
                        logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_icon_640x100);
                    }
                    binder.setIconImageView(R.id.icon_640x100);
                } else {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE) {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_l_text_r_pic);
                        logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_640x100);
                    }
                    binder.setMainImageView(R.id.main_image_640x100);
                }
                // These bindings apply whichever layout was chosen above, so every 640x100 layout
                // must define these ids. The feed-style close icon is used here.
                binder.setVideoView(R.id.video_view_640x100)
                        .setTitleTextView(R.id.title_640x100)
                        .setDescTextView(R.id.desc_640x100)
                        .setAdSourceView(R.id.ad_flag_source_640x100)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                binder.setGdtAdLogoParams(logoParams);
                break;
            // The 690x388 and 600x300 layouts bind a creative button and use the white close icon.
            case AD_SIZE_W690xH388:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_690x388)
                        .setMainImageView(R.id.main_image_690x388)
                        .setVideoView(R.id.video_view_690x388)
                        .setIconImageView(R.id.icon_690x388)
                        .setDescTextView(R.id.desc_690x388)
                        .setAdSourceView(R.id.ad_flag_source_690x388)
                        .setCreativeButton(R.id.ad_creative_button_690x388)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                // dp2px converts dp to pixels for the current display, so with the default
                // bottom-right gravity the logo is raised 32dp above the bottom edge.
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 32);
                binder.setGdtAdLogoParams(logoParams);
                break;
            case AD_SIZE_W600xH300:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_600x300)
                        .setMainImageView(R.id.main_image_600x300)
                        .setVideoView(R.id.video_view_600x300)
                        .setIconImageView(R.id.icon_600x300)
                        .setDescTextView(R.id.desc_600x300)
                        .setAdSourceView(R.id.ad_flag_source_600x300)
                        .setCreativeButton(R.id.ad_creative_button_600x300)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 32);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // Only the left-text/right-picture variant moves the logo to the bottom-left and lifts
            // it 7dp. The plain 600x260 layout keeps bottom-right with no margin added here.
            case AD_SIZE_W600xH260:
            case AD_SIZE_W600xH260_L_TEXT_R_PICTURE:
                if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE) {
                    binder.setLayoutId(R.layout.reaper_layout_banner_position_600x260_l_text_r_pic);
                    logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    logoParams.bottomMargin = DisplayUtils.dp2px(context, 7);
                } else {
                    binder.setLayoutId(R.layout.reaper_layout_banner_position_600x260);
                }
                binder.setMainImageView(R.id.main_image_600x260)
                        .setVideoView(R.id.video_view_600x260)
                        .setIconImageView(R.id.icon_600x260)
                        .setTitleTextView(R.id.title_600x260)
                        .setDescTextView(R.id.desc_600x260)
                        .setAdSourceView(R.id.ad_flag_source_600x260)
                        .setCreativeButton(R.id.ad_creative_button_600x260)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                binder.setGdtAdLogoParams(logoParams);
                break;
            // These cases match the 600x260 handling, except that no creative button is bound for
            // 600x150.
            case AD_SIZE_W600xH150:
            case AD_SIZE_W600xH150_L_TEXT_R_PICTURE:
                if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE) {
                    binder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_l_text_r_pic);
                    logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    logoParams.bottomMargin = DisplayUtils.dp2px(context, 7);
                } else {
                    binder.setLayoutId(R.layout.reaper_layout_banner_position_600x150);
                }
                binder.setMainImageView(R.id.main_image_600x150)
                        .setVideoView(R.id.video_view_600x150)
                        .setIconImageView(R.id.icon_600x150)
                        .setTitleTextView(R.id.title_600x150)
                        .setDescTextView(R.id.desc_600x150)
                        .setAdSourceView(R.id.ad_flag_source_600x150)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                binder.setGdtAdLogoParams(logoParams);
                break;
            case AD_SIZE_W600xH90:
            case AD_SIZE_W600xH90_L_TEXT_R_PICTURE:
                // This uses the same icon rule as the 640x100 cases: an app icon URL plus action
                // type 2 switches to the icon layout and icon view.
                if (callBack.getAdInfo().getActionType() == 2 && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl())) {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90_l_text_r_pic);
                        logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90);
                    }
                    binder.setIconImageView(R.id.icon_600x90);
                } else {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_600x90_l_text_r_pic);
                        logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        binder.setLayoutId(R.layout.reaper_layout_banner_position_600x90);
                    }
                    binder.setMainImageView(R.id.main_image_600x90);
                }
                // Shared 600x90 bindings; the video view is bound in both branches, so the icon
                // layouts must also contain R.id.video_view_600x90.
                binder.setVideoView(R.id.video_view_600x90)
                        .setTitleTextView(R.id.title_600x90)
                        .setDescTextView(R.id.desc_600x90)
                        .setAdSourceView(R.id.ad_flag_source_600x90)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                binder.setGdtAdLogoParams(logoParams);
                break;
            // 600x400 lifts the logo 38dp, a larger offset than the 32dp used for 690x388 and
            // 600x300.
            case AD_SIZE_W600xH400:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_600x400)
                        .setMainImageView(R.id.main_image_600x400)
                        .setVideoView(R.id.video_view_600x400)
                        .setIconImageView(R.id.icon_600x400)
                        .setDescTextView(R.id.desc_600x400)
                        .setAdSourceView(R.id.ad_flag_source_600x400)
                        .setCreativeButton(R.id.ad_creative_button_600x400)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 38);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // Both 600x540 variants use generic ids with no size suffix, so each of their layouts
            // must declare these exact ids. The logo sits 83dp above the bottom and 5dp in from
            // the right.
            case AD_SIZE_W600xH540:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_600x540)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCreativeButton(R.id.reaper_download_download_btn)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 83);
                logoParams.rightMargin = DisplayUtils.dp2px(context, 5);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // This is identical to AD_SIZE_W600xH540 except for the layout resource, so both the
            // id set and the logo margins must stay in step with that case.
            case AD_SIZE_W600xH540_TRANSPARENT:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_600x540_transparent)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCreativeButton(R.id.reaper_download_download_btn)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 83);
                logoParams.rightMargin = DisplayUtils.dp2px(context, 5);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // In vertical layouts the logo moves to the top-left, 7dp from the top and 2dp from
            // the left.
            case AD_SIZE_VERTICAL_TITLE_ON_BOTTOM:
                // 竖幅
                binder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_on_bottom)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                // bannerHeight replaces the derived height only when it is positive. For example,
                // 0 keeps adSize.getHeight(bannerWidth), while 400 sets the height to 400.
                if (bannerHeight > 0) {
                    binder.setHeight(bannerHeight);
                }
                logoParams.gravity = Gravity.TOP | Gravity.LEFT;
                logoParams.topMargin = DisplayUtils.dp2px(context, 7);
                logoParams.leftMargin = DisplayUtils.dp2px(context, 2);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // This matches the case above, with a different layout resource; it binds a title but
            // no description.
            case AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE:
                // 竖幅
                binder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                if (bannerHeight > 0) {
                    binder.setHeight(bannerHeight);
                }
                logoParams.gravity = Gravity.TOP | Gravity.LEFT;
                logoParams.topMargin = DisplayUtils.dp2px(context, 7);
                logoParams.leftMargin = DisplayUtils.dp2px(context, 2);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // This is the only vertical case that binds a description view as well as a title.
            case AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE:
                // 竖幅
                binder.setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_desc_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                if (bannerHeight > 0) {
                    binder.setHeight(bannerHeight);
                }
                logoParams.gravity = Gravity.TOP | Gravity.LEFT;
                logoParams.topMargin = DisplayUtils.dp2px(context, 7);
                logoParams.leftMargin = DisplayUtils.dp2px(context, 2);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // The 300x200 layouts bind a description but no title or creative button. The logo is
            // 12dp from the bottom and 9dp from the right.
            case AD_SIZE_W300xH200:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_300x200)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 12);
                logoParams.rightMargin = DisplayUtils.dp2px(context, 9);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // This shares every id and margin with AD_SIZE_W300xH200; only the layout resource
            // differs.
            case AD_SIZE_W300xH200_BLACK:
                binder.setLayoutId(R.layout.reaper_layout_banner_position_300x200_black)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setAdCloseView(R.id.close)
                        .setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 12);
                logoParams.rightMargin = DisplayUtils.dp2px(context, 9);
                binder.setGdtAdLogoParams(logoParams);
                break;
            // The top-notification banner applies the same icon rule, but with its own top_notify
            // ids. No video view is bound for this size.
            case AD_SIZE_NOTIFY_W640xH100:
                if (callBack.getAdInfo().getActionType() == 2 && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl())) {
                    binder.setLayoutId(R.layout.reaper_layout_top_notify_banner_position_icon_640x100)
                            .setIconImageView(R.id.top_notify_icon_640x100);
                } else {
                    binder.setLayoutId(R.layout.reaper_layout_top_notify_banner_position_640x100)
                            .setMainImageView(R.id.top_notify_main_image_640x100);
                }
                // The ad-source view reuses R.id.ad_flag_source_640x100, so the notification
                // layouts must declare that id as well.
                binder.setTitleTextView(R.id.top_notify_title_640x100)
                        .setDescTextView(R.id.top_notify_desc_640x100)
                        .setAdSourceView(R.id.ad_flag_source_640x100)
                        .setAdCloseView(R.id.close)
                        // 通知栏的关闭按钮需要用black
                        .setCloseViewResID(getBannerAdCloseBlack(bannerConf));
                // 通知栏样式的gdt标志单独设置边距
                logoParams.bottomMargin = DisplayUtils.dp2px(context, 8);
                // The notification logo keeps the default bottom-right gravity with an 8dp bottom
                // margin.
                binder.setGdtAdLogoParams(logoParams);
                break;
            // Sizes without a case get only the base width, height, close flag and config, plus
            // the bottom-right logo params; no layout id or view ids are set.
            default:
                binder.setGdtAdLogoParams(logoParams);
                break;
        }
        // Only resource ids, sizes and logo params are recorded in the binder; this method
        // inflates no views.
        return binder;
    }

    /**
     * 根据尺寸获取banner广告关闭按钮(需要黑色)
     * 只在通知栏banner使用
     *
     * @param bannerConf banner 配置
     */
    private static int getBannerAdCloseBlack(BannerConfig bannerConf) {
        // A null config yields -1, which is passed on unchanged to setCloseViewResID. Calling
        // equals on the constant keeps a null category detail from throwing, so it reaches the
        // else branch.
        int closeId;
        if (bannerConf == null) {
            closeId = -1;
        } else {
            String categoryDetail = bannerConf.getCategoryDetail();
            // Matching is exact: "size_1.8" gives black18, but "size_2" or "1.8" fall through to
            // black15.
            if (SIZE_10.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_black10;
            } else if (SIZE_12.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_black12;
            } else if (SIZE_18.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_black18;
            } else if (SIZE_20.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_black20;
            } else {
                // The fallback covers "size_1.5", null and any unrecognised value.
                closeId = R.drawable.reaper_ad_close_black15;
            }
        }
        return closeId;
    }

    /**
     * 获取feed流样式的关闭icon
     *
     * @param bannerConf banner 配置
     */
    private static int getBannerAdCloseFeed(BannerConfig bannerConf) {
        // This follows the same mapping and null rule as the black helper, but with the "re"
        // drawables. It is used by the 640x100, 600x260, 600x150 and 600x90 cases.
        int closeId;
        if (bannerConf == null) {
            closeId = -1;
        } else {
            String categoryDetail = bannerConf.getCategoryDetail();
            if (SIZE_10.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_re10;
            } else if (SIZE_12.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_re12;
            } else if (SIZE_18.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_re18;
            } else if (SIZE_20.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_re20;
            } else {
                // Any category detail other than the four listed strings, including null, gets the
                // 1.5 feed icon.
                closeId = R.drawable.reaper_ad_close_re15;
            }
        }
        return closeId;
    }

    /**
     * 根据尺寸获取banner广告关闭按钮(需要白色)
     *
     * @param bannerConf banner 配置
     */
    private static int getBannerAdCloseWhite(BannerConfig bannerConf) {
        // This follows the same mapping and null rule again, with white drawables. It is used by
        // the large-image, 600x540, vertical and 300x200 cases.
        int closeId;
        if (bannerConf == null) {
            closeId = -1;
        } else {
            String categoryDetail = bannerConf.getCategoryDetail();
            if (SIZE_10.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_white10;
            } else if (SIZE_12.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_white12;
            } else if (SIZE_18.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_white18;
            } else if (SIZE_20.equals(categoryDetail)) {
                closeId = R.drawable.reaper_ad_close_white20;
            } else {
                // The fallback covers "size_1.5", null and any unrecognised category detail.
                closeId = R.drawable.reaper_ad_close_white15;
            }
        }
        return closeId;
    }
}
