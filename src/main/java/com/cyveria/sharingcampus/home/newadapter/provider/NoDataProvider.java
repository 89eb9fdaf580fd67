package com.cyveria.sharingcampus.home.newadapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.CatInformationBean;

public class NoDataProvider extends BaseItemProvider<CatInformationBean, BaseViewHolder> {
    @Override
    public int b() {
        return R.layout.newhomeaditemfragmentnodata;
    }

    @Override
    public int e() {
        return 4;
    }

    @Override
    public void a(BaseViewHolder baseViewHolder, CatInformationBean item, int postion) {

    }
}
