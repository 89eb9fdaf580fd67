/*
 * Adapter for the wash-bath home device list that passes the fragment's DeviceClickListener down
 * to its one row provider, which draws every item and forwards taps on reservable devices.
 * ITEM_TYPE_SECONDARY is declared next to the default type, but getViewType() never returns it.
 */
package com.cyveria.sharingcampus.ble.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.home.model.WashBathHomeModel;

import java.util.List;

public class WashBathHomeFragmentAdapter extends MultipleItemRvAdapter<WashBathHomeModel.DataBean.ListBean, BaseViewHolder> {

    public static final int ITEM_TYPE_DEFAULT = 1;
    public static final int ITEM_TYPE_SECONDARY = 2;
    /**
     * The provider gets its own reference at registration, so reassigning this field afterwards
     * does not change what the provider calls.
     */
    public WashBathHomeFragment.DeviceClickListener clickListener;

    /**
     * clickListener is stored before finishInitialize() is called. registerItemProvider() reads it when it builds the provider.
     */
    public WashBathHomeFragmentAdapter(@Nullable List<WashBathHomeModel.DataBean.ListBean> data, WashBathHomeFragment.DeviceClickListener clickListener) {
        super(data);
        this.clickListener = clickListener;
        // Swapping this call with the assignment above would build the provider with a null
        // listener.
        finishInitialize();
    }

    // 注册条目布局提供者
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new WashBathHomeFragmentAdapterProvider(clickListener));
    }

    /**
     * Every item maps to ITEM_TYPE_DEFAULT, which matches WashBathHomeFragmentAdapterProvider.viewType().
     */
    @Override
    public int getViewType(WashBathHomeModel.DataBean.ListBean item) {
        return ITEM_TYPE_DEFAULT;
    }


}
