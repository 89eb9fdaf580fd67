/*
 * Shows a recharge history as month header rows followed by recharge detail rows, built on the
 * multi-type quick adapter from its list of MultiItemEntity items. The constructor maps each view
 * type to a layout, and convert switches on the holder's view type to fill either the month label
 * and expand icon or the amount, name and time. collapseAll and collapseAllExcept call the base
 * adapter's collapse on each index from the end of the data down to the header count, so that
 * expandable month groups close.
 */
package com.cyveria.sharingcampus.home.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.MonthModel;
import com.cyveria.sharingcampus.home.model.RechargeDetailModel;

import java.util.List;

/**
 * 描述：充值明细
 */
public class RechargeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //月份分组
    public static final int TYPE_MONTH  = 1;
    //详情
    public static final int TYPE_DETAIL = 2;
    //详情
    public static final int TYPE_DETAIL_ALT = 3;
    public int displayMode = 0;
    public boolean expandAll = false;
    public int selectedPosition;

    /**
     * TYPE_DETAIL and TYPE_DETAIL_ALT share one layout, and convert handles them in the same
     * branch, so they render identically.
     */
    public RechargeDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_MONTH, R.layout.recharge_detail_type_month_item);
        addItemType(TYPE_DETAIL, R.layout.recharge_detail_type_detail_item);
        addItemType(TYPE_DETAIL_ALT, R.layout.recharge_detail_type_detail_item);
    }

    /**
     * 折叠所有的
     */
    public void collapseAll(){
        // Walking from the last index down means that when a group's child rows are removed by
        // collapse, only indices already visited shift, and the ones still to visit stay valid.
        int parentCount = mData.size();
        for (int i = parentCount - 1; i >= getHeaderLayoutCount(); i--) {
            collapse(i);
        }
    }

    /**
     * 折叠所有的,除了指定的这个
     */
    public void collapseAllExcept(int position){
        // The position is compared with the same loop index, so the group at that index keeps its
        // children while every other index is collapsed.
        int parentCount = mData.size();
        for (int i = parentCount - 1; i >= getHeaderLayoutCount(); i--) {
            if (i != position){
                collapse(i);
            }
        }
    }

    /**
     * 展示类型
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type){
            case TYPE_MONTH:
                if (item!=null) {
                    // Rows of TYPE_MONTH must hold a MonthModel, or this cast fails; the expand
                    // icon follows isExpanded, and nothing is set when the month is null.
                    final MonthModel model = (MonthModel) item;
                    if (model.getMonth()!= null) {
                        helper.setText(R.id.month, model.getMonth())
                                .setImageResource(R.id.expand, model.isExpanded() ? R.mipmap.recharge_detail_expand : R.mipmap.recharge_detail_collapse);
                    }
                }
                break;
            case TYPE_DETAIL_ALT:
            case TYPE_DETAIL:
                // Rows of either detail type must hold a RechargeDetailModel for this cast to
                // succeed.
                final RechargeDetailModel model = (RechargeDetailModel) item;

                // The colour is set before the null checks, so every detail row gets it, even one
                // whose model is null.
                helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.black_1e));

                if (model != null) {
                    // Each field is written only when non-null, so a null amount, name or time
                    // leaves whatever text the reused view already held.
                    if (model.getAmount() != null) {
                        helper.setText(R.id.money, model.getAmount());
                    }
                    if (model.getFlowName() != null) {
                        helper.setText(R.id.name, model.getFlowName());
                    }
                    if (model.getFlowTime() != null) {
                        helper.setText(R.id.time, model.getFlowTime());
                    }
                }
                break;
        }
    }
}
