/*
 * Recycler adapter for the classification dialog that lays out Message rows with up to five
 * dialog-specific item providers. It is built the same way as the address adapter: super(data),
 * then finishInitialize, which registers the five Dialog providers. getViewType maps the row's
 * base type string "1" to "5" onto the matching constant so the base class can choose the provider
 * for each row.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundrydc.adapter.provider.DialogType2Provider;
import com.cyveria.sharingcampus.laundrydc.adapter.provider.DialogType5Provider;

import java.util.List;

import itemproviders.DialogType1Provider;
import itemproviders.DialogType3Provider;
import itemproviders.DialogType4Provider;

public class FenLeiDialogAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    /**
     * The providers are registered only after super(data) has stored the list.
     */
    public FenLeiDialogAdapter(@Nullable List<Message> data) {
        super(data);
        //每个布局为单独 item 最好实现该方法，否则为单 item 没必要实现
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new DialogType1Provider());
        mProviderDelegate.registerProvider(new DialogType2Provider());
        mProviderDelegate.registerProvider(new DialogType3Provider());
        mProviderDelegate.registerProvider(new DialogType4Provider());
        mProviderDelegate.registerProvider(new DialogType5Provider());
    }

    /**
     * 获取 item 的 viewType
     */
    @Override
    public int getViewType(Message data) {
        if(data.getBaseType().equals(String.valueOf(TYPE_1))){
            return TYPE_1;
        }else        if(data.getBaseType().equals(String.valueOf(TYPE_2))){
            return TYPE_2;
        }else        if(data.getBaseType().equals(String.valueOf(TYPE_3))){
            return TYPE_3;
        }else        if(data.getBaseType().equals(String.valueOf(TYPE_4))){
            return TYPE_4;
        }else        if(data.getBaseType().equals(String.valueOf(TYPE_5))){
            return TYPE_5;
        }else {
            return 0;
        }
    }
}
