/*
 * Lists notices. initData attaches a NewAnnouncementFragmentAdapter, built on the messages list,
 * to the bound RecyclerView and then calls loadNotices. loadNotices fetches the notices for the
 * stored user id with publishClient=1. It appends a 1000-coded, non-empty result to messages and
 * calls notifyDataSetChanged, so the adapter redraws from that same list. A loading dialog covers
 * the request.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.model.RefactoringNoticeModel;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.refactoringadapter.NewAnnouncementFragmentAdapter;
import com.google.gson.Gson;

import app.session.AppSessionUtils;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

public class NoticeDataListActivity extends BaseActivity {
    /**
     * Filled in by the generated NoticeDataListActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.newhomerecyclerView)
    public RecyclerView recyclerView;

    public NewAnnouncementFragmentAdapter adapter;
    /**
     * This instance is the one passed to the adapter's constructor. New notices are appended here
     * and then announced with notifyDataSetChanged, so it must not be replaced by another list.
     */
    public List<Message> messages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.noticedatalistactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar(true, true, "公告", "", 0, 0);

        try {
            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip re-measuring itself on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            adapter = new NewAnnouncementFragmentAdapter(messages);

            recyclerView.setAdapter(adapter);

            // 加载公告列表
            loadNotices();
        } catch (Exception ex) {
        }
    }

    public final void loadNotices() {
        showLoadingDialog();
        HttpRequests.<String>get("https://home-app.campus.example/app/home/module/notice?customerId=" + SPUtils.getInstance().getString("user_id") + "&publishClient=1").tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Gson returns null for an empty body, which the null check below turns into a
                // silent no-op.
                RefactoringNoticeModel refactoringNoticeModel = new Gson().fromJson(response.body(), RefactoringNoticeModel.class);
                if (refactoringNoticeModel != null) {
                    if (refactoringNoticeModel.getCode() == 1000) {
                        // A null or empty data list leaves the existing rows unchanged and shows
                        // nothing.
                        if (refactoringNoticeModel.getData() != null && refactoringNoticeModel.getData().size() > 0) {
                            // Rows are appended, not replaced, so calling loadNotices a second
                            // time would add the same notices again.
                            messages.addAll(refactoringNoticeModel.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any code other than 1000 shows the server's message text.
                        ToastUtils2.show(activity, refactoringNoticeModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Exceptions from dismissing the dialog are swallowed so that onFinish always
                // completes.
                try {
                    dismissLoadingDialog();
                } catch (Exception ex) {
                }
            }
        });
    }
}
