/*
 * A multi-type list adapter over Message items that registers one provider,
 * OrderListNoPayFragmentAdapterProvider, and maps every item to TYPE_ORDER, so every row is drawn
 * and handled by that provider.
 */
package com.cyveria.sharingcampus.home.activity.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class OrderListNoPayFragmentAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {


    public static final int TYPE_ORDER = 1;


    public OrderListNoPayFragmentAdapter(@Nullable List<Message> data) {
        super(data);
        // Runs after super(data) so that registerItemProvider has set up the provider before any
        // row is bound.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OrderListNoPayFragmentAdapterProvider());
    }

    @Override
    public int getViewType(Message message) {
        // Every message maps to this one type, whatever it contains.
        return TYPE_ORDER;
    }
}
