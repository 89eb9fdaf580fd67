/*
 * Shows a two-column grid of items fetched page by page from a remote search endpoint, with a tag
 * strip of saved search keywords and three sort and filter toggles above it. initData wires the
 * refresh layout, the adapter, the click handlers and the history tags, then loads page 1, and
 * onResume reloads page 1 for the current static keyword. The toggles, the refresh gestures and
 * the tag clicks all write the shared query fields (keyword, priceSort, totalSalesSort,
 * needFreeShipment, pageNo) and then call refreshList. refreshList builds the request from those
 * fields and either replaces or extends items, which the adapter reads directly. Search history is
 * stored as a JSON list in SPUtils under "ALMMSearch", most recent first.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.cyveria.sharingcampus.home.adapter.ALMMFragmentAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import callback.StringCallback;

import http.HttpRequests;

import response.HttpResponse;

import app.session.AppSessionUtils;

public class ALMMSearchActivity2 extends BaseActivity {

    @BindView(R.id.edittextMall)
    public TextView edittextMall;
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
    /**
     * Same list instance the adapter was built with, so refreshList changes it in place and only
     * calls notifyDataSetChanged; page 1 replaces its contents and later pages append.
     */
    public List<ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> items = new ArrayList<>();
    public ALMMFragmentAdapter adapter;
    /**
     * 1-based page for the next request: load-more increments it, refresh, toggles and tag clicks
     * set it to 1, and onError steps it back when a later page fails.
     */
    public int pageNo = 1;
    /**
     * Sent as the cat parameter on every request; nothing in this class changes it.
     */
    public String category = "hot";
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    // 标签数据
    public String[] mVals = {"华为", "小米", "运动鞋子"};
    /**
     * Static, so its value outlives this instance; it is URL-encoded into the q parameter, copied
     * into edittextMall in initData and onResume, and set by tag clicks.
     */
    public static String keyword = "";
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.delete)
    public ImageView delete;
    @BindView(R.id.linearLishi)
    public LinearLayout linearLishi;
    @BindView(R.id.contentLinear)
    public LinearLayout contentLinear;
    /**
     * Price order sent to the server: "1" after the first price tap, "2" after the second, "0"
     * after the third, and "" when another toggle is used.
     */
    public String priceSort = "";
    /**
     * Sales order sent to the server: "1" or "2" while the sales toggle is active, otherwise "".
     */
    public String totalSalesSort = "";
    /**
     * Free-shipping filter: "1" when the filter toggle is on, "0" when switched off, "" when a
     * sort toggle is used.
     */
    public String needFreeShipment = "";
    /**
     * Position in the sales toggle's cycle: 0 none, 1 ascending, 2 descending.
     */
    public int SAIXUAN = 0;
    /**
     * Position in the price toggle's cycle, with the same 0/1/2 meaning as SAIXUAN.
     */
    public int JIAGE = 0;
    /**
     * True while the free-shipping filter toggle is on.
     */
    public boolean isDialog2 = false;
    @BindView(R.id.xialliangTv)
    public TextView xialliangTv;
    @BindView(R.id.xialliangImg)
    public ImageView xialliangImg;
    @BindView(R.id.xialliang)
    public LinearLayout xialliang;
    @BindView(R.id.jiageTv)
    public TextView jiageTv;
    @BindView(R.id.jiageImg)
    public ImageView jiageImg;
    @BindView(R.id.jiage)
    public LinearLayout jiage;
    @BindView(R.id.saixuanTv)
    public TextView saixuanTv;
    @BindView(R.id.saixuanImg)
    public ImageView saixuanImg;
    @BindView(R.id.saixuan)
    public LinearLayout saixuan;
    @BindView(R.id.bantouming)
    public LinearLayout bantouming;
    @BindView(R.id.caidan)
    public LinearLayout caidan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through ALMMSearchActivity2_ViewBinding; the views are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Empties the grid at once so stale results are not shown while page 1 for the current
        // keyword reloads with the loading dialog.
        items.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        refreshList(true);

        edittextMall.setText(keyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.almmsearchactivity2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false, false, "", "", 0, 0);
            // If the refresh layout is missing, no adapter is created and the grid is never set
            // up.
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                //刷新监听
                myyuyuefragmenthomeRefresh.setOnRefreshListener(refreshLayout -> {
                    pageNo = 1;
                    refreshList(false);
                });
                //加载监听
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(refreshLayout -> {
                    pageNo++;
                    refreshList(false);
                });
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                //初始化RecyclerView
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                // Two items per row.
                GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
                myyuyuefragmentrecyclerView.setLayoutManager(mLayoutManager);
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(true);
                adapter = new ALMMFragmentAdapter(items);
                myyuyuefragmentrecyclerView.setAdapter(adapter);
            }
            // The search bar acts as a button that opens the separate search screen instead of
            // being edited here.
            edittextMall.setOnClickListener(v -> {
                startActivity(new Intent(activity, ALMMSearchActivity.class));
            });
            imgBack.setOnClickListener(v -> finish());
            // Clears both the in-memory tags and the stored history, then rebuilds the tag strip,
            // which is now empty.
            delete.setOnClickListener(view -> {
                mVals = new String[0];
                SPUtils.getInstance().remove("ALMMSearch");
                // 展示标签
                initHistory();
            });
            // Results are shown and the history panel is hidden from the start.
            contentLinear.setVisibility(View.VISIBLE);
            linearLishi.setVisibility(View.GONE);
            // 初始化历史
            initHistory();
            initInitialListenerClick();
            refreshList(true);

            edittextMall.setText(keyword);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化按钮
     */
    public final void initInitialListenerClick() {
        // Starts with all three toggles cleared and grey, with no sort or filter state kept.
        caidan.setVisibility(View.GONE);
        //默认选中综合
        resetXuanZhong(0);
        //点击 销量
        xialliang.setOnClickListener(v -> {
            // Sales tap: clears the price sort and the filter so only one criterion is sent, then
            // steps SAIXUAN through 0→1→2→0, sending totalSalesSort "1", then "2", then "" with
            // the grey icon.
            caidan.setVisibility(View.GONE);
            //排序
            priceSort = "";
            needFreeShipment = "";
            resetXuanZhong(1);
            // SAIXUAN still holds its previous value here because resetXuanZhong(1) leaves it
            // untouched.
            if (SAIXUAN == 0) {
                //升序
                xialliangTv.setTextColor(getColorById(R.color.color_fc5200));
                xialliangImg.setImageResource(R.mipmap.almmsearchssic_sle_top);
                //排序
                totalSalesSort = "1";
                SAIXUAN = 1;
                pageNo = 1;
                refreshList(true);
            } else if (SAIXUAN == 1) {
                //降序
                xialliangTv.setTextColor(getColorById(R.color.color_fc5200));
                xialliangImg.setImageResource(R.mipmap.almmsearchic_sel_down);

                totalSalesSort = "2";
                SAIXUAN = 2;
                pageNo = 1;
                refreshList(true);
            } else {
                //默认
                xialliangTv.setTextColor(getColorById(R.color.grey_66));
                xialliangImg.setImageResource(R.mipmap.almmsearchssic_nor);
                //排序
                totalSalesSort = "";
                SAIXUAN = 0;
                pageNo = 1;
                refreshList(true);
            }
        });
        //点击 价格
        jiage.setOnClickListener(v -> {
            //排序
            resetXuanZhong(2);
            // Price tap: same three-step cycle on JIAGE; resetXuanZhong(2) keeps JIAGE and zeroes
            // the others first.
            caidan.setVisibility(View.GONE);
            totalSalesSort = "";
            needFreeShipment = "";
            if (JIAGE == 0) {
                //升序
                jiageTv.setTextColor(getColorById(R.color.color_fc5200));
                jiageImg.setImageResource(R.mipmap.almmsearchssic_sle_top);
                //排序
                priceSort = "1";
                JIAGE = 1;
                pageNo = 1;
                refreshList(true);
            } else if (JIAGE == 1) {
                //降序
                jiageTv.setTextColor(getColorById(R.color.color_fc5200));
                jiageImg.setImageResource(R.mipmap.almmsearchic_sel_down);

                priceSort = "2";
                JIAGE = 2;
                pageNo = 1;
                refreshList(true);
            } else {
                //默认
                jiageTv.setTextColor(getColorById(R.color.grey_66));
                jiageImg.setImageResource(R.mipmap.almmsearchssic_nor);
                //排序
                priceSort = "0";
                JIAGE = 0;
                pageNo = 1;
                refreshList(true);
            }
        });
        //点击 遮瞳
        caidan.setOnClickListener(v -> {

        });
        //点击 筛选
        saixuan.setOnClickListener(v -> {
            // Filter tap: clears both sorts, then switches the free-shipping filter on or off
            // depending on isDialog2, and always reloads page 1.
            resetXuanZhong(3);
            totalSalesSort = "";
            priceSort = "";
            if (!isDialog2) {
                saixuanTv.setTextColor(getColorById(R.color.color_fc5200));
                saixuanImg.setImageResource(R.mipmap.ic_shaixuan_sel);
                caidan.setVisibility(View.GONE);
                needFreeShipment = "1";
                pageNo = 1;
                refreshList(true);
            } else {
                saixuanTv.setTextColor(getColorById(R.color.grey_66));
                saixuanImg.setImageResource(R.mipmap.ic_shaixuan);
                caidan.setVisibility(View.GONE);
                needFreeShipment = "0";
                pageNo = 1;
                refreshList(true);
            }
            // Flipped after the branch, so the next tap takes the other branch, e.g. off→on sends
            // "1", then on→off sends "0".
            isDialog2 = !isDialog2;
        });
    }

    /**
     * eventType 0 1 2 3 综合 销量 排序 筛选
     */
    public final void resetXuanZhong(int eventType) {
        // Keeps the cycle state only for the tapped control, so its handler can advance it; for
        // example eventType 0 zeroes all three.
        if (eventType != 1) {
            SAIXUAN = 0;
        }
        if (eventType != 2) {
            JIAGE = 0;
        }
        if (eventType != 3) {
            isDialog2 = false;
        }
        // Drawable alpha runs from 0 to 255, so 200 leaves this background partly transparent.
        bantouming.getBackground().setAlpha(200);
        //销量
        xialliangTv.setTextColor(getColorById(R.color.grey_66));
        xialliangImg.setImageResource(R.mipmap.almmsearchssic_nor);
        //价格
        jiageTv.setTextColor(getColorById(R.color.grey_66));
        jiageImg.setImageResource(R.mipmap.almmsearchssic_nor);
        //筛选
        saixuanTv.setTextColor(getColorById(R.color.grey_66));
        saixuanImg.setImageResource(R.mipmap.ic_shaixuan);
    }

    public final void refreshList(final boolean isShow) {
        // Only calls that pass true show the modal dialog; the pull gestures pass false.
        if (isShow) {
            showLoadingDialog();
        }
        // Fixes the page this response belongs to, since pageNo may change before the callback
        // runs.
        final int requestPage = pageNo;
        // Only keyword is URL-encoded; the other fields go in as they are, and empty sort or
        // filter values are still sent as empty parameters. Each page holds 20 items.
        String search_api = "https://api.shop.example/alimama/tbk/dg/material/optional?pageNo=" + pageNo + "&pageSize=20&q=" + Uri.encode(keyword) + "&deviceType=IMEI&deviceValue=" + NetworkUtils.getDeviceId(activity) + "&cat=" + category + "&priceSort=" + priceSort + "&totalSalesSort=" + totalSalesSort + "&needFreeShipment=" + needFreeShipment;
        // Tags the request with this activity and sends the session headers.
        HttpRequests.<String>get(search_api).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    Gson gson = new Gson();
                    ALMMModel almmModel = gson.fromJson(response.getBody(), ALMMModel.class);
                    if (almmModel != null) {
                        // Only code 1000 counts as success; any other code, a null model or
                        // malformed JSON shows the same failure message.
                        if (almmModel.getCode() == 1000) {
                            // Page 1 replaces the list and later pages append, e.g. a refresh
                            // followed by two load-mores gives up to 60 items.
                            if (requestPage == 1) {
                                items.clear();
                            }
                            // If any level of the response is null, the list stays as it was after
                            // the page-1 clear, and the grid is still refreshed.
                            if (almmModel.getData() != null && almmModel.getData().getTbkDgMaterialOptionalResponse() != null && almmModel.getData().getTbkDgMaterialOptionalResponse().getResultList() != null) {
                                if (almmModel.getData().getTbkDgMaterialOptionalResponse().getResultList().getMapData() != null) {
                                    items.addAll(almmModel.getData().getTbkDgMaterialOptionalResponse().getResultList().getMapData());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage("数据获取失败");
                        }
                    } else {
                        showMessage("数据获取失败");
                    }
                } catch (JsonSyntaxException e) {
                    showMessage("数据获取失败");
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Steps back only if a later page failed and no newer request has changed pageNo,
                // e.g. load-more to page 3 fails → pageNo returns to 2, so the next load-more asks
                // for 3 again.
                if (requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
                try {
                    showMessage(getString(R.string.app_http_error_txt));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // onFinish runs after either success or error, so the dialog and both pull
                    // indicators are always stopped, whichever call started the request.
                    dismissLoadingDialog();
                    myyuyuefragmenthomeRefresh.finishRefresh();
                    myyuyuefragmenthomeRefresh.finishLoadMore();
                } catch (Exception e) {

                }
            }
        });
    }

    public final void initHistory() {
        //获取该用户的搜索历史
        String v1_item_json_array_str = SPUtils.getInstance().getString("ALMMSearch");
        // The anonymous TypeToken subclass keeps the generic List<SearchHistoryItem> type for
        // Gson.
        Type listType = new TypeToken<List<SearchHistoryItem>>() {
        }.getType();
        // Parsed before the emptiness check; with nothing stored Gson yields null, and the tag
        // click handler checks for that.
        final List<SearchHistoryItem> items2 = new Gson().fromJson(v1_item_json_array_str, listType);
        // Tags follow the stored order, so the most recent keyword comes first.
        if (!StringUtils.isEmpty(v1_item_json_array_str)) {
            mVals = new String[items2.size()];
            for (int i = 0; i < items2.size(); i++) {
                mVals[i] = items2.get(i).getKeyword();
            }
        } else {
            // With no stored history the strip is empty; the default keywords in mVals are
            // replaced.
            mVals = new String[0];
        }
        // The adapter takes the mVals array as it is now; replacing mVals later does not change
        // the strip until initHistory runs again.
        id_flowlayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View layoutInflater = LayoutInflater.from(ALMMSearchActivity2.this.activity).inflate(R.layout.almmsearchactivityitem, null);
                TextView mTextView = layoutInflater.findViewById(R.id.itemTv);
                mTextView.setText(s);
                return layoutInflater;
            }
        });
        //点击标签查询
        id_flowlayout.setOnTagClickListener((view, position, parent) -> {
            //如果不为空，则向搜索值前面添加并保存（如果有相同则删除原有的添加到前面去）
            if (items2 != null && items2.size() > 0) {
                // Walks backwards so removing index i does not skip the next entry; every copy of
                // the tapped keyword is dropped, then it is put first, e.g. [a,b,c] tapping c
                // saves [c,a,b].
                for (int i = items2.size() - 1; i >= 0; i--) {
                    if (items2.get(i).getKeyword().equals(mVals[position])) {
                        try {
                            items2.remove(i);
                        } catch (Exception e) {
                        }
                    }
                }

                try {
                    SearchHistoryItem searchHistoryItem = new SearchHistoryItem();
                    searchHistoryItem.setKeyword(mVals[position]);
                    items2.add(0, searchHistoryItem);
                    // Only the stored list is reordered; the visible tags keep their old order
                    // until initHistory rebuilds them.
                    SPUtils.getInstance().put("ALMMSearch", new Gson().toJson(items2));
                } catch (Exception e) {
                }
            }
            // Shows results for the tapped keyword and reloads from page 1 with the dialog.
            contentLinear.setVisibility(View.VISIBLE);
            linearLishi.setVisibility(View.GONE);
            keyword = mVals[position];
            edittextMall.setText(mVals[position]);
            pageNo = 1;
            refreshList(true);
            // Returning true marks the tag click as handled.
            return true;
        });
    }

    /**
     * Gson reads and writes the field a directly; the keyword accessors only wrap it.
     */
    public class SearchHistoryItem {
        // 字段名即已存储的 JSON 键
        public String a;

        public String getKeyword() {
            return a;
        }

        public void setKeyword(String keyword) {
            a = keyword;
        }
    }
}
