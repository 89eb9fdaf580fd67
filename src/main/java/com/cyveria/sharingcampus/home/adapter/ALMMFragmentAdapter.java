/*
 * Binds a list of MapDataBean result items to a recycler list through a multi-type adapter with
 * one item kind. Every item maps to view type 0, and ALMMFragmentAdapterProvider, which also
 * declares type 0, draws and handles the tap for each row.
 */
package com.cyveria.sharingcampus.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel;

import java.util.List;

public class ALMMFragmentAdapter extends MultipleItemRvAdapter<ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean, BaseViewHolder> {
    public ALMMFragmentAdapter(@Nullable List<ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> data) {
        super(data);
        // finish the multi-type adapter setup
        finishInitialize();
    }

    // all items share one view type
    @Override
    public int getViewType(ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean entity) {
        return 0;
    }

    // register the single item provider
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ALMMFragmentAdapterProvider());
    }
}
