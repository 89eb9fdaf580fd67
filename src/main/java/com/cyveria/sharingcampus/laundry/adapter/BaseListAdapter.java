/*
 * Abstract base for list adapters that keeps the items in one list and answers count, item and id
 * from it, leaving getView to subclasses. Callers change the data through add, addALL,
 * removeEntity and clearAll. None of these call notifyDataSetChanged, so the caller must do that
 * after each change.
 */
package com.cyveria.sharingcampus.laundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
    private List<E> mList = new ArrayList<>();
    public LayoutInflater mInflater;
    public Context mContext;

    /**
     * Keeps the caller's list object itself, not a copy, so later add or remove calls here also
     * change the caller's list. A null list makes every list method throw.
     */
    public BaseListAdapter(Context context, List<E> list) {
        this(context);
        mList = list;
    }

    public BaseListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void add(E entity) {
        mList.add(entity);
    }

    /**
     * 注意，如果源list不为空，追加数据
     */
    public void addALL(List<E> list) {
        // Null or empty input is ignored; otherwise the items are appended after the existing
        // ones.
        if (list == null || list.size() == 0) {
            return;
        }
        mList.addAll(list);
    }

    public void clearAll() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<E> getData() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public E getItem(int position) {
        return mList.get(position);
    }

    public void removeEntity(E entity) {
        mList.remove(entity);
    }




}
