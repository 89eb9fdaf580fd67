/*
 * Base for ListView adapters that keep their rows in one list, which this class owns or which the
 * caller hands in. Subclasses supply getView and read rows through getItem, while add, addALL,
 * clearAll and removeEntity change the list in place. None of these methods notify the view, so
 * callers call notifyDataSetChanged after changing the data.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
	public LayoutInflater mInflater;
	public Context mContext;

	private List<E> mList;

	public void add(E elem) {
		mList.add(elem);
	}

	/**
	 * Does nothing for a null or empty list; otherwise appends every element in order.
	 */
	public void addALL(List<E> list) {
		if (list == null) {
			return;
		}

		if (list.size() == 0) {
			return;
		}

		mList.addAll(list);
	}

	public void clearAll() {
		mList.clear();
	}

	public BaseListAdapter(Context context) {
		mList = new ArrayList<E>();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list itself, so later changes through either reference affect both.
	 */
	public BaseListAdapter(Context context, List<E> data) {

		this(context);
		mList = data;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	public List<E> getData() {
		return mList;
	}

	@Override
	public E getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The id is just the position, so ids shift when rows are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses List.remove(Object), which matches by equals and removes only the first match.
	 */
	public void removeEntity(E color) {
		mList.remove(color);
	}
}
