/*
 * Bridges a task web page to native code: each @JavascriptInterface method moves to the UI thread
 * of the wrapped activity and then posts a BusEventData on BaseApplication.eventBus, opens a
 * dialog or activity, or makes an HTTP call whose result becomes such an event. A mission goes
 * missionStart → MissionStartRunnable → completeTask or loadIncentiveVideo. The latter either
 * posts an ad event chosen by two codes or reports a failed mission through reportMissionResult.
 * Mission state is shared through static BaseApplication fields, which completeTask reads and then
 * clears. Each HTTP call sends AppSessionUtils headers and passes the raw body to
 * handleSessionExpired before parsing it.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.MissionCompletedDialog;
import dialog.RankListDialog;
import dialog.SignInRewardDialog;

import app.task.TaskApi;
import app.task.TaskCallback;

import http.HttpRequests;
import response.HttpResponse;

import app.session.AppSessionUtils;
import app.session.UserManager;

public class TaskAdAndroidJs {

    public static final String TAG = "TaskAdAndroidJs";
    /**
     * This may be null; every method that posts to the UI thread checks it first and does nothing
     * when it is null. It is also the tag given to each request made through an instance.
     */
    public final Activity activity;
    /**
     * Prefixes the debug event type built in getUserInfoH5ToAPPNative.
     */
    public String pageId = "";
    public static final String AD_APP_ID = "YOUR_AD_APP_ID";
    public TTRewardVideoAd ttRewardVideoAd;
    public RewardVideoAd baiduRewardVideoAd;


    public int mode = 1;

    /**
     * The page id is kept so that debug events can be told apart by the page that raised them.
     */
    public TaskAdAndroidJs(Activity activity, String pageId) {
        this.activity = activity;
        LogUtil.log("TaskLog", pageId + "当前的页面ID是：" + pageId);
        this.pageId = pageId;
    }

    /**
     * Static so that MissionStartRunnable can finish a task with only an activity. On a 1000
     * response it posts a "missionStart" event carrying the server's prompt and coin fields and
     * then resets the shared mission fields.
     */
    public static void completeTask(Activity activity, String taskId) {
        try {
            // taskId is concatenated into the path as-is; a null taskId becomes the text "null".
            PostRequest<String> request = HttpRequests.post("https://task-server.example/campus/api/tasks/" + taskId);
            request.tag(activity);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    LogUtil.log("TaskLog", "返回数据=" + response.body());
                    try {
                        // A body that is not JSON throws here; the catch below swallows it, so no
                        // event is posted and the mission fields stay set.
                        JSONObject json = new JSONObject(response.body());
                        int code = json.getInt("code");
                        // Only code 1000 leads to an event; any other code returns silently and
                        // leaves the shared mission fields untouched.
                        if (code == 1000) {
                            // getString followed by a new parse accepts data either as a nested
                            // object, whose toString is re-parsed, or as a string holding JSON
                            // text.
                            JSONObject data = new JSONObject(json.getString("data"));

                            // org.json's isNull is true both for a missing key and for JSON null,
                            // so either case becomes "" rather than throwing.
                            String promptMsg = data.isNull("promptMsg") ? "" : data.getString("promptMsg");
                            String additionalTaskCode = data.isNull("additionalTaskCode") ? "" : data.getString("additionalTaskCode");
                            String coinAmount = data.isNull("coinAmount") ? "" : data.getString("coinAmount");
                            String isAdditionalVideo = data.isNull("isAdditionalVideo") ? "" : data.getString("isAdditionalVideo");
                            String isPrompt = data.isNull("isPrompt") ? "" : data.getString("isPrompt");

                            // With no activity the event is never posted and the mission fields
                            // are not cleared.
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            BusEventData event = new BusEventData();
                                            event.setType("missionStart");
                                            // The content is read from the shared static that
                                            // MissionStartRunnable set before calling this method,
                                            // not from an argument.
                                            event.setContent(BaseApplication.missionContent);
                                            event.setMsg("1");
                                            event.setModelYes(promptMsg);
                                            // The task id travels in the event's error field;
                                            // reportMissionResult and loadIncentiveVideo's events
                                            // use the same layout.
                                            event.setError(taskId);
                                            event.setIsPrompt(isPrompt);
                                            event.setIsAdditionalVideo(isAdditionalVideo);
                                            event.setCoinAmount(coinAmount);
                                            event.setAdditionalTaskCode(additionalTaskCode);
                                            BaseApplication.eventBus.post(event);

                                            // These are cleared only after the post, since the
                                            // event already holds its copy of the content, so the
                                            // next mission starts from empty values.
                                            BaseApplication.missionTaskId = "";
                                            BaseApplication.missionPageName = "";
                                            BaseApplication.missionContent = "";
                                            BaseApplication.missionExtraValue = "";
                                            BaseApplication.missionType = "";
                                        } catch (Exception e) {
                                        }
                                    }
                                });


                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    // A network failure only reaches the superclass; no event is posted and the
                    // mission fields stay as they were.
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * Static accessors let the anonymous callbacks and MissionStartRunnable read the fields; a
     * null argument throws a NullPointerException.
     */
    public static Activity getActivity(TaskAdAndroidJs taskAdAndroidJs) {
        return taskAdAndroidJs.activity;
    }

    /**
     * Used by the debug event in getUserInfoH5ToAPPNative.
     */
    public static String getPageId(TaskAdAndroidJs taskAdAndroidJs) {
        return taskAdAndroidJs.pageId;
    }

    /**
     * Asks the server which video source to use for advertType, then posts an event naming the ad
     * to load. Any failure (empty data, a non-1000 code, a parse error or a network error) is
     * reported with reportMissionResult(content, "0", taskId) so the page gets a result.
     */
    public void loadIncentiveVideo(final String content, final String type, final String taskId, String pageName, String extraValue, final String advertType) {
        try {
            JSONObject params = new JSONObject();
            GetRequest<String> r = HttpRequests.get("https://task-server.example/campus/api/incentiveVideo/least?advertType=" + advertType);
            r.tag(activity);
            r.headers(AppSessionUtils.buildHeaders());
            r.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    AppSessionUtils.handleSessionExpired(response.body(), getActivity(TaskAdAndroidJs.this));
                    LogUtil.log("TaskLog", "返回数据=" + response.body());
                    try {
                        JSONObject json = new JSONObject(response.body());
                        int code = json.getInt("code");
                        if (code == 1000) {
                            // data is read as a plain string code, not as an object as in
                            // completeTask.
                            String videoType = json.getString("data");
                            if (StringUtils2.isEmpty(videoType)) {
                                reportMissionResult(content, "0", taskId);
                                return;
                            }

                            // The event type depends on the server code and advertType together,
                            // for example server "5" with advertType "4" gives "CSJQPVIDEO", and
                            // server "2" with "3" or "4" gives "BDCP". Pairings not matched below
                            // end the callback with no event.
                            if (videoType.equals("2")) {
                                if (advertType.equals("5")) {

                                } else if (advertType.equals("4")) {
                                    try {
                                        if (getActivity(TaskAdAndroidJs.this) != null) {
                                            // The HTTP callback is not assumed to be on the UI
                                            // thread, so the post is moved there like the other
                                            // bridge events.
                                            getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusEventData event = new BusEventData();
                                                    event.setType("BDCP");
                                                    // Each ad event carries content, msg "1" and the
                                                    // task id in the error field, so the subscriber that
                                                    // plays the ad can report the mission afterwards.
                                                    event.setContent(content);
                                                    event.setMsg("1");
                                                    event.setError(taskId);
                                                    BaseApplication.eventBus.post(event);
                                                }
                                            });
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else if (advertType.equals("3")) {
                                    try {
                                        if (getActivity(TaskAdAndroidJs.this) != null) {
                                            getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusEventData event = new BusEventData();
                                                    event.setType("BDCP");
                                                    event.setContent(content);
                                                    event.setMsg("1");
                                                    event.setError(taskId);
                                                    BaseApplication.eventBus.post(event);
                                                }
                                            });
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else if (videoType.equals("5")) {
                                if (advertType.equals("5")) {
                                    try {
                                        // the ad slot is only built, never requested
                                        TTAdSdk.getAdManager().createAdNative(getActivity(TaskAdAndroidJs.this));
                                        AdSlot adSlot = new AdSlot.Builder()
                                                .setCodeId("YOUR_AD_CODE_ID")
                                                .setSupportDeepLink(true)
                                                .setAdCount(2)
                                                .setImageAcceptedSize(1080, 1920)
                                                .setUserID("user123")
                                                .setOrientation(1)
                                                .setMediaExtra("media_extra")
                                                .build();
                                    } catch (Exception ignored) {
                                    }
                                } else if (advertType.equals("4")) {
                                    try {
                                        if (getActivity(TaskAdAndroidJs.this) != null) {
                                            getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusEventData event = new BusEventData();
                                                    event.setType("CSJQPVIDEO");
                                                    event.setContent(content);
                                                    event.setMsg("1");
                                                    event.setError(taskId);
                                                    BaseApplication.eventBus.post(event);
                                                }
                                            });
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else if (advertType.equals("3")) {
                                    try {
                                        if (getActivity(TaskAdAndroidJs.this) != null) {
                                            getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusEventData event = new BusEventData();
                                                    event.setType("CSJCP");
                                                    event.setContent(content);
                                                    event.setMsg("1");
                                                    event.setError(taskId);
                                                    BaseApplication.eventBus.post(event);
                                                }
                                            });
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else if (videoType.equals("1")) {
                                try {
                                    // Server code "1" is only acted on for advertType "3";
                                    // checking the activity in the same condition skips the post
                                    // when it is null.
                                    if (advertType.equals("3") && getActivity(TaskAdAndroidJs.this) != null) {
                                        getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                BusEventData event = new BusEventData();
                                                event.setType("TXCP");
                                                event.setContent(content);
                                                event.setMsg("1");
                                                event.setError(taskId);
                                                BaseApplication.eventBus.post(event);
                                            }
                                        });
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            // A non-1000 code both reports the mission as failed and shows a long
                            // toast.
                            reportMissionResult(content, "0", taskId);
                            ToastUtils.showLong("获取视频失败");
                        }

                    } catch (Exception e) {
                        // Parse errors, such as a missing code key, are treated the same as a
                        // server failure.
                        reportMissionResult(content, "0", taskId);
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);

                    // Network errors report failure too, so the page hears back even when no
                    // response arrives.
                    reportMissionResult(content, "0", taskId);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Status "1" asks the server to complete the task and posts the server's reward fields after a
     * 1000 response. Any other status posts a "missionStart" event at once with no request. Unlike
     * completeTask, the content comes from the argument and the shared mission fields are not
     * cleared.
     */
    public void reportMissionResult(final String content, final String status, final String taskId) {
        try {
            // A null status throws here and is swallowed by the outer catch, so nothing is posted.
            if (status.equals("1")) {
                PostRequest<String> request = HttpRequests.post("https://task-server.example/campus/api/tasks/" + taskId);
                request.tag(activity);
                request.headers(AppSessionUtils.buildHeaders());
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), getActivity(TaskAdAndroidJs.this));
                        LogUtil.log("TaskLog", "返回数据=" + response.body());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int code = json.getInt("code");
                            // As in completeTask, other codes and unparsable bodies end without an
                            // event.
                            if (code == 1000) {
                                JSONObject data = new JSONObject(json.getString("data"));

                                String promptMsg = data.isNull("promptMsg") ? "" : data.getString("promptMsg");
                                String additionalTaskCode = data.isNull("additionalTaskCode") ? "" : data.getString("additionalTaskCode");
                                String coinAmount = data.isNull("coinAmount") ? "" : data.getString("coinAmount");
                                String isAdditionalVideo = data.isNull("isAdditionalVideo") ? "" : data.getString("isAdditionalVideo");
                                String isPromptValue = data.isNull("isPrompt") ? "" : data.getString("isPrompt");


                                if (getActivity(TaskAdAndroidJs.this) != null) {
                                    getActivity(TaskAdAndroidJs.this).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                BusEventData event = new BusEventData();
                                                if (!StringUtils2.isEmpty(status) && status.equals("home")) {
                                                    event.setType("missionStart2");
                                                } else {
                                                    event.setType("missionStart");
                                                }
                                                event.setContent(content);
                                                event.setModelYes(promptMsg);
                                                event.setIsPrompt(isPromptValue);
                                                event.setIsAdditionalVideo(isAdditionalVideo);
                                                event.setCoinAmount(coinAmount);
                                                event.setAdditionalTaskCode(additionalTaskCode);

                                                // msg carries the status ("1" on this path), the
                                                // same value completeTask uses for a finished task.
                                                event.setMsg(status);
                                                event.setError(taskId);
                                                BaseApplication.eventBus.post(event);
                                            } catch (Exception e) {
                                            }
                                        }
                                    });


                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            } else {
                // With a status other than "1" (for example "0" from loadIncentiveVideo) the event
                // has only content, status and task id; the prompt and coin fields stay unset.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BusEventData event = new BusEventData();
                                event.setType("missionStart");
                                event.setContent(content);
                                event.setMsg(status);
                                event.setError(taskId);
                                BaseApplication.eventBus.post(event);
                            } catch (Exception e) {
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches tasks and opens the sign-in reward dialog only when the callback reports true;
     * errors and false results are only logged.
     */
    public void requestRightsAndShowDialog() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // fetchTasks is started from the UI thread, so its callbacks can create the
                    // dialog directly when they are delivered there.
                    TaskApi.fetchTasks(activity, new TaskCallback() {
                        @Override
                        public void onResult(boolean b) {
                            LogUtil.print("请求成功");
                            if (b) {
                                SignInRewardDialog signInRewardDialog = new SignInRewardDialog(activity);
                                signInRewardDialog.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.print("请求完成");
                        }

                        @Override
                        public void onData(String s) {

                        }

                        @Override
                        public void onError() {
                            LogUtil.print("请求出错");
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void missionStart(String content, String type, String taskId, String pageName, String extraValue, String advertType) {
        try {
            if (activity != null) {
                // WebView calls @JavascriptInterface methods on a background thread, so the work
                // is moved to the UI thread before it touches views or posts events.
                activity.runOnUiThread(new MissionStartRunnable(TaskAdAndroidJs.this, type, content, taskId, pageName, extraValue, advertType));
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void missionCompletedHandle(final String content) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MissionCompletedDialog missionCompletedDialog = new MissionCompletedDialog(activity, content);
                        missionCompletedDialog.show();
                    }
                });

            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void drawCash(String content, String money) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log("RENWU", "H5调用提现");
                        JSONObject params = new JSONObject();
                        try {
                            // The client IP comes from the shared BaseApplication field, so it
                            // must have been filled in elsewhere before this runs.
                            params.put("clientIp", BaseApplication.clientIp);
                            params.put("money", money);
                            // The signed text is user_id + "clientIp" + ip + "money" + money, for
                            // example user "42", ip "x" and money "5" give "42clientIpxmoney5";
                            // the body must carry the same ip and money values.
                            params.put("sign", SignUtils.sign(SPUtils.getInstance().getString("user_id") + "clientIp" + BaseApplication.clientIp + "money" + money));
                        } catch (JSONException ignored) {
                        }

                        PostRequest<String> r = HttpRequests.post("https://task-server.example/customer/balance/draw/cash");
                        r.tag(activity);
                        r.headers(AppSessionUtils.buildHeaders());
                        // The parameters go out as a JSON body rather than as form fields.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                        r.upRequestBody(requestBody);
                        r.execute(new StringCallback() {
                            @Override
                            public void onSuccess(HttpResponse<String> response) {
                                AppSessionUtils.handleSessionExpired(response.body(), getActivity(TaskAdAndroidJs.this));
                                LogUtil.log("TaskLog", "返回数据=" + response.body());
                                try {
                                    JSONObject json = new JSONObject(response.body());
                                    int code = json.getInt("code");
                                    // Both branches post the same event type; subscribers tell
                                    // success from failure only by whether msg is empty.
                                    if (code == 1000) {

                                        BusEventData event = new BusEventData();
                                        event.setType("drawIndexTIXIAN");
                                        event.setContent(content);
                                        event.setMsg("");
                                        BaseApplication.eventBus.post(event);
                                    } else {
                                        BusEventData event = new BusEventData();
                                        event.setType("drawIndexTIXIAN");
                                        event.setContent(content);
                                        // If the response has no msg key, getString throws, the
                                        // catch below swallows it, and no event is posted.
                                        event.setMsg(json.getString("msg"));
                                        BaseApplication.eventBus.post(event);
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onError(HttpResponse<String> response) {
                                super.onError(response);
                                // A network error only shows a toast; no event reaches the page.
                                ToastUtils.showLong("服务器出错");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                    }
                });
            }
        } catch (Exception ex1) {
        }
    }

    @JavascriptInterface
    public void pageCallback(final String prefix, final String content, final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("RENWU", "H5调用了页面刷新方法");
                    BusEventData event = new BusEventData();
                    event.setType(prefix + "Update");
                    event.setContent(content);
                    event.setMsg(msg);
                    BaseApplication.eventBus.post(event);
                }
            });
        }
    }

    @JavascriptInterface
    public void pushNewRoute(final String url, final String navigationBackgroundColor, final String pageId, final String query) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log("RENWU", "H5调用新页面");
                        try {
                            String path;
                            // The stored user token is always appended: url "/list" with query
                            // "a=1" gives "/list?a=1&token=T", and without a query gives
                            // "/list?token=T".
                            if (!StringUtils2.isEmpty(query)) {
                                path = url + "?" + query + "&token=" + SPUtils.getInstance().getString("user_token");
                            } else {
                                path = url + "?token=" + SPUtils.getInstance().getString("user_token");
                            }
                            Intent intent = new Intent(activity, IntegralTaskPageActivity.class);
                            // A "/" is inserted only when the path lacks one, so "list?token=T"
                            // and "/list?token=T" give the same address.
                            intent.putExtra("path", "https://static-server.example" + (path.startsWith("/") ? "" : "/") + path);
                            intent.putExtra("navigationBackgroundColor", navigationBackgroundColor);
                            intent.putExtra("pageId", pageId);
                            // getActivity returns the same activity checked above, so the new page
                            // starts from the current one.
                            getActivity(TaskAdAndroidJs.this).startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } catch (Exception ex1) {
        }
    }

    @JavascriptInterface
    public void loginOut() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("RENWU", "H5调用刷新");
                        BaseApplication.eventBus.post(new BusEventData("loginOut"));
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void goBack(final String prefix) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.log("RENWU", "H5调用返回键");
                            BaseApplication.eventBus.post(new BusEventData(prefix + "BACK"));
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } catch (Exception ex1) {
        }
    }

    @JavascriptInterface
    public void showRankList() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RankListDialog.rankType = 1;
                    RankListDialog rankListDialog = new RankListDialog(activity);
                    rankListDialog.show();
                }
            });
        }
    }

    @JavascriptInterface
    public void refreshAd() {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.log("RENWU", "H5调用刷新");
                            BaseApplication.eventBus.post(new BusEventData("refreshAd"));
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } catch (Exception ex1) {
        }
    }

    @JavascriptInterface
    public void wechatAuth(final String content, final String prefix) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.log("RENWU", "H5调用微信授权");
                            BaseApplication.eventBus.post(new BusEventData(prefix + "WXAuthor", content));
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } catch (Exception ex1) {
        }
    }

    @JavascriptInterface
    public String getUserInfoH5ToAPPNative() {
        String userInfo = null;
        // With no stored user, the else branch below builds the blank version.
        UserInfoModel model = UserManager.getUserInfo();
        if (model != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUploadLog", model.isUploadLog());
                // Null model values become "" so that the key is still present in the JSON.
                jsonObject.put("campusName", model.getCampusName() == null ? "" : model.getCampusName());
                jsonObject.put("user_account", model.getAccount() == null ? "" : model.getAccount());
                jsonObject.put("token", model.getToken() == null ? "" : model.getToken());
                jsonObject.put("user_campus_id", model.getCampusId() == null ? "" : model.getCampusId());
                jsonObject.put("user_name", model.getUsername() == null ? "" : model.getUsername());
                jsonObject.put("device_version", model.getVersion() == null ? "" : model.getVersion());
                jsonObject.put("user_id", model.getUserId() == null ? "" : model.getUserId());
                jsonObject.put("user_bar_code", model.getIdBar() == null ? "" : model.getIdBar());
                jsonObject.put("user_recharge_status", model.getRechargeStatus() == null ? "" : model.getRechargeStatus());


                jsonObject.put("DeviceManufacturer", DeviceUtils.getManufacturer());//手机品牌
                jsonObject.put("DeviceType", DeviceUtils.getModel());//手机型号
                jsonObject.put("SystemVersion", DeviceUtils.getSDKVersion());//系统版本
                jsonObject.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));//当前应用的版本名称
                jsonObject.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));//当前应用的版本号
                userInfo = jsonObject.toString();
            } catch (Exception ignored) {
                // If reading the model throws, the user fields fall back to blanks, including an
                // empty token.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isUploadLog", false);
                    jsonObject.put("campusName", "");
                    jsonObject.put("user_account", "");
                    jsonObject.put("user_campus_id", "");
                    jsonObject.put("user_name", "");
                    jsonObject.put("token", "");
                    jsonObject.put("device_version", "");
                    jsonObject.put("user_id", "");
                    jsonObject.put("user_bar_code", "");
                    jsonObject.put("user_recharge_status", "");

                    jsonObject.put("DeviceManufacturer", DeviceUtils.getManufacturer());//手机品牌
                    jsonObject.put("DeviceType", DeviceUtils.getModel());//手机型号
                    jsonObject.put("SystemVersion", DeviceUtils.getSDKVersion());//系统版本
                    jsonObject.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));//当前应用的版本名称
                    jsonObject.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));//当前应用的版本号

                    userInfo = jsonObject.toString();
                } catch (Exception ignore) {

                }
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUploadLog", false);
                jsonObject.put("campusName", "");
                jsonObject.put("user_account", "");
                jsonObject.put("user_campus_id", "");
                jsonObject.put("token", "");
                jsonObject.put("user_name", "");
                jsonObject.put("device_version", "");
                jsonObject.put("user_id", "");
                jsonObject.put("user_bar_code", "");
                jsonObject.put("user_recharge_status", "");

                jsonObject.put("DeviceManufacturer", DeviceUtils.getManufacturer());//手机品牌
                jsonObject.put("DeviceType", DeviceUtils.getModel());//手机型号
                jsonObject.put("SystemVersion", DeviceUtils.getSDKVersion());//系统版本
                jsonObject.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));//当前应用的版本名称
                jsonObject.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));//当前应用的版本号
                userInfo = jsonObject.toString();
            } catch (Exception ignore) {

            }
        }

        // The result is null only when even the blank fallback throws; the returned value does not
        // depend on the activity.
        final String result = userInfo;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In debug mode the whole JSON is posted as a pageId + "ERROR" event, for
                    // example "taskERROR", on the UI thread, while the return value is handed back
                    // right away.
                    if (BaseApplication.debugMode) {
                        BusEventData event = new BusEventData(getPageId(TaskAdAndroidJs.this) + "ERROR", "H5调用了用户信息USerInfo=" + result + ",", false);
                        BaseApplication.eventBus.post(event);
                    }
                }
            });
        }

        LogUtil.log("TaskLog", pageId + "H5调用了用户信息问题TAG：");
        return result;
    }


}
