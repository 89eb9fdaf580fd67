/*
 * ListView adapter that shows a list of devices as travel cards with a code, name and position.
 * Each row's button image depends on a type string set through setType. A tap on a row, only when
 * the type is "1" and the network is up, posts a "SelectLaundryNo" event carrying that device's
 * code on the application event bus. setType must be called before the list is drawn, because
 * getView and the click handler both read type.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundrydc.model.TravelingEntity;

import java.util.List;

public class SimpleCardFragmentAdapter extends BaseAdapter {

    public List<TravelingEntity.DataBean.DeviceListBean> list;
    public Activity activity;
    /**
     * Expected to be "1" for the selectable state; any other value draws the in-use image.
     */
    private String type;

    public SimpleCardFragmentAdapter(List<TravelingEntity.DataBean.DeviceListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates a new row only when there is no view to recycle and keeps its holder in the
        // tag; recycled rows get their holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_travel, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches show type1 and hide type2; only the image differs, btn_go for "1" and
        // btn_inuse otherwise.
        if(type.equals("1")){
            viewHolder.type1.setImageResource(R.mipmap.btn_go);
            viewHolder.type1.setVisibility(View.VISIBLE);
            viewHolder.type2.setVisibility(View.GONE);
        }else{
            viewHolder.type1.setImageResource(R.mipmap.btn_inuse);
            viewHolder.type1.setVisibility(View.VISIBLE);
            viewHolder.type2.setVisibility(View.GONE);
        }

        view.setBackgroundResource(R.drawable.recycler_bg);
        // A new listener is set on every bind, so a recycled row always acts on its current
        // position rather than the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the tap is dropped and no event is sent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                if(type.equals("1")){
                    BusEventData busEventData = new BusEventData();
                    busEventData.setType("SelectLaundryNo");
                    busEventData.setMsg(list.get(position).getDeviceCode());
                    // The post is skipped when the application has no event bus.
                    if (BaseApplication.eventBus != null){
                        BaseApplication.eventBus.post(busEventData);
                    }
                }
            }
        });
        // The title reads as the code followed by the name in brackets, for example a code A12 and
        // name Dryer give "A12(Dryer)".
        viewHolder.title.setText(list.get(position).getDeviceCode() + "(" + list.get(position).getDeviceName() + ")");
        viewHolder.dizhi.setText(list.get(position).getPosition());
        viewHolder.title.getPaint().setFakeBoldText(true);
        return view;
    }

    /**
     * Holds one row's views, which are filled in by ButterKnife.bind when the holder is created.
     */
    public static class ViewHolder {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.dizhi)
        public TextView dizhi;
        @BindView(R.id.ll_root_view)
        public LinearLayout llRootView;
        @BindView(R.id.type1)
        public ImageView type1;
        @BindView(R.id.type2)
        public LinearLayout type2;
        @BindView(R.id.dateshenyu)
        public TextView dateshenyu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Applies to every row, and rows already on screen change only when they are drawn again.
     */
    public void setType(String type) {
        this.type = type;
    }
}
