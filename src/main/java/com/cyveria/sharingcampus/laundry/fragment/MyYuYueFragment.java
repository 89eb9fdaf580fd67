/*
 * Shows a paged list of the user's laundry reservations with status UNUSED and lets the user start
 * one. initData wires the refresh layout and adapter over the shared messages list and loads page
 * 1. Refresh and load-more move pageNum and call loadOrders, whose callback clears or appends
 * rows. A STAERORDER1 bus event takes the row at the event's position and calls useOrder, which on
 * success marks that row USED in place. Failed page loads go through rollbackPage, and a server
 * code of -2 clears the login state and restarts at SplashActivity.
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
 * Use the {@link MyYuYueFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyYuYueFragment extends BaseFragment {



    /**
     * Status path segment for the list request; rows fetched with it are the ones useOrder later
     * switches to USED locally.
     */
    public static final String UNUSED_STATUS="UNUSED";

    /**
     * Backing list shared by reference with the adapter; it is changed in place and then notified,
     * never replaced.
     */
    public List<Message> messages = new ArrayList<>();


    public LaundryRecordAdapter adapter;
    /**
     * 1-based page index sent as the pageNum query parameter; it is advanced before a load-more
     * request and restored through rollbackPage on failure.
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

    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;


    public static MyYuYueFragment newInstance() {
        MyYuYueFragment fragment = new MyYuYueFragment();

        return fragment;
    }

    public MyYuYueFragment() {
        // Required empty public constructor
    }

    /**
     * MyDingDanFragment returns the same layout, so both screens bind the same view ids.
     */
    @Override
    public int getStatusLayoutId() {
        return R.layout.myyuyuefragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    /**
     * Resetting to page 1 makes the success branch clear messages before adding rows; false skips
     * the loading dialog during a pull.
     */
    private  void onRefresh(RefreshLayout refreshLayout)
    {




        pageNum=1;
        loadOrders(false,UNUSED_STATUS);




    }




    /**
     * Advances before requesting, so from page 2 the request asks for pageNum=3.
     */
    private  void onLoadMore(RefreshLayout refreshLayout)
    {

        pageNum+=1;

        loadOrders(false,UNUSED_STATUS);

    }

    /**
     * Undoes the advance for a failed page, but only while pageNum still equals the page that
     * request was sent for. Example: load-more sends page 3; if a refresh sets pageNum to 1 before
     * page 3 fails, pageNum stays 1 instead of dropping to 2. Page 1 is never rolled back.
     */
    private void rollbackPage(int requestedPage) {
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }



    /**
     * Asks the server to start the given order on its washer, using the entity's equipment id and
     * order id, then updates only that one row on success without reloading the list. Exceptions
     * while sending are swallowed.
     */
    public final void useOrder(boolean isPrrogress,ResultListBeanEntity message,int position){


        try {

            if (isPrrogress) {
                showLoading();
            }



            String user_campus_id=SPUtils.getInstance().getString("user_campus_id");

            String userId=SPUtils.getInstance().getString("user_id");


            // Campus id and user id come from SPUtils at call time; the order id goes in the query
            // and the equipment id in the path.
            GetRequest<String> orderList = HttpRequests.<String>get(LaundryHomeFragment.apiBaseUrl+"/third/laundry/use/"+user_campus_id+"/"+userId+"/washer/"+message.getEquipmentId()+"?orderId="+message.getId())
                    .tag(this)

                    .headers(AppSessionUtils.buildHeaders());
            orderList.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {

                    try {

                        AppSessionUtils.handleSessionExpired(httpResponse.body(),activity);



                        JSONObject jsonObject=new JSONObject(httpResponse.body());

                        int code=jsonObject.optInt("code");
                        String msg=jsonObject.getString("msg");
                        // On success the status becomes USED and the same object is removed and
                        // reinserted at position, so the list order is unchanged. position must
                        // still point at this row, or a different row is replaced.
                        if (code==1000) {
                            showToast(msg);
                            message.setStatus("USED");
                            messages.remove(position);
                            messages.add(position,message);
                            adapter.notifyDataSetChanged();

                        }  else {

                            // Any other code only shows the server message; the row keeps its
                            // status.
                            ToastUtils2.show(activity, msg);

                        }




                    }catch (Exception e){

                    }






                }

                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    // A transport failure shows the generic HTTP error text and changes nothing in
                    // the list.
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    // This request does not start a refresh, so onFinish only dismisses the dialog
                    // and leaves the refresh layout alone.
                    dismissLoading();
                }

            });

        }catch (Exception e){

        }






    }




    /**
     * Fetches one page of 20 orders with the given status and merges it into messages from the
     * callback; isPrrogress only decides whether the loading dialog is shown. Exceptions while
     * sending are swallowed.
     */
    public final void loadOrders(boolean isPrrogress, String status){


        try {

            if (isPrrogress) {
                showLoading();
            }



            String user_campus_id=SPUtils.getInstance().getString("user_campus_id");

            String userId=SPUtils.getInstance().getString("user_id");


            // Captures the page at send time so the callbacks can roll back only the page they
            // asked for, even if pageNum has moved since.
            final int requestedPage = pageNum;

            GetRequest<String> orderList = HttpRequests.<String>get(LaundryHomeFragment.apiBaseUrl+"/third/laundry/list/"+user_campus_id+"/"+userId+"/washersorder/"+status+"?pageSize=20&pageNum="+pageNum)
                    .tag(this)

                    .headers(AppSessionUtils.buildHeaders());
            orderList.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {
                    Gson gson=new Gson();
                    try {


                        AppSessionUtils.handleSessionExpired(httpResponse.body(),activity);
                        JSONObject jsonObject=new JSONObject(httpResponse.body());

                        int code=jsonObject.optInt("code");
                        String msg=jsonObject.getString("msg");
                        if (code==1000) {
                            // The clear checks pageNum at response time, so only a first-page load
                            // replaces the list; later pages append up to 20 rows.
                            if (pageNum==1)
                            {
                                messages.clear();
                            }
                            //成功
                            String data=jsonObject.getString("data");
                            JSONObject jsonObject1=new JSONObject(data);
                            String page=jsonObject1.getString("page");
                            JSONObject jsonObject2=new JSONObject(page);
                            // Rows sit at data.page.resultList; each level is reparsed from a
                            // string, and a missing key throws into the catch below.
                            String happiness=jsonObject2.getString("resultList");
                            List<ResultListBeanEntity> resultList2 = gson.fromJson(happiness, new com.google.gson.reflect.TypeToken<List<ResultListBeanEntity>>() {
                            }.getType());
                            for (int i=0;i<resultList2.size();i++){
                                ResultListBeanEntity message=resultList2.get(i);

                                // Each row gets a fixed type label and base type "1" before it is
                                // added.
                                message.setType("我的预约");
                                message.setBaseType("1");
                                messages.add(message);

                            }


                            adapter.notifyDataSetChanged();

                        } else if (code==-2) {
                            // Code -2 ends the session: the WebView databases and cache are
                            // deleted, requests are cancelled, all activities are finished, stored
                            // user data is cleared and SplashActivity is started. Database
                            // deletion errors are ignored so the logout continues.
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
                            // Other codes restore the page for a failed load-more and show the
                            // server message.
                            rollbackPage(requestedPage);
                            ToastUtils2.show(activity, msg);

                        }




                    }catch (Exception e){
                        // A parse failure restores the page but does not notify the adapter.
                        rollbackPage(requestedPage);
                    }


                }

                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    // A transport failure only restores the page; messages is untouched.
                    rollbackPage(requestedPage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or error, so both the refresh and the load-more
                    // animations stop, whichever one started the request.
                    myyuyuefragmenthomeRefresh.finishRefresh();
                    myyuyuefragmenthomeRefresh.finishLoadMore();
                    dismissLoading();
                }

            });

        }catch (Exception e){

        }
    }

    /**
     * Sets up the refresh layout and list once the views are bound, then loads the first page with
     * a dialog; any exception is ignored.
     */
    @Override
    public void initData(Bundle savedInstanceState) {




        try {

            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);


                myyuyuefragmenthomeRefresh.setOnRefreshListener((refreshLayout -> onRefresh(refreshLayout)));
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener((refreshLayout -> onLoadMore(refreshLayout)));
                // Auto load-more is off, so the next page is requested on an explicit pull of the
                // footer.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                //布局管理器
                myyuyuefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                // The adapter keeps the messages reference, so changes must go to that same list.
                adapter=new LaundryRecordAdapter(messages);
                myyuyuefragmentrecyclerView.setAdapter(adapter);



            }







            // Runs even when the null check above skipped the list setup.
            loadOrders(true,UNUSED_STATUS);
        }catch (Exception e){

        }



    }



    /**
     * EventBus handler: FINISH reloads page 1 without a dialog, STAERORDER1 starts the order at
     * the event's position, and closePG03 hides the ad view; a null type throws into the empty
     * catch.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        try {
            if (data.getType().equals("FINISH")) {


                pageNum = 1;

                loadOrders(false, UNUSED_STATUS);

            }
            else {

                if (data.getType().equals("STAERORDER1"))
                {
                    // The event position indexes messages directly, and an out-of-range value
                    // throws into the catch. The cast holds because loadOrders adds only
                    // ResultListBeanEntity rows.
                    ResultListBeanEntity resultListBeanEntity=(ResultListBeanEntity) messages.get(data.getPosition());
                    if ((resultListBeanEntity!=null))
                    {
                        useOrder(true,resultListBeanEntity,data.getPosition());
                    }


                } else if (data.getType().equals("closePG03")) {

                    common_ad.setVisibility(View.GONE);

                }
            }


        }catch (Exception e){

        }


    }


}
