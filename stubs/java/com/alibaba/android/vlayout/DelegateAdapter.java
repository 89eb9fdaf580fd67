/* Stand-in for com.alibaba.android:vlayout (the served 1.3.0 is built on android.support RecyclerView; the app uses androidx): only the members this app calls. */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins several sub-adapters into one list, each block placed by the LayoutHelper its adapter
 * returns. Positions and view types are translated to and from the sub-adapters.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter of a DelegateAdapter, with the LayoutHelper that places its rows. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    /** Global view type per (sub-adapter class, its view type); kept across setAdapters so recycled views stay with their kind. */
    private final Map<String, Integer> mTypes = new HashMap<>();
    private final Map<Integer, String> mTypeKeys = new HashMap<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /** Replaces all sub-adapters (in display order) and redraws. */
    public void setAdapters(List<Adapter> adapters) {
        mAdapters.clear();
        mHelpers.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                mAdapters.add(adapter);
                LayoutHelper helper = adapter.onCreateLayoutHelper();
                mHelpers.add(helper);
            }
        }
        updateItemCounts();
        mLayoutManager.setLayoutHelpers(mHelpers);
        notifyDataSetChanged();
    }

    private int updateItemCounts() {
        int total = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            mHelpers.get(i).setItemCount(count);
            total += count;
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return updateItemCounts();
    }

    /** Index of the sub-adapter at this position; its first position in out[0]. */
    private int adapterAt(int position, int[] out) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                out[0] = start;
                return i;
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + start);
    }

    private static String key(Adapter adapter, int subType) {
        return adapter.getClass().getName() + "#" + subType;
    }

    @Override
    public int getItemViewType(int position) {
        int[] start = new int[1];
        Adapter adapter = mAdapters.get(adapterAt(position, start));
        String key = key(adapter, adapter.getItemViewType(position - start[0]));
        Integer type = mTypes.get(key);
        if (type == null) {
            type = mTypes.size();
            mTypes.put(key, type);
            mTypeKeys.put(type, key);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String key = mTypeKeys.get(viewType);
        for (Adapter adapter : mAdapters) {
            String prefix = adapter.getClass().getName() + "#";
            if (key != null && key.startsWith(prefix)) {
                return adapter.onCreateViewHolder(parent, Integer.parseInt(key.substring(prefix.length())));
            }
        }
        throw new IllegalStateException("no sub-adapter for view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] start = new int[1];
        Adapter adapter = mAdapters.get(adapterAt(position, start));
        adapter.onBindViewHolder(holder, position - start[0]);
    }
}
