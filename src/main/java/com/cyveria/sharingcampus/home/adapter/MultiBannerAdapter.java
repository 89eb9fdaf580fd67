/*
 * Supplies a single banner row to a vlayout DelegateAdapter page, placed by the LayoutHelper given
 * to the constructor. The row is inflated from the banner item layout, and its holder keeps the
 * banner_group frame.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;

import java.util.List;

public class MultiBannerAdapter extends DelegateAdapter.Adapter {

    public Context context;
    public List<PageTempInnerModel> banners;
    /**
     * Returned from onCreateLayoutHelper, so the caller decides how this adapter's row is laid
     * out.
     */
    public LayoutHelper layoutHelper;
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    public LayoutInflater inflater;

    public MultiBannerAdapter(Context context, LayoutHelper layoutHelper, @NonNull List<PageTempInnerModel> banners) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.banners = banners;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // adding it; RecyclerView adds it itself.
        return new MyViewHolder(inflater.inflate(R.layout.home_multidelegate_banner_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout bannerGroup;

        public MyViewHolder(View itemView) {
            super(itemView);
            bannerGroup = itemView.findViewById(R.id.banner_group);
        }
    }
}
