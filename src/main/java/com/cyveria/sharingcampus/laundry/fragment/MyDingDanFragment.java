/*
 * Shows a paged list of the current user's laundry orders with status USED, using a
 * SmartRefreshLayout around a RecyclerView. initData wires the refresh header, footer and
 * listeners, attaches a LaundryRecordAdapter over the shared messages list, and loads page 1 with
 * a loading dialog. Pull-to-refresh and load-more only change pageNum and call loadOrders again,
 * and its callback either clears or appends to messages before notifying the adapter. A FINISH bus
 * event also reloads from page 1. A server code of -2 wipes the stored login state and restarts
 * the app at SplashActivity.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.laundry.adapter.LaundryRecordAdapter;
import com.cyveria.sharingcampus.laundry.model.ResultListBeanEntity;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import app.session.UserManager;
import app.session.AppSessionUtils;
import http.HttpRequests;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyDingDanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyDingDanFragment extends BaseFragment {


    /**
     * Status path segment sent with every list request in this fragment; the refresh, load-more
     * and FINISH handlers all pass it to loadOrders.
     */
    public final String status = "USED";



    /**
     * Backing list owned by this fragment and handed to the adapter by reference, so it is changed
     * in place and followed by notifyDataSetChanged rather than replaced.
     */
    public List<Message> messages = new ArrayList<>();


    public LaundryRecordAdapter adapter;
    /**
     * 1-based page index put straight into the pageNum query parameter; it is moved before a
     * request is sent and stepped back by one when a page beyond the first fails.
     */
    public int pageNum = 1;//当前页

    @BindView(R.id.common_ad)
    public CommonAdView common_ad;

    @BindView(R.id.myyuyuefragmentheader)
    public ClassicsHeader myyuyuefragmentheader;

    @BindView(R.id.myyuyuefragmentrecyclerView)
    public FeedRootRecyclerView myyuyuefragmentrecyclerView;

    @BindView(R.id.myyuyuefragmentfooter)
    public ClassicsFooter myyuyuefragmentfooter;

    /**
     * The view fields are filled by MyDingDanFragment_ViewBinding and stay null until binding,
     * which is why initData checks this one before use.
     */
    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;



    public static MyDingDanFragment newInstance() {
        MyDingDanFragment fragment = new MyDingDanFragment();

        return fragment;
    }

    public MyDingDanFragment() {
        // Required empty public constructor
    }

    /**
     * MyYuYueFragment returns the same layout, so both screens bind the same set of view ids.
     */
    @Override
    public int getStatusLayoutId() {
        return R.layout.myyuyuefragment;
    }





    /**
     * Resets to page 1 so the success branch in loadOrders clears messages before adding the new
     * rows; it passes false, so showLoading is skipped while the refresh header is showing.
     */
    private  void onRefresh(RefreshLayout refreshLayout)
    {




        pageNum=1;
        loadOrders(false,status);




    }




    /**
     * Advances the page before requesting it: from page 2 it asks for pageNum=3, and if that
     * response fails the callbacks step pageNum back to 2, so the next load-more asks for page 3
     * again.
     */
    private  void onLoadMore(RefreshLayout refreshLayout)
    {

        pageNum+=1;

        loadOrders(false,status);

    }



    /**
     * Fetches one page of 20 orders with the given status and merges it into messages from the
     * asynchronous callback; isPrrogress only decides whether the loading dialog is shown. An
     * exception while building or sending the request is swallowed, and the list stays as it was.
     */
    public final void loadOrders(boolean isPrrogress, String status){



        try {

            if (isPrrogress) {
                showLoading();
            }
            // Campus id and user id are read from SPUtils on every call, so a change of user or
            // campus takes effect on the next load.
            String user_campus_id=SPUtils.getInstance().getString("user_campus_id");

            String userId=SPUtils.getInstance().getString("user_id");
            // The path carries campus id, user id and status, and the query carries the fixed page
            // size of 20 and the current pageNum; the session headers come from AppSessionUtils.
            GetRequest<String> orderList = HttpRequests.<String>get(LaundryHomeFragment.apiBaseUrl+"/third/laundry/list/"+user_campus_id+"/"+userId+"/washersorder/"+status+"?pageSize=20&pageNum="+pageNum)
                    .tag(this)
                   
                    .headers(AppSessionUtils.buildHeaders());
            orderList.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {
                    Gson gson=new Gson();
                    try {


                            // The raw body goes through the session check before it is parsed
                            // here.
                            AppSessionUtils.handleSessionExpired(httpResponse.body(),activity);
                            JSONObject jsonObject=new JSONObject(httpResponse.body());

                            // optInt yields 0 when code is absent, which falls into the generic
                            // error branch; a missing msg makes getString throw into the catch
                            // below, which steps the page back.
                            int code=jsonObject.optInt("code");
                            String msg=jsonObject.getString("msg");
                            if (code==1000) {
                                // Only a first-page load clears the list; later pages append, so
                                // each successful load-more adds up to 20 rows.
                                if (pageNum==1)
                                {
                                    messages.clear();
                                }
                                //成功
                                String data=jsonObject.getString("data");
                                // The rows sit at data.page.resultList; each level is read as a
                                // string and parsed again, and a missing key throws into the catch
                                // below.
                                JSONObject jsonObject1=new JSONObject(data);
                                String page=jsonObject1.getString("page");
                                JSONObject jsonObject2=new JSONObject(page);
                                String happiness=jsonObject2.getString("resultList");
                                List<ResultListBeanEntity> resultList2 = gson.fromJson(happiness, new com.google.gson.reflect.TypeToken<List<ResultListBeanEntity>>() {
                                }.getType());
                                for (int i=0;i<resultList2.size();i++){
                                    ResultListBeanEntity message=resultList2.get(i);

                                    // Each row is tagged with a fixed type label and base type "1"
                                    // before it is added, and the adapter receives it with those
                                    // values.
                                    message.setType("我的订单");
                                    message.setBaseType("1");
                                    messages.add(message);

                                }


                                adapter.notifyDataSetChanged();

                            } else if (code==-2) {
                                // Code -2 ends the session: the WebView databases and cache are
                                // deleted, pending requests are cancelled, every activity is
                                // finished, stored user data is cleared and SplashActivity is
                                // started. Failures while deleting the databases are ignored so
                                // the rest of the logout still runs.
                                try {
                                    showToast(msg);
                                    activity.deleteDatabase("webview.db");
                                    activity.deleteDatabase("webviewCache.db");
                                } catch (Exception e) {
                                }

                                com.cyveria.sharingcampus.h5web.utils.CacheUtils.clearCache(getActivity());
                                HttpRequests.getInstance().cancelAll();
                                BaseActivity.finishAllActivities();
                                SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
                                UserManager.setUser(null);
                                SPUtils.getInstance().put("success", "");
                                SPUtils.getInstance().put("gz_seller_id","");

                                startActivity3(SplashActivity.class);
                                getActivity().finish();

                            } else {
                                // Any other code shows the server message and undoes the page
                                // advance made by onLoadMore; on page 1 there is nothing to undo.
                                ToastUtils2.show(activity, msg);
                                if (pageNum>1) {
                                    pageNum-=1;
                                }

                            }




                    }catch (Exception e){
                        // A parse failure also undoes the page advance and redraws the list from
                        // whatever messages now holds, which is empty if page 1 failed after the
                        // clear.
                        if (pageNum>1) {
                            pageNum-=1;
                        }
                        if (adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                    }


                }

                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    // A transport failure leaves messages untouched and only steps pageNum back.
                    if (pageNum>1) {
                        pageNum-=1;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or error, so it stops both the refresh and the load-more
                    // animations, whichever one started the request, and dismisses the loading
                    // dialog.
                    myyuyuefragmenthomeRefresh.finishRefresh();
                    myyuyuefragmenthomeRefresh.finishLoadMore();
                    dismissLoading();
                }

            });

        }catch (Exception e){

        }
    }

    /**
     * Sets up the refresh layout and list once the views are bound, then starts the first load
     * with a loading dialog; any exception here is silently ignored.
     */
    @Override
    public void initData(Bundle savedInstanceState) {




        try {

            // When the views are not bound the whole list setup is skipped, but loadOrders below
            // is still called.
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);


                myyuyuefragmenthomeRefresh.setOnRefreshListener((refreshLayout -> onRefresh(refreshLayout)));
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener((refreshLayout -> onLoadMore(refreshLayout)));
                // With auto load-more off, the next page is requested on an explicit pull of the
                // footer, not when the list reaches its end.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                //布局管理器
                myyuyuefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                // The adapter holds the messages reference, so loadOrders must change that same
                // list for the rows to show.
                adapter=new LaundryRecordAdapter(messages);
                myyuyuefragmentrecyclerView.setAdapter(adapter);



            }



            loadOrders(true, status);
        }catch (Exception e){

        }



    }







    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }




    /**
     * EventBus handler: FINISH reloads from page 1 without a dialog, closePG03 hides the ad view,
     * and STAERORDER2 is accepted but does nothing here. A null type or an unbound view throws
     * into the empty catch.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        try {
            if (data.getType().equals("FINISH")) {


                pageNum = 1;

                loadOrders(false, status);
            }
            else {

                if (data.getType().equals("STAERORDER2"))
                {


                } else if (data.getType().equals("closePG03")) {

                    common_ad.setVisibility(View.GONE);

                }
            }

        }catch (Exception e){

        }


    }


}
