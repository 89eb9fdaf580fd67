/*
 * Shows recharge records as a grouped RecyclerView list in which each TopUpModel.DataBeanX is a
 * group with a header holding its name and, when expanded, one child row for each DataBean from
 * getData3(). Expansion state is the check flag on each DataBeanX. isGroupExpanded reads it,
 * getChildrenCount returns zero while it is false, and expandGroupAt and collapseGroupAt set it
 * before refreshing the list. Child rows show the order number, recharge remark, creation date and
 * actual amount, and are styled by operation type.
 */
package com.cyveria.sharingcampus.home.activity.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.TopUpModel;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class OrderListNoALLPayFragmentAdapter2 extends GroupedRecyclerViewAdapter {


    /**
     * The list is kept as given, not copied, and groups are read from it by index on every count
     * and bind.
     */
    public List<TopUpModel.DataBeanX> items;

    public OrderListNoALLPayFragmentAdapter2(Context context, List<TopUpModel.DataBeanX> items) {

        super(context);
        this.items = items;

    }

    // 分组数量
    @Override
    public int getGroupCount() {
        // A null list gives zero groups.
        return items == null ? 0 : items.size();
    }

    // 分组展开时返回子项数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, which hides its rows without touching the data.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }
        List<TopUpModel.DataBeanX.DataBean> data = items.get(groupPosition).getData3();
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group;//此处为集团名字布局
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.orderlistnopayfragmentadapterprovider2;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        try {
            // Both branches hide the msg view, so no header shows it, the first one included. Any
            // exception while binding is ignored.
            holder.setText(R.id.tv, items.get(groupPosition).getGroupName());
            TextView textView = (TextView) holder.get(R.id.msg);
            if (groupPosition == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        try {
            TopUpModel.DataBeanX.DataBean data2 = items.get(groupPosition).getData3().get(childPosition);
            holder.setText(R.id.order, data2.getOrderNum());
            holder.setText(R.id.orderType, data2.getRechargeRemark());
            holder.setText(R.id.createDate, data2.getCreateAt());
            // The amount shown is the actual amount rather than a payable one, with the "￥" sign
            // in front.
            holder.setText(R.id.payableMoney, "￥" + NetworkUtils.formatAmount(data2.getActualAmount()));
            TextView payableMoney = holder.get(R.id.payableMoney);
            LinearLayout weizhifulinear = holder.get(R.id.weizhifulinear);
            ImageView wancheng = holder.get(R.id.wancheng);
            // Operation type "1" colours the amount red and shows weizhifulinear; any other type
            // uses the dark colour and hides it. The wancheng icon is visible in both branches.
            // Each branch sets every view because holders are reused.
            if (data2.getOperType().equals("1")) {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff4e4e));
                weizhifulinear.setVisibility(View.VISIBLE);
                wancheng.setVisibility(View.VISIBLE);
            } else {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.black_33));
                weizhifulinear.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
            }
           LinearLayout check = holder.get(R.id.check);
           check.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
               }
           });
        } catch (Resources.NotFoundException e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Expands without animation, which means a full refresh.
     */
    public void expandGroup(int groupPosition) {
        expandGroupAt(groupPosition, false);
    }


    public void expandGroupAt(int position, boolean isAnimate) {
        try {
            // The flag is set before the refresh so that getChildrenCount() recounts with the new state. Invalid
            // positions are swallowed without any change.
            items.get(position).setCheck(true);
            if (isAnimate) {
                // The animated path announces only this group's children as inserted, and they are
                // counted through the flag just set.
                notifyChildrenInserted(position);
            } else {
                notifyDataChanged();
            }
        } catch (Exception e) {

        }
    }


    public void collapseGroup(int groupPosition) {
        collapseGroupAt(groupPosition, false);
    }

    /**
     * Clears the flag before announcing the change, so getChildrenCount() already returns zero. A
     * position outside the list is ignored.
     */
    public void collapseGroupAt(int position, boolean isAnimate) {
        try {
            items.get(position).setCheck(false);
            if (isAnimate) {
                notifyChildrenRemoved(position);
            } else {
                notifyDataChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Throws for a position outside items or a null list.
     */
    public boolean isGroupExpanded(int groupPosition) {
        return items.get(groupPosition).isCheck();
    }
}
