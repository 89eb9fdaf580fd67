/*
 * A grid adapter that shows one image per ItemsBean from the list it was given, reusing cells
 * through a ViewHolder stored as the view's tag. Only the cell at position 0 shows viewBg. Each
 * cell loads its bean's first link URL with the default image as placeholder and error image, or
 * picks a local image as the comments inside getView describe.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    public Context context;
    /**
     * The list is kept by reference, not copied, and every method reads it directly; getCount
     * throws on a null list.
     */
    public List<ItemsBean> lt;

    public MyGridViewAdapter(Context context, List<ItemsBean> itemsBean) {
        this.context = context;
        this.lt = itemsBean;
    }

    @Override
    public int getCount() {
        return lt.size();
    }

    @Override
    public Object getItem(int position) {
        return lt.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to items when the list changes.
        return position;
    }

    public static class ViewHolder {
        @BindView(R.id.itemimage1)
        public ImageView itemimage1;
        @BindView(R.id.viewBg)
        public View viewBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
            if (convertView == null) {
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied to the cell.
                convertView = LayoutInflater.from(context).inflate(R.layout.showcaseitemprovideritem, null);
                holder = new ViewHolder(convertView);
                // Storing the holder as the tag lets a recycled convertView skip the id lookups
                // done by ButterKnife.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the visibility because a recycled view may still carry viewBg's
            // state from its previous position.
            if(position == 0){
                holder.viewBg.setVisibility(View.VISIBLE);
            }else {
                holder.viewBg.setVisibility(View.GONE);
            }
            // With no link URL, the image view is given the default image.
            if (lt.get(position).getLinkUrls() != null && lt.get(position).getLinkUrls().size() > 0) {
                // "mipmap" marks a placeholder item that uses the local image
                if(lt.get(position).getLinkUrls() != null &&  lt.get(position).getLinkUrls().get(0).equals("mipmap")){
                    Glide.with(context).load(R.mipmap.dengdaifabu).into(holder.itemimage1);
                }else {
                    Glide.with(context).load(lt.get(position).getLinkUrls().get(0)).error(R.mipmap.morentupian_bg).placeholder(R.mipmap.morentupian_bg).into(holder.itemimage1);
                }
            } else {
                Glide.with(context).load(R.mipmap.morentupian_bg).into(holder.itemimage1);
            }
        }catch (Exception e){
        }

        return convertView;
    }
}
