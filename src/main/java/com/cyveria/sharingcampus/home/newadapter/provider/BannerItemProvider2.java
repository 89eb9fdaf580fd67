/*
 * Item provider for view type 1 that inflates the home banner layout for a SectionsBean row but
 * binds no data to it.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;

public class BannerItemProvider2 extends BaseItemProvider<SectionsBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.home_multidelegate_banner_item;
    }

    /**
     * Binding is empty, so the row shows only what the layout itself defines.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, SectionsBean item, int postion) {

    }
}
