/*
 * Binds PageTempInnerModel entries through BaseQuickAdapter, which calls convert for each visible
 * row, using the multi_five_item layout or one supplied by the caller. Each row shows a title and
 * a centre-cropped image. Only a tap on the image, not on the whole row, sends the item to
 * BaseApplication.itemClickHandler, after the NetworkUtils.canHandleClick check.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;

import java.util.List;

/**
 * @category 首页5水平排列的多次类型子条目适配器
 */


public class MultiHorizonAdapter extends BaseQuickAdapter<PageTempInnerModel, BaseViewHolder> {

    /**
     * Uses the default multi_five_item layout for every row.
     */
    public MultiHorizonAdapter(List<PageTempInnerModel> data) {
        super(R.layout.multi_five_item, data);
    }

    /**
     * Any layout given here must still contain multi_five_title and multi_five_img, because
     * convert looks up both ids.
     */
    public MultiHorizonAdapter(int layoutResId, List<PageTempInnerModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final PageTempInnerModel item) {
        // A null item leaves the recycled view exactly as the previous item left it.
        if (item != null ) {
            if (item.getTitle() != null){
                // The image listener is attached only when the item has a title, and it captures
                // this item for the tap.
                helper.setText(R.id.multi_five_title, item.getTitle())
                        .setOnClickListener(R.id.multi_five_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!NetworkUtils.canHandleClick()){
                                    return;
                                }
                                // With no handler registered the tap is silently ignored.
                                if (BaseApplication.itemClickHandler != null) {
                                    BaseApplication.itemClickHandler.onItemClick(item);
                                }
                            }
                        });
            } else {
                // Clears both the text and the listener, so a recycled view cannot keep showing or
                // opening the previous item.
                helper.setText(R.id.multi_five_title, "")
                        .setOnClickListener(R.id.multi_five_img, null);
            }
            // A null or empty image URL skips loading, and the image a recycled view showed
            // before is cleared.
            if (!StringUtils.isEmpty(item.getImg())) {
                Glide.with(mContext)
                        .load(item.getImg())
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.multi_five_img));
            } else {
                Glide.with(mContext)
                        .load((String) null)
                        .into((ImageView) helper.getView(R.id.multi_five_img));
            }

        }
    }
}
