/*
 * Shows a paged list of locker records fetched with listType=3 for the stored campus and user,
 * inside a pull-to-refresh layout. initData wires the refresh header, footer and RecyclerView,
 * then makes the first load. Pull-down resets pageNum to 1, pull-up increments it, and an
 * UPDATEZHGZLIST bus event also reloads from page 1. Each request captures the page it asked for
 * and checks its reply against the live pageNum: page 1 clears the shared messages list, later
 * pages append, and failures step pageNum back. Each parsed record is tagged with listMode and a
 * baseType derived from its storeTakeType before the adapter redraws.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.zhgz.entity.ZhgzHomeEntity;
import com.cyveria.sharingcampus.zhgz.ui.fragment.adapter.MyTakeFragmentAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.session.AppSessionUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import http.HttpRequests;

public class AdminMyTakeFragment extends BaseFragment {
    @BindView(R.id.Takefragmentheader)
    public ClassicsHeader Takefragmentheader;
    @BindView(R.id.TakefragmentrecyclerView)
    public FeedRootRecyclerView TakefragmentrecyclerView;

    @BindView(R.id.Takefragmentfooter)
    public ClassicsFooter Takefragmentfooter;

    @BindView(R.id.Takefragmenthome_refresh)
    public SmartRefreshLayout TakefragmenthomeRefresh;

    /**
     * Backing list shared with the adapter. initData hands this same instance to
     * MyTakeFragmentAdapter, and loadList changes it in place with clear and add, so assigning a
     * new list afterwards would leave the adapter showing the old one.
     */
    public List<Message> messages = new ArrayList<>();
    /**
     * Null until initData finds the refresh layout bound; setContent checks it to skip reloads
     * before setup.
     */
    public MyTakeFragmentAdapter adapter;

    // Static accessors used from the request callback
    public static Activity getFragmentActivity(AdminMyTakeFragment fragment) {
        return fragment.activity;
    }

    public static int getPageNum(AdminMyTakeFragment fragment) {
        return fragment.pageNum;
    }

    public static Activity getFragmentActivityForLogin(AdminMyTakeFragment fragment) {
        return fragment.activity;
    }

    public static Activity getFragmentActivityForToast(AdminMyTakeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Pull-down handler: restarting at page 1 makes the reply clear messages before adding its
     * rows.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadList(false);
    }

    /**
     * Pull-up handler: advances pageNum before loading, e.g. from 2 to 3, and rollBackPage undoes
     * this if page 3 fails.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageNum++;
        loadList(false);
    }

    /**
     * Steps pageNum back only when the failed request was past page 1 and nothing has moved
     * pageNum since. A failed page 3 with pageNum still 3 gives 2, so the next pull-up asks for
     * page 3 again; a refresh that set pageNum to 1 in between is left alone.
     */
    private void rollBackPage(int requestedPage) {
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }
    /**
     * Current page, starting at 1, sent as pageNum in the query with a fixed pageSize of 10.
     */
    public int pageNum = 1;
    /**
     * Read from the "moshi" argument in initData and stamped on every loaded record through
     * setType.
     */
    public String listMode = "";

    /**
     * Stores listMode under "moshi", the key initData reads it back from.
     */
    public static AdminMyTakeFragment newInstance(String listMode) {
        Bundle args = new Bundle();
        args.putString("moshi", listMode);
        AdminMyTakeFragment fragment = new AdminMyTakeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends one GET for the current pageNum. Only the first load from initData passes true;
     * refreshes and pull-ups skip showLoading.
     */
    public void loadList(boolean isLoading) {
        try {
            if (isLoading) {
                showLoading();
            }
            String xiaoqu = SPUtils.getInstance().getString("user_campus_id");
            SPUtils.getInstance().getString("user_account");
            // Captured so the callbacks judge the reply by the page it was sent for, not by
            // pageNum at reply time.
            final int requestedPage = pageNum;
            // The path is built from the campus id and user id stored in SPUtils, and the headers
            // come from AppSessionUtils.
            HttpRequests.get("https://api-locker.campus.example/campus/api/locker/app/list/" + xiaoqu + "/" + SPUtils.getInstance().getString("user_id") + "/store?listType=3&pageNum=" + pageNum + "&pageSize=10").tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        // Runs on every successful body before its code is read.
                        AppSessionUtils.handleSessionExpired(response.getBody(), getFragmentActivity(AdminMyTakeFragment.this));
                        JSONObject ret = new JSONObject(response.getBody());
                        int code = ret.optInt("code");
                        // "msg" may be absent; optString then yields an empty string.
                        String msg = ret.optString("msg");
                        if (code == 1000) {
                            // A reply for a page other than the current pageNum is stale and is
                            // dropped, so it cannot clear or mix into the current list.
                            if (requestedPage != getPageNum(AdminMyTakeFragment.this)) {
                                return;
                            }
                            if (requestedPage == 1) {
                                messages.clear();
                            }
                            // Parsed only after the stale check and the page-1 clear, so a page-1
                            // reply with no content leaves an empty list.
                            ZhgzHomeEntity viewBaseEntity = gson.fromJson(response.getBody(), ZhgzHomeEntity.class);
                            if (viewBaseEntity != null) {
                                // Each record is tagged with listMode and appended in the order
                                // the server sent it.
                                for (int i = 0; i < viewBaseEntity.getData().getContent().size(); i++) {
                                    viewBaseEntity.getData().getContent().get(i).setType(listMode);
                                    Message message = viewBaseEntity.getData().getContent().get(i);
                                    // storeTakeType 0/1/2 maps to base type "1"/"2"/"3"
                                    if (viewBaseEntity.getData().getContent().get(i).getStoreTakeType() == 0) {
                                        message.setBaseType("1");
                                    } else if (viewBaseEntity.getData().getContent().get(i).getStoreTakeType() == 1) {
                                        message.setBaseType("2");
                                    } else if (viewBaseEntity.getData().getContent().get(i).getStoreTakeType() == 2) {
                                        message.setBaseType("3");
                                    }
                                    // A storeTakeType outside 0 to 2 keeps whatever baseType the
                                    // record was parsed with.
                                    messages.add(message);
                                }
                            }
                            // Redraws the whole list, which covers both the clear and the appended
                            // rows.
                            adapter.notifyDataSetChanged();
                        } else if (code == -2) {
                            // Code -2 logs the user out and leaves pageNum as it is.
                            AppSessionUtils.logout(getFragmentActivityForLogin(AdminMyTakeFragment.this));
                        } else {
                            // Any other code undoes the page advance and shows msg, which may be
                            // empty.
                            rollBackPage(requestedPage);
                            ToastUtils2.showToast(getFragmentActivityForToast(AdminMyTakeFragment.this), msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // A transport failure undoes the page advance just as a non-success code does.
                    rollBackPage(requestedPage);
                }

                @Override
                public void onFinish() {
                    // Ends both the refresh and the load-more state and calls dismissLoading after
                    // every request, whichever gesture started it.
                    super.onFinish();
                    TakefragmenthomeRefresh.finishRefresh();
                    TakefragmenthomeRefresh.finishLoadMore();
                    dismissLoading();
                }
            });
        } catch (Exception w) {
        }
    }

    @Override
    public int getStatusLayoutId() {
        // This layout must contain the four Takefragment ids that the view binding requires.
        return R.layout.mytakefragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Without arguments this throws, and the catch below then skips both setup and the
            // first load.
            listMode = getArguments().getString("moshi");

            // Setup runs only when the views are bound; otherwise adapter stays null and
            // setContent ignores events.
            if (TakefragmenthomeRefresh != null) {
                TakefragmenthomeRefresh.setRefreshHeader(Takefragmentheader);
                TakefragmenthomeRefresh.setRefreshFooter(Takefragmentfooter);
                // Content is disabled during a refresh, and with auto load-more off, later pages
                // are fetched only on an explicit pull-up.
                TakefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                TakefragmenthomeRefresh.setOnRefreshListener(this::refreshFirstPage);
                TakefragmenthomeRefresh.setOnLoadMoreListener(this::loadNextPage);
                TakefragmenthomeRefresh.setEnableAutoLoadMore(false);
                TakefragmentrecyclerView.setHasFixedSize(true);
                TakefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                TakefragmenthomeRefresh.setEnableLoadMore(true);
                // Replaces the list from the field initializer; this is the one instance the
                // adapter keeps.
                messages = new ArrayList<>();
                adapter = new MyTakeFragmentAdapter(messages);
                TakefragmentrecyclerView.setAdapter(adapter);
            }
            loadList(true);
        } catch (Exception e) {
        }
    }

    /**
     * EventBus subscriber: an UPDATEZHGZLIST event reloads from page 1 without showLoading. Other
     * types are ignored, and exceptions such as a null type are swallowed.
     */
    @Subscribe
    public void setContent(BusEventData event) {
        try {
            if (event.getType().equals("UPDATEZHGZLIST")) {
                if (adapter != null) {
                    pageNum = 1;
                    loadList(false);
                }
            }
        } catch (Exception e) {
        }

    }

}
