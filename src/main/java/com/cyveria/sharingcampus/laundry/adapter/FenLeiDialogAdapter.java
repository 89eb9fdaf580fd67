/*
 * RecyclerView adapter for a category dialog that shows Message items in up to five dialog
 * layouts, one provider each. After super(data), finishInitialize sets up mProviderDelegate and
 * calls registerItemProvider. getViewType then routes each message by its base type string to the
 * provider that draws it. The type numbers match CommonAddressAdapter, but the rows are drawn by
 * the Dialog providers.
 */
package com.cyveria.sharingcampus.laundry.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundry.adapter.provider.DialogType2Provider;
import com.cyveria.sharingcampus.laundry.adapter.provider.DialogType5Provider;

import java.util.List;

import providers.DialogType1Provider;
import providers.DialogType3Provider;
import providers.DialogType4Provider;

public class FenLeiDialogAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {


    /**
     * getViewType returns these values, and each one must equal the view type reported by one of
     * the dialog providers below.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;

    public FenLeiDialogAdapter(@Nullable List<Message> data) {
        super(data);
        finishInitialize();

    }

    @Override
    public void registerItemProvider() {
        // The dialog providers for types 2 and 5 come from this module's provider package, and
        // those for types 1, 3 and 4 come from the providers package.
        mProviderDelegate.registerProvider(new DialogType1Provider());
        mProviderDelegate.registerProvider(new DialogType2Provider());
        mProviderDelegate.registerProvider(new DialogType3Provider());
        mProviderDelegate.registerProvider(new DialogType4Provider());
        mProviderDelegate.registerProvider(new DialogType5Provider());
    }

    @Override
    public int getViewType(Message message) {

        // Compares the base type with "1" through "5", so "5" gives VIEW_TYPE_5. Any other value,
        // such as "0", returns 0, a type that none of the constants uses. A null base type throws
        // on equals.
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
