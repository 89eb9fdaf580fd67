/*
 * Binds one order row and handles taps on it. convert fills in the service name, creation date and
 * payable amount and styles the row by order state. onClick opens the payment screen for an order
 * in state "1" and the details screen for any other state.
 */
package com.cyveria.sharingcampus.home.activity.order.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.activity.order.OrderDetailsActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.home.model.OrderListNoPayModel;

public class OrderListNoPayFragmentAdapterProvider extends BaseItemProvider<OrderListNoPayModel.DataBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // Must equal the type that OrderListNoPayFragmentAdapter.getViewType returns, or this
        // provider would not be chosen for any row.
        return OrderListNoPayFragmentAdapter.TYPE_ORDER;
    }

    @Override
    public int layout() {
        // The grouped order adapter inflates this same row layout for its children, so both rely
        // on the same view ids.
        return R.layout.orderlistnopayfragmentadapterprovider;
    }

    @Override
    public void convert(BaseViewHolder holder, OrderListNoPayModel.DataBean data, int position) {
        try {
            holder.setText(R.id.orderType, data.getServiceName());
            holder.setText(R.id.createDate, data.getCreateAt());
            holder.setText(R.id.payableMoney, "￥" + NetworkUtils.formatAmount(data.getPayableMoney()));
            TextView payableMoney = holder.getView(R.id.payableMoney);
            LinearLayout weizhifulinear = holder.getView(R.id.weizhifulinear);
            ImageView wancheng = holder.getView(R.id.wancheng);
            // State "1" gives a red amount, shows weizhifulinear and hides wancheng; any other
            // state gives the dark colour and the reverse. Every branch sets all three views
            // because holders are reused.
            if (data.getOrderState().equals("1")) {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff4e4e));
                weizhifulinear.setVisibility(View.VISIBLE);
                wancheng.setVisibility(View.GONE);
            } else {
                payableMoney.setTextColor(mContext.getResources().getColor(R.color.black_33));
                weizhifulinear.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
            }

        } catch (Resources.NotFoundException e) {

        }
    }

    @Override
    public void onClick(BaseViewHolder helper, OrderListNoPayModel.DataBean data, int position) {
        // The base click handling runs before the navigation.
        super.onClick(helper, data, position);
        try {
            // The state is read again at tap time. "1" opens OrderPayActivity and any other state
            // opens OrderDetailsActivity, both with the id converted to a string under "orderId".
            // Any exception is ignored, and then no screen opens.
            if (data.getOrderState().equals("1")) {
                Intent intent = new Intent(mContext, OrderPayActivity.class);
                intent.putExtra("orderId", "" + data.getId());
                mContext.startActivity(intent);
            } else {

                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("orderId", "" + data.getId());
                mContext.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }
}
