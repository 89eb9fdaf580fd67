/*
 * Adapts a list of PageTempInnerModel for an AbsListView grid through CommonAdapter, using
 * multi_two_item by default. convert fills each cell's title and image. A tap on the image wraps
 * the item in a new HomeConfigModel(1) before calling BaseApplication.itemClickHandler, where the
 * RecyclerView adapters pass the item itself. refresh swaps the backing list and redraws, and
 * getCount treats a missing list as empty.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.HomeConfigModel;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import viewholder.QuickViewHolder;

/**
 * @category 首页2号网格多种类型适配器
 */


public class MultiTwoGridAdapter extends CommonAdapter<PageTempInnerModel> {

    /**
     * The given layout must contain multi_two_title and multi_two_img, because convert looks up
     * both ids.
     */
    public MultiTwoGridAdapter(Context context, int layoutId, List<PageTempInnerModel> datas) {
        super(context, layoutId, datas);
    }

    public MultiTwoGridAdapter(Context context, List<PageTempInnerModel> datas) {
        super(context, R.layout.multi_two_item, datas);

    }



    @Override
    public void convert(final QuickViewHolder holder, final PageTempInnerModel item, final int position) {
        if (item != null ) {
            // The click listener exists only when the title is non-null; the else branch clears
            // both the text and the listener for recycled cells.
            if (item.getTitle() != null){
                holder.setText(R.id.multi_two_title, item.getTitle())
                        .setOnClickListener(R.id.multi_two_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!NetworkUtils.canHandleClick()){
                                    return;
                                }
                                // A new HomeConfigModel is built on every tap, with the item
                                // attached to it.
                                HomeConfigModel model = new HomeConfigModel(1);
                                model.setPageTempInnerModel(item);
                                BaseApplication.itemClickHandler.onItemClick(model);
                            }
                        });
            } else {
                holder.setText(R.id.multi_two_title, "")
                        .setOnClickListener(R.id.multi_two_img, null);
            }
            // A null URL clears the image view, while an empty string is still passed to Glide.
            if (item.getImg() != null){
                Glide.with(mContext).load(item.getImg()).centerCrop().into((ImageView) holder.getView(R.id.multi_two_img));
            } else {
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.multi_two_img));
            }


        }
    }

    /**
     * Replaces the list by reference, so later changes the caller makes to the same list show up
     * on the next redraw.
     */
    public void refresh(List<PageTempInnerModel> data) {
        // Turns null into an empty list, so the grid empties instead of keeping its old cells.
        if (data == null) {
            data = new ArrayList<>();
        }
        mDatas = data;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero when the list is null, so the grid then shows no cells.
        return mDatas == null ? 0 : mDatas.size();
    }

}
