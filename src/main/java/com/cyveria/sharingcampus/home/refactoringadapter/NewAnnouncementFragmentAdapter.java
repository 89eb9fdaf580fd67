/*
 * Binds a list of Message objects to a multi-type RecyclerView adapter in which every row,
 * whatever its subtype, is drawn by the single announcement provider.
 */
package com.cyveria.sharingcampus.home.refactoringadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.refactoringadapter.provider.NewAnnouncementFragmentAdapterProvider;

import java.util.List;

/**
 * 公告列表页面适配器
 */
public class NewAnnouncementFragmentAdapter extends MultipleItemRvAdapter<Message,
        BaseViewHolder> {

    public static final int TYPE_ANNOUNCEMENT = 1;// 公告列表项数据

    /**
     * finishInitialize is called after super so that the provider from registerItemProvider is in
     * place before any row is bound; the list may be null.
     */
    public NewAnnouncementFragmentAdapter(@Nullable List<Message> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new NewAnnouncementFragmentAdapterProvider());//注册公告提供者，这样才能显示对应的布局
    }

    /**
     * Every Message maps to TYPE_ANNOUNCEMENT, so the registered provider must report that same
     * view type for rows to render.
     */
    @Override
    public int getViewType(Message data) {
        return TYPE_ANNOUNCEMENT;
    }
}
