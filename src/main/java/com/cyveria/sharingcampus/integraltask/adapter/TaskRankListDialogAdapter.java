/*
 * Adapts the ranking list entries to a RecyclerView through a multi-type adapter that has a single
 * provider, so every row is drawn the same way.
 */
package com.cyveria.sharingcampus.integraltask.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.model.TaskRankListModel;

import java.util.List;

import rank.RankRefreshEvent;

public class TaskRankListDialogAdapter extends MultipleItemRvAdapter<TaskRankListModel.DataBean.RankingListBean, BaseViewHolder> {
    public static final int ITEM_TYPE_DEFAULT = 1;
    public TaskRankListDialogAdapter(@Nullable List<TaskRankListModel.DataBean.RankingListBean> data) {
        super(data);
        // Runs after super(data) so that the library can finish its multi-type setup, which uses
        // registerItemProvider below.
        finishInitialize();
    }
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RankRefreshEvent());
    }
    @Override
    public int getViewType(TaskRankListModel.DataBean.RankingListBean entity) {
            // Every entity returns 1 whatever its content, so only one view type is ever
            // requested.
            return ITEM_TYPE_DEFAULT;
    }
}
