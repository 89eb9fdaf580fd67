/*
 * Binds view-type 7 rows that show the first entry of a block with three images plus a title and a
 * source/date line. convert resets the images and texts, splits the entry's image string, and
 * attaches long-click handlers. It then loads images, fills texts and records a one-time exposure
 * only when there are exactly three paths. Binding failures are logged with the row position.
 * onClick opens the first entry and records a click when online.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;

public class TripleInfoItemProvider extends BaseItemProvider<BlockRankVo, AdEventAwareViewHolder> {
    @Override
    public void convert(AdEventAwareViewHolder helper, BlockRankVo data,int position) {
        try {
            QMUIRadiusImageView mHeaderImage = helper.getView(R.id.image);
            ImageView mHeaderImage2 = helper.getView(R.id.image2);
            ImageView mHeaderImage3 = helper.getView(R.id.image3);
            // Cleared first, so a failed or partial bind does not leave a recycled row's content.
            Glide.with(mContext).clear(mHeaderImage);
            Glide.with(mContext).clear(mHeaderImage2);
            Glide.with(mContext).clear(mHeaderImage3);
            helper.setText(R.id.title, "");
            helper.setText(R.id.msg, "");
            // A null or empty entry list, or a null image string, throws here. The row then stays
            // with the cleared images and empty texts.
            String[] paths = data.getItemData().get(0).getItemImgs().split(",");
            ShareHelper.setupQrLongClick(mHeaderImage, mContext, paths[0]);
            // These indexes are used before the length check. "a,b" splits into two paths, so
            // paths[2] throws after two handlers are set, and the error is logged.
            ShareHelper.setupQrLongClick(mHeaderImage2, mContext, paths[1]);
            ShareHelper.setupQrLongClick(mHeaderImage3, mContext, paths[2]);
            // One cross-fade factory is shared by all three image loads.
            DrawableCrossFadeFactory Factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();
            // With four or more paths, for example "a,b,c,d", the handlers are set but no image,
            // text or exposure follows.
            if (paths.length == 3) {
                // CenterCrop runs first, so the rounded corners from RoundedCornersTransform apply
                // to the cropped image.
                Glide.with(mContext).load(paths[0]).transform(new CenterCrop(), new RoundedCornersTransform(mContext, 5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(Factory))
                        .into(mHeaderImage);
                Glide.with(mContext).load(paths[1]).transform(new CenterCrop(), new RoundedCornersTransform(mContext, 5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(Factory))
                        .into(mHeaderImage2);
                Glide.with(mContext).load(paths[2]).transform(new CenterCrop(), new RoundedCornersTransform(mContext, 5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(Factory))
                        .into(mHeaderImage3);
                TextView title = helper.getView(R.id.title);
                TextView msg = helper.getView(R.id.msg);
                title.setText(data.getItemData().get(0).getItemTitle());
                // With a source name, the line is "来源：", the name, five spaces, then the creation
                // time.
                if (!StringUtils2.isEmpty(data.getItemData().get(0).getSourceName())) {
                    msg.setText("来源：" + data.getItemData().get(0).getSourceName() + "     " + data.getItemData().get(0).getItemCreateAt());
                } else {
                    msg.setText(data.getItemData().get(0).getItemCreateAt());
                }



                // As in the single-image row, the flag is set before tracking, so each entry
                // object gets one exposure at most.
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

            }
        } catch (Exception e) {
            // The position in the log message is the row position passed to convert.
            Log.e("TripleInfoItemProvider", "Failed to bind item at position " + position, e);
        }
    }

    @Override
    public void onClick(AdEventAwareViewHolder helper, BlockRankVo data, int position) {
        super.onClick(helper, data, position);
        // super.onClick runs first. Navigation and click tracking need the network and at least
        // one entry.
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
        return R.layout.newinformationprovider3;
    }

    @Override
    public int viewType() {
        return 7;
    }
}
