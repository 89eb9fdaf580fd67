/*
 * Shows a product search screen: a keyword box and a tappable set of past searches, each of which
 * hands a keyword to ALMMSearchActivity2 and closes this screen. Search history is stored as a
 * JSON list of SearchHistoryItem under the "ALMMSearch" preference key. A typed search and a
 * tapped tag both move the chosen keyword to the front of that list and rewrite it.
 * refreshHistoryTags rebuilds historyTags and the tag layout from the stored list. A two-column
 * result grid is paged by loadGoods, which is driven by pull-to-refresh, load-more and three
 * mutually exclusive toggles (sales sort, price sort, free-shipping filter); all of these share
 * pageNo, keyword, category and the sort strings that loadGoods puts into its query.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.adapter.ALMMFragmentAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.session.AppSessionUtils;

import http.HttpRequests;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import response.HttpResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ALMMSearchActivity extends BaseActivity {
    @BindView(R.id.edittextMall)
    public EditText edittextMall;
    @BindView(R.id.souSuoImg)
    public ImageView souSuoImg;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.linearLishi)
    public LinearLayout linearLishi;
    @BindView(R.id.contentLinear)
    public LinearLayout contentLinear;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.delete)
    public ImageView delete;

    //销量排序
    @BindView(R.id.xialliang)
    public LinearLayout xialliang;
    @BindView(R.id.xialliangTv)
    public TextView xialliangTv;
    @BindView(R.id.xialliangImg)
    public ImageView xialliangImg;

    //价格
    @BindView(R.id.jiage)
    public LinearLayout jiage;
    @BindView(R.id.jiageTv)
    public TextView jiageTv;
    @BindView(R.id.jiageImg)
    public ImageView jiageImg;
    @BindView(R.id.caidan)
    public LinearLayout caidan;
    @BindView(R.id.bantouming)
    public LinearLayout bantouming;
    @BindView(R.id.saixuan)
    public LinearLayout saixuan;
    @BindView(R.id.saixuanImg)
    public ImageView saixuanImg;
    @BindView(R.id.saixuanTv)
    public TextView saixuanTv;

    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.myyuyuefragmentheader)
    public ClassicsHeader myyuyuefragmentheader;
    @BindView(R.id.myyuyuefragmentrecyclerView)
    public RecyclerView myyuyuefragmentrecyclerView;
    @BindView(R.id.myyuyuefragmentfooter)
    public ClassicsFooter myyuyuefragmentfooter;
    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;

    //商品数据
    public List<ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goods = new ArrayList<>();
    /**
     * Built over the same goods list that loadGoods fills, so loadGoods changes goods in place and
     * then notifies this adapter.
     */
    public ALMMFragmentAdapter adapter;

    /**
     * One-based page sent to the server. Refresh and every toggle reset it to 1, and load-more
     * raises it. A failed or rejected response lowers it again while it is above 1.
     */
    public int pageNo = 1;
    /**
     * Sent as the cat parameter; nothing in this class changes it.
     */
    public String category = "hot";

    /**
     * Set from the edit box or from a tapped tag, and URI-encoded into the q parameter by
     * loadGoods.
     */
    public String keyword = "";


    @Override
    public int getLayoutId() {
        return R.layout.almmsearchactivity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; until this runs they are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the keyword box and asks the window to keep the soft keyboard visible, so typing
        // can start each time the screen comes back.
        edittextMall.setFocusable(true);
        edittextMall.setFocusableInTouchMode(true);
        edittextMall.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Re-reading here picks up any history written since the tags were last built.
        refreshHistoryTags();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An exception anywhere in setup ends it at that point without a message, so the steps
        // after the failing one do not run.
        try {

            initToolbar(false, false, "", "", 0, 0);

            // Refresh, grid and adapter setup happen only when the refresh layout was bound.
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);

                // Both handlers call loadGoods without the loading dialog, because the refresh
                // header or footer already shows progress.
                myyuyuefragmenthomeRefresh.setOnRefreshListener(this::onRefreshData);
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(this::onLoadMoreData);
                //关闭自动加载更多
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);


                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                // Two goods per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

                myyuyuefragmentrecyclerView.setLayoutManager(gridLayoutManager);

                //设置 Adapter
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(true);

                adapter = new ALMMFragmentAdapter(goods);
                myyuyuefragmentrecyclerView.setAdapter(adapter);
            }

            souSuoImg.setOnClickListener(this::onSearchClick);
            imgBack.setOnClickListener(this::onBackClick);
            delete.setOnClickListener(this::onClearHistoryClick);

            // The screen opens in its history state: the content panel is hidden and the history
            // panel is shown.
            contentLinear.setVisibility(View.GONE);
            linearLishi.setVisibility(View.VISIBLE);
            refreshHistoryTags();

            bindClickListeners();

        } catch (Exception e) {
            // ignore
        }
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        // Because loadGoods captures page 1 here, onSuccess clears the old goods before adding the
        // new ones.
        pageNo = 1;
        loadGoods(false);
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        // The page number is raised before the request is sent. If the request fails, onError or a
        // non-zero code steps it back, so the next load-more asks for the same page again.
        pageNo++;
        loadGoods(false);
    }

    private void onSearchClick(View v) {
        // The trimmed text is stored and passed on as is, including when it is empty.
        keyword = edittextMall.getText().toString().trim();

        // 保存搜索历史
        String data = SPUtils.getInstance().getString("ALMMSearch");
        Type type2 = new TypeToken<List<SearchHistoryItem>>() {
        }.getType();
        // Parses the stored history. With no stored value, the first branch below starts a new
        // list instead.
        List<SearchHistoryItem> itemList = new Gson().fromJson(data, type2);

        // With no stored history, a one-item list is written. If stored data parses to an empty
        // list, neither branch runs and the search is not recorded.
        if (StringUtils2.isEmpty(data)) {
            SearchHistoryItem item = new SearchHistoryItem();
            item.setKeyword(keyword);
            List<SearchHistoryItem> list = new ArrayList<>();
            list.add(item);
            SPUtils.getInstance().put("ALMMSearch", new Gson().toJson(list));
        } else if (itemList != null && itemList.size() > 0) {
            // Walks backwards so that removing an entry does not shift entries still to be
            // checked. Every earlier copy of the keyword goes, so for example stored ["a","b"] and
            // a search for "b" becomes ["b","a"].
            for (int i = itemList.size() - 1; i >= 0; i--) {
                if (itemList.get(i).getKeyword().equals(keyword)) {
                    itemList.remove(i);
                }
            }
            SearchHistoryItem item = new SearchHistoryItem();
            item.setKeyword(keyword);
            itemList.add(0, item);
            SPUtils.getInstance().put("ALMMSearch", new Gson().toJson(itemList));
        }

        Intent intent = new Intent(activity, ALMMSearchActivity2.class);
        // The keyword goes to the next screen both through its static field and as the "data"
        // extra. finish() then removes this screen, so going back from the results does not return
        // here.
        ALMMSearchActivity2.keyword = keyword;
        intent.putExtra("data", keyword);
        startActivity(intent);
        finish();
    }

    private void onBackClick(View v) {
        // 返回键
        finish();
    }

    private void onClearHistoryClick(View v) {
        // 清空搜索
        historyTags = new String[]{};
        SPUtils.getInstance().remove("ALMMSearch");
        refreshHistoryTags();
    }

    // 加载商品数据
    public final void loadGoods(boolean isInitialLoad) {
        if (isInitialLoad) {
            // 显示加载框
            showLoadingDialog();
        }

        // Captures the page at send time, so the clear-on-page-1 check in onSuccess uses the page
        // that was requested even if pageNo changes before the reply.
        final int requestPage = pageNo;
        // Builds the query from the current fields with a page size of 20; fields that are empty
        // are sent with empty values. For example, pageNo 2 with salesSort "1" sends
        // pageNo=2&pageSize=20 and totalSalesSort=1.
        GetRequest<String> request = (GetRequest<String>)
                HttpRequests.get("https://api.example/alimama/tbk/dg/material/optional?pageNo=" + pageNo + "&pageSize=20" + "&q=" + Uri.encode(keyword) + "&deviceType=IMEI&deviceValue=" + NetworkUtils.getDeviceId(activity) + "&cat=" + category + "&priceSort=" + priceSort + "&totalSalesSort=" + salesSort + "&needFreeShipment=" + freeShipping)
                        .tag(this)
                        .headers(AppSessionUtils.buildHeaders());

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> result) {
                try {

                    // 解析返回的数据
                    Gson gson = new Gson();
                    // The reply is parsed on the callback, and a malformed body ends in the
                    // JsonSyntaxException handler below without a message.
                    ALMMModel model = gson.fromJson(result.body(), ALMMModel.class);

                    if (model == null) {
                        showMessage("数据获取失败");
                        return;
                    }

                    // A code of 0 means success. Page 1 replaces the list and later pages append
                    // to it. When the result chain is missing, no items are added.
                    if (model.getCode() == 0) {
                        // 清空数据
                        if (requestPage == 1) {
                            goods.clear();
                        }

                        // 添加数据
                        if (model.getData() != null &&
                                model.getData().getTbkDgMaterialOptionalResponse() != null &&
                                model.getData().getTbkDgMaterialOptionalResponse().getResultList() != null &&
                                model.getData().getTbkDgMaterialOptionalResponse().getResultList().getMapData() != null) {
                            goods.addAll(model.getData().getTbkDgMaterialOptionalResponse().getResultList().getMapData());
                        }
                        // Notifies the adapter on every code-0 reply, even when no items were
                        // added.
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code is treated like a failed page, so a load-more that the
                        // server rejects does not skip a page.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showMessage("数据获取失败");
                    }
                } catch (JsonSyntaxException e) {
                    // 解析异常处理
                }
            }

            @Override
            public void onError(HttpResponse<String> result) {
                super.onError(result);
                if (pageNo > 1) {
                    pageNo--;
                }
                try {
                    // 提示网络错误
                    showMessage(getString(R.string.app_http_error_txt));
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and error. Both the refresh and the load-more
                // animations are stopped because the call does not record which one started it.
                super.onFinish();
                try {
                    // 隐藏加载框
                    dismissLoadingDialog();

                    // 关闭刷新和加载动画
                    myyuyuefragmenthomeRefresh.finishRefresh();
                    myyuyuefragmenthomeRefresh.finishLoadMore();
                } catch (Exception e) {
                    // ignore
                }
            }

        });
    }

    public final void bindClickListeners() {
        // Starts with the menu hidden. resetSortStates(0) matches none of 1 to 3, so all three
        // toggles start off and all their labels start grey.
        caidan.setVisibility(View.GONE);
        resetSortStates(0);

        xialliang.setOnClickListener(this::onSalesSortClick);
        jiage.setOnClickListener(this::onPriceSortClick);
        // Giving the menu a click listener makes it clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        caidan.setOnClickListener(ALMMSearchActivity::onMenuClick);
        saixuan.setOnClickListener(this::onFilterClick);
    }

    //销量相关
    public int salesSortState = 0; // 0-默认, 1-升序, 2-降序
    /**
     * Tracks whether the free-shipping filter is on; onFilterClick flips it after each request.
     */
    public boolean filterSelected = false; // 筛选状态
    public int priceSortState = 0;

    /**
     * These three strings are copied into the query as priceSort, totalSalesSort and
     * needFreeShipment; each toggle clears the other two before setting its own.
     */
    public String priceSort = "";
    public String salesSort = "";
    public String freeShipping = "";

    /**
     * Cycles the sales sort 0 to 1 to 2 to 0. resetSortStates(1) keeps salesSortState but greys
     * every label, and the branch then colours the sales label again. For example, a click while
     * in state 1 sends totalSalesSort=2, shows the down icon and reloads page 1 with the dialog.
     */
    private void onSalesSortClick(View v) {
        caidan.setVisibility(View.GONE);
        priceSort = "";
        freeShipping = "";
        resetSortStates(1);
        if (salesSortState == 0) {
            // 默认 -> 升序
            xialliangTv.setTextColor(getColorById(R.color.color_fc5200));
            xialliangImg.setImageResource(R.mipmap.almmsearchssic_sle_top);
            salesSort = "1";
            salesSortState = 1;
            pageNo = 1;
            loadGoods(true);
        } else if (salesSortState == 1) {
            // 升序 -> 降序
            xialliangTv.setTextColor(getColorById(R.color.color_fc5200));
            xialliangImg.setImageResource(R.mipmap.almmsearchic_sel_down);
            salesSort = "2";
            salesSortState = 2;
            pageNo = 1;
            loadGoods(true);
        } else {
            // 降序 -> 默认
            xialliangTv.setTextColor(getColorById(R.color.grey_66));
            xialliangImg.setImageResource(R.mipmap.almmsearchssic_nor);
            salesSort = "";
            salesSortState = 0;
            pageNo = 1;
            loadGoods(true);
        }
    }

    /**
     * Same cycle as the sales sort, but the step back to the default sends priceSort "0" rather
     * than an empty value.
     */
    private void onPriceSortClick(View v) {
        resetSortStates(2);
        caidan.setVisibility(View.GONE);
        salesSort = "";
        freeShipping = "";

        if (priceSortState == 0) {
            //默认 -> 升序
            jiageTv.setTextColor(getColorById(R.color.color_fc5200));
            jiageImg.setImageResource(R.mipmap.almmsearchssic_sle_top);
            priceSort = "1";
            priceSortState = 1;
            pageNo = 1;
            loadGoods(true);
        } else if (priceSortState == 1) {
            // 升序 -> 降序
            jiageTv.setTextColor(getColorById(R.color.color_fc5200));
            jiageImg.setImageResource(R.mipmap.almmsearchic_sel_down);
            priceSort = "2";
            priceSortState = 2;
            pageNo = 1;
            loadGoods(true);
        } else {
            // 降序 -> 默认
            jiageTv.setTextColor(getColorById(R.color.grey_66));
            jiageImg.setImageResource(R.mipmap.almmsearchssic_nor);
            priceSort = "0";
            priceSortState = 0;
            pageNo = 1;
            loadGoods(true);
        }
    }


    /**
     * Left empty on purpose; it only makes the menu consume taps.
     */
    public static void onMenuClick(View v) {
        // 点击菜单空白区域不做任何处理
    }

    private void onFilterClick(View v) {
        // Passing 3 keeps filterSelected, so the check below still sees the previous state and the
        // click works as a toggle.
        resetSortStates(3);
        priceSort = "";
        salesSort = "";

        if (!filterSelected) {
            saixuanTv.setTextColor(getColorById(R.color.color_fc5200));
            saixuanImg.setImageResource(R.mipmap.ic_shaixuan_sel);
            caidan.setVisibility(View.GONE);
            // Turning the filter on sends needFreeShipment=1, and turning it off sends 0.
            freeShipping = "1";
            pageNo = 1;
            loadGoods(true);
        } else {
            saixuanTv.setTextColor(getColorById(R.color.grey_66));
            saixuanImg.setImageResource(R.mipmap.ic_shaixuan);
            caidan.setVisibility(View.GONE);
            freeShipping = "0";
            pageNo = 1;

            loadGoods(true);
        }
        filterSelected = !filterSelected;
    }

    /**
     * exceptFor is 1 for sales, 2 for price and 3 for the filter; any other value resets all three
     * states. The UI reset below always greys every label, whatever exceptFor is.
     */
    public final void resetSortStates(int exceptFor) {
        // 重置所有排序状态，除了指定的状态
        if (exceptFor != 1) salesSortState = 0;
        if (exceptFor != 2) priceSortState = 0;
        if (exceptFor != 3) filterSelected = false;

        // 设置透明度为200
        bantouming.getBackground().setAlpha(200);

        // 重置UI
        xialliangTv.setTextColor(getColorById(R.color.grey_66));
        xialliangImg.setImageResource(R.mipmap.almmsearchssic_nor);
        jiageTv.setTextColor(getColorById(R.color.grey_66));
        jiageImg.setImageResource(R.mipmap.almmsearchssic_nor);
        saixuanTv.setTextColor(getColorById(R.color.grey_66));
        saixuanImg.setImageResource(R.mipmap.ic_shaixuan);
    }


    /**
     * Default tags, shown only until refreshHistoryTags replaces them from storage.
     */
    public String[] historyTags = {"华为", "小米", "运动鞋子"};

    /**
     * One history entry; Gson writes a list of these as objects with a single keyword field.
     */
    public class SearchHistoryItem {
        //搜索历史
        public String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Loads the stored history, copies its keywords in stored order (most recent first) into
     * historyTags, and rebuilds the tag layout and its click handler from it.
     */
    public final void refreshHistoryTags() {
        // 从缓存读取数据
        String data = SPUtils.getInstance().getString("ALMMSearch");
        Type type = new TypeToken<List<SearchHistoryItem>>() {
        }.getType();
        List<SearchHistoryItem> list = new Gson().fromJson(data, type);
        // Only a stored value leads to reading the parsed list; otherwise the tags become empty.
        if (!StringUtils2.isEmpty(data)) {
            historyTags = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                historyTags[i] = list.get(i).getKeyword();
            }
        } else {
            historyTags = new String[]{};
        }

        // Each tag inflates its own item view and shows one keyword.
        id_flowlayout.setAdapter(new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                View view = LayoutInflater.from(activity).inflate(R.layout.almmsearchactivityitem, null);

                TextView itemTv = view.findViewById(R.id.itemTv);

                itemTv.setText(s);

                return view;

            }
        });

        // The handler uses the list parsed above, moves the tapped keyword to its front and saves
        // it, then opens the results the same way onSearchClick does.
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //更新历史记录排序 -开始
                if (list != null && list.size() > 0) {
                    // Removes every copy of the tapped keyword before it is put back at index 0,
                    // so the list never holds duplicates of it.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getKeyword().equals(historyTags[position])) {
                            try {
                                list.remove(i);
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    }

                    try {
                        ALMMSearchActivity.SearchHistoryItem item = new ALMMSearchActivity.SearchHistoryItem();
                        item.setKeyword(historyTags[position]);
                        list.add(0, item);
                        SPUtils.getInstance().put("ALMMSearch", new Gson().toJson(list));
                    } catch (Exception e) {
                        //ignore
                    }
                }
                //更新历史记录排序 -结束

                contentLinear.setVisibility(View.GONE);
                linearLishi.setVisibility(View.VISIBLE);

                // The box is filled and the cursor placed after the last character before the
                // screen closes.
                keyword = historyTags[position];
                edittextMall.setText(historyTags[position]);
                edittextMall.setSelection(historyTags[position].length());

                Intent intent = new Intent(activity, ALMMSearchActivity2.class);
                ALMMSearchActivity2.keyword = keyword;
                intent.putExtra("data", keyword);
                startActivity(intent);
                finish();
                // Returning true marks the tag click as handled.
                return true;
            }
        });
    }

}
