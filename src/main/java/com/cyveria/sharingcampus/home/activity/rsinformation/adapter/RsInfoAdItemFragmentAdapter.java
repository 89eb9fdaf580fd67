package com.cyveria.sharingcampus.home.activity.rsinformation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.common.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newadapter.provider.NoDataProvider;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * Picks a row type for each Message from its base type; the providers registered in h() draw the
 * rows.
 */
public class RsInfoAdItemFragmentAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {
    public static final int TYPE_SLIDESHOW = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_ANNOUNCEMENT = 3;
    public static final int TYPE_WUSHUJU = 4;
    public StringUtils2 listener;


    public RsInfoAdItemFragmentAdapter(@Nullable List<Message> data, StringUtils2 listener) {
        super(data);
        this.listener = listener;
        e();
    }


    @Override
    public void h() {
        // Every provider gets the same listener; NoDataProvider takes none.
        b.b(new RsInfoAdItemFragmentAdapterProvider(listener));
        b.b(new RsInfoAdItemFragmentAdapterProvider2(listener));
        b.b(new RsInfoAdItemFragmentAdapterProvider3(listener));
        b.b(new NoDataProvider());

    }

    /**
     * Matching is exact and case-sensitive. A null or unknown base type gives 0, which none of the
     * TYPE_ constants use.
     */
    @Override
    public int f(Message t) {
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
