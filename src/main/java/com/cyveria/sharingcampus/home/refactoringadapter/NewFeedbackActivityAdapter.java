/*
 * Binds FeedBackEntity rows to a multi-type RecyclerView adapter, choosing a system, date or
 * user-message provider for each row from the entity's base type string. The three providers are
 * registered once after construction, and getViewType maps each entity to the matching constant.
 */
package com.cyveria.sharingcampus.home.refactoringadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.home.model.FeedBackEntity;

import java.util.List;

import app.dispatch.FeedbackSystemProvider;
import app.dispatch.FeedbackDateProvider;
import app.dispatch.FeedbackUserMsgProvider;

public class NewFeedbackActivityAdapter extends MultipleItemRvAdapter<FeedBackEntity,
        BaseViewHolder> {

    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_USER_MSG = 3;

    public NewFeedbackActivityAdapter(@Nullable List<FeedBackEntity> data) {
        super(data);
        finishInitialize();
    }

    /**
     * Rows are matched to these providers by view type, so each provider must report one of
     * TYPE_SYSTEM, TYPE_DATE or TYPE_USER_MSG for its rows to render.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new FeedbackDateProvider());
        mProviderDelegate.registerProvider(new FeedbackUserMsgProvider());
        mProviderDelegate.registerProvider(new FeedbackSystemProvider());
    }

    @Override
    public int getViewType(FeedBackEntity entity) {
        // Matching is exact and case-sensitive: "DATE" gives 2, but "date" falls through to 0,
        // which none of the three constants uses. A null base type throws NullPointerException at
        // this first equals call.
        if (entity.getBaseType().equals("XITONG")) {
            return TYPE_SYSTEM;
        } else if (entity.getBaseType().equals("DATE")) {
            return TYPE_DATE;
        } else if (entity.getBaseType().equals("USERMsg")) {
            return TYPE_USER_MSG;
        }

        return 0;
    }
}
