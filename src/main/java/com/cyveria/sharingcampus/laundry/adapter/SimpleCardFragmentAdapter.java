/*
 * ListView adapter that shows one card per washing machine from a list of ResultListBean, with the
 * machine number, equipment name and location. One type string, set through setType for the whole
 * list, marks the machines as free ("1") or in use. That string picks the status image and decides
 * what a tap does. A tap can post a SelectLaundryNo event with the machine number on the
 * application event bus. setType must be called before the list draws, because getView calls
 * equals on type.
 */
package com.cyveria.sharingcampus.laundry.adapter;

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
import com.cyveria.sharingcampus.laundry.model.ResultListBean;

import java.util.List;

public class SimpleCardFragmentAdapter extends BaseAdapter {
    public Activity activity;
    public List<ResultListBean> list;

    public SimpleCardFragmentAdapter(List<ResultListBean> list, Activity activity) {
        super();
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One value shared by every row, so all cards show the same state rather than a state per
     * item.
     */
    private String type;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row reuse: a new row is inflated, and its holder stored as the view tag, only when no
        // old view is passed in. Otherwise the holder comes back from the tag, so view lookup runs
        // once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_travel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches show type1 and hide type2. They differ only in the image: btn_go for "1",
        // btn_inuse for anything else.
        if (type.equals("1")) {
            //洗衣机(可以用)
            holder.type1.setImageResource(R.mipmap.btn_go);
            holder.type1.setVisibility(View.VISIBLE);
            holder.type2.setVisibility(View.GONE);
        } else {
            //洗衣机(不可以用)
            holder.type1.setImageResource(R.mipmap.btn_inuse);
            holder.type1.setVisibility(View.VISIBLE);
            holder.type2.setVisibility(View.GONE);

        }

        convertView.setBackgroundResource(R.drawable.recycler_bg);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position. Because it captures position, a tap reports the item the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断网络
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                // type is read when the tap happens, not when the row is bound, so calling setType
                // later changes what taps on rows already drawn do.
                if (type.equals("1")) {
                    //洗衣机(可以用)
                    BusEventData eventData = new BusEventData();
                    eventData.setType("SelectLaundryNo");
                    eventData.setMsg(list.get(position).getFdStrNo());
                    // The post is skipped when the application's event bus is not set.
                    if (null != BaseApplication.eventBus)
                        BaseApplication.eventBus.post(eventData);

                } else {

                    //洗衣机(不可以用)
                    //洗衣机剩余时间小于0，且这次不是私房订烘------
                    if (list.get(position).getFdRemainingTime() < 0 && list.get(position).getIsBespoke() != 1) {

                        BusEventData eventData = new BusEventData();
                        eventData.setType("SelectLaundryNo");
                        eventData.setMsg(list.get(position).getFdStrNo());
                        if (null != BaseApplication.eventBus)
                            BaseApplication.eventBus.post(eventData);
                    }
                }
            }
        });

        // The title is the machine number followed by the equipment name in parentheses, for
        // example "A01(Dryer)".
        holder.title.setText(list.get(position).getFdStrNo() + "(" + list.get(position).getEquipmentName() + ")");
        holder.dizhi.setText(list.get(position).getFdLocation());
        // Bold is set on the TextView's paint, so it stays on the recycled view for whatever row
        // it shows next.
        holder.title.getPaint().setFakeBoldText(true);

        return convertView;

    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor by id, through the matching
     * ViewBinding class.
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

}
