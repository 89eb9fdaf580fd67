/*
 * Shows service orders as a grouped RecyclerView list in which each DataBeanX is a group with a
 * header holding its name and, when expanded, one child row for each DataBean from getData2().
 * Expansion state lives on each DataBeanX as its check flag. isGroupExpanded reads that flag, and
 * getChildrenCount returns zero while it is false. expandGroupAt and collapseGroupAt flip the flag
 * and then refresh the list, so the children are counted again. Tapping a child opens the payment
 * screen for an order in state "1" and the details screen for any other state, passing the id as a
 * string extra.
 */
package com.cyveria.sharingcampus.home.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.activity.order.OrderDetailsActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.home.model.OrderListNoPayModelALL;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class OrderListNoALLPayFragmentAdapter extends GroupedRecyclerViewAdapter {


    /**
     * The list is stored as given, not copied, and every count and bind reads groups from it by
     * index, so edits to it only appear after a notify call.
     */
    public List<OrderListNoPayModelALL.DataBeanX> items;

    public OrderListNoALLPayFragmentAdapter(Context context, List<OrderListNoPayModelALL.DataBeanX> items) {

        super(context);
        this.items = items;

    }

    // 分组数量
    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the adapter asks for no group positions.
        return items == null ? 0 : items.size();
    }

    // 分组展开时返回子项数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, so its rows are hidden while its data stays in
        // the list.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }
        List<OrderListNoPayModelALL.DataBeanX.DataBean> data = items.get(groupPosition).getData2();
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and no group gets a footer.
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
        return R.layout.orderlistnopayfragmentadapterprovider;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        try {
            // Only the first group's header shows the msg view, and every later header hides it.
            // Any exception while binding is ignored, which can leave the header partly filled.
            holder.setText(R.id.tv, items.get(groupPosition).getGroupName());
            TextView textView = (TextView) holder.get(R.id.msg);
            if (groupPosition == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        try {
            OrderListNoPayModelALL.DataBeanX.DataBean data2 = items.get(groupPosition).getData2().get(childPosition);
            holder.setText(R.id.orderType, data2.getServiceName());
            holder.setText(R.id.createDate, data2.getCreateAt());
            holder.setText(R.id.payableMoney, "￥" + NetworkUtils.formatAmount(data2.getPayableMoney()));
            TextView payableMoney = holder.get(R.id.payableMoney);
            LinearLayout weizhifulinear = holder.get(R.id.weizhifulinear);
            ImageView wancheng = holder.get(R.id.wancheng);
            // Order state "1" gives a red amount, shows the weizhifulinear block and hides the
            // wancheng icon; any other state gives the dark colour and the reverse. Both branches
            // set all three views because holders are reused and would otherwise keep the look of
            // the previous row.
            if (data2.getOrderState().equals("1")) {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff4e4e));
                weizhifulinear.setVisibility(View.VISIBLE);
                wancheng.setVisibility(View.GONE);
            } else {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.black_33));
                weizhifulinear.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
            }
           LinearLayout check = holder.get(R.id.check);
           // A new listener is set on every bind and captures this bind's data2, so a reused row
           // opens the order it shows now.
           check.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The state is checked again at click time: "1" opens OrderPayActivity, and
                   // anything else opens OrderDetailsActivity, both with the id turned into a
                   // string under "orderId".
                   if(data2.getOrderState().equals("1")){
                       Intent intent = new Intent(mContext, OrderPayActivity.class);
                       intent.putExtra("orderId", ""+data2.getId());
                       mContext.startActivity(intent);
                   }else{
                       Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                       intent.putExtra("orderId", ""+data2.getId());
                       mContext.startActivity(intent);
                   }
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
     * Expands without animation, which means a full refresh through notifyDataChanged.
     */
    public void expandGroup(int groupPosition) {
        expandGroupAt(groupPosition, false);
    }


    public void expandGroupAt(int position, boolean isAnimate) {
        try {
            // The flag is set before the refresh so that getChildrenCount() sees the new state when children are
            // recounted. An invalid position is swallowed and nothing changes.
            items.get(position).setIsCheck(true);
            if (isAnimate) {
                // The animated path announces only this group's children as inserted, and they are
                // counted through the flag that was just set.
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
     * Clears the flag first so that getChildrenCount() already returns zero when the removal is
     * announced. It then animates the removal or refreshes everything. A position outside the list
     * is ignored.
     */
    public void collapseGroupAt(int position, boolean isAnimate) {
        try {
            items.get(position).setIsCheck(false);
            if (isAnimate) {
                notifyChildrenRemoved(position);
            } else {
                notifyDataChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Throws for a position outside items or a null list, so callers must pass positions within
     * getGroupCount().
     */
    public boolean isGroupExpanded(int groupPosition) {
        return items.get(groupPosition).isCheck();
    }
}
