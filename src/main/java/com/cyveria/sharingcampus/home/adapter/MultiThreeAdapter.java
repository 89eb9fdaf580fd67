/*
 * Shows a single advertisement image for one PageTempModel as a one-row vlayout section. Binding
 * does anything only when the model has a non-empty image URL: it sets the row to full width with
 * wrapped height, resizes the image view the same way and loads the URL with Glide. A tap passes
 * NetworkUtils.canHandleClick and then sends the model to BaseApplication.itemClickHandler, if one
 * is set.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempModel;

/**
 * @category 首页广告多种类型适配器
 */


public class MultiThreeAdapter extends DelegateAdapter.Adapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Its img URL decides whether the row is bound at all.
     */
    public PageTempModel model;

    public MultiThreeAdapter(Context context, LayoutHelper layoutHelper, PageTempModel model) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching; the RecyclerView attaches the row.
        return new ThreeViewHolder(LayoutInflater.from(context).inflate(R.layout.home_multidelegate_three_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null model or an empty URL the row is still counted but keeps its inflated params
        // and gets no image or listener.
        if (holder instanceof ThreeViewHolder && model != null && !StringUtils.isEmpty(model.getImg())) {
            // A wrapped height lets the row take the height of the loaded image instead of a fixed
            // size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            // These are FrameLayout params, so they fit only when ad_img sits directly inside a
            // FrameLayout.
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ThreeViewHolder viewHolder = (ThreeViewHolder) holder;
            viewHolder.adImage.setLayoutParams(params2);
            // Glide loads into the resized view, so the image's own proportions set the row
            // height.
            Glide.with(context).load(model.getImg()).into(viewHolder.adImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!NetworkUtils.canHandleClick()){
                        return;
                    }
                    if (BaseApplication.itemClickHandler != null) {
                        BaseApplication.itemClickHandler.onItemClick(model);
                    }
                }
            });
        }

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // One row for the section, whether or not an image URL is present.
        return 1;
    }

    /**
     * Holds the single image view that binding resizes and loads into.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        public ImageView adImage;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.ad_img);
        }
    }
}
