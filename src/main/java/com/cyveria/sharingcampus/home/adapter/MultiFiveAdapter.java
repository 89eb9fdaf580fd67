/*
 * Supplies one vlayout row holding a horizontal, snapping list of the given items, placed by the
 * LayoutHelper passed in. Each bind builds a fresh MultiHorizonAdapter, layout manager and
 * GravitySnapHelper for the row's BetterRecyclerView.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.BetterRecyclerView;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.List;

public class MultiFiveAdapter extends DelegateAdapter.Adapter {

    public Context context;
    public LayoutHelper layoutHelper;
    public List<PageTempInnerModel> items;

    public MultiFiveAdapter(Context context, LayoutHelper layoutHelper, List<PageTempInnerModel> items) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MultiFiveViewHolder(LayoutInflater.from(context).inflate(R.layout.home_multidelegate_five_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Always one row; the item list is shown inside it, not as separate rows.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only this adapter's holder type is bound, and a null items list leaves the inner list
        // without a new adapter.
        if (!(viewHolder instanceof MultiFiveViewHolder)) return;
        MultiFiveViewHolder multiFourViewHolder = (MultiFiveViewHolder) viewHolder;
        if (items != null) {
            MultiHorizonAdapter fourAdapter = new MultiHorizonAdapter(items);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            multiFourViewHolder.recyclerView.setLayoutManager(manager);
            // A new helper for each bind snaps every fling so an item lines up with the start
            // edge.
            SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            // A recycled row still has the previous bind's helper as its OnFlingListener, and
            // attachToRecyclerView throws IllegalStateException when one is set, so it is cleared
            // first.
            multiFourViewHolder.recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(multiFourViewHolder.recyclerView);
            multiFourViewHolder.recyclerView.setAdapter(fourAdapter);
        }
    }

    public class MultiFiveViewHolder extends RecyclerView.ViewHolder {

        public BetterRecyclerView recyclerView;

        public MultiFiveViewHolder(View itemView) {
            super(itemView);
            // Caches the inner list once per holder so binds skip the id lookup.
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
