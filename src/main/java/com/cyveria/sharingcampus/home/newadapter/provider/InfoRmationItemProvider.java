/*
 * Binds a single-image feed row of view type 7 from an ItemsBean: the first link URL as a rounded,
 * center-cropped image, plus the title, creation time and source. Unlike the three-image provider,
 * it handles taps through a listener set on itemlayout. Both the one-time impression tracking and
 * that listener are installed only when itemlayout is present. A tap made while the network is
 * available sends a click event and then opens the item through HomeItemNavigator.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

public class InfoRmationItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {


    @Override
    public int layout() {
        return R.layout.uinformationitemprovider;
    }

    @Override
    public int viewType() {
        // This differs from the three-image provider, which returns 9.
        return 7;
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemsBean data, int position) {

        if (data == null) {
            return;
        }
        try {
            ImageView infoimage = (ImageView) holder.getView(R.id.infoimage);
            TextView infotitle = (TextView) holder.getView(R.id.infotitle);
            TextView infotype = (TextView) holder.getView(R.id.infotype);
            TextView infodate = (TextView) holder.getView(R.id.infodate);
            AutoLinearLayout itemlayout = (AutoLinearLayout) holder.getView(R.id.itemlayout);
            // Only the first link URL is shown. With none, any earlier load is cleared and the default image is shown.
            if (data.getLinkUrls() != null && data.getLinkUrls().size() > 0) {
                // No disk cache strategy or cross-fade is set here, so Glide's defaults apply to
                // this load.
                Glide.with(mContext).load(data.getLinkUrls().get(0)).error(R.mipmap.morentupian_bg).placeholder(R.mipmap.morentupian_bg).transform(new CenterCrop(), new RoundedCornersTransform(mContext, 4)).into(infoimage);
            } else {
                Glide.with(mContext).clear(infoimage);
                infoimage.setImageResource(R.mipmap.morentupian_bg);
            }
            infotitle.setText(data.getTitle());
            infodate.setText(data.getCreateTime());
            infotype.setText(data.getSource());
            // Returning here also skips the impression tracking and the click listener. A layout
            // without itemlayout therefore never records an impression and gets no click handling
            // from this provider.
            if (itemlayout == null) {
                return;
            }
            // setBaoguang(true) comes before reporting, so each bean is counted once even when its
            // row is rebound or the report throws.
            if(!data.isBaoguang()){
                data.setBaoguang(true);
                if(!StringUtils2.isEmpty(data.getStatisticUrl())){
                    StatisticsReporter.report(mContext,data.getStatisticUrl());
                }
                try {
                    AdItem adItem = new AdItem();
                    adItem.setTitle(data.getTitle());
                    if(data.getLinkUrls()!=null&&data.getLinkUrls().size()>0){
                        // The remark is the first link URL, or an empty string when there is none.
                        adItem.setRemark(data.getLinkUrls().get(0));
                    }else {
                        adItem.setRemark("");
                    }
                    // The id becomes text by concatenation; for example, 42 becomes "42".
                    adItem.setSourceType(""+data.getId());
                    AdHelper.trackAd(mContext, adItem, "曝光" , data.getTitle());
                } catch (Exception ae) { }
            }
            itemlayout.setBackgroundResource(R.drawable.recycler_bg);
            // Each bind installs a new listener that captures the current data, so a recycled row
            // always opens the bean it now shows.
            itemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps are ignored entirely: no click event is sent and no navigation
                    // happens.
                    if(!NetworkUtils.isAvailable()) {
                        return;
                    }
                    // The click event is wrapped separately, so a tracking failure does not stop
                    // the navigation that follows.
                    try {
                        AdItem adItem = new AdItem();
                        adItem.setTitle(data.getTitle());
                        if(data.getLinkUrls()!=null&&data.getLinkUrls().size()>0){
                            adItem.setRemark(data.getLinkUrls().get(0));
                        }else {
                            adItem.setRemark("");
                        }
                        adItem.setSourceType(""+data.getId());
                        AdHelper.trackAd(mContext, adItem, "点击" , data.getTitle());
                    } catch (Exception ae) { }
                    HomeItemNavigator.openItem(data,mContext,data.getTitleName());
                }
            });
        } catch (Exception e) {
        }
    }
}
