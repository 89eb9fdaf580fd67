/*
 * Shows a feedback conversation: the user's past feedback and the system's replies load page by
 * page into a RecyclerView, and new feedback is typed in a bottom box and posted. The first load
 * fetches the newest page and scrolls to the end. Each pull-down raises pageNum, passes the id of
 * the top item as lastId, and puts the older page above what is shown. A send posts the text and
 * adds it to the end of the list. A global layout listener on the bottom box checks the visible
 * window frame to spot the soft keyboard, then scrolls the bottom box and the top layout.
 */
package com.cyveria.sharingcampus.home.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.DateUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.FeedBackEntity;
import com.cyveria.sharingcampus.home.model.FeedBackModel;
import com.cyveria.sharingcampus.home.model.OperatorModel;
import com.cyveria.sharingcampus.home.refactoringadapter.NewFeedbackActivityAdapter;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import callback.StringCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.network.JsonCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import response.HttpResponse;
import app.session.AppSessionUtils;
import http.HttpRequests;

/**
 * Description : 意见反馈页面
 */


public class NewFeedBackActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;

    @BindView(R.id.newhomerecyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.fasong)
    public LinearLayout fasong;

    @BindView(R.id.feedbackEdittext)
    public EditText feedbackEdittext;

    @BindView(R.id.zishu)
    public TextView zishu;

    @BindView(R.id.text_feedback)
    public TextView text_feedback;

    @BindView(R.id.linear)
    public LinearLayout linear;

    @BindView(R.id.linear2)
    public RelativeLayout linear2;

    @BindView(R.id.header)
    public ClassicsHeader header;

    @BindView(R.id.buttomLinear)
    public RelativeLayout buttomLinear;

    @BindView(R.id.toplinear)
    public RelativeLayout toplinear;

    @BindView(R.id.dibushurugengbuju)
    public RelativeLayout dibushurugengbuju;

    /**
     * Backing list shared with the adapter, oldest item first; every change must be followed by
     * adapter.notifyDataSetChanged().
     */
    public List<FeedBackEntity> feedbackList = new ArrayList<>();
    public NewFeedbackActivityAdapter adapter ;

    /**
     * Page index sent with each history request: 1 on the first load, raised by each pull-down,
     * and lowered again when a later page fails or comes back empty.
     */
    public int pageNum= 1;
    public int pageSize = 10;
    /**
     * Id of the first item shown, sent with later pages; it stays empty until a pull-down runs
     * with a non-empty list.
     */
    public String lastId="";

    /**
     * Cleared on each operator load; the operator reply is shown in text_feedback and is not
     * stored here.
     */
    public List<OperatorModel> operators = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // When the box loses focus, the keyboard is hidden through the application-wide input
            // method service.
            feedbackEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });


            initToolbar(true, true, "意见反馈", "", 0, 0);

            // Treats a drop in the box's bottom edge of more than a quarter of the root view
            // height as the keyboard opening; any smaller change counts as closing. Both cases
            // only log and redraw, and a zero old or new bottom (the first layout) is skipped.
            feedbackEdittext.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {

                    try {
                        if (oldBottom != 0
                                && bottom != 0
                                && oldBottom != bottom) {
                            if ((oldBottom - bottom) >
                                    (getWindow().getDecorView().getRootView().getHeight() / 4)) {
                                // 键盘弹出
                                LogUtil.log("");
                            } else {
                                // 键盘收起
                                LogUtil.log("");
                            }
                            v.invalidate();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            //发送点击事件
            fasong.setOnClickListener(v -> onSendClicked(v));

            try {
                // Wrapped on its own so that a failure here does not stop the rest of the setup.
                recyclerView.setHasFixedSize(true);
            } catch (Exception ignored) {
            }


            if (mHomeRefresh != null) {
                //设置顶部头部
                mHomeRefresh.setRefreshHeader(header);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Touches on the list are ignored while a refresh runs, so the list cannot be scrolled
            // or tapped while pages are being added at the top.
            mHomeRefresh.setDisableContentWhenRefresh(true);

            //调用刷新
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    try {
                        pageNum = pageNum+1;
                        if(feedbackList != null && feedbackList.size()>0){
                            // Item 0 is the oldest item on screen, so the server gets the id to
                            // page back from.
                            lastId = feedbackList.get(0).getId();
                        }
                        loadFeedbackList(false,false);
                        mHomeRefresh.finishRefresh();
                        //刷新的时候要加载商户信息
                        loadOperatorInfo();
                    } catch (Exception e) {
                    }
                }
            });
            //禁用加载更多
            mHomeRefresh.setEnableLoadMore(false);

            // The adapter wraps feedbackList itself, so later changes to the list show up after a
            // notify without passing a new list.
            adapter = new NewFeedbackActivityAdapter(feedbackList);
            recyclerView.setAdapter(adapter);
            feedbackEdittext.addTextChangedListener(textWatcher);
            feedbackEdittext.setOnEditorActionListener(this);

            //加载数据
            loadOperatorInfo();
            // isFirst=true sends no lastId and shows the loading dialog; isFirstScroll=true jumps
            // to the newest item once the page is in.
            loadFeedbackList(true,true);
        } catch (Exception e) {
        }

    }


    /**
     * 输入内容判断
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String text = s.toString();
                if (text.length() <= 50) {
                    zishu.setText(text.length() + "/50");
                } else {
                    zishu.setText(text.length() + "/50");
                    feedbackEdittext.setText(text.substring(0, 50));
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // cut text.
                    feedbackEdittext.setSelection(feedbackEdittext.getText().toString().length());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };


    /**
     * 发送点击事件
     */
    private void onSendClicked(View view) {
        submitFeedback();
    }


    /**
     * Screen position of the input box, measured on the first global layout pass and kept from
     * then on.
     */
    public int [] editLocation;
    public boolean keyboardVisible = false;
    /**
     * Distance the top layout scrolls while the keyboard is open; set by the layout listener and
     * used again to animate it back.
     */
    public int scrollDistance=0; // toplinear 的滚动距离


    /**
     * 提交意见
     */
    public final void submitFeedback() {
        // Checks run in order on the trimmed text: emoji, then empty, then longer than 50. The
        // first one that fails shows a toast and stops the send, so nothing is posted.
        try {
            //判断是否有表情符号
            if (containsEmoji(feedbackEdittext.getText().toString().trim())) {
                String content = getString(R.string.no_emoji);
                showMessage(content);
                return;
            }

            //先判断是否为空
            if (StringUtils2.isEmpty(feedbackEdittext.getText().toString().trim())) {
                String content = "反馈不能等于空";
                showMessage(content);
                return;
            }

            //判断长度
            if (feedbackEdittext.getText().toString().trim().length()>50){
                String content = "反馈不能大于50个字";
                showMessage(content);
                return;
            }
            //隐藏键盘
            hideKeyboard();


            //组装请求体
            FeedBackModel feedBackModel = new FeedBackModel();
            feedBackModel.setUserId(SPUtils.getInstance().getString("user_id"));
            feedBackModel.setAccount(SPUtils.getInstance().getString("user_account"));
            feedBackModel.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            feedBackModel.setContent(feedbackEdittext.getText().toString().trim());
            // The request body is a JSON object holding only the trimmed content and the stored
            // user id as customerId.
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("content", feedbackEdittext.getText().toString().trim());
                postParams.put("customerId", SPUtils.getInstance().getString("user_id"));
            } catch (Exception e) {
            }
            //请求
            showLoadingDialog();
            PostRequest<String> sendFeedBackRequest = HttpRequests.post("https://customer-app.example/app/customerFeedback/customerFeedback")
                    .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams.toString()));
            sendFeedBackRequest.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    try {
                        mHomeRefresh.finishRefresh();
                        dismissLoadingDialog();
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onSuccess(HttpResponse<String> data) {
                    LogUtil.logTagged("LXH", JSON.toJSONString(data.body()));
                    try {
                        AppSessionUtils.handleSessionExpired(data.body(),activity);
                        JSONObject jsonObject = new JSONObject(data.body());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1000) {


                            String mydata = jsonObject.getString("data");

                            //发送数据成功
                            //组装当前的feedbackEntity
                            FeedBackEntity feedbackEntity = new FeedBackEntity();
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = sdf.format(date);

                            String myid = "";
                            // If the reply has no data, the id stays empty and the new item is
                            // still added.
                            if(!StringUtils2.isEmpty(mydata)){
                                JSONObject dataSeond = new JSONObject(mydata);
                                myid = dataSeond.getString("id");
                            }

                            //增加时间
                            feedbackEntity = new FeedBackEntity();
                            feedbackEntity.setId(myid);
                            feedbackEntity.setBaseType("USERMsg");
                            feedbackEntity.setCreateDate(DateUtils.currentTime());
                            // The content is read from the input box before it is cleared below;
                            // if the order were swapped, the item would be added with empty text.
                            feedbackEntity.setContent(feedbackEdittext.getText().toString().trim());
                            //添加到当前列表
                            feedbackList.add(feedbackList.size(),feedbackEntity);
                            adapter.notifyDataSetChanged();
                            //清空输入框内容
                            feedbackEdittext.setText("");
                            //滚动到输入的内容
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);


                            JSONObject seconrj = new JSONObject(mydata);
                            //开始获取返回的data中的数据 显示为toast
                            String replayContent= seconrj.getString("replayContent");

                            // An automatic reply from the server is only shown as a toast. It is
                            // skipped when missing, empty or the literal text "null", and it is
                            // not added to the list.
                            if(replayContent !=null && !replayContent.isEmpty() && !replayContent.equals("null")){
                                showMessage(replayContent);
                            }
                        } else {
                            showMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> data) {
                    super.onError(data);
                    //页面提示链接异常
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void finishActivity() {
        super.finishActivity();
        // Leaving this screen, by the toolbar or by finishActivity, always opens HomeActivity
        // next.
        startActivity2(HomeActivity.class);

    }


    /**
     * 加载反馈列表
     */
    public final void loadFeedbackList(boolean isFirst,boolean isFirstScroll) {
        // Both URLs use the stored user id and the current pageNum and pageSize; only the
        // isFirst=false URL adds lastId.
        String uerId = SPUtils.getInstance().getString("user_id");
        try {
            GetRequest<String> getRequest;
            if(isFirst) {
                //第一页时lastid 没有值
                //拼接参数 区分第一次加载和上拉刷新
                String url = "https://customer-app.example/app/customerFeedback/customerFeedback?" + "customerId=" + uerId + "&pageNum="+ pageNum+"&pageSize="+pageSize;
                showLoadingDialog();
                getRequest = HttpRequests.get(url);
            }else{
                //其他页时 拼接lastid
                String url = "https://customer-app.example/app/customerFeedback/customerFeedback?" + "customerId=" + uerId + "&pageNum="+ pageNum+"&pageSize="+pageSize+"&lastId="+lastId;
                getRequest = HttpRequests.get(url);
            }
            // Tags the request with this activity, so it can be matched by tag while the page is
            // open.
            GetRequest<String>requestOne =  getRequest.tag(this);
             requestOne.headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            try {
                                mHomeRefresh.finishRefresh();
                                // The loading dialog is only shown for the first load, so it is
                                // only closed then; refresh loads rely on the refresh header.
                                if (isFirst){
                                    dismissLoadingDialog();
                                }

                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> data) {
                            super.onError(data);
                            // A failed refresh takes back the pageNum increase from onRefresh, so
                            // the next pull asks for the same page again.
                            if (!isFirst) {
                                pageNum -= 1;
                            }
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> data) {
                            LogUtil.logTagged("LXH", JSON.toJSONString(data.body()));
                            try {
                                AppSessionUtils.handleSessionExpired(data.body(),activity);
                                JSONObject jsonObject = new JSONObject(data.body());
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                // Each row becomes the user's message (if its content is not
                                // empty) followed by its replies, all with the row's id. Page 1
                                // replaces the list. A later page is built into a separate list
                                // and inserted at index 0, so older history sits above what is
                                // shown. For example, page 2 rows A and B give [A, A's replies, B,
                                // B's replies, then the old items].
                                if (code == 1000) {
                                    //获取返回的数据
                                    //专门解析里边的内容
                                    String rows = jsonObject.getString("data");
                                    JSONArray aymJsonArray = new JSONArray(rows);
                                    //如果数组长度为0 说明上拉加载没有了要减一
                                    if(aymJsonArray.length() >0){
                                        //判断是不是第一页 第一页要先清空再加载 其余页直接加载
                                        if (pageNum == 1) {
                                            feedbackList.clear();
                                            for (int i = 0; i < aymJsonArray.length(); i++) {
                                                JSONObject dataObject = aymJsonArray.getJSONObject(i);
                                                FeedBackEntity indentEntity = new FeedBackEntity();

                                                String content = dataObject.getString("content");
                                                if (!StringUtils2.isEmpty(content)) {
                                                    FeedBackEntity feedbackEntity = new FeedBackEntity();
                                                    feedbackEntity.setBaseType("USERMsg");
                                                    feedbackEntity.setCreateDate(dataObject.getString("createDate"));
                                                    feedbackEntity.setContent(content);
                                                    feedbackEntity.setId(dataObject.getString("id"));
                                                    feedbackList.add(feedbackEntity);
                                                }


                                                //解析里边的别表
                                                String replayList = dataObject.getString("replayList");
                                                JSONArray replyArray = new JSONArray(replayList);

                                                //避免出现先进后出，从后往前开始遍历
                                                for(int ine= replyArray.length()-1; ine>=0; ine--){
                                                    JSONObject rplyObject = replyArray.getJSONObject(ine);
                                                    String replayContent = rplyObject.getString("replayContent");
                                                    String replayAt = rplyObject.getString("replayAt");
                                                    String feedbackId = rplyObject.getString("feedbackId");

                                                    // Replies that are empty or the literal text "null"
                                                    // are skipped, so a row with no real replies only
                                                    // adds the user message.
                                                    if (!StringUtils2.isEmpty(replayContent) && !replayContent.equals("null")) {
                                                        FeedBackEntity feedbackEntity = new FeedBackEntity();
                                                        feedbackEntity.setBaseType("XITONG");
                                                        feedbackEntity.setCreateDate(replayAt);
                                                        feedbackEntity.setId(dataObject.getString("id"));
                                                        feedbackEntity.setContent(replayContent);
                                                        feedbackList.add(feedbackEntity);
                                                    }
                                                }
                                            }

                                        } else {
                                            //每次都重新建一个 然后加载数据
                                            List<FeedBackEntity> indentEntities = new ArrayList<FeedBackEntity>();
                                            for (int i = 0; i < aymJsonArray.length(); i++) {
                                                JSONObject dataObject = aymJsonArray.getJSONObject(i);
                                                FeedBackEntity indentEntity = new FeedBackEntity();

                                                String content = dataObject.getString("content");
                                                if (!StringUtils2.isEmpty(content)) {
                                                    FeedBackEntity feedbackEntity = new FeedBackEntity();
                                                    feedbackEntity.setBaseType("USERMsg");
                                                    feedbackEntity.setCreateDate(dataObject.getString("createDate"));
                                                    feedbackEntity.setContent(content);
                                                    feedbackEntity.setId(dataObject.getString("id"));
                                                    indentEntities.add(feedbackEntity);
                                                }


                                                //解析里边的别表
                                                String replayList = dataObject.getString("replayList");
                                                JSONArray replyArray = new JSONArray(replayList);

                                                //避免出现先进后出，从后往前开始遍历
                                                for(int ine= replyArray.length()-1; ine>=0; ine--){
                                                    JSONObject rplyObject = replyArray.getJSONObject(ine);
                                                    String replayContent = rplyObject.getString("replayContent");
                                                    String replayAt = rplyObject.getString("replayAt");
                                                    String feedbackId = rplyObject.getString("feedbackId");

                                                    if (!StringUtils2.isEmpty(replayContent) && !replayContent.equals("null")) {
                                                        FeedBackEntity feedbackEntity = new FeedBackEntity();
                                                        feedbackEntity.setBaseType("XITONG");
                                                        feedbackEntity.setCreateDate(replayAt);
                                                        feedbackEntity.setId(dataObject.getString("id"));
                                                        feedbackEntity.setContent(replayContent);
                                                        indentEntities.add(feedbackEntity);
                                                    }
                                                }
                                            }

                                            //然后加载新数据的容器的数据到原始的容器中
                                            feedbackList.addAll(0,indentEntities);
                                        }
                                     }else{
                                        pageNum -=1;
                                     }

                                    // Both branches make the same call. Each call replaces the
                                    // previous listener, so after any number of loads only one is
                                    // active.
                                    if(feedbackList.size() >3){
                                        addKeyboardListener(buttomLinear);
                                    }else{
                                        addKeyboardListener(buttomLinear);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Only the first load jumps to the newest item; refresh loads
                                    // leave the scroll position as it is.
                                    if(isFirstScroll){
                                        //滚动
                                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                    }
                                } else {
                                    showMessage(msg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 加载商户信息
     */
    public final void loadOperatorInfo() {
        //清空状态
        operators.clear();
        //默认隐藏服务商信息
        text_feedback.setVisibility(View.GONE);

        String newurl = "https://base-app.example/areaOperateService/operates/for/area?areaId=" + SPUtils.getInstance().getString("user_campus_id");
        GetRequest<BaseModel<List<OperatorModel>>> getRequest = HttpRequests.get(newurl);
        // The callback receives the parsed BaseModel. Here code is compared as the string "1000",
        // while the feedback calls read it as an int.
        getRequest.headers(AppSessionUtils.buildHeaders()).execute(new JsonCallback<BaseModel<List<OperatorModel>>>(activity) {
            @Override
            public void onResult(BaseModel<List<OperatorModel>> info) {
                if (info.code.equals("1000")) {
                    if (info.data == null || info.data.size() == 0) {
                        showMessage("服务器忙，请稍后重试");
                        return;
                    }

                    //正常
                    text_feedback.setVisibility(View.VISIBLE);
                    // Only the first operator in the list is shown, as area name, a dash, then
                    // operator name.
                    text_feedback.setText("当前服务商：" + info.data.get(0).getAreaName() + "-" + info.data.get(0).getOperateName());
                } else {
                    showMessage(info.msg);
                }
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView textView, int when, KeyEvent keyEvent) {
        switch (when) {
            case 0:
                System.out.println("Done_content: " + textView.getText());
                break;
            case 4:
                submitFeedback();
                break;
            case 6:
                System.out.println("action done for number_content: " + textView.getText());
                break;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newfeedbackactivity;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case 4:
                try {
                    startActivity2(HomeActivity.class);
                } catch (Exception e) {
                }
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);

    }



    /**
     * The one listener now on the bottom box's view tree observer; kept so the next
     * addKeyboardListener call can remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Removes any earlier listener and adds one that runs on every global layout pass. Keyboard
     * height is the root view height minus the bottom of the visible window frame. Anything over
     * 128 px counts as the keyboard being open.
     */
    public final void addKeyboardListener(RelativeLayout box) {
        if (keyboardLayoutListener != null) {
            box.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect windowFrame = new Rect();
                    box.getWindowVisibleDisplayFrame(windowFrame);

                    // 获取输入框位置
                    if (editLocation == null) {
                        // The position is measured once, the first time this runs, and cached.
                        // Later calls reuse it, so it does not pick up shifts caused by these
                        // scrolls.
                        editLocation = new int[2];
                        feedbackEdittext.getLocationOnScreen(editLocation);
                    }

                    // 计算需要移动的距离
                    int keyboardHeight = box.getRootView().getHeight() - windowFrame.bottom;
                    int screenHeight = box.getRootView().getHeight();

                    // This local shadows the field of the same name. It holds how far the bottom
                    // box scrolls, while the field holds how far the top layout scrolls.
                    int scrollDistance = 0; // 底部布局的滚动距离

                    int recyclerHeight = recyclerView.getHeight();

                    if (keyboardHeight > 128) {
                        //先计算到输入框的滚动距离
                        scrollDistance = (editLocation[1] + feedbackEdittext.getHeight()) - (screenHeight - keyboardHeight)+30;
                        //然后计算输入框相对于linear2的滚动距离
                        int titleHeight = AppUtils.dip2px(activity, 75);
                        //输入框上方留给列表的高度
                        int elseMoveNum = editLocation[1] - scrollDistance - titleHeight;
                        //列表高度超过可用高度时，顶部布局移动超出的距离
                        if (recyclerHeight > elseMoveNum) {
                            NewFeedBackActivity.this.scrollDistance = recyclerHeight - elseMoveNum;
                        } else {
                            NewFeedBackActivity.this.scrollDistance = 0;
                        }
                    }


                    if (keyboardHeight > 128) { // 键盘可见
                        if (fasong != null) {
                            fasong.setVisibility(View.VISIBLE);
                        }

                        // 只要输入框可能被遮挡，就执行滚动
                        if (box.getScrollY() != scrollDistance) {
                            // 键盘弹出时动画上移
                            animateLayoutScrollTo(box, 0, scrollDistance);
                            // The first argument is not used by this method; it always scrolls
                            // toplinear.
                            animateTopLinearScrollTo(box, 0, NewFeedBackActivity.this.scrollDistance);
                            keyboardVisible = true;
                        }
                    } else { // 键盘隐藏
                        if (fasong != null) {
                            // The send button is made visible in both branches, so its visibility
                            // never changes with the keyboard.
                            fasong.setVisibility(View.VISIBLE);
                        }
                        if (box.getScrollY() != 0) {
                            keyboardVisible = false;
                            // 键盘隐藏时动画复原位置
                            animateLayoutScrollTo(box, scrollDistance, 0);
                            animateTopLinearScrollTo(box, NewFeedBackActivity.this.scrollDistance, 0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        box.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the window token of the view that has focus; if no view
            // has focus, nothing happens.
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Animates the given layout's content scroll from start to end over 100 ms, calling scrollTo
     * on each frame. The layout itself does not move, only what is drawn inside it.
     */
    public final void animateLayoutScrollTo(final RelativeLayout ll, int start, int end) {
        try {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    ll.scrollTo(0, currentValue);
                }
            });
            valueAnimator.start();
        } catch (Exception e) {
        }
    }

    /**
     * Same 100 ms animation as animateLayoutScrollTo, but each frame scrolls toplinear; the ll
     * argument is not used.
     */
    public final void animateTopLinearScrollTo(final RelativeLayout ll, int start, int end) {
        try {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    toplinear.scrollTo(0, currentValue);
                }
            });
            valueAnimator.start();
        } catch (Exception e) {
        }
    }
}
