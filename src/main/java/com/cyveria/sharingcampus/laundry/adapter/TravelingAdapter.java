package com.cyveria.sharingcampus.laundry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.model.ResultListBean;

import java.util.List;

/**
 * The washer rows of LaundryActivity's list: number with equipment name, and location.
 */
public class TravelingAdapter extends BaseListAdapter<ResultListBean> {

    public TravelingAdapter(Context context, List<ResultListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_travel, parent, false);
        }
        ResultListBean washer = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(washer.getFdStrNo() + "(" + washer.getEquipmentName() + ")");
        ((TextView) convertView.findViewById(R.id.dizhi)).setText(washer.getFdLocation());
        return convertView;
    }
}
