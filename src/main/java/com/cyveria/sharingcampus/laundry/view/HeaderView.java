package com.cyveria.sharingcampus.laundry.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * A header of a ListView built from data: fillView inflates it through addHeader and adds it to the
 * list, before the list's adapter is set.
 */
public abstract class HeaderView<T> {

    public Activity activity;
    public LayoutInflater inflater;

    public HeaderView(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void fillView(T data, ListView listView, boolean shouldShow) {
        addHeader(data, listView, shouldShow);
    }

    public abstract void addHeader(T data, ListView listView, boolean shouldShow);
}
