package app.dispatch;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.FeedBackEntity;

/**
 * Feedback conversation row of base type "USERMsg" (NewFeedbackActivityAdapter view type 3).
 */
public class FeedbackUserMsgProvider extends BaseItemProvider<FeedBackEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_feedback_user;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedBackEntity data, int position) {
        helper.setText(R.id.feedback_content, data.getContent());
        helper.setText(R.id.feedback_time, data.getCreateDate());
    }
}
