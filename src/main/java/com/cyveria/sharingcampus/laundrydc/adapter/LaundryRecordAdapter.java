/*
 * Recycler adapter for laundry records that renders Message rows through one LaundryProvider. The
 * constructor stores the data and registers the provider through finishInitialize. getViewType
 * sorts rows into two numeric types by their base type string.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundrydc.adapter.provider.LaundryProvider;

import java.util.List;

public class LaundryRecordAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public LaundryRecordAdapter(@Nullable List<Message> data) {
        super(data);
        //每个布局为单独 item 最好实现该方法，否则为单 item 没必要实现
        finishInitialize();
    }

    /**
     * Only one provider is registered here, even though getViewType can return either of two
     * types.
     */
    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new LaundryProvider());
    }

    /**
     * 获取 item 的 viewType
     */
    @Override
    public int getViewType(Message data) {
        if(data.getBaseType().equals(String.valueOf(TYPE_1))){
            return TYPE_1;
        }else {
            return TYPE_2;
        }
    }

}
