/*
 * Lists the personal-centre menu in a ListView; each NewPersonalModel gives an icon resource, a
 * name and a new-message flag. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, and ButterKnife fills that holder's fields. Rows with the flag set get a badge
 * background and label, and only the row named 关于APP shows a fixed version label.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.NewPersonalModel;

import java.util.List;

/**
 * @category 个人中心适配器
 */


public class NewPersonalCenterAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getItem read it directly; the position is its index.
     */
    public List<NewPersonalModel> bean ;

    public Context context ;

    public NewPersonalCenterAdapter(List<NewPersonalModel> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflates with a null parent, so the root's own layout_ attributes from the XML
                // are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.newpersonalcenteradapter, null);
                holder = new ViewHolder(convertView);
                // Keeping the holder in the tag lets a recycled row skip the view lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemType1Image1.setImageResource(bean.get(position).getIcon()); // 设置icon
            String itemName = bean.get(position).getName(); // 获取item名称
            holder.itemType1Txt1.setText(itemName); // 设置名称

            // 新消息的控制
            if (bean.get(position).isNewMsg()) {
                // A set flag shows the badge background and its label.
                holder.newMsg.setBackgroundResource(R.drawable.jjannounitembgrad);
                holder.newMsgTxt.setText("新消息");
            } else {
                // Resource 0 removes the background, and the empty text clears the badge a
                // recycled row may still show.
                holder.newMsg.setBackgroundResource(0);
                holder.newMsgTxt.setText("");
            }

            // 关于APP，要显示版本号
            if (itemName.equals("关于APP")) {
                // Only this row fills the version view with a fixed label.
                holder.version.setVisibility(View.VISIBLE);
                holder.version.setText("v4.3.110");
            } else {
                // Other rows keep the view visible but set empty text, which wipes the label a
                // recycled about row carried.
                holder.version.setVisibility(View.VISIBLE);
                holder.version.setText("");
            }

        } catch (Exception e) {
        }
        // Returns the inflated or recycled row even when binding threw partway through.
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the matching binding class, so they must stay
     * non-private and their ids must exist in the row layout.
     */
    public static class ViewHolder {
        @BindView(R.id.itemType1Image1)
        public ImageView itemType1Image1;

        @BindView(R.id.itemType1Txt1)
        public TextView itemType1Txt1;

        @BindView(R.id.version)
        public TextView version;

        @BindView(R.id.newMsg)
        public RelativeLayout newMsg;

        @BindView(R.id.newMsgTxt)
        public TextView newMsgTxt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
