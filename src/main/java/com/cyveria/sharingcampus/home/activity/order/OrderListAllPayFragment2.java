/*
 * Shows a paged list of recharge orders, grouped by group name under sticky headers, from a
 * cursor-paged GET endpoint. initData sets up pull-to-refresh and load-more and starts the first
 * load. requestOrderList then either replaces the shared orders list or merges the new page into
 * it, according to lastOrderId. Refresh clears the cursor, and load-more sets it to the id of the
 * last item in the last group. This fragment subscribes to no events, and its onError adds nothing
 * beyond the base handling.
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
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.order.adapter.OrderListNoALLPayFragmentAdapter2;
import com.cyveria.sharingcampus.home.model.TopUpModel;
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

import response.HttpResponse;
import http.HttpRequests;

public class OrderListAllPayFragment2 extends BaseFragment {

    /**
     * Cursor for the next page, where empty means the first page. onSuccess checks it again when
     * the response arrives to pick between replace and merge.
     */
    public String lastOrderId = "";
    /**
     * The same page size goes out with every request.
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
     * Built in initData over orders and notified by onSuccess after each change.
     */
    public OrderListNoALLPayFragmentAdapter2 adapter;
    public Unbinder unbinder;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View mView = super.onCreateView(inflater, container, bundle);
        // The bound view fields are null before this call; the Unbinder is kept so onDestroyView
        // can clear them.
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
            // Touches on the list are blocked during refresh but not during load-more.
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setDisableContentWhenLoading(false);
            mHomeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    try {
                        // With the cursor empty, the response replaces the list, and passing false
                        // keeps the wait dialog closed.
                        lastOrderId = "";
                        requestOrderList(false);
                    } catch (Exception e) {
                        // Silently ignore
                    }
                }
            });

            mHomeRefresh.setEnableLoadMore(true);
            // Load-more triggers automatically once the list reaches its end.
            mHomeRefresh.setEnableAutoLoadMore(true);
            mHomeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    try {
                        // The next page starts after the id of the last loaded order
                        TopUpModel.DataBeanX dataBean = orders.get(orders.size() - 1);
                        TopUpModel.DataBeanX.DataBean lastBean = dataBean.getData3().get(dataBean.getData3().size() - 1);
                        lastOrderId = lastBean.getId() + "";
                        requestOrderList(false);
                    } catch (Exception e) {
                        // Reached when orders or its last group's data3 is empty. The cursor is
                        // unchanged and no request goes out, so the load-more animation is ended
                        // here, since no onFinish will come.
                        mHomeRefresh.finishLoadMore();
                    }
                }
            });
            // orders is handed to the adapter as the same object that onSuccess fills in place.
            adapter = new OrderListNoALLPayFragmentAdapter2(getActivity(), orders);
            newhomerecyclerView.setAdapter(adapter);
            sticky_layout.setSticky(true);
            // Initial load with the wait dialog; the cursor is still empty, so the response
            // replaces the list.
            requestOrderList(true);
        } catch (Exception e) {
            // Silently ignore
        }
    }
    /**
     * Set from the fragment arguments in initData.
     */
    public String orderState = "";
    /**
     * Each entry is one group, with its items in data3. The list is mutated in place and never
     * reassigned, because the adapter holds it.
     */
    public List<TopUpModel.DataBeanX> orders = new ArrayList<>();


    /**
     * Stores orderState in the arguments under the key that initData reads.
     */
    public static OrderListAllPayFragment2 newInstance(String orderState){
        Bundle bundle = new Bundle();
        bundle.putString("orderState",orderState);
        OrderListAllPayFragment2 fragment = new OrderListAllPayFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Requests one page for the stored user_id after the current cursor, with the session headers.
     * The wait dialog opens only when isShowLoading is true, and onFinish dismisses it.
     */
    public final void requestOrderList(boolean isShowLoading) {
        try {
            if(isShowLoading){
                showWaitDialog();
            }
            String url = "https://customer-app.example/api/app/rechargeOrder/pageAllListRecharge?customerId=" + SPUtils.getInstance().getString("user_id") + "&lastOrderId=" + lastOrderId + "&pageSize=" + pageSize;
            HttpRequests.<String>get(url).tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute
                    (new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), mActivity);
                                Gson gson = new Gson();
                                TopUpModel model = gson.fromJson(response.body(),TopUpModel.class);
                                if(model!=null){
                                    // Any code other than 1000 shows the server message and leaves
                                    // the list as it was.
                                    if(model.getCode() == 1000){
                                        // First page or refresh: the new page replaces all groups.
                                        if(StringUtils2.isEmpty(lastOrderId)){
                                            orders.clear();
                                            orders.addAll(model.getData());
                                        }else {
                                            // Merge the page into groups with the same name, collect new groups separately
                                            List<TopUpModel.DataBeanX> listW = new ArrayList<>();
                                            // Example: orders [X] and page [X, Y]. Page X matches
                                            // and its data3 is appended to the existing X group. Y
                                            // is not in orders or listW, so it is collected and
                                            // later added after X. If two existing groups share a
                                            // name, a matching page group is appended to each of
                                            // them.
                                            for (int i = 0; i < orders.size(); i++) {
                                                for (int j = 0; j < model.getData().size(); j++) {
                                                    // Items from a page group with a known name join the
                                                    // end of that group, and continue skips the
                                                    // new-group checks for it.
                                                    if(model.getData().get(j).getGroupName().equals(orders.get(i).getGroupName())){
                                                        orders.get(i).getData3().addAll(model.getData().get(j).getData3());
                                                        continue;
                                                    }
                                                    for (int k = 0; k < orders.size(); k++) {

                                                        if(!model.getData().get(j).getGroupName().equals(orders.get(k).getGroupName())){
                                                            int counts = 0;
                                                            // A page group is collected only if its name appears
                                                            // neither in listW nor in orders, so a new name is
                                                            // added once, however often the loops reach it.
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
                                            // New groups are placed after every existing group.
                                            orders.addAll(listW);
                                            listW.clear();
                                        }
                                        // The whole list is redrawn because a page can both grow
                                        // groups and add new ones.
                                        adapter.notifyDataSetChanged();
                                        if (!StringUtils2.isEmpty(lastOrderId)) {
                                            // Scroll back to where the newly loaded items begin
                                            int count = 0;
                                            for (int i = 0; i < model.getData().size(); i++) {
                                                // Example: page groups of 4 and 1 items give count
                                                // 5; with 15 adapter items the list scrolls to
                                                // position 10.
                                                count +=  model.getData().get(i).getData3().size();
                                            }
                                            newhomerecyclerView.scrollToPosition(adapter.getItemCount() - count);
                                        }
                                    } else {
                                        ToastUtils2.show(mActivity, model.getMsg());
                                    }
                                }else {
                                    // Shown when parsing returns null.
                                    showToast("没有获取到订单信息");
                                }
                            }catch (Exception e){
                                // Any exception from parsing or merging, such as a null groupName
                                // or data3, ends here. Items merged before the exception stay in
                                // orders.
                                showToast("没有获取到订单信息");
                            }

                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            // Only the base handling runs here; no message is shown for a network
                            // error.
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            try {
                                // After onDestroyView the bound views are null, so the layout
                                // calls are skipped while the dialog is still dismissed.
                                if (mHomeRefresh != null) {
                                    // Both indicators are closed because one request path serves
                                    // refresh and load-more.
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
        // Clears the bound views through the binding, after which onFinish finds mHomeRefresh
        // null.
        unbinder.unbind();
    }
}
