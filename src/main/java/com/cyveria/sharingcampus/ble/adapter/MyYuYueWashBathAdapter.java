package com.cyveria.sharingcampus.ble.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.model.MyYuYueWashBathRecordModel;

import java.util.List;

/**
 * List adapter for the user's reservation records. Every row is drawn by
 * MyYuYueWashBathAdapterProvider, which registerItemProvider() registers.
 */
public class MyYuYueWashBathAdapter extends MultipleItemRvAdapter<MyYuYueWashBathRecordModel.DataBean.ListBean, BaseViewHolder> {

    public static final int ITEM_TYPE_DEFAULT = 1;
    public static final int ITEM_TYPE_SECONDARY = 2;


    public MyYuYueWashBathAdapter(@Nullable List<MyYuYueWashBathRecordModel.DataBean.ListBean> data) {
        super(data);
        finishInitialize();
    }

    // 注册条目布局提供者
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MyYuYueWashBathAdapterProvider());
    }

    /**
     * Every record maps to ITEM_TYPE_DEFAULT. This is the same value the provider's viewType() returns.
     */
    @Override
    public int getViewType(MyYuYueWashBathRecordModel.DataBean.ListBean item) {
        return ITEM_TYPE_DEFAULT;
    }


}
