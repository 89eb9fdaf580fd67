package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.TaskRankListModel;
import com.cyveria.sharingcampus.integraltask.adapter.TaskRankListDialogAdapter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.session.AppSessionUtils;
import app.session.ServerUrls;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

/** The points ranking of the kind rankType names, loaded when the dialog shows. */
public class RankListDialog extends BaseDialog<RankListDialog> {
    /** The ranking asked for next (1: coins). */
    public static int rankType = 1;

    public TaskRankListDialogAdapter adapter;
    public TextView emptyView;

    public RankListDialog(Context context) {
        super(context);
        widthScale(0.85f);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rank_list, null);
        RecyclerView list = view.findViewById(R.id.rv_rank_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TaskRankListDialogAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_rank_empty);
        view.findViewById(R.id.tv_rank_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void setUiBeforShow() {
        HttpRequests.<String>get(ServerUrls.taskAppUrl + "campus/api/tasks/rank?rankType=" + rankType)
                .tag(mContext)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), mContext);
                        try {
                            TaskRankListModel model = new Gson().fromJson(response.body(), TaskRankListModel.class);
                            if (model.getCode() == 1000 && model.getData() != null && model.getData().getRankingList() != null) {
                                adapter.setNewData(model.getData().getRankingList());
                            }
                        } catch (Exception ignored) {
                        }
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
