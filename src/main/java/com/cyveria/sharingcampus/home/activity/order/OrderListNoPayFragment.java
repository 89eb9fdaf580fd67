/*
 * Shows the orders for one order state as a list paged by a cursor. Each GET asks for up to
 * pageSize orders after lastOrderId, and the results go into the messages list that the adapter
 * displays. initData reads the state passed in through newInstance, wires up pull-to-refresh and
 * load-more, and asks for the first page. Refresh and a payment-success event reset the cursor,
 * while load-more moves it to the id of the last order shown. Each response then replaces or
 * extends the list, depending on whether the cursor is empty, and the refresh and load-more
 * animations are ended.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.order.adapter.OrderListNoPayFragmentAdapter;
import com.cyveria.sharingcampus.home.model.OrderListNoPayModel;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import response.HttpResponse;

import http.HttpRequests;

import app.session.AppSessionUtils;

public class OrderListNoPayFragment extends BaseFragment {

    @BindView(R.id.newhomerecyclerView)
    public RecyclerView newhomerecyclerView;
    @BindView(R.id.header)
    public ClassicsHeader header;
    @BindView(R.id.footer)
    public ClassicsFooter footer;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    /**
     * Paging cursor. An empty value asks for the first page and makes the response replace the
     * list. Otherwise it holds the id of the last loaded order, and the response is appended.
     */
    public String lastOrderId = "";
    public String orderState = "";
    public int pageSize = 10;
    public OrderListNoPayFragmentAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    public List<Message> messages = new ArrayList<>();
    public Unbinder unbinder;

    public OrderListNoPayFragment() {

    }

    /**
     * Puts the order state into the arguments bundle, where initData reads it back and every
     * request sends it as orderState.
     */
    public static OrderListNoPayFragment newInstance(String orderState) {
        Bundle bundle = new Bundle();
        bundle.putString("orderState", orderState);
        OrderListNoPayFragment fragment = new OrderListNoPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. That is why the request callback checks
        // mHomeRefresh when a response arrives after the view is gone.
        unbinder.unbind();
    }

    /**
     * EventBus handler. A Successfulpayment event resets the cursor and reloads the first page
     * with the wait dialog. Any other type is ignored, and an exception here, such as one from a
     * null type, is swallowed.
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {

        try {
            if (busEventData != null) {
                if (busEventData.getType().equals("Successfulpayment")) {
                    lastOrderId = "";
                    requestOrderPage(true);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.orderlistnopayfragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            mHomeRefresh.setRefreshHeader(header);
            mHomeRefresh.setRefreshFooter(footer);
            //刷新加载监听事件
            orderState = getArguments().getString("orderState");
            newhomerecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mHomeRefresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作
            mHomeRefresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    try {
                        // Clearing the cursor makes the response replace the list instead of
                        // appending to it. Passing false skips the wait dialog.
                        lastOrderId = "";
                        requestOrderPage(false);
                    } catch (Exception e) {
                    }
                }
            });
            mHomeRefresh.setEnableLoadMore(true);//是否开启加载
            mHomeRefresh.setEnableAutoLoadMore(false);//是否开启自动加载
            mHomeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    try {
                        // With nothing loaded there is no cursor, so load-more sends no request
                        // and finishLoadMore is called from here.
                        if (messages != null) {
                            if (messages.size() > 0) {
                                Object o = messages.get(messages.size() - 1);
                                if (o != null) {
                                    // The last item is cast to the model's DataBean and its id
                                    // becomes the cursor. For example, an id of 57 becomes "57",
                                    // and the next request sends lastOrderId=57 to ask for the
                                    // page after that order.
                                    OrderListNoPayModel.DataBean dataBean = (OrderListNoPayModel.DataBean) o;
                                    lastOrderId = dataBean.getId()+"";
                                    requestOrderPage(false);
                                    return;
                                }
                            }
                        }
                        mHomeRefresh.finishLoadMore();
                    } catch (Exception e) {
                        mHomeRefresh.finishLoadMore();
                    }
                }
            });
            adapter = new OrderListNoPayFragmentAdapter(messages);
            newhomerecyclerView.setAdapter(adapter);
            // The first load shows the wait dialog. The cursor is still empty, so the response
            // fills the list from scratch.
            requestOrderPage(true);
        } catch (Exception e) {
        }
    }


    /**
     * isFirst only decides whether the wait dialog is shown. Whether the result replaces or
     * extends the list depends on lastOrderId at the time the response arrives.
     */
    public final void requestOrderPage(boolean isFirst) {
        try {
            if (isFirst) {
                showWaitDialog();
            }
            // The query carries the stored user_id as customerId, plus the cursor, the order state
            // and the page size. With an empty cursor it sends lastOrderId= with no value. The
            // request is tagged with this fragment and carries the session headers.
            GetRequest<String> stringGetRequest = HttpRequests.<String>get("https://api.service.example/consumeOrder/pageList?customerId=" + SPUtils.getInstance().getString("user_id") + "&lastOrderId=" + lastOrderId + "&orderState=" + orderState + "&pageSize=" + pageSize)
                    .tag(this).headers(AppSessionUtils.buildHeaders());
            stringGetRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        String body = response.body();
                        // The raw body goes through the session check before it is parsed as an
                        // order list.
                        AppSessionUtils.handleSessionExpired(body, mActivity);
                        OrderListNoPayModel orderListNoPayModel = new Gson().fromJson(body, OrderListNoPayModel.class);
                        if (orderListNoPayModel != null) {
                            int code = orderListNoPayModel.getCode();
                            // Code 1000 counts as success. Any other code shows the server's
                            // message and leaves the list unchanged.
                            if (code == 1000) {
                                // This is checked when the response arrives. A refresh or payment
                                // reload that cleared the cursor replaces the old rows, while a
                                // load-more appends to them.
                                if (StringUtils2.isEmpty(lastOrderId)) {
                                    messages.clear();
                                }
                                messages.addAll(orderListNoPayModel.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils2.show(mActivity, orderListNoPayModel.getMsg());
                            }
                        } else {
                            showToast("没有获取到订单信息");
                        }
                    } catch (Exception e) {
                        showToast("没有获取到订单信息");
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Ends whichever animation started the request and closes the wait dialog. All
                    // of this is skipped once the view has been unbound.
                    if (mHomeRefresh != null) {
                        mHomeRefresh.finishRefresh();//结束刷新
                        mHomeRefresh.finishLoadMore();//结束加载
                        dismissWaitDialog();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


}
