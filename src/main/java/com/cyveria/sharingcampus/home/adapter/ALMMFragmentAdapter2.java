/*
 * Binds a list of UatmTbkItemBean items to a recycler list through a multi-type adapter with one
 * item kind. Every item maps to view type 0, and ALMMFragmentAdapterProvider2, which also declares
 * type 0, draws each row and handles its tap.
 */
package com.cyveria.sharingcampus.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel2;

import java.util.List;

public class ALMMFragmentAdapter2 extends MultipleItemRvAdapter<ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean, BaseViewHolder> {
    public ALMMFragmentAdapter2(@Nullable List<ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean> data) {
        super(data);
        // finish the multi-type adapter setup
        finishInitialize();
    }

    // all items share one view type
    @Override
    public int getViewType(ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean entity) {
        return 0;
    }

    // register the single item provider
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ALMMFragmentAdapterProvider2());
    }
}
