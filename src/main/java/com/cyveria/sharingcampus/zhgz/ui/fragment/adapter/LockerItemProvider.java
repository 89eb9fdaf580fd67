package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.zhgz.entity.ZhgzHomeEntity;
import com.cyveria.sharingcampus.zhgz.scanqu.ZHGZQUCaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * One locker record in the take and deposit lists: cell, size, recipient, times and payment. A row
 * the user can take from opens the pick-up scan with the record ("QU", or "ADMIN" in the admin
 * lists).
 */
public abstract class LockerItemProvider extends BaseItemProvider<Message, BaseViewHolder> {
    private final int viewType;
    private final boolean takeable;

    protected LockerItemProvider(int viewType, boolean takeable) {
        this.viewType = viewType;
        this.takeable = takeable;
    }

    @Override
    public int viewType() {
        return viewType;
    }

    @Override
    public int layout() {
        return R.layout.locker_record_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        ZhgzHomeEntity.DataBean.ContentBean item = (ZhgzHomeEntity.DataBean.ContentBean) data;
        if (item.getLatticeInfo() != null) {
            helper.setText(R.id.locker_location, item.getLatticeInfo().getLocation());
            helper.setText(R.id.locker_spec, item.getLatticeInfo().getSpec());
        } else {
            helper.setText(R.id.locker_location, "");
            helper.setText(R.id.locker_spec, "");
        }
        helper.setText(R.id.locker_phone, item.getTakeCustomerTel());
        helper.setText(R.id.locker_store_time, NetworkUtils.formatDate(item.getStoreDatetime()));
        helper.setText(R.id.locker_due_time, NetworkUtils.formatDate(item.getExpireDatetime()));
        helper.setText(R.id.locker_pay, item.getPayModelName());
        helper.setVisible(R.id.locker_take, takeable);
        helper.setOnClickListener(R.id.locker_take, v -> take(v, item));
    }

    private void take(View v, ZhgzHomeEntity.DataBean.ContentBean item) {
        Intent intent = new Intent(v.getContext(), ZHGZQUCaptureActivity.class);
        intent.putExtra("type", "ADMIN".equals(item.getType()) ? "ADMIN" : "QU");
        intent.putExtra("TYPE", "ADMIN".equals(item.getType()) ? "ADMIN" : "QU");
        intent.putExtra("orderId", String.valueOf(item.getId()));
        intent.putExtra("entity", item);
        intent.putExtra("zxingConfig", new ZxingConfig());
        v.getContext().startActivity(intent);
    }
}
