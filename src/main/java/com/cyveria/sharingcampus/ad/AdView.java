package com.cyveria.sharingcampus.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity5;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面内的广告位：按广告位编号（见 AdHelper.getType，如 "3" 艾米购买跳转页面、"4" 购买消费明细）
 * 请求广告列表，把每条广告的图片依次放进容器。
 * Showing an ad reports its exposure, a tap reports the click and opens its link in
 * H5CachePageActivity5. With no ad the container is hidden.
 */
public class AdView {

    public void loadAd(final String keyword, final Activity activity, final LinearLayout container) {
        if (activity == null || container == null) {
            return;
        }
        AdHelper.postAdList(activity, keyword, new AdCallback() {
            @Override
            public void onSuccess(String data) {
                if (activity.isFinishing()) {
                    return;
                }
                showAds(keyword, activity, container, parseAds(data));
            }

            @Override
            public void onFailure(String error) {
                container.setVisibility(View.GONE);
            }
        });
    }

    /** Reads the ads from the reply's "data": an array, or an object holding the array as "list". */
    private static List<AdItem> parseAds(String body) {
        List<AdItem> ads = new ArrayList<>();
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("list")) {
                data = data.getAsJsonObject().get("list");
            }
            if (data != null && data.isJsonArray()) {
                Gson gson = new Gson();
                JsonArray array = data.getAsJsonArray();
                for (JsonElement element : array) {
                    AdItem item = gson.fromJson(element, AdItem.class);
                    if (item != null && !TextUtils.isEmpty(item.getImageUrl())) {
                        ads.add(item);
                    }
                }
            }
        } catch (Exception e) {
            ads.clear();
        }
        return ads;
    }

    private static void showAds(String keyword, Activity activity, LinearLayout container, List<AdItem> ads) {
        container.removeAllViews();
        if (ads.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        for (final AdItem item : ads) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(activity).load(item.getImageUrl()).into(image);
            image.setOnClickListener(v -> {
                AdHelper.reportClick(activity, item, null, keyword);
                String link = !TextUtils.isEmpty(item.getLinkUrl()) ? item.getLinkUrl() : item.getTargetUrl();
                if (!TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(activity, H5CachePageActivity5.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("path", link);
                    activity.startActivity(intent);
                }
            });
            AdHelper.reportExposure(activity, item, null, keyword);
        }
    }
}
