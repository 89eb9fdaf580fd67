/*
 * Supplies grid cells for a list of external block entries, each showing an image and a block
 * name. getView reuses recycled cells through a tagged ViewHolder and sends a one-time exposure
 * for each entry object. It then binds the image, text and click handlers. Both the image and the
 * whole cell open the entry and record a click, but only while the network is available.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ServiceItemDialogAdapterV4 extends BaseAdapter {
    public Context context;
    /**
     * The entries' hasShownAtLeastOnce flags are set from getView. They therefore persist on the
     * objects the caller passed in and outlive this adapter.
     */
    public List<ExternalBlockItemVo> bean;

    public ServiceItemDialogAdapterV4(List<ExternalBlockItemVo> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        try {


            ViewHolder viewHolder;
            // A cell is inflated only when there is no view to recycle. The holder is kept in the
            // view's tag, so later calls can skip the ButterKnife lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.serviceitemdilaogadapter, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            try {
                // The flag is set before tracking, so a throwing track call is not retried on the
                // next getView. Example: the first getView for entry 2 sends "曝光"; any later call
                // for the same object sends nothing.
                if (!bean.get(i).getHasShownAtLeastOnce()) {
                    bean.get(i).setHasShownAtLeastOnce(true);
                    AdItem adItem = new AdItem();
                    adItem.setTitle(bean.get(i).getItemTitle());
                    adItem.setRemark(bean.get(i).getItemImgs());
                    adItem.setSourceType("" + bean.get(i).getItemCode());
                    AdHelper.trackAd(context, adItem, "曝光", bean.get(i).getItemTitle());
                    // The third-party exposure is sent only when the entry has a non-empty Android
                    // show address.
                    if (!StringUtils2.isEmpty(bean.get(i).getShowAddressAndroid())) {
                        AdHelper.reportThirdPartyExposure(context, bean.get(i).getShowAddressAndroid());
                    }
                }
            } catch (Exception e) {
            }

            // The long-click handler gets the entry's raw image string, the same value that Glide
            // loads below.
            ShareHelper.setupQrLongClick(viewHolder.itemType1Image1, context, bean.get(i).getItemImgs());
            Glide.with(context).load(bean.get(i).getItemImgs()).into(viewHolder.itemType1Image1);

            viewHolder.itemType1Txt1.setText(bean.get(i).getBlockName());
            // The lambda captures the final index i of this binding. A recycled cell gets new
            // listeners on each getView, so a tap always uses the latest index. While offline, a
            // tap does nothing.
            viewHolder.itemType1Image1.setOnClickListener(view -> {
                if (!NetworkUtils.isNetworkAvailable()) {

                } else {
                    HomeItemNavigator.handleExternalBlockClick(context,bean.get(i));
                    try {
                        AdItem adItem = new AdItem();
                        adItem.setTitle(bean.get(i).getItemTitle());
                        adItem.setRemark(bean.get(i).getItemImgs());
                        adItem.setSourceType("" + bean.get(i).getItemCode());
                        AdHelper.trackAd(context, adItem, "点击", bean.get(i).getItemTitle());
                    } catch (Exception e) {

                    }
                }
            });
            // The whole cell layout reacts like the image: same offline check, same navigation,
            // same click tracking.
            viewHolder.itemType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkAvailable()) {

                    } else {
                        HomeItemNavigator.handleExternalBlockClick(context,bean.get(i));
                        try {
                            AdItem adItem = new AdItem();
                            adItem.setTitle(bean.get(i).getItemTitle());
                            adItem.setRemark(bean.get(i).getItemImgs());
                            adItem.setSourceType("" + bean.get(i).getItemCode());
                            AdHelper.trackAd(context, adItem, "点击", bean.get(i).getItemTitle());
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
        }
        // The view is returned even when binding threw partway, so the cell may show partial or
        // previous content.
        return convertView;
    }

    // Views bound by ButterKnife
    public static class ViewHolder {
        @BindView(R.id.itemType1Image1)
        public ImageView itemType1Image1;
        @BindView(R.id.itemType1Txt1)
        public TextView itemType1Txt1;
        @BindView(R.id.itemType1)
        public AutoLinearLayout itemType1;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
