/*
 * Shows a vlayout section of image-and-title cells, one for each PageTempInnerModel in a list,
 * each half the screen wide. The count is the list size, and binding reads items.get(position), so
 * the list and the count must stay in step. A tap passes NetworkUtils.canHandleClick and then
 * sends the cell's item to BaseApplication.itemClickHandler.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ScreenUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;

import java.util.List;

/**
 * @category 首页2号多种类型适配器
 */


public class MultiTwoAdapter extends DelegateAdapter.Adapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Must be non-null when the count is asked for, because getItemCount calls size() on it
     * directly.
     */
    public List<PageTempInnerModel> items;

    public MultiTwoAdapter(Context context, List<PageTempInnerModel> items, LayoutHelper layoutHelper) {
        this.context = context;
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates multi_two_item without attaching, leaving that step to the RecyclerView.
        return new TwoViewHolder(LayoutInflater.from(context).inflate(R.layout.multi_two_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoViewHolder && items != null) {
            // The item at this position; it may be null, and binding then sets only the cell
            // width.
            final PageTempInnerModel item = items.get(position);
            // Width is the screen width halved with integer division (1080 px gives 540, and 1081
            // also gives 540), and height wraps the content; this runs before the null-item check,
            // so every cell gets it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ScreenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            if (item != null ) {
                TwoViewHolder viewHolder = (TwoViewHolder) holder;
                // A null URL clears the image; an empty string is still passed to Glide.
                if (item.getImg() != null){
                    Glide.with(context).load(item.getImg()).centerCrop().into(viewHolder.image);
                } else {
                    Glide.with(context).clear(viewHolder.image);
                }
                // A null title becomes an empty string, so a recycled cell never keeps the
                // previous title.
                viewHolder.titleText.setText(item.getTitle() != null ? item.getTitle() : "");
                // Each non-null item gets its own listener, which captures that item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!NetworkUtils.canHandleClick()){
                            return;
                        }
                        BaseApplication.itemClickHandler.onItemClick(item);
                    }
                });
            }

        }

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
    @Override
    public int getItemCount() {
        // An empty list gives a section with no cells.
        return items.size();
    }

    /**
     * Caches the image and title views for reuse on every bind.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText;

        public TwoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.multi_two_img);
            titleText = (TextView) itemView.findViewById(R.id.multi_two_title);
        }
    }
}
