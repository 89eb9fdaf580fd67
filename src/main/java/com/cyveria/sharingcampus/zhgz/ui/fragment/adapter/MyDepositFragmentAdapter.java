/*
 * Recycler adapter for Message items that picks one of three deposit item providers from each
 * item's base type string.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class MyDepositFragmentAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public MyDepositFragmentAdapter(@Nullable List<Message> data) {
        super(data);
        // Completes the library's setup once the data list has been passed in.
        finishInitialize();
    }

    @Override
    public int getViewType(Message message) {
        // A null base type throws here; any value other than "1", "2" or "3" maps to view type 0.
        if (message.getBaseType().equals("1")) {
            return TYPE_ONE;
        } else if (message.getBaseType().equals("2")) {
            return TYPE_TWO;
        } else if (message.getBaseType().equals("3")) {
            return TYPE_THREE;
        }
        return 0;

    }

    @Override
    public void registerItemProvider() {
        // 绑定对应的item 类型所对应的 item provider
        mProviderDelegate.registerProvider(new DepositItemProvider1());
        mProviderDelegate.registerProvider(new DepositItemProvider2());
        mProviderDelegate.registerProvider(new DepositItemProvider3());
    }

}
