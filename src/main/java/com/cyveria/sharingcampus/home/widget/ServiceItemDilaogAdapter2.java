package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;

import java.util.List;

/**
 * 功能入口网格的适配器：每格一个图标（linkUrls 第一张）和标题。
 * Clicks are left to the GridView's OnItemClickListener; the list is held by reference.
 */
public class ServiceItemDilaogAdapter2 extends BaseAdapter {
    public List<ItemsBean> items;
    public Context context;

    public ServiceItemDilaogAdapter2(List<ItemsBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serviceitemdilaogadapter, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.itemType1Image1);
        TextView title = convertView.findViewById(R.id.itemType1Txt1);
        ItemsBean item = items.get(position);
        List<String> urls = item.getLinkUrls();
        if (urls != null && !urls.isEmpty()) {
            Glide.with(context).load(urls.get(0)).into(icon);
        } else {
            icon.setImageDrawable(null);
        }
        title.setText(item.getTitle());
        return convertView;
    }
}
