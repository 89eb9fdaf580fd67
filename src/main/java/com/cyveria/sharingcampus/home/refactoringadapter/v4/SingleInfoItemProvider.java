/*
 * Binds view-type 6 rows as one article card built from the first entry of a block. convert
 * empties the row's container and picks a card layout by the entry's imgPosition. It then fills
 * the image, title and source/date line, records a one-time exposure, and adds the card. onClick
 * opens the same first entry and records a click. Both convert and onClick read only entry 0; any
 * further entries are ignored.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.BlockRankVo;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;

public class SingleInfoItemProvider extends BaseItemProvider<BlockRankVo, AdEventAwareViewHolder> {


    @Override
    public void convert(AdEventAwareViewHolder helper, BlockRankVo data,int position) {

        try {
            LinearLayout linearLayout=helper.getView(R.id.addInfoMation);
            // Clearing first means a recycled row never keeps an earlier card. If a step below
            // throws, the container stays empty.
            linearLayout.removeAllViews();
            if (data.getItemData()!=null&&data.getItemData().size()>0) {

                // Only the first comma-separated image is used. String.split yields at least one
                // element even for an empty string, so paths[0] exists below. A null image string
                // throws, and the outer catch absorbs it.
                String[] paths = data.getItemData().get(0).getItemImgs().split(",");

                View mHeaderView = null;
                if (paths.length >= 1) {
                    // The mapping is "1" left, "2" top, "3" right, "4" bottom, and any other value
                    // falls back to left. A null imgPosition throws here, leaving the container
                    // empty.
                    if (data.getItemData().get(0).getImgPosition().equals("1")) {
                        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.newinformationprovider1left, null);
                    } else if (data.getItemData().get(0).getImgPosition().equals("2")) {
                        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.newinformationprovider1top, null);
                    } else if (data.getItemData().get(0).getImgPosition().equals("3")) {
                        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.newinformationprovider1right, null);
                    } else if (data.getItemData().get(0).getImgPosition().equals("4")) {
                        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.newinformationprovider1buttom, null);
                    } else {
                        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.newinformationprovider1left, null);
                    }

                    if (mHeaderView!=null){
                        // This inner catch lets a failure while filling views still reach exposure
                        // tracking and the addView step.
                        try {
                            QMUIRadiusImageView mHeaderImage = mHeaderView.findViewById(R.id.image);
                            ShareHelper.setupQrLongClick(mHeaderImage, mContext, paths[0]);

                            TextView title = (TextView) mHeaderView.findViewById(R.id.title);
                            TextView msg = (TextView) mHeaderView.findViewById(R.id.msg);
                            title.setText(data.getItemData().get(0).getItemTitle());
                            if (!StringUtils2.isEmpty(data.getItemData().get(0).getSourceName())) {
                                // With source name "X", the line reads "来源：X" followed by four
                                // spaces and the creation time. Without a source name, only the
                                // creation time is shown.
                                msg.setText("来源：" +  data.getItemData().get(0).getSourceName() + "    " + data.getItemData().get(0).getItemCreateAt());
                            } else {
                                msg.setText( data.getItemData().get(0).getItemCreateAt());
                            }

                            DrawableCrossFadeFactory Factory = new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)
                                    .build();
                            Glide.with(mContext)
                                    .load(paths[0])
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transition(DrawableTransitionOptions.with(Factory))
                                    .into(mHeaderImage);
                        } catch (Exception e) {
                        }


                     try {
                         // The flag on the entry object is set before tracking, so each entry is
                         // reported as shown at most once, even across rebinds.
                         if (!data.getItemData().get(0).getHasShownAtLeastOnce()){
                             data.getItemData().get(0).setHasShownAtLeastOnce(true);
                             AdItem adItem=new AdItem();
                             adItem.setTitle(data.getItemData().get(0).getItemTitle());
                             adItem.setRemark(data.getItemData().get(0).getItemImgs());
                             adItem.setSourceType(""+data.getItemData().get(0).getItemCode());
                             AdHelper.trackAd(mContext,adItem,"曝光",data.getItemData().get(0).getItemTitle());
                             if (!StringUtils2.isEmpty(data.getItemData().get(0).getShowAddressAndroid())){
                                 AdHelper.reportThirdPartyExposure(mContext,data.getItemData().get(0).getShowAddressAndroid());
                             }
                         }
                     }catch (Exception e){

                     }
                    }

                }
                // The card is attached even if filling its image or text failed above.
                linearLayout.removeAllViews();
                linearLayout.addView(mHeaderView);
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onClick(AdEventAwareViewHolder helper, BlockRankVo data, int position) {
        super.onClick(helper, data, position);
        // super.onClick runs first. After it, nothing more happens while offline or when the block
        // has no entries.
        if (!NetworkUtils.isNetworkAvailable() || data.getItemData()==null || data.getItemData().isEmpty()) {

        } else {
            HomeItemNavigator.handleExternalBlockClick(mContext,data.getItemData().get(0));
            try {
                AdItem adItem=new AdItem();
                adItem.setTitle(data.getItemData().get(0).getItemTitle());
                adItem.setRemark(data.getItemData().get(0).getItemImgs());
                adItem.setSourceType(""+data.getItemData().get(0).getItemCode());
                AdHelper.trackAd(mContext,adItem,"点击",data.getItemData().get(0).getItemTitle());
            }catch (Exception e){

            }
        }
    }

    @Override
    public int layout() {
        return R.layout.newinformationprovider;
    }

    @Override
    public int viewType() {
        return 6;
    }
}
