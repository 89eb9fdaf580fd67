package com.cyveria.sharingcampus.zhgz.ui.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.zhgz.entity.KaiXiangEntity;

import java.util.List;

/**
 * The storage-time options of a locker cell, one cell each: its duration and price; the chosen
 * one (finished) is highlighted.
 */
public class NoScrollerGridViewAdapter extends BaseAdapter {
    private final List<KaiXiangEntity.OpenBoxData.BoxStatus> statuses;
    private final Context context;

    public NoScrollerGridViewAdapter(List<KaiXiangEntity.OpenBoxData.BoxStatus> statuses, Context context) {
        this.statuses = statuses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        KaiXiangEntity.OpenBoxData.BoxStatus status = statuses.get(position);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        view.setText(status.getCurrent() + "\n" + status.getRatio());
        view.setTextColor(context.getResources().getColor(status.isFinished() ? R.color.white : R.color.black_33));
        view.setBackgroundColor(context.getResources().getColor(status.isFinished() ? R.color.colorPrimary : R.color.background));
        return view;
    }
}
