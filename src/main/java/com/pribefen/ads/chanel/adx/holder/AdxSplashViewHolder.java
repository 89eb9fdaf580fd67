/*
 * Binds the splash ad layout's views on top of the shared views and interaction animations that
 * the base holder sets up, then adjusts them for each ad. Callers choose image or video display
 * with showStyleView. updateShowView places and styles the countdown label and sizes the centered
 * click area from the template data's screen ratio.
 */
package com.pribefen.ads.chanel.adx.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ads.chanel.adx.template.AdxSplashTemplateData;
import com.pribefen.android.adx.R;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.utils.ScreenUtil;
import com.pribefen.android.utils.ViewUtils;
import com.pribefen.android.utils.YFLog;

public class AdxSplashViewHolder extends BaseViewHolder {

    private static final String TAG = "AdxSplashViewHolder";
    public RelativeLayout layoutSplash;
    public ImageView adImageBlur;
    public RelativeLayout adImageArea;
    public ImageView showImg;
    public FrameLayout mediaViewFrame;
    public View adImageClick;
    public ImageView adIconSmall;
    public TextView adIconNameSmall;
    public ImageView imvAdLog;
    public TextView tevAdName;
    public ImageView imvAdDownIcon;

    public AdxSplashViewHolder(Context context, View view,
            BaseTemplateData baseTemplateData) {
        // The base constructor runs first, so the shared views are already found, the countdown is
        // hidden and the interaction animations are configured before any splash-specific view is
        // looked up.
        super(context, view, baseTemplateData);
        layoutSplash = view.findViewById(R.id.layout_splash);
        adImageBlur = view.findViewById(R.id.ad_image_blur);
        adImageArea = view.findViewById(R.id.ad_image_area);
        showImg = view.findViewById(R.id.ad_image);
        mediaViewFrame = view.findViewById(R.id.media_view_frame);
        adImageClick = view.findViewById(R.id.ad_image_click);
        adIconSmall = view.findViewById(R.id.ad_icon_small);
        adIconNameSmall = view.findViewById(R.id.ad_icon_name_small);
        tevCountdown = view.findViewById(R.id.tev_countdown);
        imvAdLog = view.findViewById(R.id.ad_log);
        tevAdName = view.findViewById(R.id.ad_name);
        imvAdDownIcon = view.findViewById(R.id.ad_down_icon);
    }

    /**
     * Both screen dimensions are scaled by the same ratio, e.g. a 1080x2340 screen with ratio 0.5
     * gives a 540x1170 click area. dyClickView comes from the base holder and is centered, and the
     * centering rule only applies while its parent is a RelativeLayout.
     */
    private void updateClickSize(Context context, BaseTemplateData baseTemplateData) {
        float clickRatio = baseTemplateData.getClickRatio();
        int width = (int) (ScreenUtil.getScreenWidth(context) * clickRatio);
        int height = (int) (ScreenUtil.getScreenHeight(context) * clickRatio);
        YFLog.debug("updateClickSize width = " + width + " , height = " + height
                + " , clickRatio " + clickRatio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dyClickView.setLayoutParams(layoutParams);
    }

    public void showStyleView(Style style) {
        showStyleView(style, true);
    }

    public void updBgRadius() {
        ViewUtils.setRadius(adImageArea, 20);
        ViewUtils.setRadius(showImg, 20);
    }

    /**
     * The template's jump size array must hold at least three entries, because showJumpStyle reads
     * indexes 0 to 2.
     */
    public void updateShowView(Context context, AdxSplashTemplateData adxSplashTemplateData) {
        showJumpStyle(context, adxSplashTemplateData.getJmupSize(context),
                adxSplashTemplateData.getJumpLoc());
        updateClickSize(context, adxSplashTemplateData);
    }

    public void showStyleView(Style style, boolean isUpdBg) {
        if (isUpdBg) {
            updBgRadius();
        }
        // Any style other than TYPE_VIDEO, including null, shows the image views and hides the
        // media frame; video does the reverse.
        boolean isVideo = (style == Style.TYPE_VIDEO);
        showImg.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        adImageArea.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        mediaViewFrame.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    public enum Style {
        TYPE_VIDEO,
        TYPE_IMG,
    }
}
