/* Stand-in for com.chaychan.adapter (multi-type providers on BRVAH 2.x, not served by any registry): only the members this app calls. */
package com.chaychan.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter that hands each row to the provider registered for the row's view type.
 * Subclasses register providers in registerItemProvider() and call finishInitialize() at the end
 * of their constructor.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Registers the providers (runs once, from finishInitialize()). */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** The view type of an item; a provider with that viewType() must be registered. */
    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    private BaseItemProvider<T, V> provider(int viewType) {
        @SuppressWarnings("unchecked")
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider registered for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    protected void convert(final V helper, final T item) {
        final BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
        helper.itemView.setOnClickListener(v -> {
            int clicked = helper.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            int dataPosition = clicked - getHeaderLayoutCount();
            provider.mContext = v.getContext();
            provider.onClick(helper, mData.get(dataPosition), dataPosition);
        });
    }
}
