/* Stand-in for BRVAH 2.x (com.chad.library, not served by any registry in a version that fits): only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: inflates mLayoutResId for each row, creates the
 * holder type K, and hands each (holder, item) pair to convert().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the whole list (null means empty) and redraws. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Removes the item at this data position and animates its row out. */
    public void remove(int position) {
        mData.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    /** This stand-in has no header views: data rows start at adapter position 0. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** View type of the data item at this data position (0 unless a subclass says otherwise). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Creates the holder class named as K by the subclass (BaseViewHolder when none is named). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return null;
    }

    private void bindViewClickListener(final K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /** Shows the sub-items of the group at this adapter position right below it. Returns how many were inserted. */
    public int expand(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> group = expandableAt(dataPosition);
        if (group == null || group.isExpanded()) {
            return 0;
        }
        int count = 0;
        if (group.getSubItems() != null && !group.getSubItems().isEmpty()) {
            @SuppressWarnings("unchecked")
            List<T> subItems = (List<T>) group.getSubItems();
            mData.addAll(dataPosition + 1, subItems);
            count = subItems.size();
        }
        group.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /** Removes the shown sub-items (and theirs, if expanded) of the group at this adapter position. */
    public int collapse(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> group = expandableAt(dataPosition);
        if (group == null || !group.isExpanded()) {
            return 0;
        }
        int count = removeShownSubItems(group, dataPosition);
        group.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    private int removeShownSubItems(AbstractExpandableItem<?> group, int dataPosition) {
        List<?> subItems = group.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int removed = 0;
        for (Object subItem : subItems) {
            int index = mData.indexOf(subItem);
            if (index > dataPosition) {
                if (subItem instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) subItem).isExpanded()) {
                    removed += removeShownSubItems((AbstractExpandableItem<?>) subItem, index);
                    ((AbstractExpandableItem<?>) subItem).setExpanded(false);
                }
                mData.remove(index);
                removed++;
            }
        }
        return removed;
    }

    private AbstractExpandableItem<?> expandableAt(int dataPosition) {
        T item = getItem(dataPosition);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }
}
