/*
 * Shows an ad's source as either a text label or a logo image inside a LinearLayout built from a
 * layout resource. Both public inflate overloads read the ad's name, source text, logo URL and
 * logo bitmap, then hand them to one private method that chooses what to show. The constructors
 * call init first, so the child views exist before any inflate call. For "chuanshanjia" ads, a
 * TTAdSdk version check decides whether a logo bitmap becomes the whole view's background.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anyun.immo.AdLog;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norrinix.ad.AdInfo2;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;

/**
 * 用于展示广告来源信息的View
 */
public class AdSourceView extends LinearLayout {

    private static final String TAG = "AdSourceView";

    /**
     * Found in init. Each inflate call that keeps this view shown sets the visibility of both
     * children.
     */
    private TextView mAdSourceTextView;
    private ImageView mAdSourceImg;

    public AdSourceView(Context context) {
        super(context);
        init();
    }

    public AdSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A bitmap beats a URL, and a URL beats text. For example, name "a" with text "Ads", an empty
     * URL and a null bitmap shows only the text, while adding any URL switches to a Glide load
     * from that URL.
     */
    private void inflate(String adName, String adSourceText, String adSourceUrl,
                         Bitmap adSourceBitmap) {
        AdLog.log(TAG, "inflate. adName: " + adName + ", adSourceText: "
                + adSourceText + ", adSourceUrl: "  + adSourceUrl
                + ", adSourceBitmap: " + adSourceBitmap);
        if (TextUtils.equals(adName, "guangdiantong")) {
            // 广点通广告，不显示来源标签
            this.setVisibility(GONE);
            return;
        } else if (getVisibility() != View.VISIBLE) {
            AdLog.log(TAG, "inflate. view is not VISIBLE, set VISIBLE");
            this.setVisibility(VISIBLE);
        }
        if (getBackground() instanceof BitmapDrawable) {
            // A logo an earlier new-SDK ad set as the background goes before the next ad shows.
            this.setBackground(null);
        }
        // Taken for any name but "jx" that has at least one of text, URL or bitmap. A "jx" ad, or
        // one with all three empty or null, gets the bundled drawable below.
        if (!TextUtils.equals(adName, "jx") &&
                !(TextUtils.isEmpty(adSourceText) && TextUtils.isEmpty(adSourceUrl) && null == adSourceBitmap)) {
            // 优先使用LOGO
            if (null == adSourceBitmap && TextUtils.isEmpty(adSourceUrl)) {
                mAdSourceTextView.setVisibility(View.VISIBLE);
                mAdSourceImg.setVisibility(View.GONE);
                mAdSourceTextView.setText(adSourceText);
            } else {
                mAdSourceTextView.setVisibility(View.GONE);
                mAdSourceImg.setVisibility(View.VISIBLE);
                // 穿山甲 TTSDK 3.3.0.0 及以上版本，直接将图片设为背景
                if (null != adSourceBitmap) {
                    if (TextUtils.equals(adName, "chuanshanjia")
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (isNewTTSDK()) {
                            AdLog.log(TAG, "TTSDK version is greater than or equal 3.3.0.0");
                            // Here the bitmap becomes the layout background and the image view
                            // is hidden; the child views stay for later ads. The return skips Glide.
                            mAdSourceImg.setVisibility(View.GONE);
                            this.setBackground(new BitmapDrawable(getResources(), adSourceBitmap));
                            return;
                        } else {
                            AdLog.log(TAG, "TTSDK version is less than 3.3.0.0");
                        }
                    }

                    // Covers every other bitmap, including chuanshanjia ones when the background
                    // path is not taken.
                    Glide.with(getContext()).load(adSourceBitmap).into(mAdSourceImg);
                } else {
                    Glide.with(getContext()).load(adSourceUrl).into(mAdSourceImg);
                }
            }
        } else {
            mAdSourceTextView.setVisibility(View.GONE);
            mAdSourceImg.setVisibility(View.VISIBLE);
            mAdSourceImg.setImageDrawable(getContext().getResources()
                    .getDrawable(R.drawable.reaper_ad_source_jx));
        }
    }

    /**
     * attachToRoot is true, so the layout's children join this view and findViewById finds them.
     * The constructors ignore the returned view.
     */
    private AdSourceView init() {
        AdLog.log(TAG, "init.");
        LayoutInflater.from(getContext()).inflate(R.layout.reaper_adsource_view, this, true);
        mAdSourceTextView = findViewById(R.id.reaper_ad_source_text);
        mAdSourceImg = findViewById(R.id.reaper_ad_source_img);
        return this;
    }

    private boolean isNewTTSDK() {
        try {
            String version = TTAdSdk.getAdManager().getSDKVersion();
            if (version.compareTo("3.3.0.0") < 0) {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    public void inflate(AdInfo2 adInfo) {
        String adName = adInfo.getAdName();
        String adSourceUrl = adInfo.getAdSourceLogoUrl();
        Bitmap adSourceBitmap = adInfo.getAdSourceLogoBitmap();
        String adSourceText = adInfo.getAdSourceText();
        inflate(adName, adSourceText, adSourceUrl, adSourceBitmap);
    }

    public void inflate(AdInfo adInfo) {
        String adName = adInfo.getAdName();
        String adSourceUrl = adInfo.getAdSourceLogoUrl();
        Bitmap adSourceBitmap = adInfo.getAdSourceLogoBitmap();
        inflate(adName, adInfo.getAdSourceText(), adSourceUrl, adSourceBitmap);
    }

}
