/*
 * Binds a feed row of view type 9 that shows up to three images from an ItemsBean's link URLs,
 * together with its title, creation time and source. convert fills each image slot from the URL at
 * the matching index, or falls back to the default image when there is none. On the first bind of
 * a given bean, convert marks the bean with setBaoguang(true), reports its statistic URL and sends
 * an impression event through AdHelper. onClick only acts when the network is available: it sends
 * a click event built the same way and then hands the bean to HomeItemNavigator.openItem.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;
import com.zhy.autolayout.AutoLinearLayout;

import statistics.StatisticsReporter;

public class InfoRmation3TuItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {


    @Override
    public int layout() {
        return R.layout.information3tuitemprovider;
    }

    @Override
    public int viewType() {
        // This differs from InfoRmationItemProvider, which returns 7 for its single-image layout.
        return 9;
    }

    @Override
    public void onClick(BaseViewHolder holder, final ItemsBean data, int position) {
        // The base handling runs first, before the network check, so it runs even for offline
        // taps.
        super.onClick(holder, data, position);
        try {
            // Without a connection, neither the click event nor the navigation happens, so the tap
            // does nothing.
            if(!NetworkUtils.isAvailable()) {
                return;
            }
            // Tracking sits in its own try block, so a failure while building or sending the event
            // still lets the openItem call below run.
            try {
                AdItem adItem = new AdItem();
                adItem.setTitle(data.getTitle());
                // The remark is the first link URL, or an empty string when the list is null or
                // empty.
                if(data.getLinkUrls()!=null&&data.getLinkUrls().size()>0){
                    adItem.setRemark(data.getLinkUrls().get(0));
                }else {
                    adItem.setRemark("");
                }
                // Concatenating with an empty string turns the id into text; for example, 42
                // becomes "42".
                adItem.setSourceType(""+data.getId());
                AdHelper.trackAd(mContext, adItem, "点击" , data.getTitle());
            } catch (Exception ae) { }
            // The bean's title name is passed along with the bean and the context.
            HomeItemNavigator.openItem(data, mContext, data.getTitleName());
        } catch (Exception e) {
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemsBean data, int position) {

        if (data == null) {
            return;
        }
        try {
            ImageView infoimage = (ImageView) holder.getView(R.id.infoimage);
            ImageView infoimage2 = (ImageView) holder.getView(R.id.infoimage2);
            ImageView infoimage3 = (ImageView) holder.getView(R.id.infoimage3);
            TextView infotitle = (TextView) holder.getView(R.id.infotitle);
            TextView infotype = (TextView) holder.getView(R.id.infotype);
            TextView infodate = (TextView) holder.getView(R.id.infodate);
            AutoLinearLayout itemlayout = (AutoLinearLayout) holder.getView(R.id.itemlayout);

            // One cross-fade factory is shared by all three loads, so each image fades in over its
            // placeholder instead of replacing it abruptly.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder() .setCrossFadeEnabled(true) .build();
            if (data.getLinkUrls() != null && data.getLinkUrls().size() > 0) {
                // CenterCrop runs before the rounded-corner transform, so the corners are cut on
                // the already cropped image. DiskCacheStrategy.ALL keeps both the source and the
                // transformed result on disk.
                Glide.with(mContext).load(data.getLinkUrls().get(0)).error(R.mipmap.morentupian_bg).placeholder(R.mipmap.morentupian_bg)
                        .transform(new CenterCrop(), new RoundedCornersTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(infoimage);
            } else {
                // Clearing cancels any load still pending from the row this holder last showed, so
                // a late result cannot overwrite the default image set next.
                Glide.with(mContext).clear(infoimage);
                infoimage.setImageResource(R.mipmap.morentupian_bg);
            }

            // The second and third slots load only when the list holds at least two or three URLs;
            // a slot without a URL is cleared and shows the default image.
            if (data.getLinkUrls() != null && data.getLinkUrls().size() > 1) {
                Glide.with(mContext).load(data.getLinkUrls().get(1)).error(R.mipmap.morentupian_bg).placeholder(R.mipmap.morentupian_bg)
                        .transform(new CenterCrop(), new RoundedCornersTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(infoimage2);
            } else {
                Glide.with(mContext).clear(infoimage2);
                infoimage2.setImageResource(R.mipmap.morentupian_bg);
            }


            if (data.getLinkUrls() != null && data.getLinkUrls().size() > 2) {
                Glide.with(mContext).load(data.getLinkUrls().get(2)).error(R.mipmap.morentupian_bg).placeholder(R.mipmap.morentupian_bg)
                        .transform(new CenterCrop(), new RoundedCornersTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(infoimage3);
            } else {
                Glide.with(mContext).clear(infoimage3);
                infoimage3.setImageResource(R.mipmap.morentupian_bg);
            }
            // The flag lives on the bean, so the impression fires once per bean object however
            // often the row is rebound while scrolling. The flag is set before reporting, so a
            // failed report is not retried on the next bind.
            if(!data.isBaoguang()){
                data.setBaoguang(true);
                // The statistic URL is reported only when it is non-empty; the AdHelper impression
                // event below is sent either way.
                if(!StringUtils2.isEmpty(data.getStatisticUrl())){
                    StatisticsReporter.report(mContext,data.getStatisticUrl());
                }
                try {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(data.getTitle());
                    if(data.getLinkUrls()!=null&&data.getLinkUrls().size()>0){
                        adItem.setRemark(data.getLinkUrls().get(0));
                    }else {
                        adItem.setRemark("");
                    }
                    adItem.setSourceType(""+data.getId());
                    AdHelper.trackAd(mContext, adItem, "曝光" , data.getTitle());
                } catch (Exception ae) { }
            }

            // The text fields are set only after all three image slots are handled and the
            // impression is tracked.
            infotitle.setText(data.getTitle());
            infodate.setText(data.getCreateTime());
            infotype.setText(data.getSource());
            // The background is applied only when the layout is present in the inflated view.
            if(itemlayout!=null){
                itemlayout.setBackgroundResource(R.drawable.recycler_bg);
                itemlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
