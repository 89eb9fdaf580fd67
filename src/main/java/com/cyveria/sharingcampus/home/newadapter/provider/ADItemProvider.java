/*
 * Draws a one-image advertisement row for items whose viewType() matches
 * BaseNewHomeAdapter.TYPE_AD. convert() loads the item's first link URL with Glide, and only when
 * the image arrives does it report an exposure, once per item, both to the statistics URL and to
 * AdHelper. A tap on the image tracks a click with AdHelper and, when the network is up, passes
 * the item to HomeItemNavigator.openItem().
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newadapter.BaseNewHomeAdapter;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;

import statistics.StatisticsReporter;

public class ADItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {


    @Override
    public int layout() {
        return R.layout.aditemprovider;
    }

    @Override
    public int viewType() {
        return BaseNewHomeAdapter.TYPE_AD;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ItemsBean item, final int position) {

        // A null item returns before any view of the recycled row is touched.
        if (item==null){
            return;
        }

        try {

            final ImageView imageView = (ImageView) helper.getView(R.id.adImage);

            if (imageView!=null){


                // Without at least one link URL no image request starts, so no exposure is
                // reported for this row, though the click handler below is still attached.
                if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(item.getLinkUrls().get(0))
                            .error(R.mipmap.morentupian_bg)
                            .placeholder(R.mipmap.morentupian_bg);
                    // A SimpleTarget lets the drawable be set by hand and the exposure code run in
                    // the same callback; Glide calls onResourceReady only for a successful load,
                    // so an image that fails to load counts no exposure.
                    requestBuilder.into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            if (!item.isBaoguang()){
                                // The flag is set before reporting, so a later rebind of the same
                                // item, or an exception thrown by the reporting below, never sends
                                // a second exposure.
                                item.setBaoguang(true);
                                if (!StringUtils2.isEmpty(item.getStatisticUrl()))
                                StatisticsReporter.report(ADItemProvider.this.mContext,item.getStatisticUrl());
                                try {
                                    AdItem adItem = new AdItem();
                                    adItem.setTitle(item.getTitle());
                                    if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0){
                                        adItem.setRemark(item.getLinkUrls().get(0));
                                    }else {
                                        adItem.setRemark("");
                                    }

                                    // The item id goes to AdHelper as text through string
                                    // concatenation.
                                    adItem.setSourceType(item.getId()+"");
                                    AdHelper.trackAd(ADItemProvider.this.mContext,adItem,"曝光",item.getTitle());
                                }catch (Exception e){

                                }

                            }
                        }
                    });
                }




                imageView.setBackgroundResource(R.drawable.recycler_bg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click is tracked before the network check, so a tap made offline
                            // is still recorded even though nothing opens.
                            AdItem adItem = new AdItem();
                            adItem.setTitle(item.getTitle());
                            if (item.getLinkUrls() != null && item.getLinkUrls().size() > 0){
                                adItem.setRemark(item.getLinkUrls().get(0));
                            }else {
                                adItem.setRemark("");
                            }
                            adItem.setSourceType(item.getId()+"");
                            AdHelper.trackAd(mContext,adItem,"点击",item.getTitle());

                        }catch (Exception e){

                        }

                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        // The item's own title is passed as the third argument, where the
                        // announcement rows pass a fixed label instead.
                        HomeItemNavigator.openItem(item, mContext,item.getTitle());
                    }
                });
            }
        }catch (Exception e){

        }



    }



}
