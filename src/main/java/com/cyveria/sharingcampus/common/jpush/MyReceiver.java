/*
 * Receives JPush broadcasts, logs their extras and, when a notification is opened, routes the user
 * by the CODE field of the notification's JSON extra. onReceive dispatches on the intent action.
 * For an opened notification it calls handleNotificationClick at once if BaseApplication allows
 * push clicks, or stores the raw extra in pendingPushExtra to be handled later.
 * handleNotificationClick works in two stages. First, a switch on CODE starts activities, posts an
 * event bus message or sends an unpaid-order request. Second, the extra is parsed as a JPushModel,
 * and HomeActivity opens when the app is in the background. formatExtras also posts the VIDEOCODE
 * event for CODE 998 while it builds the log text.
 */
package com.cyveria.sharingcampus.common.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyveria.sharingcampus.base.OrderInfoParser;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.LogUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.H5StringUtils;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.NewFeedBackActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderDetailsActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.net.util.JsonUtils;
import app.session.AppSessionUtils;
import http.HttpRequests;
import launcher.SupplementLauncher;
import callback.StringCallback;
import response.HttpResponse;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; all routing goes through static helpers and flags kept on BaseApplication.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String string;
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras runs for every action before dispatch. Its VIDEOCODE post therefore
            // fires whenever a broadcast carries a 998 extra, and not only on a click. It reads
            // bundle.keySet(), so the intent is expected to carry extras.
            LogUtils.d("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(context, bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged; it goes into the local declared above and is
                // not stored anywhere else.
                string = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + string);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: "
                        + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the notification id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
                // This EXTRA string is the JSON whose CODE drives handleNotificationClick. It may
                // be null or empty, and that method then returns at once.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // 可处理时立即处理点击，否则先暂存
                if (BaseApplication.getInstance().canHandlePushClick) {
                    handleNotificationClick(context, extra);
                } else {
                    // Only one extra is kept. A second opened notification, arriving before clicks
                    // can be handled, overwrites the first.
                    BaseApplication.getInstance().pendingPushExtra = extra;
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection flag is missing from the intent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Context context,Bundle bundle) {
        // Builds one log line per extra key. The notification id and connection flag are read with
        // their typed getters because Bundle.getString returns null for non-string values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped, so it adds no line for that
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // getString throws JSONException when CODE is absent. That skips the event
                    // post and also the per-field lines for the extra, leaving only the error log.
                    String code = json.getString("CODE");
                    switch (code) {
                        // Same VIDEOCODE post as in handleNotificationClick. The event bus may not
                        // be set yet, so the post is guarded by a null check.
                        case "998":
                            BusEventData eventData = new BusEventData();
                            eventData.setType("VIDEOCODE");
                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.post(eventData);
                            }
                            break;
                        case "997":
                            break;
                    }

                    // Each field of the extra JSON becomes its own line under the EXTRA key. For
                    // example, {"CODE":"002"} gives "key:cn.jpush.android.EXTRA, value: [CODE -
                    // 002]".
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.e("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                // All other keys are read as strings, so a non-string value shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * 启动Activity. 设置了{@link Intent#FLAG_ACTIVITY_NEW_TASK} flag
     */
    private static void startActivityNewTask(Context mContext,Intent intent) {
        // The flag is needed because callers pass the receiver's context, which is not an
        // activity. Any throwable from startActivity is printed and not rethrown, so a failed
        // start does not end the click handling.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * APP是否处于前台唤醒状态
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 是否唤醒
     */
    public static boolean isAppInForeground(final Context context, String pkgName) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks. A task counts only when both its top and its base
        // activity belong to pkgName, so a task rooted in another app does not make this return
        // true.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
            if (taskInfo.topActivity.getPackageName().equals(pkgName) && taskInfo.baseActivity.getPackageName().equals(pkgName))
                return true;
        }
        return false;
    }

    /**
     * 点击notification时根据推送数据中的CODE进行处理
     *
     * @param context 上下文
     * @param data    推送的extra数据
     */
    public static void handleNotificationClick(Context context, String data) {
        // Null or empty data returns here, before either stage runs.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        Log.i("PushClick --->", "准备处理点击事件, " + data);

        JSONObject json;
        try {
            json = new JSONObject(data);
            // A missing CODE throws here and skips the whole switch. The JSONException is caught
            // below, so the second stage still runs.
            String code = json.getString("CODE");
            switch (code) {
                // 998 only posts a VIDEOCODE event; this stage starts no activity for it.
                case "998":
                    BusEventData eventData = new BusEventData();
                    eventData.setType("VIDEOCODE");
                    if (BaseApplication.eventBus != null) {
                        BaseApplication.eventBus.post(eventData);
                    }
                    break;
                case "997":
                    // 997 does nothing while the app is in the background. In the foreground it
                    // first asks the server for the user's unpaid order and then picks a screen
                    // from the reply.
                    if (isAppInForeground(context, context.getApplicationContext().getPackageName())) {
                        try {
                            String orderInfoId = json.getString("orderInfo");
                            if (!json.isNull("orderInfo")) {
                                // The request is tagged with the context and sends the session
                                // headers from AppSessionUtils. The user id is read from SPUtils
                                // under "user_id", and source is fixed to "0".
                                HttpRequests.<String>get("https://api.example/consumeOrder/getUnpaidOrder?customerId=" + SPUtils.getInstance().getString("user_id") + "&source=" + "0")
                                        .tag(context)
                                        .headers(AppSessionUtils.buildHeaders())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(HttpResponse<String> response) {
                                                try {
                                                    JSONObject json = new JSONObject(response.body());
                                                    // A response code of 1000 chooses between the two
                                                    // order screens; any other code falls back to
                                                    // SplashActivity.
                                                    int code = json.getInt("code");
                                                    String unpaidOrderId = "";
                                                    if (!json.isNull("orderId")) {
                                                        unpaidOrderId = json.getString("orderId");
                                                    }
                                                    if (!json.isNull("title")) {
                                                        json.getString("title");
                                                    }
                                                    Intent intent = null;
                                                    if (code == 1000) {
                                                        // An absent or empty orderId, or the literal text
                                                        // "null", opens OrderDetailsActivity. Otherwise
                                                        // OrderPayActivity opens and
                                                        // BaseApplication.isFromPushOrder is set to true.
                                                        // Both branches pass the pushed orderInfo value as
                                                        // the orderId extra.
                                                        if (H5StringUtils.isEmpty(unpaidOrderId) || unpaidOrderId.equals("null")) {
                                                            intent = new Intent(context, OrderDetailsActivity.class);
                                                            intent.putExtra("orderId", "" + orderInfoId);
                                                        } else {
                                                            BaseApplication.isFromPushOrder = true;
                                                            intent = new Intent(context, OrderPayActivity.class);
                                                            intent.putExtra("orderId", orderInfoId);
                                                        }
                                                    } else {
                                                        intent = new Intent(context, SplashActivity.class);
                                                    }

                                                    // The receiver's context is not an activity:
                                                    // without a new task Android refuses the start.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                } catch (Exception e) {
                                                    // Failures while parsing the reply or starting the
                                                    // activity are logged inside the callback and not
                                                    // rethrown.
                                                    Log.e("PushClick --->", "未支付订单处理失败", e);
                                                }

                                            }
                                        });
                            }

                        } catch (Exception e) {

                        }
                    }
                    break;

                case "996":
                    // 996 opens the feedback screen with CLEAR_TOP, so an instance already in the
                    // task is brought forward with the activities above it closed.
                    Intent intent1 = new Intent(context, NewFeedBackActivity.class);                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    break;

                //点击进来我的钱包
                case "001":
                    // 001 returns instead of breaking, so for the wallet the second stage below is
                    // skipped entirely.
                    Intent intent2 = new Intent(context, AmyWalletActivity.class);
                    startActivityNewTask(context, intent2);
                    return;

                case "002":
                    Intent intent3 = new Intent(context, HomeActivity.class);
                    // initTab selects which HomeActivity tab opens: 002 passes 0 and 003 passes 9.
                    intent3.putExtra("initTab", 0);
                    startActivityNewTask(context, intent3);
                    break;

                case "003":
                    Intent intent4 = new Intent(context, HomeActivity.class);
                    intent4.putExtra("initTab", 9);
                    startActivityNewTask(context, intent4);
                    break;

                case "600":
                    Log.i("PushClick --->", "CODE 为 600, 准备跳转 url");
                    // 600 reads orderInfo through OrderInfoParser, and a null result skips the
                    // launch. A missing url reads as an empty string. A missing isUnioSign reads
                    // as 0, so the union flag is set only when that field equals 1.
                    JSONObject orderInfo = OrderInfoParser.parse(json.optString("orderInfo"));
                    Log.i("PushClick --->", "order info = " + orderInfo);
                    if (null != orderInfo) {
                        String url = orderInfo.optString("url");
                        boolean isUnion = (orderInfo.optInt("isUnioSign") == 1);

                        Log.i("PushClick --->", "url =  " + url + ", isUnion = " + isUnion);
                        try {
                            // Any throwable from the launcher is logged, so a URL that fails to
                            // open does not stop the rest of the click handling.
                            SupplementLauncher.launch(context, url, isUnion, "", true, -1);
                        } catch (Throwable e) {
                            Log.e("PushClick --->", "Url 打开失败！", e);
                        }
                    }
                    break;
            }

        } catch (JSONException e) {
            LogUtils.e("JIGUANG-Example", "Get message extra JSON error!");
        }


        // Second stage: the data is parsed again as a JPushModel, and an activity is started
        // with NEW_TASK once a target class is set. When the app is in the background, HomeActivity receives the
        // model under the key push_click.
        JPushModel jPushModel = JsonUtils.fromJson(data, JPushModel.class);
        // NEW_TASK is set up front because the receiver's context is not an activity and cannot
        // start one in its own task.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isAppInForeground(context, context.getApplicationContext().getPackageName())) {
            // In the foreground, codes "1" and "2" set nothing. The intent therefore stays without
            // a component, and the check below starts nothing.
            switch (jPushModel.getCode()) {
                case "1":
                    break;
                case "2":
                    break;
            }

        } else {
            Bundle bundle = new Bundle();
            // push_click carries the whole model, which putSerializable accepts only because
            // JPushModel is Serializable.
            bundle.putSerializable("push_click", jPushModel);
            intent.putExtras(bundle);
            intent.setClass(context, HomeActivity.class);

        }
        // An activity starts only when a class has been set, which here happens only in the
        // background branch. For example, {"CODE":"002"} with the app in the background starts
        // HomeActivity with initTab 0 in the first stage. This stage then starts HomeActivity
        // again with push_click.
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

}
