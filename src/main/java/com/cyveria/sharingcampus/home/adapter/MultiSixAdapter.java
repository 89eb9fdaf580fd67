/*
 * Shows a vlayout section with one row for each PageTempInnerModel in a list; each row holds a
 * title, a release date and a centre-cropped image. The row count is the list size, and binding
 * reads items.get(position), so the list must not change size unless the adapter is told. A tap
 * passes NetworkUtils.canHandleClick and then sends the row's item to
 * BaseApplication.itemClickHandler.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;

import java.util.List;

/**
 * @category 首页六号多种类型适配器
 */


public class MultiSixAdapter extends DelegateAdapter.Adapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Must be non-null by the time the RecyclerView asks for the count, because getItemCount reads
     * its size directly.
     */
    public List<PageTempInnerModel> items;

    /**
     * The list comes before the LayoutHelper in this constructor, the reverse of the single-row
     * adapters.
     */
    public MultiSixAdapter(Context context, List<PageTempInnerModel> items, LayoutHelper layoutHelper) {
        this.context = context;
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SixViewHolder(LayoutInflater.from(context).inflate(R.layout.home_multidelegate_six_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SixViewHolder && items != null) {
            SixViewHolder viewHolder = (SixViewHolder) holder;
            // The position indexes straight into the list, so it must be below items.size().
            final PageTempInnerModel item = items.get(position);
            if (item != null ) {
                viewHolder.titleText.setText(item.getTitle());
                viewHolder.timeText.setText(item.getRelDate());
                // The listener is set only for non-null items, and each one captures its own item.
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
            // The image is loaded only for a non-empty URL; otherwise the view keeps the image it
            // showed before.
            if (item != null && !StringUtils.isEmpty(item.getImg())) {
                Glide.with(context)
                        .load(item.getImg())
                        .centerCrop()
                        .into(viewHolder.image);
            }
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list, so an empty list gives an empty section.
        return items.size();
    }

    /**
     * Caches the row's views; onBindViewHolder writes the title, time and image views.
     */
    public class SixViewHolder extends RecyclerView.ViewHolder {
        public TextView authorText;
        public TextView timeText;
        public TextView titleText;
        public ImageView image;

        public SixViewHolder(View itemView) {
            super(itemView);
            authorText = (TextView) itemView.findViewById(R.id.author);
            timeText = (TextView) itemView.findViewById(R.id.time);
            titleText = (TextView) itemView.findViewById(R.id.multi_six_title);
            image = (ImageView) itemView.findViewById(R.id.multi_six_img);
        }
    }

}
