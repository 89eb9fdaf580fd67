/*
 * Binds a zone tile of view type 6 whose image is the first entry of the item's link URLs,
 * centre-cropped with rounded corners and cross-faded in. Exposure is reported only once the image
 * has actually been delivered to the view, and only once per item object: to the item's statistic
 * URL if it has one, and through AdHelper. A tap does nothing offline. Otherwise it records a
 * click and hands the item to HomeItemNavigator.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;

import statistics.StatisticsReporter;

/**
 * 专区
 */
public class PrefectureItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.prefectureitemprovider;
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemsBean item, int position) {
        // The outer try swallows every failure. A null item or a layout without the image view
        // returns before any click listener is set.
        try {
            if (item == null) return;
            ImageView imageview = (ImageView) helper.getView(R.id.prefectureItemImage);
            if (imageview == null) return;
            // With cross-fade enabled, the loaded drawable fades in over the placeholder instead
            // of replacing it abruptly.
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();


            // With no link URLs, no image is requested, so onResourceReady never runs and the tile
            // is never counted as exposed.
            if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0) {
                // Centre-crop runs before the rounded-corner transform so the corners are cut on
                // the cropped bitmap. DiskCacheStrategy.ALL keeps both the source and the
                // transformed result on disk.
                Glide.with(mContext).load(item.getLinkUrls().get(0))
                        .error(R.mipmap.morentupian_bg)
                        .placeholder(R.mipmap.morentupian_bg)
                        .transform(new CenterCrop(), new RoundedCornersTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(new DrawableImageViewTarget(imageview) {
                            // Glide calls this only for a successful load. A failed load shows the
                            // error drawable without reaching this method, so no exposure is
                            // recorded for it.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                if (!item.isBaoguang()) {
                                    item.setBaoguang(true);
                                    //如果曝光地址不为空
                                    if (!StringUtils2.isEmpty(item.getStatisticUrl())) {
                                        // StatisticsReporter receives the item's own exposure URL
                                        // only when it is non-empty. The AdHelper event below is
                                        // sent either way.
                                        StatisticsReporter.report(mContext, item.getStatisticUrl());
                                    }

                                    try {
                                        //统计
                                        AdItem adItem = new AdItem();
                                        adItem.setTitle(item.getTitle());
                                        if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0) {
                                            adItem.setRemark(item.getLinkUrls().get(0));
                                        } else {
                                            adItem.setRemark("");
                                        }
                                        // Appending "" turns the id into a String whatever its
                                        // numeric type.
                                        adItem.setSourceType(item.getId() + "");
                                        AdHelper.trackAd(mContext, adItem, "曝光", item.getTitle());
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        });
            }
            // Set on every bind, whether or not an image request was made.
            imageview.setBackgroundResource(R.drawable.recycler_bg);
            // A new listener replaces the old one on each bind, so a recycled view always acts on
            // the item it was last bound to.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, a tap is ignored entirely: no click event and no navigation.
                    if (!NetworkUtils.isNetworkAvailable()) {//如果网络不可用
                        return;
                    }

                    try {
                        //统计
                        AdItem adItem = new AdItem();
                        adItem.setTitle(item.getTitle());
                        if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0) {
                            adItem.setRemark(item.getLinkUrls().get(0));
                        } else {
                            adItem.setRemark("");
                        }
                        adItem.setSourceType(item.getId() + "");
                        AdHelper.trackAd(mContext, adItem, "点击", item.getTitle());
                    } catch (Exception e) {
                    }
                    // Navigation sits outside the tracking try, so a failed click report still
                    // opens the item, using its title name.
                    HomeItemNavigator.openItem(item, mContext, item.getTitleName());
                }
            });
        } catch (Exception e) {
        }

    }
}
