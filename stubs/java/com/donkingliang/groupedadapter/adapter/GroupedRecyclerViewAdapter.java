/* Stand-in for com.donkingliang:GroupedRecyclerViewAdapter (not served by any registry): only the members this app calls. */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over groups: each group is an optional header row, its child rows, and an
 * optional footer row. The group structure is counted again after every data change.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0x7f0f0001;
    public static final int TYPE_FOOTER = 0x7f0f0002;
    public static final int TYPE_CHILD = 0x7f0f0003;

    protected Context mContext;
    /** Per group: {has header (0/1), children count, has footer (0/1)}. */
    private final List<int[]> mStructures = new ArrayList<>();
    private boolean isDataChanged = true;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                isDataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private void structure() {
        if (!isDataChanged) {
            return;
        }
        mStructures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new int[]{hasHeader(i) ? 1 : 0, getChildrenCount(i), hasFooter(i) ? 1 : 0});
        }
        isDataChanged = false;
    }

    private static int size(int[] group) {
        return group[0] + group[1] + group[2];
    }

    @Override
    public int getItemCount() {
        structure();
        int count = 0;
        for (int[] group : mStructures) {
            count += size(group);
        }
        return count;
    }

    /** Group of the row at this adapter position, or -1. */
    public int getGroupPositionForPosition(int position) {
        structure();
        int start = 0;
        for (int i = 0; i < mStructures.size(); i++) {
            start += size(mStructures.get(i));
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    private int groupStart(int groupPosition) {
        structure();
        int start = 0;
        for (int i = 0; i < groupPosition && i < mStructures.size(); i++) {
            start += size(mStructures.get(i));
        }
        return start;
    }

    /** Adapter position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        structure();
        if (groupPosition < 0 || groupPosition >= mStructures.size() || mStructures.get(groupPosition)[0] == 0) {
            return -1;
        }
        return groupStart(groupPosition);
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        int[] structure = mStructures.get(group);
        int offset = position - groupStart(group);
        if (structure[0] == 1 && offset == 0) {
            return TYPE_HEADER;
        }
        if (structure[2] == 1 && offset == size(structure) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int offset = position - groupStart(group);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, offset - mStructures.get(group)[0]);
        }
    }

    /** Recounts every group and redraws the list. */
    public void notifyDataChanged() {
        isDataChanged = true;
        notifyDataSetChanged();
    }

    /** The group's children (counted again now) were added: inserts their rows. */
    public void notifyChildrenInserted(int groupPosition) {
        structure();
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return;
        }
        int[] structure = mStructures.get(groupPosition);
        int oldCount = structure[1];
        int newCount = getChildrenCount(groupPosition);
        int firstChild = groupStart(groupPosition) + structure[0];
        structure[1] = newCount;
        if (oldCount > 0) {
            notifyItemRangeRemoved(firstChild, oldCount);
        }
        if (newCount > 0) {
            notifyItemRangeInserted(firstChild, newCount);
        }
    }

    /** The group's children were all taken away: removes the rows they had. */
    public void notifyChildrenRemoved(int groupPosition) {
        structure();
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return;
        }
        int[] structure = mStructures.get(groupPosition);
        int oldCount = structure[1];
        int firstChild = groupStart(groupPosition) + structure[0];
        structure[1] = 0;
        if (oldCount > 0) {
            notifyItemRangeRemoved(firstChild, oldCount);
        }
    }
}
