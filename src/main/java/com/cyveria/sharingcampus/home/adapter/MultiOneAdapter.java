/*
 * Renders one 40dp row for a single PageTempModel section of the vlayout home page, showing an
 * icon, the model's name and its title. The LayoutHelper given at construction is returned to
 * vlayout unchanged, and the count is fixed at one, so position plays no part in binding. A tap
 * passes NetworkUtils.canHandleClick and then goes to BaseApplication.itemClickHandler, if one is
 * set, with the whole model.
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
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempModel;

/**
 * @category 首页多种类型适配器
 */


public class MultiOneAdapter extends DelegateAdapter.Adapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Read on every bind and by the click listener; when it is null, binding does nothing.
     */
    public PageTempModel model;

    public MultiOneAdapter(Context context, LayoutHelper layoutHelper, PageTempModel model) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent; the RecyclerView attaches the row itself.
        return new OneViewHolder(LayoutInflater.from(context).inflate(R.layout.home_multidelegate_one_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHolder && model != null) {
            OneViewHolder viewHolder = (OneViewHolder) holder;
            // Full width and 40dp tall, converted to pixels for the current density (for example
            // 80 px at density 2.0).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40));
            viewHolder.itemView.setLayoutParams(params);
            // An empty or null icon URL skips the Glide load and keeps whatever the image view
            // already shows.
            if (!StringUtils.isEmpty(model.getIcon())){
                Glide.with(context).load(model.getIcon()).into(viewHolder.headImage);
            }
            // The model's title fills the content view, while its name fills the title view; a
            // null value leaves that view's earlier text.
            if (model.getTitle() != null){
                viewHolder.contentText.setText(model.getTitle());
            }
            if (model.getName() != null){
                viewHolder.titleText.setText(model.getName());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!NetworkUtils.canHandleClick()){
                        return;
                    }
                    // With no handler registered, the tap does nothing.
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
        // One row per section, even when the model is null.
        return 1;
    }

    /**
     * Holds the four looked-up views so that each bind reuses them.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout typeLayout;
        public ImageView headImage;
        public TextView contentText;
        public TextView titleText;

        public OneViewHolder(View itemView) {
            super(itemView);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.type_one_head);
            headImage = (ImageView) itemView.findViewById(R.id.img_head);
            contentText = (TextView) itemView.findViewById(R.id.content);
            titleText = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
