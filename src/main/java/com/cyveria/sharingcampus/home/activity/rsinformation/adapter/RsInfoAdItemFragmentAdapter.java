/*
 * Maps each Message to a row type from its base-type string and registers the providers that draw
 * those rows, handing the removal listener to the three RS providers. The constructor stores the
 * listener before finishInitialize(), and the registration in registerItemProvider() reads that
 * field.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.common.utils.OnItemRemoveListener;
import com.cyveria.sharingcampus.home.newadapter.provider.NoDataProvider;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * Picks a row type for each Message from its base type; the providers registered in registerItemProvider() draw the
 * rows.
 */
public class RsInfoAdItemFragmentAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {
    public static final int TYPE_SLIDESHOW = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_ANNOUNCEMENT = 3;
    public static final int TYPE_WUSHUJU = 4;
    public OnItemRemoveListener listener;


    public RsInfoAdItemFragmentAdapter(@Nullable List<Message> data, OnItemRemoveListener listener) {
        super(data);
        this.listener = listener;
        // The listener is assigned first so that registerItemProvider(), which reads the field,
        // passes the caller's listener to each provider instead of null.
        finishInitialize();
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RsInfoAdItemFragmentAdapterProvider(listener));
        mProviderDelegate.registerProvider(new RsInfoAdItemFragmentAdapterProvider2(listener));
        mProviderDelegate.registerProvider(new RsInfoAdItemFragmentAdapterProvider3(listener));
        mProviderDelegate.registerProvider(new NoDataProvider());

    }

    @Override
    public int getViewType(Message t) {
        if ("SLIDESHOW".equals(t.getBaseType())) {
            return TYPE_SLIDESHOW;
        } else if ("SERVICE".equals(t.getBaseType())) {
            return TYPE_SERVICE;
        } else if ("ANNOUNCEMENT".equals(t.getBaseType())) {
            return TYPE_ANNOUNCEMENT;
        } else if ("WUSHUJU".equals(t.getBaseType())) {
            return TYPE_WUSHUJU;
        }
        return 0;
    }
}
