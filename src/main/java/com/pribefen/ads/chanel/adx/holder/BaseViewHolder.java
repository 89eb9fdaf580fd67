/*
 * Holds the views shared by the ad templates and configures the parts that do not depend on a
 * particular ad as soon as it is built. The constructor looks up the views, hides the countdown,
 * and uses the template's animation paths to start or hide the looping Lottie bar and action
 * animations and set their bottom margins. Callers then fill in the per-ad parts:
 * complianceContent adds the app details text with up to three tappable links for ads of
 * interaction type 1, and showJumpStyle and setTevCountdown style and show the countdown label.
 * destroy cancels the infinitely repeating animations.
 */
package com.pribefen.ads.chanel.adx.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.android.adx.R;
import com.pribefen.android.adx.core.model.AdxNativeAd;
import com.pribefen.android.adx.utils.AdxLog;
import com.pribefen.android.libs.thirdpart.lottie.LottieAnimationView;
import com.pribefen.android.libs.utils.Util;
import com.pribefen.android.model.DownloadAppInfo;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.utils.ScreenUtil;
import com.pribefen.android.utils.YFLog;

public class BaseViewHolder {

    private static final String TAG = "BaseViewHolder";
    /**
     * Click target that a subclass may size and position; this class only looks it up.
     */
    public View dyClickView;
    public LinearLayout complianceContentArea;
    public TextView tevComplianceContent;
    public TextView tevCountdown;
    public RelativeLayout layoutFeedArea;
    public View animationSlideView;
    public LottieAnimationView actionView;
    public LottieAnimationView barView;

    public BaseViewHolder(Context context, View view,
            BaseTemplateData baseTemplateData) {
        dyClickView = view.findViewById(R.id.dy_click_view);
        tevCountdown = view.findViewById(R.id.tev_countdown);
        animationSlideView = view.findViewById(R.id.animation_slide_view);
        actionView = view.findViewById(R.id.animation_view2);
        barView = view.findViewById(R.id.animation_view);
        complianceContentArea = view.findViewById(R.id.compliance_content_area);
        tevComplianceContent = view.findViewById(R.id.compliance_content);
        layoutFeedArea = view.findViewById(R.id.feed_area);
        // The countdown stays hidden until setTevCountdown is called. updateInteraction must run
        // after the lookups above because it uses the animation views.
        tevCountdown.setVisibility(View.GONE);
        updateInteraction(context, baseTemplateData);
    }

