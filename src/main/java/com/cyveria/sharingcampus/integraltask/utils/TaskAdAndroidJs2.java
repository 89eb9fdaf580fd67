/*
 * Connects a web page's script to native app behaviour. The @JavascriptInterface methods are
 * exposed to the page, while the unannotated ones are reachable only from Java and handle task
 * reporting, reward-video lookup and sign-in. Most paths end by posting a BusEventData on
 * BaseApplication.eventBus, and its type string picks the native listener. Network calls go
 * through HttpRequests with session headers, pass every successful body to the session-expiry
 * check, and treat a JSON "code" of 1000 as success. The static mission fields on BaseApplication
 * are shared state: requestTask reads the pending content and clears all five after posting.
 */
package com.cyveria.sharingcampus.integraltask.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.integraltask.IntegralTaskPageActivity;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.MissionCompletedDialog;
import dialog.RankListDialog;

import app.task.TaskCallback;

import response.HttpResponse;

import app.session.UserManager;
import app.session.AppSessionUtils;
import dialog.SignInRewardDialog;
import http.HttpRequests;
import app.task.TaskApi;

public class TaskAdAndroidJs2 {
    public static final String TAG = "TaskAdAndroidJs";
    public static final String AD_APP_ID = "YOUR_AD_APP_ID";
    public TTRewardVideoAd ttRewardVideoAd;
    public RewardVideoAd rewardVideoAd;
    /**
     * Host activity for every UI hop, request tag, dialog and intent. The methods that post
     * events, show dialogs or start pages do that work only when it is non-null, while
     * getUserInfoH5ToAPPNative still returns its JSON without it.
     */
    public final Activity activity;
    /**
     * Id of the hosting page, used as a prefix in log lines and in the debug-only event type
     * pageId + "ERROR". The constructor overwrites the empty default with the argument as given,
     * so a null id prints as "null" in both places.
     */
    public String pageId = "";
    public int adSlotMode = 1;

    /**
     * Stores the activity and page id and logs the id. It starts no request and posts no event, so
     * the instance does nothing until one of its methods is called.
     */
    public TaskAdAndroidJs2(Activity mActivity, String pageId) {
        this.activity = mActivity;
        LogUtil.d("LXH", pageId + "当前的页面ID是：" + pageId);
        this.pageId = pageId;
    }

    /**
     * Static accessors that read the fields of the bridge instance passed in; a null instance
     * throws NullPointerException.
     */
    public static String getPageId(TaskAdAndroidJs2 js) {
        return js.pageId;
    }

    public static Activity getActivity(TaskAdAndroidJs2 js) {
        return js.activity;
    }

