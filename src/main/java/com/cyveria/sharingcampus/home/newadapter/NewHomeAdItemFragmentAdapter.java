/*
 * Backs a RecyclerView list of Message rows and picks each row's layout from the Message's
 * baseType string. The constructor stores the close callback, then finishInitialize() registers
 * four providers, three of which receive that callback. getViewType() turns each baseType into one
 * of the four type numbers below, and the library pairs that number with the provider whose
 * viewType() reports the same value.
 */
package com.cyveria.sharingcampus.home.newadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.home.newadapter.provider.NewHomeAdItemFragmentAdapterProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.NewHomeAdItemFragmentAdapterProvider2;
import com.cyveria.sharingcampus.home.newadapter.provider.NewHomeAdItemFragmentAdapterProvider3;
import com.cyveria.sharingcampus.home.newadapter.provider.NoDataProvider;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class NewHomeAdItemFragmentAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {


    public ItemCloseListener callback;

    public NewHomeAdItemFragmentAdapter(@Nullable List<Message> data,ItemCloseListener  callback) {
        super(data);
        // Set before finishInitialize(). The three list providers created in registerItemProvider() are handed this field, and one
        // created before the assignment would keep null.
        this.callback = callback;
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        //一-多列
        mProviderDelegate.registerProvider(new NewHomeAdItemFragmentAdapterProvider(callback));
        //一列
        mProviderDelegate.registerProvider(new NewHomeAdItemFragmentAdapterProvider2(callback));
        //一列
        mProviderDelegate.registerProvider(new NewHomeAdItemFragmentAdapterProvider3(callback));

        //无数据
        mProviderDelegate.registerProvider(new NoDataProvider());


    }


    /**
     * getViewType() returns only these four values, and 0 is kept for a baseType that matches none
     * of them.
     */
    public static final int TYPE_SLIDESHOW = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_ANNOUNCEMENT = 3;
    public static final int TYPE_WUSHUJU = 4;


    //决定数据类型
    @Override
    public int getViewType(Message bean) {
        // Anything unmatched stays 0, including a null baseType, because equals() called on the
        // literal returns false for null; for example "WUSHUJU" gives 4, while "AD", which the
        // home adapter accepts, gives 0 here.
        int itemViewType = 0;
        if("SLIDESHOW".equals(bean.getBaseType())){
            itemViewType = TYPE_SLIDESHOW;
        }else if("SERVICE".equals(bean.getBaseType())){
            itemViewType = TYPE_SERVICE;
        }else if("ANNOUNCEMENT".equals(bean.getBaseType())){
            itemViewType = TYPE_ANNOUNCEMENT;
        }else if("WUSHUJU".equals(bean.getBaseType())){
            itemViewType = TYPE_WUSHUJU;
        }


        return itemViewType;
    }
}
