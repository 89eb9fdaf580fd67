/* Stand-in for com.chaychan.adapter (multi-type providers on BRVAH 2.x, not served by any registry): only the members this app calls. */
package com.chaychan.adapter;

import android.util.SparseArray;

/** The providers of a MultipleItemRvAdapter, keyed by view type. */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("ItemProvider can not be null");
        }
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
