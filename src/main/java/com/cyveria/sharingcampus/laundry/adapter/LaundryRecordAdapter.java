/*
 * RecyclerView adapter for laundry record rows built from Message items. The constructor runs
 * finishInitialize after super(data), which registers LaundryProvider, the only provider, and
 * getViewType splits the rows into two view types.
 */
package com.cyveria.sharingcampus.laundry.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundry.adapter.provider.LaundryProvider;

import java.util.List;

public class LaundryRecordAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {


  public static final int VIEW_TYPE_1 = 1;
  public static final int VIEW_TYPE_2 = 2;
    public LaundryRecordAdapter(@Nullable List<Message> data) {
        super(data);
        finishInitialize();

    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LaundryProvider());

    }

    @Override
    public int getViewType(Message message) {
        // Only base type "1" gives VIEW_TYPE_1. Every other value, such as "2" or "9", gives
        // VIEW_TYPE_2, so no row is left without a type. A null base type throws.
        if (message.getBaseType().equals(String.valueOf(1))) {
            return VIEW_TYPE_1;
        } else {
            return VIEW_TYPE_2;
        }
    }
}
