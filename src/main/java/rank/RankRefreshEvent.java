package rank;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.TaskRankListModel;
import com.cyveria.sharingcampus.integraltask.adapter.TaskRankListDialogAdapter;

/** One row of the points ranking: place, name and coins. */
public class RankRefreshEvent extends BaseItemProvider<TaskRankListModel.DataBean.RankingListBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return TaskRankListDialogAdapter.ITEM_TYPE_DEFAULT;
    }

    @Override
    public int layout() {
        return R.layout.item_task_rank;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskRankListModel.DataBean.RankingListBean data, int position) {
        helper.setText(R.id.tv_rank_no, String.valueOf(data.getRanking()))
                .setText(R.id.tv_rank_name, data.getNickName())
                .setText(R.id.tv_rank_coins, data.getCoinAmount());
    }
}
