/*
 * Shows a paged list of locker records fetched with listType=2 for the stored campus and user,
 * inside a pull-to-refresh layout. initData wires the header, footer and RecyclerView and makes
 * the first load. Pull-down resets pageNum to 1, pull-up increments it, and an UPDATEZHGZLIST bus
 * event also reloads page 1. Each request remembers the page it was sent for: a page-1 reply
 * clears messages before its rows are appended, and a failed request steps pageNum back. Each
 * parsed record is tagged with listMode and a fixed baseType of "2" before the adapter redraws.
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
import com.cyveria.sharingcampus.zhgz.ui.fragment.adapter.MyDepositFragmentAdapter;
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

public class MyDepositFragment extends BaseFragment {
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
     * MyDepositFragmentAdapter, and loadList changes it in place, so assigning a new list
     * afterwards would leave the adapter showing the old one.
     */
    public List<Message> messages = new ArrayList<>();
    /**
     * Null until initData finds the refresh layout bound; setContent checks it to skip reloads
     * before setup.
     */
    public MyDepositFragmentAdapter adapter;

    // Static accessors used from the request callback
    public static Activity getFragmentActivity(MyDepositFragment fragment) {
        return fragment.activity;
    }

    public static int getPageNum(MyDepositFragment fragment) {
        return fragment.pageNum;
    }

    public static Activity getFragmentActivityForLogin(MyDepositFragment fragment) {
        return fragment.activity;
    }

    public static Activity getFragmentActivityForToast(MyDepositFragment fragment) {
        return fragment.activity;
    }

    /**
     * Pull-down handler: restarting at page 1 makes the reply clear messages first.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadList(false);
    }

    /**
     * Pull-up handler: advances pageNum before loading, e.g. from 2 to 3, and onError undoes this
     * if page 3 fails.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageNum++;
        loadList(false);
    }
    /**
     * Current page, starting at 1, sent as pageNum with a fixed pageSize of 10.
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
    public static MyDepositFragment newInstance(String listMode) {
        Bundle args = new Bundle();
        args.putString("moshi", listMode);
        MyDepositFragment fragment = new MyDepositFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends one GET for the current pageNum. Only the first load from initData passes true to show
     * the loading view.
     */
    public void loadList(boolean isLoading) {
        try {
            if (isLoading) {
                showLoading();
            }
            String xiaoqu = SPUtils.getInstance().getString("user_campus_id");
            // onError compares this captured page with the live pageNum before stepping back.
            final int requestPage = pageNum;
            SPUtils.getInstance().getString("user_account");
            // The path is built from the campus id and user id stored in SPUtils, and the headers
            // come from AppSessionUtils.
            HttpRequests.get("https://api-locker.campus.example/campus/api/locker/app/list/" + xiaoqu + "/" + SPUtils.getInstance().getString("user_id") + "/store?listType=2&pageNum=" + pageNum + "&pageSize=10").tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.getBody(), getFragmentActivity(MyDepositFragment.this));
                        JSONObject ret = new JSONObject(response.getBody());
                        int code = ret.optInt("code");
                        // "msg" may be absent; optString then yields an empty string.
                        String msg = ret.optString("msg");
                        if (code == 1000) {
                            // The page number is taken when the request goes out, so a pull-up
                            // in between does not change whether the list is cleared.
                            if (requestPage == 1) {
                                messages.clear();
                            }
                            // Parsed only after the clear, so a page-1 reply with no rows leaves
                            // the list empty.
                            ZhgzHomeEntity viewBaseEntity = gson.fromJson(response.getBody(), ZhgzHomeEntity.class);
                            if (viewBaseEntity != null) {
                                for (int i = 0; i < viewBaseEntity.getData().getContent().size(); i++) {
                                    viewBaseEntity.getData().getContent().get(i).setType(listMode);
                                    Message message = viewBaseEntity.getData().getContent().get(i);
                                    // Every record here gets baseType "2", whatever its
                                    // storeTakeType.
                                    message.setBaseType("2");
                                    messages.add(message);
                                }
                            }
                            // Redraws the whole list, which covers both the clear and the appended
                            // rows.
                            adapter.notifyDataSetChanged();
                        } else if (code == -2) {
                            // Code -2 logs the user out and leaves pageNum unchanged.
                            AppSessionUtils.logout(getFragmentActivityForLogin(MyDepositFragment.this));
                        } else {
                            // Other codes show msg, possibly empty, and leave pageNum unchanged.
                            ToastUtils2.showToast(getFragmentActivityForToast(MyDepositFragment.this), msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Steps back only for a page past 1 that is still current. A failed page 3
                    // with pageNum 3 gives 2, so the next pull-up retries page 3; after a refresh
                    // to page 1 nothing changes.
                    if (requestPage > 1 && pageNum == requestPage) {
                        pageNum--;
                    }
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
        return R.layout.mydepositfragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Without arguments this throws, and the catch then skips both setup and the first
            // load.
            listMode = getArguments().getString("moshi");

            // Setup runs only when the views are bound; otherwise adapter stays null and
            // setContent ignores events.
            if (TakefragmenthomeRefresh != null) {
                TakefragmenthomeRefresh.setRefreshHeader(Takefragmentheader);
                TakefragmenthomeRefresh.setRefreshFooter(Takefragmentfooter);
                // Content is disabled during a refresh, and with auto load-more off, later pages
                // load only on an explicit pull-up.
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
                adapter = new MyDepositFragmentAdapter(messages);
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