    /**
     * Reports the task to the server and, on success, posts a
     * "missionStart2" event built from the pending mission state.
     */
    public static void requestTask(final Activity activity,
            final String taskId) {
        try {
            // A POST with no body set here, whose last path segment is the task id: taskId "7"
            // posts to the tasks endpoint with "/7" appended. The outer try covers only building
            // and sending the request; exceptions thrown inside the callback are caught there
            // instead.
            HttpRequests
                    .<String>post("https://task-appserv.example/campus/api/tasks/"
                            + taskId)//
                    .tag(activity)//
                    .headers(
                            AppSessionUtils
                                    .buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(
                                HttpResponse<String> response) {
                            // Every successful response goes to the session-expiry check before
                            // parsing, whatever its code, so session handling does not depend on
                            // the body being valid task JSON.
                            AppSessionUtils
                                    .handleSessionExpired(
                                            response.getBody(),
                                            activity);
                            LogUtil.d("LXH",
                                    "返回数据="
                                            + response.getBody());
                            // This try covers parsing and the field reads. The UI runnable below
                            // has its own try because it runs later, outside this one, and an
                            // exception there would not reach this catch.
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response.getBody());
                                // Only code 1000 goes on. Another code, a missing one (optInt then
                                // gives 0) or a body that does not parse ends silently, posting
                                // nothing and leaving the mission fields as they were.
                                if (jsonObject
                                        .optInt("code") == 1000) {
                                    // data is read with getString and parsed again, so it may
                                    // arrive either as a nested object or as a JSON-encoded
                                    // string. If data is absent, getString throws and the outer
                                    // catch drops the whole response.
                                    JSONObject taskData = new JSONObject(
                                            jsonObject
                                                    .getString(
                                                            "data"));
                                    // Each optional field becomes "" when the key is missing or
                                    // holds JSON null, since isNull is true in both cases.
                                    // getString turns numbers and booleans into text, so a
                                    // coinAmount of 5 arrives as "5".
                                    final String modelYes = !taskData
                                            .isNull("promptMsg")
                                                    ? taskData.getString(
                                                            "promptMsg")
                                                    : "";
                                    final String additionalTaskCode = !taskData
                                            .isNull("additionalTaskCode")
                                                    ? taskData.getString(
                                                            "additionalTaskCode")
                                                    : "";
                                    final String coinAmount = !taskData
                                            .isNull("coinAmount")
                                                    ? taskData.getString(
                                                            "coinAmount")
                                                    : "";
                                    final String isAdditionalVideo = !taskData
                                            .isNull("isAdditionalVideo")
                                                    ? taskData.getString(
                                                            "isAdditionalVideo")
                                                    : "";
                                    final String isPrompt = !taskData
                                            .isNull("isPrompt")
                                                    ? taskData.getString(
                                                            "isPrompt")
                                                    : "";
                                    // The event is built on the UI thread, so
                                    // BaseApplication.missionContent is read when the runnable
                                    // runs rather than when the response arrived. With a null
                                    // activity neither the post nor the clearing below happens.
                                    if (activity != null) {
                                        activity.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // msg is fixed at "1" and the task id rides in the
                                                            // error field, the same shape reportMissionStatus
                                                            // posts for status "1" after a code-1000 reply.
                                                            BusEventData busEventData = new BusEventData();
                                                            busEventData
                                                                    .setType(
                                                                            "missionStart2");
                                                            busEventData
                                                                    .setContent(
                                                                            BaseApplication.missionContent);
                                                            busEventData
                                                                    .setMsg(
                                                                            "1");
                                                            busEventData
                                                                    .setModelYes(
                                                                            modelYes);
                                                            busEventData
                                                                    .setError(
                                                                            taskId);
                                                            busEventData
                                                                    .setIsPrompt(
                                                                            isPrompt);
                                                            busEventData
                                                                    .setIsAdditionalVideo(
                                                                            isAdditionalVideo);
                                                            busEventData
                                                                    .setCoinAmount(
                                                                            coinAmount);
                                                            busEventData
                                                                    .setAdditionalTaskCode(
                                                                            additionalTaskCode);
                                                            // The content is copied into the event before the
                                                            // shared fields are blanked, so the event keeps it.
                                                            // A later call for the same mission would read an
                                                            // empty content.
                                                            BaseApplication.eventBus
                                                                    .post(busEventData);
                                                            // clear the pending mission state
                                                            BaseApplication.missionTaskId = "";
                                                            BaseApplication.missionPageName = "";
                                                            BaseApplication.missionContent = "";
                                                            BaseApplication.missionExtraValue = "";
                                                            BaseApplication.missionType = "";
                                                        } catch (
                                                                Exception ignored) {
                                                        }
                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        // Only delegates to StringCallback: a failed request posts no
                        // "missionStart2" event and leaves the mission fields set.
                        @Override
                        public void onError(
                                HttpResponse<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the user and device profile to the page as a JSON string. Three builds share one key
     * set: the full profile, a blanked profile when any getter or put throws part-way, and the
     * same blanked profile when UserManager returns no user. Device and app-version keys are
     * filled in all three. If the fallback itself throws, the method returns null.
     */
    @JavascriptInterface
    public String getUserInfoH5ToAPPNative() {
        UserInfoModel userInfo = UserManager
                .getUserInfo();
        String userInfoString = null;

        if (userInfo != null) {
            try {
                JSONObject json = new JSONObject();
                // isUploadLog goes in as the model's own value. Every other user field has null
                // replaced by "" because put with a null value removes the key instead of storing
                // it, so each key stays present.
                json.put("isUploadLog",
                        userInfo.isUploadLog());
                json.put("campusName",
                        userInfo.getCampusName() == null
                                ? ""
                                : userInfo
                                        .getCampusName());
                json.put("user_account",
                        userInfo.getAccount() == null
                                ? ""
                                : userInfo.getAccount());
                json.put("token",
                        userInfo.getToken() == null ? ""
                                : userInfo.getToken());
                json.put("user_campus_id",
                        userInfo.getCampusId() == null
                                ? ""
                                : userInfo.getCampusId());
                json.put("user_name",
                        userInfo.getUsername() == null
                                ? ""
                                : userInfo.getUsername());
                json.put("device_version",
                        userInfo.getVersion() == null
                                ? ""
                                : userInfo.getVersion());
                json.put("user_id",
                        userInfo.getUserId() == null
                                ? ""
                                : userInfo.getUserId());
                json.put("user_bar_code",
                        userInfo.getIdBar() == null ? ""
                                : userInfo.getIdBar());
                json.put("user_recharge_status",
                        userInfo.getRechargeStatus() == null
                                ? ""
                                : userInfo
                                        .getRechargeStatus());

                // These come from the device and package utilities with the fixed package name,
                // not from the user record, so they are built the same way in all three branches.
                json.put("DeviceManufacturer",
                        DeviceUtils.getManufacturer());
                json.put("DeviceType",
                        DeviceUtils.getModel());
                json.put("SystemVersion",
                        DeviceUtils.getSDKVersion());
                json.put("AppVersionName",
                        AppUtils.getAppVersionName(
                                "com.cyveria.sharingcampus"));
                json.put("AppVersionCode",
                        AppUtils.getAppVersionCode(
                                "com.cyveria.sharingcampus"));
                userInfoString = json.toString();
            } catch (Exception e) {
                // Reached when a user getter or put throws part-way. The half-filled object is
                // dropped and rebuilt with blanks rather than returning partial data.
                try {
                    JSONObject json = new JSONObject();
                    json.put("isUploadLog", false);
                    json.put("campusName", "");
                    json.put("user_account", "");
                    json.put("user_campus_id", "");
                    json.put("user_name", "");
                    json.put("token", "");
                    json.put("device_version", "");
                    json.put("user_id", "");
                    json.put("user_bar_code", "");
                    json.put("user_recharge_status",
                            "");

                    json.put("DeviceManufacturer",
                            DeviceUtils.getManufacturer());
                    json.put("DeviceType",
                            DeviceUtils.getModel());
                    json.put("SystemVersion",
                            DeviceUtils.getSDKVersion());
                    json.put("AppVersionName",
                            AppUtils.getAppVersionName(
                                    "com.cyveria.sharingcampus"));
                    json.put("AppVersionCode",
                            AppUtils.getAppVersionCode(
                                    "com.cyveria.sharingcampus"));
                    userInfoString = json.toString();
                } catch (Exception ignored) {
                }
            }
        } else {
            // No user record: the page still receives every key, with false and blanks for the
            // user fields, matching the key set of the signed-in case.
            try {
                JSONObject json = new JSONObject();
                json.put("isUploadLog", false);
                json.put("campusName", "");
                json.put("user_account", "");
                json.put("user_campus_id", "");
                json.put("token", "");
                json.put("user_name", "");
                json.put("device_version", "");
                json.put("user_id", "");
                json.put("user_bar_code", "");
                json.put("user_recharge_status", "");

                json.put("DeviceManufacturer",
                        DeviceUtils.getManufacturer());
                json.put("DeviceType",
                        DeviceUtils.getModel());
                json.put("SystemVersion",
                        DeviceUtils.getSDKVersion());
                json.put("AppVersionName",
                        AppUtils.getAppVersionName(
                                "com.cyveria.sharingcampus"));
                json.put("AppVersionCode",
                        AppUtils.getAppVersionCode(
                                "com.cyveria.sharingcampus"));
                userInfoString = json.toString();
            } catch (Exception ignored) {
            }
        }
        // Copied to a final local because userInfoString is reassigned above, and an anonymous
        // class may capture only effectively final variables.
        final String finalUserInfoString = userInfoString;
        // With no activity the debug post is skipped, but the JSON is still returned to the
        // script.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In debug mode the whole JSON, token included, is posted to listeners of
                    // pageId + "ERROR". This runs later on the UI thread and does not delay the
                    // return value.
                    if (BaseApplication.debugMode) {
                        BaseApplication.eventBus.post(
                                new BusEventData(
                                        pageId
                                                + "ERROR",
                                        "H5调用了用户信息USerInfo="
                                                + finalUserInfoString
                                                + ",",
                                        false));
                    }
                }
            });
        }
        // the user info carries the session token, so it is not logged
        LogUtil.d("LXH", pageId
                + "H5调用了用户信息问题TAG：-----UserInfo");

        return userInfoString;
    }

    /**
     * Lets the page ask native screens to refresh. The event type is type + "Update", so type
     * "order" reaches listeners of "orderUpdate", and content and msg pass through as given.
     */
    @JavascriptInterface
    public void pageCallback(final String type,
            final String content,
            final String msg) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, not the
        // main thread. Each one therefore hands its work to runOnUiThread before posting events or
        // touching views, and the call returns to the script before that work runs.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("RENWU", "H5调用了页面刷新方法");
                    BusEventData busEventData = new BusEventData();
                    busEventData
                            .setType(type + "Update");
                    busEventData.setContent(content);
                    busEventData.setMsg(msg);
                    BaseApplication.eventBus
                            .post(busEventData);
                }
            });
        }
    }

    /**
     * Forwards an authorisation request as event type + "WXAuthor", with logo as the second
     * constructor argument; type "mine" yields "mineWXAuthor". Both catch blocks swallow failures,
     * so the method returns normally to the script.
     */
    @JavascriptInterface
    public void wechatAuth(final String logo,
            final String type) {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtil.d("RENWU",
                                            "H5调用微信授权");
                                    BaseApplication.eventBus
                                            .post(new BusEventData(
                                                    type + "WXAuthor",
                                                    logo));
                                } catch (Exception ignored) {
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends a cash withdrawal of drawCashPrice for the stored user and reports the result as a
     * "drawIndexTIXIAN" event whose content is the caller's type. The body carries clientIp, money
     * and a sign computed over the user id, the IP and the amount.
     */
    @JavascriptInterface
    public void drawCash(final String type,
            final String drawCashPrice) {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("RENWU",
                                        "H5调用提现");
                                // A JSONException from put is swallowed, and the object is still
                                // sent with whatever keys were added before it.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put(
                                            "clientIp",
                                            BaseApplication.clientIp);
                                    jsonObject.put(
                                            "money",
                                            drawCashPrice);
                                    // The user id is read from SPUtils rather than UserManager,
                                    // and it enters only the signature, not the body.
                                    String user_id = SPUtils
                                            .getInstance()
                                            .getString(
                                                    "user_id");
                                    // The signed text is the user id, the literal clientIp, the
                                    // IP, the literal money and the amount, with no separators.
                                    // User "42", IP value <ip> and amount "5" give
                                    // "42clientIp<ip>money5". Changing the order or the labels
                                    // changes the resulting sign.
                                    String stringBuffer = user_id
                                            +
                                            "clientIp" +
                                            BaseApplication.clientIp +
                                            "money" +
                                            drawCashPrice;
                                    String sign = SignUtils
                                            .sign(stringBuffer);
                                    jsonObject.put("sign",
                                            sign);
                                } catch (JSONException e) {
                                }

                                // The POST is issued from inside the UI runnable once the body is
                                // built, with the same session headers as the task calls.
                                HttpRequests
                                        .<String>post("https://task-appserv.example/customer/balance/draw/cash")//
                                        .tag(activity)//
                                        .headers(
                                                AppSessionUtils
                                                        .buildHeaders())
                                        .upRequestBody(
                                                RequestBody
                                                        .create(MediaType
                                                                .parse("param"),
                                                                jsonObject
                                                                        .toString()))//
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(
                                                    HttpResponse<String> response) {
                                                AppSessionUtils
                                                        .handleSessionExpired(
                                                                response.getBody(),
                                                                activity);
                                                LogUtil.d("LXH",
                                                        "返回数据="
                                                                + response.getBody());
                                                try {
                                                    JSONObject jsonObject = new JSONObject(
                                                            response
                                                                    .getBody());
                                                    int code = jsonObject
                                                            .optInt(
                                                                    "code");
                                                    // Both outcomes post the same event type with
                                                    // content set to the caller's type. msg is "" on
                                                    // code 1000 and the server's msg otherwise, so
                                                    // listeners tell success from failure by an empty
                                                    // msg. A failure body without msg makes getString
                                                    // throw, and nothing is posted.
                                                    if (code == 1000) {
                                                        BusEventData busEventData = new BusEventData();
                                                        busEventData.setType(
                                                                "drawIndexTIXIAN");
                                                        busEventData.setContent(
                                                                type);
                                                        busEventData.setMsg(
                                                                "");
                                                        BaseApplication.eventBus
                                                                .post(busEventData);
                                                    } else {
                                                        BusEventData busEventData = new BusEventData();
                                                        busEventData.setType(
                                                                "drawIndexTIXIAN");
                                                        busEventData.setContent(
                                                                type);
                                                        busEventData.setMsg(
                                                                jsonObject
                                                                        .getString(
                                                                                "msg"));
                                                        BaseApplication.eventBus
                                                                .post(busEventData);
                                                    }
                                                } catch (
                                                        Exception
                                                                e) {
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                            }

                                            // A transport or server error shows a long toast
                                            // reading "server error" and posts no drawIndexTIXIAN
                                            // event, so the page gets no reply in that case.
                                            @Override
                                            public void onError(
                                                    HttpResponse<String> response) {
                                                super.onError(
                                                        response);
                                                ToastUtils
                                                        .showLong(
                                                                "服务器出错");
                                            }
                                        });
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts a bare "refreshAd" event from the UI thread; both catch blocks swallow failures, so
     * the method returns normally.
     */
    @JavascriptInterface
    public void refreshAd() {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtil.d("RENWU",
                                            "H5调用刷新");
                                    BaseApplication.eventBus
                                            .post(new BusEventData(
                                                    "refreshAd"));
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts a bare "loginOut" event and leaves the actual sign-out to its listener; this method
     * clears no session data itself.
     */
    @JavascriptInterface
    public void loginOut() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.d("RENWU", "H5调用刷新");
                        BaseApplication.eventBus
                                .post(new BusEventData(
                                        "loginOut"));
                    } catch (Exception e) {
                    }
                }
            });

        }
    }

    /**
     * Posts type + "BACK" as the event type, so type "task" becomes "taskBACK"; a null type gives
     * "nullBACK" by string concatenation.
     */
    @JavascriptInterface
    public void goBack(final String type) {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtil.d("RENWU",
                                            "H5调用返回键");
                                    BaseApplication.eventBus
                                            .post(new BusEventData(
                                                    type + "BACK"));
                                } catch (Exception ignored) {
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens IntegralTaskPageActivity on a URL built from path and query, with the stored
     * user_token appended, and passes the navigation colour and pageId as extras. The pageId
     * parameter shadows the field, so the new page gets the id supplied by the script, not this
     * bridge's own.
     */
    @JavascriptInterface
    public void pushNewRoute(final String path,
            final String navColor,
            final String pageId,
            final String query) {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("RENWU",
                                        "H5调用新页面");
                                try {
                                    String pathFinal;
                                    // With a query, the token is joined by "&"; otherwise it opens
                                    // the query with "?". Path "task/list" with query "a=1" gives
                                    // "task/list?a=1&token=" plus the token, and an empty query
                                    // gives "task/list?token=" plus the token.
                                    if (!StringUtils2
                                            .isEmpty(
                                                    query)) {
                                        pathFinal = path
                                                + "?"
                                                +
                                                query
                                                + "&token="
                                                +
                                                SPUtils.getInstance()
                                                        .getString(
                                                                "user_token");
                                    } else {
                                        pathFinal = path
                                                + "?token="
                                                +
                                                SPUtils.getInstance()
                                                        .getString(
                                                                "user_token");
                                    }
                                    // Started from the host activity without extra flags, so the
                                    // page opens in that activity's task. Any failure while
                                    // building or starting it is swallowed.
                                    Intent intent = new Intent(
                                            activity,
                                            IntegralTaskPageActivity.class);
                                    // A slash is added only when the built path lacks a leading
                                    // one, so "task/list?…" and "/task/list?…" both become the
                                    // host followed by "/task/list?…".
                                    intent.putExtra("path",
                                            "https://campus-static.example"
                                                    + (pathFinal.startsWith("/") ? "" : "/")
                                                    + pathFinal);
                                    intent.putExtra(
                                            "navigationBackgroundColor",
                                            navColor);
                                    intent.putExtra("pageId",
                                            pageId);
                                    activity.startActivity(
                                            intent);
                                } catch (Exception ignored) {
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hands the mission to a MissionStartRunnable on the UI thread. It passes this bridge, then
     * mode ahead of content, the reverse of this method's parameter order, so the two signatures
     * must be changed together.
     */
    @JavascriptInterface
    public void missionStart(final String content,
            final String mode, final String taskId,
            final String target, final String extra1,
            final String extra2) {
        try {
            // If the bridge has no activity, the mission is dropped without any event.
            if (activity != null) {
                activity.runOnUiThread(
                        new MissionStartRunnable(this,
                                mode, content, taskId,
                                target, extra1, extra2));
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds and shows the rank dialog on the UI thread, where views tied to an activity window
     * must be created.
     */
    @JavascriptInterface
    public void showRankList() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new RankListDialog(activity).show();
                }
            });
        }

    }

    /**
     * Reports a mission outcome as a "missionStart2" event carrying content, the status as msg and
     * the task id in the error field. Only status "1" contacts the server first and, on code 1000,
     * adds the prompt, coin and extra-video fields. Any other status, such as the "0" that
     * loadRewardVideo sends, posts at once without them. A null status throws at equals and is
     * swallowed, so nothing is posted.
     */
    public void reportMissionStatus(
            final String content, final String status,
            final String taskId) {
        try {
            if (status.equals("1")) {
                // Uses the same endpoint as requestTask, but content comes from the argument, so
                // the shared mission fields on BaseApplication are neither read nor cleared here.
                HttpRequests
                        .<String>post("https://task-appserv.example/campus/api/tasks/"
                                + taskId)//
                        .tag(activity)//
                        .headers(
                                AppSessionUtils
                                        .buildHeaders())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(
                                    HttpResponse<String> response) {
                                AppSessionUtils
                                        .handleSessionExpired(
                                                response.getBody(),
                                                activity);
                                LogUtil.d("LXH",
                                        "返回数据="
                                                + response.getBody());
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            response.getBody());
                                    int code = jsonObject
                                            .optInt(
                                                    "code");
                                    // Any code other than 1000, or a body without data, posts
                                    // nothing. So a failed server report yields no event at all,
                                    // unlike a status other than "1", which always posts.
                                    if (code == 1000) {
                                        JSONObject taskData = new JSONObject(
                                                jsonObject
                                                        .getString(
                                                                "data"));
                                        // Declared without values. Each if/else below assigns on
                                        // both branches exactly once, which makes them effectively
                                        // final and lets the runnable capture them.
                                        String isAdditionalVideo;
                                        String additionalTaskCode;
                                        String coinAmount;
                                        String modelYes;
                                        String isPrompt;
                                        if (!taskData
                                                .isNull(
                                                        "promptMsg")) {
                                            modelYes = taskData
                                                    .getString(
                                                            "promptMsg");
                                        } else {
                                            modelYes = "";
                                        }
                                        if (!taskData
                                                .isNull(
                                                        "additionalTaskCode")) {
                                            additionalTaskCode = taskData
                                                    .getString(
                                                            "additionalTaskCode");
                                        } else {
                                            additionalTaskCode = "";
                                        }
                                        if (!taskData
                                                .isNull(
                                                        "coinAmount")) {
                                            coinAmount = taskData
                                                    .getString(
                                                            "coinAmount");
                                        } else {
                                            coinAmount = "";
                                        }
                                        if (!taskData
                                                .isNull(
                                                        "isAdditionalVideo")) {
                                            isAdditionalVideo = taskData
                                                    .getString(
                                                            "isAdditionalVideo");
                                        } else {
                                            isAdditionalVideo = "";
                                        }
                                        if (!taskData
                                                .isNull(
                                                        "isPrompt")) {
                                            isPrompt = taskData
                                                    .getString(
                                                            "isPrompt");
                                        } else {
                                            isPrompt = "";
                                        }
                                        // All values here are captured locals, so the runnable
                                        // reads no shared state when it runs; with a null activity
                                        // the event is dropped.
                                        if (activity != null) {
                                            activity.runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                BusEventData busEventData = new BusEventData();
                                                                busEventData
                                                                        .setType(
                                                                                "missionStart2");
                                                                busEventData
                                                                        .setContent(
                                                                                content);
                                                                busEventData
                                                                        .setMsg(
                                                                                status);
                                                                busEventData
                                                                        .setModelYes(
                                                                                modelYes);
                                                                busEventData
                                                                        .setError(
                                                                                taskId);
                                                                busEventData
                                                                        .setIsPrompt(
                                                                                isPrompt);
                                                                busEventData
                                                                        .setIsAdditionalVideo(
                                                                                isAdditionalVideo);
                                                                busEventData
                                                                        .setCoinAmount(
                                                                                coinAmount);
                                                                busEventData
                                                                        .setAdditionalTaskCode(
                                                                                additionalTaskCode);
                                                                BaseApplication.eventBus
                                                                        .post(busEventData);
                                                            } catch (
                                                                    Exception ignored) {
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onError(
                                    HttpResponse<String> response) {
                                super.onError(response);
                            }
                        });
            } else {
                // Status other than "1": no request is made, and modelYes, isPrompt,
                // isAdditionalVideo, coinAmount and additionalTaskCode are left unset on the
                // event.
                if (activity != null) {
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BusEventData busEventData = new BusEventData();
                                        busEventData
                                                .setType(
                                                        "missionStart2");
                                        busEventData
                                                .setContent(
                                                        content);
                                        busEventData
                                                .setMsg(
                                                        status);
                                        busEventData
                                                .setError(
                                                        taskId);
                                        BaseApplication.eventBus
                                                .post(busEventData);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                }

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks the server which reward-video source serves advertType and turns the answer into an
     * event for native playback, or into a status "0" report when the lookup fails. The server's
     * data picks the source and advertType picks the format.
     */
    public void loadRewardVideo(
            final String content,
            final String taskType,
            final String taskId, String long1,
            String long2, final String advertType) {
        try {
            new JSONObject();

            HttpRequests
                    .<String>get("https://task-appserv.example/campus/api/incentiveVideo/least?advertType="
                            + advertType)//
                    .tag(activity)//
                    .headers(
                            AppSessionUtils
                                    .buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(
                                HttpResponse<String> response) {
                            AppSessionUtils
                                    .handleSessionExpired(
                                            response.getBody(),
                                            activity);
                            LogUtil.d("LXH",
                                    "返回数据="
                                            + response.getBody());
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response.getBody());
                                // optInt yields 0 when code is missing or not numeric, which takes
                                // the failure branch below.
                                int code = jsonObject
                                        .optInt("code");
                                if (code == 1000) {
                                    // data is read with getString, so a numeric data value of 2
                                    // still matches "2" below.
                                    String data = jsonObject
                                            .getString(
                                                    "data");
                                    // An empty data counts as failure: reportMissionStatus with
                                    // "0" posts a "missionStart2" event without contacting the
                                    // server.
                                    if (StringUtils2
                                            .isEmpty(
                                                    data)) {
                                        reportMissionStatus(
                                                content,
                                                "0",
                                                taskId);
                                    } else {
                                        // With data "2", advertType "4" and "3" both post "BDCP"
                                        // and "5" does nothing. With data "5", "4" posts
                                        // "CSJQPVIDEO" and "3" posts "CSJCP". With data "1", only
                                        // "3" posts "TXCP". Each posted event has content, msg "1"
                                        // and the task id as error. Any other data or advertType
                                        // pair posts nothing and sends no "0" report.
                                        if (data.equals(
                                                "2")) {
                                            if (advertType
                                                    .equals(
                                                            "5")) {
                                                // nothing to show for this advert type
                                            } else if (
                                            advertType
                                                    .equals(
                                                            "4")) {
                                                try {
                                                    if (activity != null) {
                                                        activity.runOnUiThread(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        BusEventData busEventData = new BusEventData();
                                                                        busEventData
                                                                                .setType(
                                                                                        "BDCP");
                                                                        busEventData
                                                                                .setContent(
                                                                                        content);
                                                                        busEventData
                                                                                .setMsg(
                                                                                        "1");
                                                                        busEventData
                                                                                .setError(
                                                                                        taskId);
                                                                        BaseApplication.eventBus
                                                                                .post(busEventData);
                                                                    }
                                                                });
                                                    }
                                                } catch (
                                                        Exception ignored) {
                                                }
                                            } else if (
                                            advertType
                                                    .equals(
                                                            "3")) {
                                                // Identical to the "4" branch above, so both formats
                                                // reach listeners as the same BDCP event.
                                                try {
                                                    if (activity != null) {
                                                        activity.runOnUiThread(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        BusEventData busEventData = new BusEventData();
                                                                        busEventData
                                                                                .setType(
                                                                                        "BDCP");
                                                                        busEventData
                                                                                .setContent(
                                                                                        content);
                                                                        busEventData
                                                                                .setMsg(
                                                                                        "1");
                                                                        busEventData
                                                                                .setError(
                                                                                        taskId);
                                                                        BaseApplication.eventBus
                                                                                .post(busEventData);
                                                                    }
                                                                });
                                                    }
                                                } catch (
                                                        Exception ignored) {
                                                }
                                            }
                                        } else if (data
                                                .equals(
                                                        "5")) {
                                            if (advertType
                                                    .equals(
                                                            "5")) {
                                                try {
                                                    TTAdSdk.getAdManager()
                                                            .createAdNative(
                                                                    activity);

                                                    new AdSlot.Builder()
                                                            .setCodeId(
                                                                    "YOUR_AD_CODE_ID")
                                                            .setSupportDeepLink(
                                                                    true)
                                                            .setAdCount(
                                                                    2)
                                                            .setImageAcceptedSize(
                                                                    1080,
                                                                    1920)
                                                            .setUserID(
                                                                    "user123")
                                                            .setOrientation(
                                                                    1)
                                                            .setMediaExtra(
                                                                    "media_extra")
                                                            .build();
                                                } catch (
                                                        Exception ignored) {
                                                }

                                            } else if (
                                            advertType
                                                    .equals(
                                                            "4")) {
                                                // Unlike data "2", the formats differ here: "4"
                                                // posts "CSJQPVIDEO", while "3" below posts "CSJCP".
                                                try {
                                                    if (activity != null) {
                                                        activity.runOnUiThread(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        BusEventData busEventData = new BusEventData();
                                                                        busEventData
                                                                                .setType(
                                                                                        "CSJQPVIDEO");
                                                                        busEventData
                                                                                .setContent(
                                                                                        content);
                                                                        busEventData
                                                                                .setMsg(
                                                                                        "1");
                                                                        busEventData
                                                                                .setError(
                                                                                        taskId);
                                                                        BaseApplication.eventBus
                                                                                .post(busEventData);
                                                                    }
                                                                });
                                                    }
                                                } catch (
                                                        Exception ignored) {
                                                }
                                            } else if (
                                            advertType
                                                    .equals(
                                                            "3")) {
                                                try {
                                                    if (activity != null) {
                                                        activity.runOnUiThread(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        BusEventData busEventData = new BusEventData();
                                                                        busEventData
                                                                                .setType(
                                                                                        "CSJCP");
                                                                        busEventData
                                                                                .setContent(
                                                                                        content);
                                                                        busEventData
                                                                                .setMsg(
                                                                                        "1");
                                                                        busEventData
                                                                                .setError(
                                                                                        taskId);
                                                                        BaseApplication.eventBus
                                                                                .post(busEventData);
                                                                    }
                                                                });
                                                    }
                                                } catch (
                                                        Exception ignored) {
                                                }
                                            }
                                        } else if (data
                                                .equals(
                                                        "1")) {
                                            try {
                                                // advertType and activity are tested together, so
                                                // with data "1" only advertType "3" with a live
                                                // activity posts. Other types post nothing and
                                                // report nothing.
                                                if (advertType
                                                        .equals(
                                                                "3")
                                                        && activity != null) {
                                                    activity.runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    BusEventData busEventData = new BusEventData();
                                                                    busEventData
                                                                            .setType(
                                                                                    "TXCP");
                                                                    busEventData
                                                                            .setContent(
                                                                                    content);
                                                                    busEventData
                                                                            .setMsg(
                                                                                    "1");
                                                                    busEventData
                                                                            .setError(
                                                                                    taskId);
                                                                    BaseApplication.eventBus
                                                                            .post(busEventData);
                                                                }
                                                            });
                                                }
                                            } catch (
                                                    Exception ignored) {
                                            }
                                        }

                                    }
                                } else {
                                    // A code other than 1000 reports status "0" and shows a long
                                    // toast saying the video could not be fetched.
                                    reportMissionStatus(
                                            content, "0",
                                            taskId);
                                    ToastUtils
                                            .showLong(
                                                    "获取视频失败");
                                }
                            } catch (Exception e) {
                                // A body that does not parse or lacks data, or a null advertType
                                // on the "2" or "5" path, ends here and reports "0" without the
                                // toast.
                                reportMissionStatus(content,
                                        "0", taskId);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onError(
                                HttpResponse<String> response) {
                            // A failed request also reports "0". When an activity is present,
                            // every failure of the lookup itself therefore ends in a
                            // "missionStart2" event for the page.
                            super.onError(response);
                            reportMissionStatus(content,
                                    "0", taskId);
                        }
                    });

        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a MissionCompletedDialog with the page-supplied content, building and showing it on
     * the UI thread.
     */
    @JavascriptInterface
    public void missionCompletedHandle(
            final String content) {
        try {
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                new MissionCompletedDialog(
                                        activity, content)
                                        .show();
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the sign-in query from the UI thread and shows SignInRewardDialog only when the
     * callback reports show as true. Errors and completion are only logged and messages are
     * ignored, so the user sees nothing when the query fails.
     */
    public void requestSignIn() {
        if (activity != null) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            TaskApi.querySignIn(activity,
                                    new TaskCallback() {
                                        @Override
                                        public void onError() {
                                            LogUtil.print(
                                                    "请求出错");
                                        }

                                        @Override
                                        public void onSuccess(
                                                boolean show) {
                                            LogUtil.print(
                                                    "请求成功");
                                            if (show) {
                                                new SignInRewardDialog(
                                                        activity)
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            LogUtil.print(
                                                    "请求完成");
                                        }

                                        @Override
                                        public void onMessage(
                                                String message) {
                                        }
                                    });
                        }
                    });
        }
    }
}
