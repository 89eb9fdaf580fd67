/*
 * Shows the customer's orders as a paged list grouped by group name under sticky headers, loaded
 * from a cursor-paged GET endpoint. initData wires pull-to-refresh and load-more and fires the
 * first request, and every path then runs through requestOrderList. Its success handler either
 * replaces the shared orders list or merges the new page into it by group name. lastOrderId is the
 * state that ties these together: refresh and the payment event clear it, and load-more sets it to
 * the id of the last order shown. onFinish closes the refresh and load-more indicators and the
 * wait dialog after each request.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.cyveria.sharingcampus.home.activity.order.adapter.OrderListNoALLPayFragmentAdapter;
import com.cyveria.sharingcampus.home.model.OrderListNoPayModelALL;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSessionUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;
import http.HttpRequests;

public class OrderListAllPayFragment extends BaseFragment {

    /**
     * Paging cursor. Empty means the first page, and onSuccess uses it to choose between replacing
     * and merging. onSuccess reads it when the response arrives, so it reflects the last request
     * that changed it.
     */
    public String lastOrderId = "";
    /**
     * Sent unchanged as pageSize on every request, for the first page and later pages alike.
     */
    public int pageSize = 10;

    @BindView(R.id.newhomerecyclerView)
    public RecyclerView newhomerecyclerView;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    @BindView(R.id.header)
    public ClassicsHeader header;
    @BindView(R.id.footer)
    public ClassicsFooter footer;


    @BindView(R.id.sticky_layout)
    public StickyHeaderLayout sticky_layout;
    /**
     * Created once in initData over the orders list; onSuccess calls notifyDataSetChanged on it
     * after each change.
     */
    public OrderListNoALLPayFragmentAdapter adapter;
    public Unbinder unbinder;
    /**
     * EventBus subscriber: a BusEventData of type "Successfulpayment" clears the cursor and
     * reloads the first page with the wait dialog, so the response replaces the whole list. A null
     * type throws inside the try, and the event is then ignored.
     */
    @Subscribe
    public void setContent(BusEventData data){
        try{
            if(data!=null&&data.getType().equals("Successfulpayment")){
                lastOrderId = "";
                requestOrderList(true);
            }
        }catch (Exception e){

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View mView = super.onCreateView(inflater, container, bundle);
        // The @BindView fields stay null until this bind call; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderlistnopayfragment;
    }

    @Override
    public void initData(Bundle bundle) {
        try {
            mHomeRefresh.setRefreshHeader(header);
            mHomeRefresh.setRefreshFooter(footer);
            orderState = getArguments().getString("orderState");


            newhomerecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // While a refresh runs the list ignores touches, but it stays usable during load-more.
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setDisableContentWhenLoading(false);
            mHomeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    try {
                        // Clearing the cursor makes onSuccess replace the list instead of merging,
                        // and false skips the wait dialog.
                        lastOrderId = "";
                        requestOrderList(false);
                    } catch (Exception e) {
                        // Silently ignore
                    }
                }
            });

            mHomeRefresh.setEnableLoadMore(true);
            // Load-more also fires on its own when the list scrolls to its end, not only when the
            // user pulls up.
            mHomeRefresh.setEnableAutoLoadMore(true);
            mHomeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    try {
                        // The next page starts after the id of the last loaded order
                        OrderListNoPayModelALL.DataBeanX dataBean = orders.get(orders.size() - 1);
                        OrderListNoPayModelALL.DataBeanX.DataBean lastBean = dataBean.getData2().get(dataBean.getData2().size() - 1);
                        // lastOrderId changes only after both lookups succeed. An empty orders
                        // list or an empty last data2 throws first; no request is sent and the
                        // load-more is finished here.
                        lastOrderId = lastBean.getId() + "";
                        requestOrderList(false);
                    } catch (Exception e) {
                        // Reached when a lookup above throws. No request was sent, so no onFinish
                        // will close the load-more, and it is closed here.
                        mHomeRefresh.finishLoadMore();
                    }
                }
            });
            // The adapter gets the same orders list object that onSuccess later clears and fills
            // in place.
            adapter = new OrderListNoALLPayFragmentAdapter(getActivity(), orders);
            newhomerecyclerView.setAdapter(adapter);
            sticky_layout.setSticky(true);
            // The first page is loaded with the wait dialog; lastOrderId is still empty here, so
            // the response replaces the list.
            requestOrderList(true);
        } catch (Exception e) {
            // Silently ignore
        }
    }
    /**
     * Filled in initData from the arguments set by newInstance.
     */
    public String orderState = "";
    /**
     * One entry per group, with each group's orders in its data2. It is shared with the adapter,
     * so it is mutated in place and never reassigned.
     */
    public List<OrderListNoPayModelALL.DataBeanX> orders = new ArrayList<>();


    /**
     * Stores orderState in the arguments bundle under the same key that initData reads back.
     */
    public static OrderListAllPayFragment newInstance(String orderState){
        Bundle bundle = new Bundle();
        bundle.putString("orderState",orderState);
        OrderListAllPayFragment fragment = new OrderListAllPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Builds the URL from the stored user_id, the current lastOrderId and pageSize, and sends it
     * with the session headers. isShowLoading only decides whether the wait dialog opens; onFinish
     * dismisses it in both cases.
     */
    public final void requestOrderList(boolean isShowLoading) {
        try {
            if(isShowLoading){
                showWaitDialog();
            }
            // The cursor is appended as it stands, so the first page sends an empty lastOrderId
            // parameter.
            String url = "https://customer-app.example/consumeOrder/pageAllList?customerId=" + SPUtils.getInstance().getString("user_id") + "&lastOrderId=" + lastOrderId + "&pageSize=" + pageSize;
            HttpRequests.<String>get(url).tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute
                    (new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), mActivity);
                                Gson gson = new Gson();
                                OrderListNoPayModelALL model = gson.fromJson(response.body(),OrderListNoPayModelALL.class);
                                if(model!=null){
                                    // Only code 1000 changes the list. Any other code shows the
                                    // server's msg and leaves orders untouched.
                                    if(model.getCode() == 1000){
                                        // An empty cursor means the first page or a refresh, so
                                        // the page replaces everything.
                                        if(StringUtils2.isEmpty(lastOrderId)){
                                            orders.clear();
                                            orders.addAll(model.getData());
                                        }else {
                                            // Merge the page into groups with the same name, collect new groups separately
                                            List<OrderListNoPayModelALL.DataBeanX> listW = new ArrayList<>();
                                            // Example: orders [A, B] and page [B, C]. With i=0
                                            // (A), page B is not collected because the n loop
                                            // finds B in orders, while C goes into listW. With i=1
                                            // (B), page B matches, so its data2 is appended to the
                                            // existing B group. The result is A, then B with the
                                            // new items, then C.
                                            for (int i = 0; i < orders.size(); i++) {
                                                for (int j = 0; j < model.getData().size(); j++) {
                                                    // A matching page group's items go to the end of the
                                                    // existing group, and continue skips the new-group
                                                    // check for this pair.
                                                    if(model.getData().get(j).getGroupName().equals(orders.get(i).getGroupName())){
                                                        orders.get(i).getData2().addAll(model.getData().get(j).getData2());
                                                        continue;
                                                    }
                                                    for (int k = 0; k < orders.size(); k++) {

                                                        if(!model.getData().get(j).getGroupName().equals(orders.get(k).getGroupName())){
                                                            int counts = 0;
                                                            // A page group is added to listW only when its name
                                                            // is in neither listW nor orders. This way each new
                                                            // name is collected once, even though the i and k
                                                            // loops revisit it many times.
                                                            if(listW.size()>0){
                                                                for (int f = 0; f < listW.size(); f++) {
                                                                    if(model.getData().get(j).getGroupName().equals(listW.get(f).getGroupName())){
                                                                        counts = 1;

                                                                    }
                                                                }
                                                                for (int n = 0; n < orders.size(); n++) {
                                                                    if(model.getData().get(j).getGroupName().equals(orders.get(n).getGroupName())){
                                                                        counts = 1;

                                                                    }
                                                                }
                                                                if(counts ==0){
                                                                    listW.add(model.getData().get(j));
                                                                }
                                                            }else {
                                                                int countss = 0;
                                                                for (int n = 0; n < orders.size(); n++) {
                                                                    if(model.getData().get(j).getGroupName().equals(orders.get(n).getGroupName())){
                                                                        countss = 1;

                                                                    }
                                                                }
                                                                if(countss ==0){
                                                                    listW.add(model.getData().get(j));
                                                                }

                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                            // New groups go after all existing ones, so the
                                            // existing group order is kept.
                                            orders.addAll(listW);
                                            listW.clear();
                                        }
                                        // The whole list is refreshed because one page can both
                                        // extend groups and add new ones.
                                        adapter.notifyDataSetChanged();
                                        if (!StringUtils2.isEmpty(lastOrderId)) {
                                            // Scroll back to where the newly loaded items begin
                                            int count = 0;
                                            for (int i = 0; i < model.getData().size(); i++) {
                                                // Each page group adds its item count.
                                                // Example: groups of 3 and 2 items give count 5;
                                                // with 20 adapter items the list scrolls to position
                                                // 15.
                                                count +=  model.getData().get(i).getData2().size();
                                            }
                                            newhomerecyclerView.scrollToPosition(adapter.getItemCount() - count);
                                        }
                                    } else {
                                        ToastUtils2.show(mActivity, model.getMsg());
                                    }
                                }else {
                                    // Reached when parsing the body yields null.
                                    showToast("没有获取到订单信息");
                                }
                            }catch (Exception e){
                                // Catches any exception from parsing or merging, such as a null
                                // groupName or data list, and shows the same toast. Changes
                                // already made to orders before the exception stay in place.
                                showToast("没有获取到订单信息");
                            }

                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            // Shows the app's generic HTTP error text after the base handling.
                            super.onError(response);
                            try {
                                AppSessionUtils.showToastOrNetworkError(mActivity,
                                        OrderListAllPayFragment.this.getString(R.string.app_http_error_txt));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            try {
                                // The response can arrive after onDestroyView, when unbind has set
                                // the bound views to null. In that case the check skips the layout
                                // calls, and the dialog is still dismissed.
                                if (mHomeRefresh != null) {
                                    // Both indicators are finished because the same request serves
                                    // both refresh and load-more.
                                    mHomeRefresh.finishRefresh();
                                    mHomeRefresh.finishLoadMore();
                                }
                                dismissWaitDialog();
                            }catch (Exception e){

                            }
                        }
                    });

        } catch (Exception e) {

        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Callbacks that arrive later see null fields, which onFinish
        // checks for.
        unbinder.unbind();
    }
}
