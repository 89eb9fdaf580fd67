/*
 * Item provider for view type 4 that inflates the empty-state layout for a CatInformationBean row.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.CatInformationBean;

public class NoDataProvider extends BaseItemProvider<CatInformationBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.newhomeaditemfragmentnodata;
    }

    @Override
    public int viewType() {
        return 4;
    }

    /**
     * Nothing is bound; the row shows the layout as it is.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, CatInformationBean item, int postion) {

    }
}
