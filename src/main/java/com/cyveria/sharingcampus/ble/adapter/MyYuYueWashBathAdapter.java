package com.cyveria.sharingcampus.ble.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.model.MyYuYueWashBathRecordModel;

import java.util.List;

/**
 * List adapter for the user's reservation records. Every row is drawn by
 * MyYuYueWashBathAdapterProvider, which h() registers.
 */
public class MyYuYueWashBathAdapter extends MultipleItemRvAdapter<MyYuYueWashBathRecordModel.DataBean.ListBean, BaseViewHolder> {

    public static final int ITEM_TYPE_DEFAULT = 1;
    public static final int ITEM_TYPE_SECONDARY = 2;


    public MyYuYueWashBathAdapter(@Nullable List<MyYuYueWashBathRecordModel.DataBean.ListBean> data) {
        super(data);
        e();
    }

    // 注册条目布局提供者
    @Override
    public void h() {
        b.b(new MyYuYueWashBathAdapterProvider());
    }

    /**
     * Every record maps to ITEM_TYPE_DEFAULT. This is the same value the provider's e() returns.
     */
    @Override
    public int f(MyYuYueWashBathRecordModel.DataBean.ListBean item) {
        return ITEM_TYPE_DEFAULT;
    }


}
