package com.cyveria.sharingcampus.home.activity.pinyin.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into groups, each drawn under a header by StickyHeaderDecoration.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /** Rows with the same id share one header; a row whose id differs from the row above starts a group. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
