/*
 * Binds a list of WashBathBean items to a RecyclerView, with rows drawn by the
 * WashBathItemProvider that registerItemProvider() adds during finishInitialize().
 */
package com.cyveria.sharingcampus.ble.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.model.WashBathBean;

import java.util.List;

import provider.WashBathItemProvider;

/**
 * Adapter over WashBathBean items. WashBathItemProvider is registered in registerItemProvider().
 */
public class WashBathAdapter extends MultipleItemRvAdapter<WashBathBean, BaseViewHolder> {
    public WashBathAdapter(@Nullable List<WashBathBean> data) {
        super(data);
        finishInitialize();
    }

    // 注册条目布局提供者
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new WashBathItemProvider());
    }

    @Override
    public int getViewType(WashBathBean item) {
        // Every item gets view type 0, so rows are drawn by whichever registered provider reports
        // type 0.
        return 0;
    }


}