    private void complianceView(Context context, DownloadAppInfo downloadAppInfo) {
        // The format fills three placeholders from the download info. Each link word is then found
        // by its first occurrence in the formatted text; indexOf yields -1 when a word is absent,
        // isInMaxLength rejects that, and the link is simply left out.
        String format = String.format(context.getString(R.string.yf_compliance_content),
                downloadAppInfo.appName, downloadAppInfo.versionCode,
                downloadAppInfo.developerName);
        SpannableString spannableString = new SpannableString(format);
        String strFunc = context.getString(R.string.yf_function);
        int funcIndex = format.indexOf(strFunc);
        String strPermission = context.getString(R.string.yf_permission);
        int permissionIndex = format.indexOf(strPermission);
        String strPrivacy = context.getString(R.string.yf_privacy);
        int privacyIndex = format.indexOf(strPrivacy);
        int maxLength = spannableString.length();
        AdxLog.log(" complianceView index = " + funcIndex + " , " + permissionIndex + " , "
                + privacyIndex + " , maxLength = " + maxLength);
        if (isInMaxLength(funcIndex, strFunc.length(), maxLength)) {
            // Tapping opens the matching link. updateDrawState does not call super, so
            // ClickableSpan's default underline and link colour are not applied; a separate
            // UnderlineSpan is then laid over the same range.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Util.openLink(context, downloadAppInfo.functionLink);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, funcIndex, funcIndex + strFunc.length(), Spanned.SPAN_POINT_MARK);
            spannableString.setSpan(new UnderlineSpan(), funcIndex, funcIndex + strFunc.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Same pattern as above, for the permission link.
        if (isInMaxLength(permissionIndex, strPermission.length(), maxLength)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Util.openLink(context, downloadAppInfo.appPermissionLink);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, permissionIndex, permissionIndex + strPermission.length(),
                    Spanned.SPAN_POINT_MARK);
            spannableString.setSpan(new UnderlineSpan(), permissionIndex,
                    permissionIndex + strPermission.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Same pattern again, for the privacy link.
        if (isInMaxLength(privacyIndex, strPrivacy.length(), maxLength)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Util.openLink(context, downloadAppInfo.appPrivacyLink);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, privacyIndex, privacyIndex + strPrivacy.length(),
                    Spanned.SPAN_POINT_MARK);
            spannableString.setSpan(new UnderlineSpan(), privacyIndex,
                    privacyIndex + strPrivacy.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        setTevComplianceContent(spannableString);
    }

    /**
     * Only SLIDE and CLICK_SLIDE get the enlarged slide area in updateActionView.
     */
    private boolean hasSlide(BaseTemplateData.InteractiveStyle style) {
        return style == BaseTemplateData.InteractiveStyle.SLIDE
                || style == BaseTemplateData.InteractiveStyle.CLICK_SLIDE;
    }

    private void updateActionView(Context context, String actionArgs,
            BaseTemplateData baseTemplateData) {
        // Null or empty args make both views INVISIBLE rather than GONE, so they keep their place
        // in the layout.
        boolean isValid = !TextUtils.isEmpty(actionArgs);
        if (isValid) {
            animationSlideView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            actionView.setAnimation(actionArgs);
            actionView.setRepeatCount(ValueAnimator.INFINITE);
            actionView.playAnimation();
            if (hasSlide(baseTemplateData.getActiveStyle())) {
                // For slide styles the slide view spans the full width and a third of the screen
                // height, e.g. 2400 px gives 800 px. Its bottom is aligned with the action
                // animation's bottom.
                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.getScreenHeight(context) / 3);
                relativeLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.animation_view2);
                animationSlideView.setLayoutParams(relativeLayout);
                animationSlideView.setVisibility(View.VISIBLE);
            } else {
                animationSlideView.setVisibility(View.GONE);
            }
        } else {
            animationSlideView.setVisibility(View.INVISIBLE);
            actionView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateAnimaMargin(BaseTemplateData baseTemplateData, Context context) {
        // -1 marks a margin as unset. A view whose value stays -1 keeps the bottom margin from its
        // layout, such as the action view for CLICK_NOT_HAS_FINGER, or both views for NONE.
        int margin = -1;
        int barMargin = -1;
        if (baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.CLICK) {
            margin = 61;
            barMargin = 103;
        } else if (baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.CLICK_TWIST
                || baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.TWIST) {
            margin = 75;
            barMargin = 36;
        } else if (baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.CLICK_SHAKE
                || baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.SHAKE) {
            margin = 66;
            barMargin = 36;
        } else if (baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.CLICK_SLIDE
                || baseTemplateData.getActiveStyle() == BaseTemplateData.InteractiveStyle.SLIDE) {
            margin = 90;
            barMargin = 36;
        } else if (baseTemplateData.getActiveStyle()
                == BaseTemplateData.InteractiveStyle.CLICK_NOT_HAS_FINGER) {
            barMargin = 103;
        }
        // Values are in dp and converted to pixels. The cast requires the view's layout params to
        // be RelativeLayout.LayoutParams, otherwise it throws ClassCastException.
        if (margin > 0) {
            RelativeLayout.LayoutParams animationViewLp =
                    (RelativeLayout.LayoutParams) actionView.getLayoutParams();
            animationViewLp.bottomMargin = ScreenUtil.dip2px(context, margin);
            actionView.setLayoutParams(animationViewLp);
        }
        if (barMargin > 0) {
            RelativeLayout.LayoutParams barViewLp =
                    (RelativeLayout.LayoutParams) barView.getLayoutParams();
            barViewLp.bottomMargin = ScreenUtil.dip2px(context, barMargin);
            barView.setLayoutParams(barViewLp);
        }
    }

    private void updateBarView(String clickArgs, boolean isShowClick) {
        // The bar animation plays only when its asset argument is non-empty and the template asks
        // to show the button; otherwise it is GONE.
        boolean isValid = !TextUtils.isEmpty(clickArgs) && isShowClick;
        if (isValid) {
            barView.setVisibility(View.VISIBLE);
            barView.setAnimation(clickArgs);
            barView.setRepeatCount(ValueAnimator.INFINITE);
            barView.playAnimation();
            return;
        }
        barView.setVisibility(View.GONE);
    }

    private void updateInteraction(Context context, BaseTemplateData baseTemplateData) {
        // The path array holds the action animation at index 0 and the bar animation at index 1. A
        // null array or one with fewer than two entries hides all three animation views and skips
        // the margin changes.
        String[] activeStylePath = baseTemplateData.getActiveStylePath();
        if (activeStylePath == null || activeStylePath.length < 2) {
            animationSlideView.setVisibility(View.GONE);
            barView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            return;
        }
        String actionArgs = activeStylePath[0];
        updateBarView(activeStylePath[1], baseTemplateData.isShowBtn());
        updateActionView(context, actionArgs, baseTemplateData);
        updateAnimaMargin(baseTemplateData, context);
    }

    public void complianceContent(Context context, AdxNativeAd ad) {
        // Only interaction type 1 gets the compliance text; every other type hides it.
        if (ad.getInteractionType() == 1) {
            complianceView(context, new DownloadAppInfo(
                            ad.getAppName(), ad.getAppVersion(), ad.getCorporationName(),
                            ad.getIntroductionInfoUrl(), ad.getPermissionInfoUrl(),
                            ad.getAppPrivacyUrl())
            );
        } else {
            setTevComplianceGone();
        }
    }

    /**
     * Cancels the animations, which repeat indefinitely once started.
     */
    public void destroy() {
        stopAnimation();
    }

    /**
     * Returns 4 for every click-capable style and for NONE, and 0 for SLIDE, TWIST, SHAKE, any
     * other value, and null.
     */
    public int getActionClickType(BaseTemplateData.InteractiveStyle style) {
        if (style == BaseTemplateData.InteractiveStyle.CLICK
                || style == BaseTemplateData.InteractiveStyle.CLICK_SHAKE
                || style == BaseTemplateData.InteractiveStyle.CLICK_TWIST
                || style == BaseTemplateData.InteractiveStyle.CLICK_NOT_HAS_FINGER
                || style == BaseTemplateData.InteractiveStyle.CLICK_SLIDE
                || style == BaseTemplateData.InteractiveStyle.NONE) {
            return 4;
        }
        return 0;
    }

    public void setTevComplianceContent(SpannableString spannableString) {
        tevComplianceContent.setVisibility(View.VISIBLE);
        tevComplianceContent.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        tevComplianceContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTevComplianceGone() {
        tevComplianceContent.setVisibility(View.GONE);
    }

    public void setTevCountdown(String count) {
        // Each call makes the label visible, undoing the hiding done in the constructor.
        tevCountdown.setVisibility(View.VISIBLE);
        tevCountdown.setText(count);
    }

    /**
     * Expects size to hold at least three values: size[0] is the left and right padding, size[1]
     * the top and bottom padding, and size[2] the text size in pixels. jumpLoc 1 pins the label to
     * the parent's start edge and any other value pins it to the end edge; the rule is added to
     * the label's existing RelativeLayout params.
     */
    public void showJumpStyle(Context context, int[] size, int jumpLoc) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) tevCountdown.getLayoutParams();
        if (jumpLoc == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        AdxLog.log(" showJumpStyle size0=" + size[0]
                + ",size1=" + size[1]
                + ",size2=" + size[2]
        );
        // Font padding is turned off so the label's height comes from the text size and the
        // explicit padding.
        tevCountdown.setIncludeFontPadding(false);
        tevCountdown.setPadding(size[0], size[1], size[0], size[1]);
        tevCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, size[2]);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(context.getResources().getColor(R.color.color_7F000000));
        // The corner radius is the text size plus both vertical paddings, e.g. text size 36 and
        // padding 8 give 52.
        int radius = size[2] + size[1] * 2;
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius});
        tevCountdown.setBackground(drawable);
        tevCountdown.setLayoutParams(layoutParams);
    }

    /**
     * Only cancels the two Lottie animations; the countdown text itself is left as it is.
     */
    public void stopAnimation() {
        YFLog.debug("stopCountDown");
        barView.cancelAnimation();
        actionView.cancelAnimation();
    }

    // True when the substring at index lies fully within the text.
    public boolean isInMaxLength(int index, int strLength, int max) {
        // For example, text of length 30 with a word of length 4 at index 26 ends exactly at 30
        // and passes, while index -1 from a failed indexOf fails.
        return index >= 0 && (index + strLength) <= max;
    }
}
