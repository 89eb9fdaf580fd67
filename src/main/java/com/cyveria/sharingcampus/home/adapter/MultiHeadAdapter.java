/*
 * Renders one 40dp header row for a single PageTempModel section of the vlayout home page. The row
 * shows an icon loaded with Glide, the title, and an arrow whose visibility depends on the link
 * type. The LayoutHelper passed in is handed back to vlayout unchanged, and getItemCount fixes the
 * section at one row, so binding ignores position. A tap first passes NetworkUtils.canHandleClick
 * and then sends the whole model to the application-wide BaseApplication.itemClickHandler.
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


public class MultiHeadAdapter extends DelegateAdapter.Adapter {
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Read on every bind and captured by the click listener; a null model makes onBindViewHolder
     * skip all work, so the row keeps its inflated state.
     */
    public PageTempModel model;

    public MultiHeadAdapter(Context context, LayoutHelper layoutHelper, PageTempModel model) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView can attach the view
        // itself while the parent's layout attributes still apply.
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.home_multidelegate_head_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder && model != null) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // Forces full width and a fixed 40dp height converted to pixels (for example 120 px at
            // density 3.0), replacing whatever params came from inflation.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40));
            viewHolder.itemView.setLayoutParams(params);
            // A null or empty icon URL skips loading and leaves the image view as it was.
            if (!StringUtils.isEmpty(model.getIcon())){
                Glide.with(context).load(model.getIcon()).into(viewHolder.headImage);
            }
            // The arrow is shown for every link type except "1", and hidden for "1".
            viewHolder.arrowImage.setVisibility("1".equals(model.getLinktype()) ? View.INVISIBLE : View.VISIBLE);
            // A null title leaves the text view's earlier text in place.
            if (model.getTitle() != null){
                viewHolder.titleText.setText(model.getTitle());
            }
            // A new listener is set on each bind, and it reads the model field when tapped, not
            // when bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When canHandleClick returns false the tap is dropped without calling the
                    // handler.
                    if(!NetworkUtils.canHandleClick()){
                        return;
                    }
                     BaseApplication.itemClickHandler.onItemClick(model);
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
        // Exactly one row whatever the model holds; with a null model that row stays unbound.
        return 1;
    }

    /**
     * Caches the view lookups once per inflated row so that binding does not search the view tree
     * again.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout typeLayout;
        public ImageView headImage;
        public ImageView arrowImage;
        public TextView titleText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.type_head);
            headImage = itemView.findViewById(R.id.img_head);
            arrowImage = itemView.findViewById(R.id.arrow);
            titleText = itemView.findViewById(R.id.title);
        }
    }
}
