/*
 * Runs a bath-device booking screen. It reads a type, a balances JSON, a threshold value, a prompt
 * template and defaultType from the arguments, shows the balances in a two-column grid, and pages
 * through bookable devices fetched from the server. initData wires up pull-to-refresh, the search
 * box and the back and rent buttons, then calls loadAppointable and loadDevices; refresh,
 * load-more and search each call both again. A device tap goes to DeviceItemClickListener, which
 * may show a balance prompt and then a BookingConfirmDialog. Each final confirm calls
 * submitAppointment, which stores appointCode and starts pollAppointResult; pageNum, location,
 * devices, duration and punishment are fields shared by these callbacks.
 */
package com.cyveria.sharingcampus.ble.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.activity.WashBathActivity;
import com.cyveria.sharingcampus.ble.adapter.WashBathAdapter;
import com.cyveria.sharingcampus.ble.adapter.WashBathHomeFragmentAdapter;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.WashBathBean;
import com.cyveria.sharingcampus.home.model.WashBathHomeModel;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.autolayout.AutoLinearLayout;

import app.dialog.BookingConfirmDialog;
import app.dialog.ConfirmToastDialog;
import app.dialog.MoneyShowDialog;
import app.session.AppSessionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import callback.StringCallback;
import response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WashBathHomeFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView, so onDestroyView can release the bound
     * views.
     */
    public Unbinder unbinder;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;

    @BindView(R.id.gv_operation)
    public LinearLayout gvOperation;
    @BindView(R.id.reacycMoney)
    public RecyclerView reacycMoney;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(R.id.laundry_title)
    public TextView laundry_title;

    /**
     * Visible only when type is 3; a click on it goes to onRentClick with the raw balances JSON.
     */
    @BindView(R.id.Realtxianshitima)
    public RelativeLayout Realtxianshitima;

    @BindView(R.id.tel)
    public TextView tel;
    @BindView(R.id.tel2)
    public TextView tel2;
    /**
     * Copied from the "type" argument. Here it only decides the visibility of Realtxianshitima,
     * and it is forwarded unchanged to WashBathActivity.
     */
    public int type;
    /**
     * Parsed from the "balances" JSON argument and left null when that argument is empty. When it
     * is null or empty, the grid is hidden and every device tap goes straight to a
     * BookingConfirmDialog.
     */
    public List<WashBathBean> balances;

    @BindView(R.id.home_refresh)
    public SmartRefreshLayout homeRefresh;
    @BindView(R.id.real_filterView)
    public FilterView realFilterView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.header)
    public ClassicsHeader header;
    @BindView(R.id.footer)
    public ClassicsFooter footer;
    /**
     * 1-based page number sent by loadDevices. Page 1 replaces devices and later pages append to
     * it. The response callbacks read this field when the response arrives, not when the request
     * was sent.
     */
    public int pageNum = 1;
    /**
     * Number of devices asked for per request, sent as the pageSize query parameter.
     */
    public int pageSize = 10;

    /**
     * Created in initData only when homeRefresh is bound; loadDevices calls notifyDataSetChanged
     * on it after each successful page.
     */
    public WashBathHomeFragmentAdapter adapter;

    /**
     * Trimmed search text taken from edittextCode by onSubmitClick. It is kept between calls, so
     * refresh and load-more repeat the last search. An empty string is still sent as an empty
     * location parameter.
     */
    public String location = "";
    /**
     * Handed to the adapter once. loadDevices clears and appends to this same list object rather
     * than replacing it, then notifies the adapter.
     */
    public List<WashBathHomeModel.DataBean.ListBean> devices = new ArrayList<>();
    /**
     * Compared with amountBalance for status-3 devices and with latestBalance for status 1 or 2
     * devices. With the default 0, only a negative balance is below it.
     */
    public double thresholdValue = 0;
    /**
     * Prompt template in which "{}" marks where balances are inserted. When it is empty, the
     * MoneyShowDialog step is skipped and the booking dialog opens directly.
     */
    public String thresholdPrompt = "";
    /**
     * Chooses what onRentClick does: 1 finishes the host activity, 2 opens WashBathActivity, and
     * any other value does nothing.
     */
    public int defaultType = 0;

    /**
     * Attached to edittextCode at the end of initData. It trims away freshly entered text that
     * hasIllegalChar rejects.
     */
    public TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtil.debug("");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            // Only the text from the change start i to the end is checked. For example, with "ab"
            // in the field and "c!" pasted at position 2, i is 2 and "c!" is tested; if it is
            // rejected, the field becomes "ab" and the cursor moves to its end. Any text after i
            // is dropped too, not just the inserted part.
            if (!StringUtils2.isEmpty(charSequence.toString())) {
                if (hasIllegalChar(charSequence.toString().substring(i, charSequence.toString().length()))) {
                    edittextCode.setText(charSequence.toString().substring(0, i));
                    edittextCode.setSelection(edittextCode.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable e) {
            String mDataText = e.toString();
            LogUtil.debug("");
        }
    };

    @BindView(R.id.edittextCode)
    public EditText edittextCode;
    @BindView(R.id.submit)
    public ImageView submit;

    @BindView(R.id.jiangjiesu)
    public TextView jiangjiesu;

    @BindView(R.id.kongxian)
    public TextView kongxian;

    /**
     * Set from the data of a successful submitAppointment response and used in the poll URL. Each
     * new booking overwrites it.
     */
    public String appointCode = "";
    /**
     * duration and punishment come from loadAppointable and stay 0 until that response arrives.
     * Both are passed to every BookingConfirmDialog.
     */
    public int duration = 0;
    public int punishment = 0;

    /**
     * Filled from data.userPunishment in loadAppointable; the int read by getInt is widened to
     * long.
     */
    public long userPunishment = 0;

    /**
     * Packs the arguments under the keys initData reads back. balances must be a JSON array of
     * WashBathBean, because initData parses it with Gson.
     */
    public static WashBathHomeFragment newInstance(int type, String balances, double thresholdValue, String thresholdPrompt, int defaultType) {
        WashBathHomeFragment fragment = new WashBathHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("defaultType", defaultType);
        bundle.putString("balances", balances);
        bundle.putDouble("thresholdValue", thresholdValue);
        bundle.putString("thresholdPrompt", thresholdPrompt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.washbathfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by the base class; the Unbinder is kept
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references after the base teardown has run.
        unbinder.unbind();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        laundry_title.setText("洗浴");

        relatBack.setOnClickListener(this::onBackClick);
        type = getArguments().getInt("type", 0);
        String balancesList = getArguments().getString("balances");
        if (!StringUtils2.isEmpty(balancesList)) {
            // The anonymous TypeToken subclass keeps the generic List<WashBathBean> type, which
            // Gson needs to build WashBathBean elements instead of maps.
            balances = new Gson().fromJson(balancesList, new TypeToken<List<WashBathBean>>() {
            }.getType());
        }
        thresholdValue = getArguments().getDouble("thresholdValue", 0.0);
        thresholdPrompt = getArguments().getString("thresholdPrompt");
        defaultType = getArguments().getInt("defaultType", 0);
        if (type == 3) {
            Realtxianshitima.setVisibility(View.VISIBLE);
        } else {
            Realtxianshitima.setVisibility(View.GONE);
        }
        if (balances == null || balances.size() == 0) {
            reacycMoney.setVisibility(View.GONE);
        } else {
            reacycMoney.setVisibility(View.VISIBLE);
            // GridLayoutManager extends LinearLayoutManager, so it can be held in that type; 2 is
            // the span count, giving two balance cards per row.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            reacycMoney.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            WashBathAdapter adapter = new WashBathAdapter(balances);
            reacycMoney.setAdapter(adapter);
        }

        // The lambda captures the raw balances string so onRentClick can pass it on without
        // serialising the parsed list again.
        Realtxianshitima.setOnClickListener(view -> onRentClick(balancesList, view));

        if (null != homeRefresh) {
            homeRefresh.setRefreshHeader(header);
            homeRefresh.setRefreshFooter(footer);
            // Blocks touches on the list while a refresh is running, so a device cannot be tapped
            // while devices is being cleared and refilled.
            homeRefresh.setDisableContentWhenRefresh(true);
            homeRefresh.setOnRefreshListener(this::onRefresh);
            homeRefresh.setOnLoadMoreListener(this::onLoadMore);
            // With auto load-more off, the next page is requested only by an explicit pull-up,
            // which calls onLoadMore.
            homeRefresh.setEnableAutoLoadMore(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            homeRefresh.setEnableLoadMore(true);
            // -1 marks that no serviceId -1 entry was found. It is passed as typeValue, so an
            // entry with serviceId -1 whose amount is itself -1 looks the same as having no entry.
            double timesBalance = -1;
            double latestBalance = 0;
            double amountBalance = 0;
            double immediateBalance = 0;
            if (balances != null) {
                // Example: entries {serviceId 0, amount 20} then {serviceId 1, amount 5} give
                // amountBalance 20, immediateBalance 5, latestBalance 5 and timesBalance -1. If
                // two entries share a serviceId, the later one wins.
                for (int i = 0; i < balances.size(); i++) {
                    WashBathBean balanceBean = balances.get(i);
                    // 记录最后一项的余额
                    latestBalance = balanceBean.getAmount();
                    if (balanceBean.getServiceId() == 0) {
                        amountBalance = balanceBean.getAmount();
                    } else if (balanceBean.getServiceId() == 1) {
                        immediateBalance = balanceBean.getAmount();
                    } else if (balanceBean.getServiceId() == -1) {
                        timesBalance = balanceBean.getAmount();
                    }
                }
            }

            // The four balances are fixed here. Because the listener keeps its own copies, later
            // changes to balances do not reach the click logic.
            adapter = new WashBathHomeFragmentAdapter(devices, new DeviceItemClickListener(timesBalance, latestBalance, immediateBalance, amountBalance));

            recyclerView.setAdapter(adapter);
        }

        // Both requests are asynchronous and nothing orders their responses, so a tap before
        // loadAppointable answers shows duration and punishment as 0. loadDevices(true) shows the
        // loading overlay.
        loadAppointable();
        loadDevices(true);

        edittextCode.addTextChangedListener(codeWatcher);

        submit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        // Finishes the whole host activity instead of removing only this fragment.
        getActivity().finish();
    }

    /**
     * 按默认类型关闭页面或打开洗浴页面
     */
    private void onRentClick(String balancesJson, View view) {
        // When offline it returns with no message.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (defaultType == 1) {
            getActivity().finish();
        } else if (defaultType == 2) {

            Intent intent = new Intent(getActivity(), WashBathActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("defaultType", defaultType);
            intent.putExtra("balances", balancesJson);
            intent.putExtra("thresholdValue", thresholdValue);
            intent.putExtra("thresholdPrompt", thresholdPrompt);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // isShow is false because the refresh header already shows progress; going back to page 1
        // makes loadDevices clear the list before adding rows.
        pageNum = 1;
        loadDevices(false);
        loadAppointable();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. If the request fails, loadDevices' onError lowers
        // it again so the same page is asked for next time.
        pageNum++;
        loadDevices(false);
        loadAppointable();
    }

    /**
     * 按位置搜索设备
     */
    private void onSubmitClick(View view) {
        // Offline taps are ignored silently, and location keeps its previous value.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Saved in the field so later refresh and load-more requests keep the same filter; the
        // first page is reloaded with the overlay shown.
        location = edittextCode.getText().toString().trim();
        pageNum = 1;
        loadAppointable();
        loadDevices(true);
    }

    /**
     * 轮询预约结果
     */
    public final void pollAppointResult() {
        // Waits 5 seconds on a new background thread, then sends the status request from the UI
        // thread. The loading overlay from submitAppointment stays up until a final state or an
        // error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is only printed; the poll still goes ahead.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // getActivity returns null once the fragment is detached. Returning here ends the
                // polling chain without touching any views.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads appointCode and user_id at the moment the request is sent, so it
                        // always polls the most recent booking.
                        String url = "https://app-server.example/app/api/shower/appointment/appointResult/" + appointCode + "?userId=" + SPUtils.getInstance().getString("user_id");
                        HttpRequests.<String>get(url)
                                .tag(this)
                                .headers(AppSessionUtils.buildHeaders())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(HttpResponse<String> response) {
                                        try {
                                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                                            JSONObject obj = new JSONObject(response.body());
                                            // Only code 1000 carries a status. data 1 starts an
                                            // automatic refresh and hides loading, data 4 shows
                                            // the failure toast, and any other value calls
                                            // pollAppointResult again for another 5-second wait.
                                            if (obj.getInt("code") == 1000) {
                                                int data = obj.getInt("data");
                                                if (data == 1) {
                                                    if (homeRefresh != null) {
                                                        homeRefresh.autoRefresh();
                                                    }
                                                    dismissLoading();
                                                } else if (data == 4) {
                                                    // 预约失败
                                                    dismissLoading();
                                                    ToastUtils2.show(activity, "设备预约失败，请稍后再试");
                                                } else {
                                                    // 继续轮询
                                                    pollAppointResult();
                                                }
                                            } else {
                                                // 其他错误状态
                                                dismissLoading();
                                                ToastUtils2.show(activity, obj.getString("msg"));
                                            }
                                        } catch (Exception e) {
                                            // A body that cannot be parsed ends polling and hides
                                            // the overlay without a message.
                                            dismissLoading();
                                        }
                                    }

                                    @Override
                                    public void onError(HttpResponse<String> response) {
                                        super.onError(response);
                                        LogUtil.error("WashBath", "请求失败");
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                    }
                });
            }
        }).start();
    }

    /**
     * 提交预约
     */
    public final void submitAppointment(String deviceCode) {
        // The overlay is not hidden on success here; pollAppointResult hides it when the booking
        // reaches a final state.
        showLoading();
        // "account" is put twice, and JSONObject.put replaces the earlier value, so the JSON body
        // carries sb_account. Exceptions from put are swallowed, leaving whatever fields were
        // already added.
        JSONObject param = new JSONObject();
        try {
            param.put("deviceCode", deviceCode);
            param.put("phone", SPUtils.getInstance().getString("user_account"));
            param.put("userId", SPUtils.getInstance().getString("user_id"));
            param.put("account", SPUtils.getInstance().getString("user_id"));
            param.put("userName", SPUtils.getInstance().getString("user_name"));
            param.put("account", SPUtils.getInstance().getString("sb_account"));
        } catch (Exception e) {
        }
        HttpRequests.<String>post("https://app-server.example/app/api/shower/appointment/appointing")
                .tag(this)
                .params("deviceCode", deviceCode)
                .params("account", SPUtils.getInstance().getString("sb_account"))
                .params("phone", SPUtils.getInstance().getString("user_account"))
                .params("userId", SPUtils.getInstance().getString("user_id"))
                .params("userName", SPUtils.getInstance().getString("user_name"))
                .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString()))
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            JSONObject obj = new JSONObject(response.body());
                            // On success the returned data becomes appointCode and polling begins
                            // with the overlay still shown.
                            if (obj.getInt("code") == 1000) {
                                //成功
                                String data = obj.getString("data");
                                appointCode = data;
                                pollAppointResult();
                            } else {
                                // Rejections hide the overlay and show the server's msg in a
                                // ConfirmToastDialog, which needs an explicit dismissal.
                                dismissLoading();
                                ConfirmToastDialog dialog = new ConfirmToastDialog(activity, obj.getString("msg"));
                                dialog.show();
                            }
                            LogUtil.info("");
                        } catch (Exception e) {
                            // A body that cannot be parsed shows the generic booking-failure
                            // toast.
                            dismissLoading();
                            ToastUtils2.show(activity, "设备预约失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        LogUtil.error("WashBath", "请求失败");
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 获取设备列表
     */
    public final void loadDevices(boolean isShow) {
        // Only the first load and search pass true; refresh and load-more rely on the
        // SmartRefreshLayout indicators.
        if (isShow) {
            showLoading();
        }
        // URL-encodes the search text so spaces and non-ASCII place names survive in the query.
        // UTF-8 is a charset every Java runtime must support, so the fallback to the raw text is
        // not reached in practice.
        String encodedLocation = location;
        try {
            encodedLocation = URLEncoder.encode(location, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        String url = "https://app-server.example/app/api/shower/appointment/devices?pageNum=" + pageNum + "&pageSize=" + pageSize + "&location=" + encodedLocation + "&userId=" + SPUtils.getInstance().getString("user_id") + "&campusId=" + SPUtils.getInstance().getString("user_campus_id");
        HttpRequests.<String>get(url)
                .tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            WashBathHomeModel homeModel = new Gson().fromJson(response.body(), WashBathHomeModel.class);
                            if (homeModel != null) {
                                if (homeModel.getCode() == 1000) {
                                    //成功
                                    if (pageNum == 1) {
                                        devices.clear();
                                        if (homeModel.getData() != null && homeModel.getData().getList() != null) {
                                            if (homeModel.getData().getList().size() == 0) {
                                                showToast("没有搜索到设备");
                                            }
                                        }
                                    }
                                    // When data or its list is null, page 1 also shows the "no
                                    // devices found" toast, while a later page adds nothing and
                                    // shows nothing.
                                    if (homeModel.getData() != null && homeModel.getData().getList() != null) {
                                        devices.addAll(homeModel.getData().getList());
                                    } else if (pageNum == 1) {
                                        showToast("没有搜索到设备");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A code other than 1000 only shows the server message;
                                    // devices and the adapter are left unchanged.
                                    ToastUtils2.show(activity, homeModel.getMsg());
                                }
                            } else {
                                if (pageNum == 1) {
                                    showToast("没有搜索到设备");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        LogUtil.error("WashBath", "请求失败");
                        // Undoes the increment from onLoadMore. Page 1 is never lowered below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, closing the refresh and load-more
                        // indicators and the overlay, whichever of them was showing.
                        super.onFinish();
                        try {
                            if (homeRefresh != null) {
                                homeRefresh.finishRefresh();
                                homeRefresh.finishLoadMore();
                            }
                        } catch (Exception e) {
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取用户是否可以预约信息
     */
    public final void loadAppointable() {
        // Both user_id and user_campus_id are path segments and are not URL-encoded.
        String url = "https://app-server.example/app/api/shower/appointment/user/" + SPUtils.getInstance().getString("user_id") + "/appointable/" + SPUtils.getInstance().getString("user_campus_id");
        HttpRequests.<String>get(url)
                .tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getInt("code") == 1000) {
                                // data is read as a string and parsed again for each value. If a
                                // key is missing, the exception is swallowed after the earlier
                                // fields have been set, so duration can be updated while
                                // punishment keeps its old value.
                                duration = new JSONObject(obj.getString("data")).getInt("duration");
                                punishment = new JSONObject(obj.getString("data")).getInt("punishment");
                                userPunishment = new JSONObject(obj.getString("data")).getInt("userPunishment");
                                // In each appointMode case, jiangjiesu shows data.message.
                                if (new JSONObject(obj.getString("data")).getInt("appointMode") == 3) {
                                    String message = new JSONObject(obj.getString("data")).getString("message");
                                    jiangjiesu.setText(message);
                                } else {
                                    String message = new JSONObject(obj.getString("data")).getString("message");
                                    jiangjiesu.setText(message);
                                }
                            } else {
                                ToastUtils2.show(activity, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        LogUtil.error("WashBath", "请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Chooses the dialog sequence for a tapped device from the balances captured in initData, the
     * device status and the threshold fields. Each path ends in a dialog whose confirm leads to
     * submitAppointment; cancel does nothing.
     */
    private class DeviceItemClickListener implements DeviceClickListener {


        /**
         * Holds timesBalance from initData; -1 means the balances had no serviceId -1 entry.
         */
        private final double typeValue;
        private final double latestBalance;
        private final double immediateBalance;
        private final double amountBalance;

        public DeviceItemClickListener(double typeValue, double latestBalance, double immediateBalance, double amountBalance) {
            this.typeValue = typeValue;
            this.latestBalance = latestBalance;
            this.immediateBalance = immediateBalance;
            this.amountBalance = amountBalance;
        }

        @Override
        public void onItemClick(WashBathHomeModel.DataBean.ListBean bean) {
            // Without balances there is no prompt or threshold check: the booking dialog opens at
            // once with EmptyListAction.
            if (balances == null || balances.size() <= 0) {
                new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new EmptyListAction(this, bean)).show();
            } else {
                // When a serviceId -1 balance exists, thresholdValue is not compared. The prompt
                // is shown whenever the template is non-empty, filled with latestBalance and
                // immediateBalance.
                if (typeValue != -1) {
                    // 有提示文案时先展示余额提示，确认后再弹出预约确认框
                    if (!StringUtils2.isEmpty(thresholdPrompt)) {
                        String balanceInfo = latestBalance + "";
                        String thresholdValueInfo = immediateBalance + "";
                        SpannableStringBuilder builder;
                        // Example: template "A{}B{}C" with latestBalance 3.5 and immediateBalance
                        // 10.0 gives one=1, two=4, str1 "A", str2 "B", str3 "C" and content
                        // "A3.5B10.0C". The spans colour 0–1 black, 1–4 and 5–9 code_text_color,
                        // and 9–10 black.
                        int one = thresholdPrompt.indexOf("{}");
                        if (one != -1) {
                            String str1 = thresholdPrompt.substring(0, one);
                            int two = thresholdPrompt.lastIndexOf("{}");
                            String str2 = two > one ? thresholdPrompt.substring(one + 2, two) : "";
                            // With only one "{}", one equals two, so str2 and the second value are
                            // empty. "A{}C" with 3.5 becomes "A3.5C".
                            if (two == one) {
                                thresholdValueInfo = "";
                            }
                            String str3 = thresholdPrompt.substring(two + 2, thresholdPrompt.length());
                            String content = str1 + balanceInfo + str2 + thresholdValueInfo + str3;
                            builder = new SpannableStringBuilder(content);
                            builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.code_text_color)), str1.length(), str1.length() + balanceInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.code_text_color)), str1.length() + balanceInfo.length() + str2.length(), str1.length() + balanceInfo.length() + str2.length() + thresholdValueInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            builder.setSpan(new ForegroundColorSpan(Color.BLACK), str1.length() + balanceInfo.length() + str2.length() + thresholdValueInfo.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            // A template with no "{}" is shown as plain text with no numbers
                            // inserted.
                            builder = new SpannableStringBuilder(thresholdPrompt);
                        }

                        // PromptDialogAction opens the booking dialog after the prompt is
                        // confirmed, making this a two-step confirmation.
                        new MoneyShowDialog(activity, builder, new PromptDialogAction(bean)).show();
                    } else {
                        new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new DirectAppointAction(this, bean)).show();
                    }
                } else if (bean.getStatus() != 1 && bean.getStatus() != 2) {
                    if (bean.getStatus() == 3) {
                        // Example: amountBalance 2.0 and thresholdValue 5 send the user through
                        // the prompt, or through ExpiredAppointAction when there is no template.
                        // At 5.0 or more, LockedAppointAction is used.
                        if (amountBalance < thresholdValue) {
                            if (!StringUtils2.isEmpty(thresholdPrompt)) {
                                String str2Value = amountBalance + "";
                                SpannableStringBuilder builder;
                                // Only the first and last "{}" are used, and just amountBalance is
                                // inserted. "A{}B{}C" with 2.0 becomes "A2.0C", leaving out the
                                // text between the markers.
                                int one = thresholdPrompt.indexOf("{}");
                                if (one != -1) {
                                    String balanceInfo = thresholdPrompt.substring(0, one);
                                    int two = thresholdPrompt.lastIndexOf("{}");
                                    String str3 = thresholdPrompt.substring(two + 2, thresholdPrompt.length());
                                    String content = balanceInfo + str2Value + str3;
                                    builder = new SpannableStringBuilder(content);
                                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, balanceInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.code_text_color)), balanceInfo.length(), balanceInfo.length() + str2Value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), balanceInfo.length() + str2Value.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    builder = new SpannableStringBuilder(thresholdPrompt);
                                }
                                new MoneyShowDialog(activity, builder, new SpanPunishAction(this, bean)).show();
                            } else {
                                new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new ExpiredAppointAction(this, bean)).show();
                            }
                        } else {
                            new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new LockedAppointAction(this, bean)).show();
                        }
                    } else {
                        new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new UnavailableAppointAction(this, bean)).show();
                    }
                } else {
                    // This branch compares latestBalance with the threshold, but the prompt shows
                    // amountBalance and immediateBalance, filled in the same way as the typeValue
                    // branch.
                    if (latestBalance < thresholdValue) {

                        if (!StringUtils2.isEmpty(thresholdPrompt)) {
                            String balanceInfo = amountBalance + "";
                            String thresholdValueInfo = immediateBalance + "";
                            SpannableStringBuilder builder;
                            int one = thresholdPrompt.indexOf("{}");
                            if (one != -1) {
                                String str1 = thresholdPrompt.substring(0, one);
                                int two = thresholdPrompt.lastIndexOf("{}");
                                String str2 = two > one ? thresholdPrompt.substring(one + 2, two) : "";
                                if (two == one) {
                                    thresholdValueInfo = "";
                                }
                                String str3 = thresholdPrompt.substring(two + 2, thresholdPrompt.length());
                                String content = str1 + balanceInfo + str2 + thresholdValueInfo + str3;
                                builder = new SpannableStringBuilder(content);
                                builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.code_text_color)), str1.length(), str1.length() + balanceInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.code_text_color)), str1.length() + balanceInfo.length() + str2.length(), str1.length() + balanceInfo.length() + str2.length() + thresholdValueInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                builder.setSpan(new ForegroundColorSpan(Color.BLACK), str1.length() + balanceInfo.length() + str2.length() + thresholdValueInfo.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else {
                                builder = new SpannableStringBuilder(thresholdPrompt);
                            }

                            new MoneyShowDialog(activity, builder, new SpanDialogAction(this, bean)).show();
                        } else {
                            new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new PlainAppointAction(this, bean)).show();
                        }

                    } else {
                        // A balance at or above the threshold skips the prompt and books through
                        // BusyDeviceAction.
                        new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new BusyDeviceAction(this, bean)).show();
                    }
                }
            }
        }

    }

    /**
     * Confirm handler for taps when balances is null or empty; it books the tapped device
     * directly.
     */
    private class EmptyListAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public EmptyListAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for devices whose status is not 1, 2 or 3 on the branch without a serviceId
     * -1 balance.
     */
    private class UnavailableAppointAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public UnavailableAppointAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for status-3 devices whose amountBalance is at or above thresholdValue.
     */
    private class LockedAppointAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public LockedAppointAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * First step after the MoneyShowDialog for a low-balance status-3 device. Confirming opens the
     * booking dialog and chains SpanPunishConfirm.
     */
    private class SpanPunishAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public SpanPunishAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new SpanPunishConfirm(this)).show();
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Second step of the status-3 prompt path. It reads the device through the outer action's
     * bean, so both steps book the same device.
     */
    private class SpanPunishConfirm implements AppointDialogCallback {

        private final SpanPunishAction listener;

        public SpanPunishConfirm(SpanPunishAction listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm() {
            submitAppointment(listener.bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for low-balance status-3 devices when thresholdPrompt is empty, so no
     * MoneyShowDialog is shown first.
     */
    private class ExpiredAppointAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public ExpiredAppointAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * First step after the MoneyShowDialog for a status 1 or 2 device whose latestBalance is below
     * the threshold; confirming opens the booking dialog with SpanDialogConfirm.
     */
    private class SpanDialogAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public SpanDialogAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new SpanDialogConfirm(this)).show();
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Second step of the status 1 or 2 prompt path; it books the device held by the
     * SpanDialogAction it wraps.
     */
    private class SpanDialogConfirm implements AppointDialogCallback {

        private final SpanDialogAction listener;

        public SpanDialogConfirm(SpanDialogAction listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm() {
            submitAppointment(listener.bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for status 1 or 2 devices whose latestBalance is at or above thresholdValue.
     */
    private class BusyDeviceAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public BusyDeviceAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for status 1 or 2 devices below the threshold when there is no prompt
     * template.
     */
    private class PlainAppointAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public PlainAppointAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Confirm handler for the serviceId -1 branch when thresholdPrompt is empty.
     */
    private class DirectAppointAction implements AppointDialogCallback {

        private final DeviceItemClickListener listener;
        private final WashBathHomeModel.DataBean.ListBean bean;

        public DirectAppointAction(DeviceItemClickListener listener, WashBathHomeModel.DataBean.ListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            submitAppointment(bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * First step after the MoneyShowDialog on the serviceId -1 branch. Unlike the other actions,
     * it keeps only the device and no listener reference.
     */
    private class PromptDialogAction implements AppointDialogCallback {

        private final WashBathHomeModel.DataBean.ListBean bean;

        public PromptDialogAction(WashBathHomeModel.DataBean.ListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            new BookingConfirmDialog(activity, bean.getDeviceCode() + "(" + bean.getDeviceName() + ")", duration, punishment, new PromptDialogConfirm(this)).show();
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Second step of the serviceId -1 prompt path; it books the device stored in the
     * PromptDialogAction it wraps.
     */
    private class PromptDialogConfirm implements AppointDialogCallback {

        private final PromptDialogAction listener;

        public PromptDialogConfirm(PromptDialogAction listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm() {
            submitAppointment(listener.bean.getDeviceCode());
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Implemented by DeviceItemClickListener and passed to WashBathHomeFragmentAdapter together
     * with the shared devices list.
     */
    public interface DeviceClickListener {
        void onItemClick(WashBathHomeModel.DataBean.ListBean bean);
    }

    /**
     * Given to MoneyShowDialog and BookingConfirmDialog. Every implementation here leaves onCancel
     * empty, so cancelling sends no request and changes no state.
     */
    public interface AppointDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
