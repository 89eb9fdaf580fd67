/*
 * RecyclerView adapter that shows Message items in up to five layouts, one item provider per
 * layout. The constructor hands the data to the base class and then calls finishInitialize, which
 * sets up mProviderDelegate and calls registerItemProvider. From then on, getViewType maps each
 * message's base type string to a view type, and the provider registered for that type draws the
 * row.
 */
package com.cyveria.sharingcampus.laundry.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundry.adapter.provider.Type2Provider;
import com.cyveria.sharingcampus.laundry.adapter.provider.Type5Provider;

import java.util.List;

import providers.Type1Provider;
import providers.Type3Provider;
import providers.Type4Provider;

public class CommonAddressAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {


    /**
     * getViewType returns these values, and each one must match the view type reported by one of
     * the registered providers.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;

    public CommonAddressAdapter(@Nullable List<Message> data) {
        super(data);
        finishInitialize();

    }

    @Override
    public void registerItemProvider() {
        // Providers come from two packages: types 2 and 5 from this module's provider package, and
        // types 1, 3 and 4 from the providers package.
        mProviderDelegate.registerProvider(new Type1Provider());
        mProviderDelegate.registerProvider(new Type2Provider());
        mProviderDelegate.registerProvider(new Type3Provider());
        mProviderDelegate.registerProvider(new Type4Provider());
        mProviderDelegate.registerProvider(new Type5Provider());
    }

    @Override
    public int getViewType(Message message) {
        // Checks the base type against the strings "1" to "5", so "3" gives VIEW_TYPE_3. Any other
        // string, such as "6" or "", falls through to 0, which none of the constants uses. A null
        // base type throws on equals.
        if (message.getBaseType().equals(String.valueOf(1))) {
            return VIEW_TYPE_1;
        } else if (message.getBaseType().equals(String.valueOf(2))) {
            return VIEW_TYPE_2;
        } else if (message.getBaseType().equals(String.valueOf(3))) {
            return VIEW_TYPE_3;
        } else if (message.getBaseType().equals(String.valueOf(4))) {
            return VIEW_TYPE_4;
        } else if (message.getBaseType().equals(String.valueOf(5))) {
            return VIEW_TYPE_5;
        }
        return 0;
    }
}
