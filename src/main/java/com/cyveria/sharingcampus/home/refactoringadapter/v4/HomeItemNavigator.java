/*
 * Routes taps on home-screen entries to their destinations. handleHomeFunction maps a
 * FunctionDataBean's service id to a native activity, an event-bus post, a shower-configuration
 * request or a self-help H5 page. handleExternalBlockClick reads an ExternalBlockItemVo's isButt,
 * integrationWay, jumpType and source fields to choose between cached H5 pages, another app's
 * launcher, mini programs, deep links, a detail screen and an external browser. The two
 * network-backed paths share the static mLoadingDialog: showLoadingDialog runs before the request,
 * and the callback's onFinish calls dismissLoadingDialog. Several paths catch exceptions and
 * return quietly, so bad server data usually ends the tap without opening anything.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import launcher.SupplementLauncher;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ash.UmengEventsKt;
import com.cyveria.sharingcampus.ble.activity.ToMakeAnAppointmentWashBathActivity;
import com.cyveria.sharingcampus.ble.activity.WashBathActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity2;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.HomeItemDataDetailActivity;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.cyveria.sharingcampus.home.model.FunctionDataBean;
import com.cyveria.sharingcampus.laundry.activity.LaundryHomeActivity;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel3;
import com.cyveria.sharingcampus.zhgz.ui.activity.ZhgzHomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;
import app.session.AppSessionUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页导航员
 */
public class HomeItemNavigator {


    /**
     * Shared by every caller. It is created with the context of the first showLoadingDialog call
     * and reused until dismissLoadingDialog clears it, so a later show can display a dialog built
     * on an earlier context.
     */
    public static LoadingDialog mLoadingDialog;
    /**
     * Used by the search callback in handleExternalBlockClick to decide between an app link and an
     * H5 fallback. Gives the same result as isPackageInstalled.
     */
    public static boolean isAppInstalled(Context context, String str) {
        return isPackageInstalled(context, str);
    }
    /**
     * Through startH5CachePage, an empty path shows the offline toast instead of opening a page.
     */
    public static void openH5Page(Context context, String title, String path) {
        startH5CachePage(context, title, path);
    }
    /**
     * Returns true only when PackageManager returns package info for the name. Null or empty names
     * give false without a lookup, and any other failure is also reported as false rather than
     * thrown.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (packageName == null) {
            return false;
        }
        try {
            if (packageName.isEmpty()) {
                return installed;
            }
            PackageInfo packageInfo;
            try {
                // Flags 0 request only basic info. NameNotFoundException is the normal "not
                // installed" signal, so it is mapped to null instead of reaching the outer catch.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo != null) {
                installed = true;
            }
            return installed;
        } catch (Exception e) {
            return installed;
        }
    }
    /**
     * Returns early when there is no dialog or it is hidden. In the hidden case the field stays
     * set, so the next showLoadingDialog reuses that same instance.
     */
    public static void dismissLoadingDialog() {
        Dialog dialog = mLoadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            Dialog currentDialog = mLoadingDialog;
            if (currentDialog != null) {
                // The field is cleared before cancel, so even if cancel throws, the next
                // showLoadingDialog builds a fresh dialog.
                mLoadingDialog = null;
                currentDialog.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Branches compare the unpadded serviceId text, for example "7" or "23". The zero-padded
     * paddedId is only passed on as event content or the H5 "ID" extra. Only NumberFormatException
     * is caught here, so other failures propagate to the caller.
     */
    public static void handleHomeFunction(FunctionDataBean functionDataBean, Context context) {
        try {
            // Concatenation turns the id into text. If getServiceId yields a null reference, the
            // text is "null", parseInt throws, and the method ends without navigating.
            String serviceId = "" + functionDataBean.getServiceId();
            String idText = "";
            if (!StringUtils2.isEmpty(serviceId)) {
                int parsedId = Integer.parseInt(serviceId);
                // Ids below 10 get a leading zero: 5 becomes "05", while 12 stays "12".
                idText = parsedId < 10 ? ("0" + parsedId) : String.valueOf(parsedId);
            }
            String paddedId = idText;
            if (serviceId.equals("7")) {
                Intent intent = new Intent(context, LaundryHomeActivity.class);
                intent.putExtra("title", functionDataBean.getFunctionName());
                context.startActivity(intent);
            } else if (serviceId.equals("999")) {
                ToastUtils.showLong("小说没有开放");
            } else if (serviceId.equals("998")) {
                // Ids 998 and 997 only post a typed BusEventData; the subscribers registered on
                // BaseApplication.bus decide what happens, so these type strings must match
                // theirs.
                BusEventData dcgzEvent = new BusEventData("homedcgz", "", false);
                BaseApplication.bus.post(dcgzEvent);
            } else if (serviceId.equals("997")) {
                BusEventData jtjyEvent = new BusEventData("JTJY", "", false);
                BaseApplication.bus.post(jtjyEvent);
            } else if (serviceId.equals("8")) {
                Intent intent = new Intent(context, ZhgzHomeActivity.class);
                intent.putExtra("title", functionDataBean.getFunctionName());
                context.startActivity(intent);
            } else if (serviceId.equals("9")) {
                // Ids 9 and 12 post config events whose title is the function name and whose
                // content is the padded id, for example "09" for id 9.
                BusEventData configEvent = new BusEventData();
                configEvent.setType("BGJCONFIG");
                configEvent.setTitle(functionDataBean.getFunctionName());
                configEvent.setContent(paddedId);
                BaseApplication.bus.post(configEvent);
            } else if (serviceId.equals("12")) {
                BusEventData blowerEvent = new BusEventData();
                blowerEvent.setType("BLOWERCONFIG");
                blowerEvent.setTitle(functionDataBean.getFunctionName());
                blowerEvent.setContent(paddedId);
                BaseApplication.bus.post(blowerEvent);
            } else if (serviceId.equals("23") || serviceId.equals("24")) {
                // Ids 23 and 24 open the LaundryHomeActivity from the laundrydc package, not the
                // one imported for id 7, and pass no title extra.
                context.startActivity(new Intent(context, com.cyveria.sharingcampus.laundrydc.activity.LaundryHomeActivity.class));
            } else if (serviceId.equals("10")) {
                // Id 10 shows the loading dialog, then asks the server for the shower controller
                // configuration using the user id and campus id stored in SPUtils. The activity to
                // open depends on the response.
                showLoadingDialog(context);
                String configUrl = "https://api-one.example/core/api/shower/controllerConfigs?customerId=" + SPUtils.getInstance().getString("user_id") + "&campusId=" + SPUtils.getInstance().getString("user_campus_id");
                GetRequest getRequest = HttpRequests.get(configUrl).tag(context).headers(AppSessionUtils.buildHeaders());
                getRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> httpResponse) {
                        try {
                            // The session-expiry check runs on the raw body before it is parsed,
                            // so an expired-session response is handled even if the JSON does not
                            // match the expected shape.
                            AppSessionUtils.handleSessionExpired(httpResponse.getBody(), context);
                            JSONObject result = new JSONObject(httpResponse.getBody());
                            // A code of 1000 marks success; any other code shows the server's msg
                            // text instead of navigating.
                            if (result.optInt("code") == 1000) {
                                // getString throws when data, balances or thresholdPrompt is
                                // missing. The catch below then ends the tap silently, and
                                // onFinish still closes the dialog.
                                JSONObject config = new JSONObject(result.getString("data"));
                                String balances = config.getString("balances");
                                int useType = config.optInt("useType");
                                int defaultType = config.optInt("defaultType");
                                String thresholdPrompt = config.getString("thresholdPrompt");
                                // Stays 0.0 when the key is absent, JSON null, empty or the text
                                // "null". Otherwise optDouble parses it, so "5.5" becomes 5.5 and
                                // non-numeric text becomes NaN.
                                double thresholdValue = 0.0d;
                                if (!config.isNull("thresholdValue")) {
                                    String thresholdText = config.getString("thresholdValue");
                                    if (!StringUtils2.isEmpty(thresholdText) && !thresholdText.equals("null")) {
                                        thresholdValue = config.optDouble("thresholdValue");
                                    }
                                }
                                // Destination by useType: 1 opens WashBathActivity and 2 opens
                                // ToMakeAnAppointmentWashBathActivity. For 3, defaultType 1 opens
                                // WashBathActivity, 2 opens the appointment activity, and any
                                // other value opens nothing. Any other useType opens
                                // WashBathActivity. Every branch passes the same five extras.
                                if (useType == 1) {
                                    Intent intent = new Intent(context, WashBathActivity.class);
                                    intent.putExtra("type", useType);
                                    intent.putExtra("balances", balances);
                                    intent.putExtra("thresholdValue", thresholdValue);
                                    intent.putExtra("defaultType", defaultType);
                                    intent.putExtra("thresholdPrompt", thresholdPrompt);
                                    context.startActivity(intent);
                                } else if (useType != 2) {
                                    if (useType == 3) {
                                        if (defaultType == 1) {
                                            Intent intent = new Intent(context, WashBathActivity.class);
                                            intent.putExtra("type", useType);
                                            intent.putExtra("defaultType", defaultType);
                                            intent.putExtra("balances", balances);
                                            intent.putExtra("thresholdValue", thresholdValue);
                                            intent.putExtra("thresholdPrompt", thresholdPrompt);
                                            context.startActivity(intent);
                                        } else if (defaultType == 2) {
                                            Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                            intent.putExtra("type", useType);
                                            intent.putExtra("defaultType", defaultType);
                                            intent.putExtra("thresholdValue", thresholdValue);
                                            intent.putExtra("balances", balances);
                                            intent.putExtra("thresholdPrompt", thresholdPrompt);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, WashBathActivity.class);
                                        intent.putExtra("type", useType);
                                        intent.putExtra("defaultType", defaultType);
                                        intent.putExtra("thresholdValue", thresholdValue);
                                        intent.putExtra("balances", balances);
                                        intent.putExtra("thresholdPrompt", thresholdPrompt);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                    intent.putExtra("type", useType);
                                    intent.putExtra("balances", balances);
                                    intent.putExtra("thresholdValue", thresholdValue);
                                    intent.putExtra("defaultType", defaultType);
                                    intent.putExtra("thresholdPrompt", thresholdPrompt);
                                    context.startActivity(intent);
                                }
                            } else {
                                ToastUtils.showLong(result.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Logs the failure and shows the generic HTTP error text through
                    // AppSessionUtils. No activity is opened.
                    @Override
                    public void onError(HttpResponse<String> httpResponse) {
                        super.onError(httpResponse);
                        LogUtil.log("NAV", "请求失败");
                        AppSessionUtils.showToastOrNetworkError(context, context.getString(R.string.app_http_error_txt));
                    }

                    // onFinish runs after either success or error, so the dialog opened at the
                    // start of the id 10 branch is always closed here.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
            } else if (serviceId.equals("13") || serviceId.equals("14") || serviceId.equals("15") || serviceId.equals("16")) {
                // Ids 13, 14, 15 and 16 map to device service ids "3", "4", "5" and "2". The
                // chosen id and the function name are written to SPUtils before DeviceMainActivity
                // starts.
                String deviceServiceId = "3";
                if (serviceId.equals("13")) {
                    deviceServiceId = "3";
                } else if (serviceId.equals("14")) {
                    deviceServiceId = "4";
                } else if (serviceId.equals("15")) {
                    deviceServiceId = "5";
                } else if (serviceId.equals("16")) {
                    deviceServiceId = "2";
                }
                SPUtils.getInstance().put("device_service_id", deviceServiceId);
                SPUtils.getInstance().put("device_service_name", functionDataBean.getFunctionName());
                context.startActivity(new Intent(context, DeviceMainActivity.class));
            } else {
                // Every id not matched above opens the self-help outlink page. Devices whose
                // Build.MODEL contains "a59" or "A59" get H5HomeWebActivity2; all others get
                // H5HomeWebActivity, with identical extras.
                String model = Build.MODEL;
                if (!model.contains("a59") && !model.contains("A59") && !model.contains("a59s") && !model.contains("A59s")) {
                    Intent intent = new Intent(context, H5HomeWebActivity.class);
                    intent.putExtra("index", "nativeOpenSelfHelp");
                    intent.putExtra("webUrl", "https://portal.example/static/outlink.html");
                    // Carries the padded id, so service id 5 is sent as "05".
                    intent.putExtra("ID", paddedId);
                    intent.putExtra("title", functionDataBean.getFunctionName());
                    intent.putExtra("TYPE", "NO");
                    intent.putExtra("Highlight", "true");
                    intent.putExtra("initModelName", "");
                    intent.putExtra("initModelData", "");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, H5HomeWebActivity2.class);
                    intent.putExtra("index", "nativeOpenSelfHelp");
                    intent.putExtra("webUrl", "https://portal.example/static/outlink.html");
                    intent.putExtra("ID", paddedId);
                    intent.putExtra("title", functionDataBean.getFunctionName());
                    intent.putExtra("TYPE", "NO");
                    intent.putExtra("Highlight", "true");
                    intent.putExtra("initModelName", "");
                    intent.putExtra("initModelData", "");
                    context.startActivity(intent);
                }
            }
        } catch (NumberFormatException e) {
        }
    }
    /**
     * Opens H5CachePageActivity4 with the given title and path. An empty path shows a toast
     * instead, and any exception during launch is swallowed.
     */
    public static void startH5CachePage(Context context, String title, String path) {
        try {
            if (StringUtils2.isEmpty(path)) {
                Toast.makeText(context, "活动已下架，请关注后续活动", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, H5CachePageActivity4.class);
            intent.putExtra("title", title);
            intent.putExtra("path", path);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * Items with isButt equal to 1 are decided only by integrationWay. All other items are decided
     * by jumpType, then by source or the JSON held in androidButtAddress.
     */
    public static void handleExternalBlockClick(Context context, ExternalBlockItemVo externalBlockItemVo) {
        if (externalBlockItemVo.isButt() == 1) {
            // integrationWay "1" ends the click with no navigation, and so does any value other
            // than "2". Only "2" reaches the H5 launch below.
            if (!StringUtils2.isEmpty(externalBlockItemVo.getIntegrationWay()) && externalBlockItemVo.getIntegrationWay().equals("1")) {
                "6".equals(externalBlockItemVo.getSource());
                return;
            } else if (StringUtils2.isEmpty(externalBlockItemVo.getIntegrationWay()) || !externalBlockItemVo.getIntegrationWay().equals("2")) {
                return;
            } else {
                try {
                    Intent intent = null;
                    try {
                        // Addresses that NetworkUtils.matchesHost accepts for one of the three
                        // portal origins open H5CachePageActivity; every other address opens
                        // H5CachePageActivity4.
                        if (NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-dev.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-test.example")) {
                            intent = new Intent(context, H5CachePageActivity.class);
                        } else {
                            intent = new Intent(context, H5CachePageActivity4.class);
                        }
                    } catch (Exception ignored) {
                    }
                    intent.putExtra("title", externalBlockItemVo.getItemTitle());
                    intent.putExtra("path", externalBlockItemVo.getAndroidButtAddress());
                    context.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
        }
        try {
            // The negated ladder resolves as follows. jumpType "1" matches no branch and does
            // nothing. "2" opens HomeItemDataDetailActivity, "3" calls SupplementLauncher, and "4"
            // uses SupplementLauncher or the browser. "5" launches another app or reads a JSON
            // config. An empty or any other value opens the address as an H5 page.
            if (StringUtils2.isEmpty(externalBlockItemVo.getJumpType()) || !externalBlockItemVo.getJumpType().equals("1")) {
                if (StringUtils2.isEmpty(externalBlockItemVo.getJumpType()) || !externalBlockItemVo.getJumpType().equals("2")) {
                    if (StringUtils2.isEmpty(externalBlockItemVo.getJumpType()) || !externalBlockItemVo.getJumpType().equals("3")) {
                        if (StringUtils2.isEmpty(externalBlockItemVo.getJumpType()) || !externalBlockItemVo.getJumpType().equals("4")) {
                            if (StringUtils2.isEmpty(externalBlockItemVo.getJumpType()) || !externalBlockItemVo.getJumpType().equals("5")) {
                                // This is the default jumpType branch. With integrationWay "2", an
                                // address containing "jd.com" is ignored; otherwise both paths
                                // choose the cached-page activity by host, exactly as in the
                                // isButt branch.
                                if (!StringUtils2.isEmpty(externalBlockItemVo.getIntegrationWay()) && externalBlockItemVo.getIntegrationWay().equals("2")) {
                                    if (externalBlockItemVo.getAndroidButtAddress().indexOf("jd.com") != -1) {
                                        return;
                                    }
                                    Intent intent = null;
                                    try {
                                        if (NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-dev.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-test.example")) {
                                            intent = new Intent(context, H5CachePageActivity.class);
                                        } else {
                                            intent = new Intent(context, H5CachePageActivity4.class);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    intent.putExtra("title", externalBlockItemVo.getItemTitle());
                                    intent.putExtra("path", externalBlockItemVo.getAndroidButtAddress());
                                    context.startActivity(intent);
                                    return;
                                }
                                Intent intent = null;
                                try {
                                    if (NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-dev.example") || NetworkUtils.matchesHost(externalBlockItemVo.getAndroidButtAddress(), "http://portal-test.example")) {
                                        intent = new Intent(context, H5CachePageActivity.class);
                                    } else {
                                        intent = new Intent(context, H5CachePageActivity4.class);
                                    }
                                } catch (Exception ignored) {
                                }
                                intent.putExtra("title", externalBlockItemVo.getItemTitle());
                                intent.putExtra("path", externalBlockItemVo.getAndroidButtAddress());
                                context.startActivity(intent);
                                return;
                            }
                            // This is jumpType "5". With a non-empty source other than "04" or
                            // "4", androidButtAddress is treated as a package name and its
                            // launcher is started. Source "04" or "4" returns without action, and
                            // an empty source falls through to the JSON config below.
                            if (!StringUtils2.isEmpty(externalBlockItemVo.getSource())) {
                                if (!StringUtils2.isEmpty(externalBlockItemVo.getSource())) {
                                    if (!externalBlockItemVo.getSource().equals("04") && !externalBlockItemVo.getSource().equals("4")) {
                                        // A package with no launcher activity yields null, so
                                        // nothing is started.
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(externalBlockItemVo.getAndroidButtAddress());
                                        if (launchIntent != null) {
                                            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(launchIntent);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(externalBlockItemVo.getAndroidButtAddress());
                                if (launchIntent != null) {
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(launchIntent);
                                    return;
                                }
                                return;
                            }
                            try {
                                // For an empty source, androidButtAddress must be a JSON object
                                // with a "type" key. Invalid JSON or a missing type throws, which
                                // reaches the catch at the end and shows the configuration-error
                                // toast.
                                JSONObject jumpConfig = new JSONObject(externalBlockItemVo.getAndroidButtAddress());
                                String type = jumpConfig.getString("type");
                                if (!StringUtils2.isEmpty(type) && type.equals("taobao")) {
                                    String title = "";
                                    try {
                                        title = jumpConfig.getString("title");
                                    } catch (JSONException e) {
                                    }
                                    String itemId = "";
                                    try {
                                        itemId = jumpConfig.getString("item_id");
                                    } catch (JSONException e) {
                                    }
                                    String jumpUrl = "";
                                    try {
                                        jumpUrl = jumpConfig.getString("jump_url");
                                    } catch (JSONException e) {
                                    }
                                    // isNull is also true for an absent key, so pwd falls back to
                                    // "". hasCoupon is true only when the value is exactly 1.
                                    String password = jumpConfig.isNull("pwd") ? "" : jumpConfig.getString("pwd");
                                    boolean hasCoupon = !jumpConfig.isNull("hasCoupon") && jumpConfig.optInt("hasCoupon") == 1;
                                    // A non-empty pwd skips the search request. It copies pwd to
                                    // the clipboard and opens the com.taobao.taobao launcher when
                                    // that package is installed; otherwise it opens jump_url as an
                                    // H5 page, or toasts when jump_url is also empty.
                                    if (!StringUtils2.isEmpty(password)) {
                                        if (isPackageInstalled(context, "com.taobao.taobao")) {
                                            ((ClipboardManager) context.getSystemService("clipboard")).setText(password);
                                            Intent taobaoIntent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                                            context.startActivity(taobaoIntent);
                                            return;
                                        } else if (!StringUtils2.isEmpty(jumpUrl)) {
                                            startH5CachePage(context, title, jumpUrl);
                                            return;
                                        } else {
                                            ToastUtils.showLong("活动已下架，请关注后续活动");
                                            return;
                                        }
                                    }
                                    // Without a pwd, the item is looked up by title and item_id.
                                    // The dialog shown here is closed by the callback's onFinish,
                                    // or by the outer catch if building the request throws first.
                                    showLoadingDialog(context);
                                    JSONObject requestParams = new JSONObject();
                                    requestParams.put("pageNo", "1");
                                    requestParams.put("q", title);
                                    requestParams.put("deviceType", "IMEI");
                                    requestParams.put("deviceValue", NetworkUtils.getDeviceId(context));
                                    requestParams.put("cat", "search");
                                    requestParams.put("itemId", itemId);
                                    requestParams.put("hasCoupon", hasCoupon);
                                    // Copies are made because the anonymous callback can only
                                    // capture effectively final locals, and title and jumpUrl are
                                    // reassigned above.
                                    final String finalTitle = title;
                                    final String finalJumpUrl = jumpUrl;
                                    PostRequest postRequest = HttpRequests.post("https://api-two.example/alimama/tbk/dg/material/optional/forItemId2").tag(context).headers(AppSessionUtils.buildHeaders()).upRequestBody(RequestBody.create(MediaType.parse("data"), requestParams.toString()));
                                    postRequest.execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> httpResponse) {
                                            try {
                                                // Only code 1000 with non-null data uses the
                                                // returned link, preferring clickUrl and falling
                                                // back to couponClickUrl. Every other outcome opens
                                                // jump_url through openH5Page, including a null
                                                // model or malformed JSON, and that call toasts if
                                                // jump_url is empty.
                                                ALMMModel3 model = new Gson().fromJson(httpResponse.getBody(), ALMMModel3.class);
                                                if (model != null) {
                                                    if (model.getCode() == 1000) {
                                                        if (model.getData() != null) {
                                                            if (HomeItemNavigator.isAppInstalled(context, "com.taobao.taobao")) {
                                                                String taobaoUrl = !StringUtils2.isEmpty(model.getData().getClickUrl()) ? "taobao:" + model.getData().getClickUrl() : "taobao:" + model.getData().getCouponClickUrl();
                                                                Intent intent = new Intent();
                                                                intent.setAction("android.intent.action.VIEW");
                                                                intent.setData(Uri.parse(taobaoUrl));
                                                                context.startActivity(intent);
                                                                return;
                                                            }
                                                            HomeItemNavigator.openH5Page(context, finalTitle, "https:" + (!StringUtils2.isEmpty(model.getData().getClickUrl()) ? model.getData().getClickUrl() : model.getData().getCouponClickUrl()));
                                                            return;
                                                        }
                                                        HomeItemNavigator.openH5Page(context, finalTitle, finalJumpUrl);
                                                        return;
                                                    }
                                                    HomeItemNavigator.openH5Page(context, finalTitle, finalJumpUrl);
                                                    return;
                                                }
                                                HomeItemNavigator.openH5Page(context, finalTitle, finalJumpUrl);
                                            } catch (JsonSyntaxException e) {
                                                HomeItemNavigator.openH5Page(context, finalTitle, finalJumpUrl);
                                            }
                                        }

                                        @Override
                                        public void onError(HttpResponse<String> httpResponse) {
                                            super.onError(httpResponse);
                                            if (!StringUtils2.isEmpty(finalJumpUrl)) {
                                                HomeItemNavigator.openH5Page(context, finalTitle, finalJumpUrl);
                                            } else {
                                                Toast.makeText(context, "活动已下架，请关注后续活动", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        // Closes the dialog opened before the request, whichever
                                        // callback ran.
                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            dismissLoadingDialog();
                                        }
                                    });
                                } else if (!StringUtils2.isEmpty(type) && type.equals("wxmini")) {
                                    // A wxmini config with isUnionSignParam other than 1 launches
                                    // at once using id as the mini program user name and url as
                                    // its path; a missing appId is replaced by the default
                                    // constant. When isUnionSignParam is 1, the path is first
                                    // fetched from getUnionSignParamUrl.
                                    try {
                                        String pageUrl = !jumpConfig.isNull("url") ? jumpConfig.getString("url") : "";
                                        int unionSignParam = jumpConfig.isNull("isUnionSignParam") ? 0 : jumpConfig.optInt("isUnionSignParam");
                                        String signParamUrl = !jumpConfig.isNull("getUnionSignParamUrl") ? jumpConfig.getString("getUnionSignParamUrl") : "";
                                        if (unionSignParam != 1) {
                                            String miniId = !jumpConfig.isNull("id") ? jumpConfig.getString("id") : "";
                                            String appId = !jumpConfig.isNull("appId") ? jumpConfig.getString("appId") : "";
                                            if (appId.equals("")) {
                                                appId = "YOUR_WX_MINI_APP_ID";
                                            }
                                            String jumpEnv = jumpConfig.isNull("jumpEnv") ? "" : jumpConfig.getString("jumpEnv");
                                            if (StringUtils2.isEmpty(miniId) || StringUtils2.isEmpty(pageUrl) || StringUtils2.isEmpty(appId)) {
                                                ToastUtils.showLong("小程序配置错误");
                                                return;
                                            } else {
                                                launchWxMiniProgram(context, appId, miniId, pageUrl, jumpEnv);
                                                return;
                                            }
                                        }
                                        String signRequestUrl = signParamUrl.contains("?") ? signParamUrl + "&url=" + Uri.encode(pageUrl) : signParamUrl + "?url=" + Uri.encode(pageUrl);
                                        // For the miniName "aimishop", an analytics event with the
                                        // item title is sent before the sign request. No loading
                                        // dialog is shown for this request.
                                        if (!jumpConfig.isNull("miniName") && jumpConfig.getString("miniName").equals("aimishop")) {
                                            UmengEventsKt.sendAimishopOpenEvent(context, context.getApplicationContext().getPackageName(), "", "", externalBlockItemVo.getItemTitle(), "");
                                        }
                                        GetRequest getRequest = HttpRequests.get(signRequestUrl).tag(context).headers(AppSessionUtils.buildHeaders());
                                        getRequest.execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(HttpResponse<String> httpResponse) {
                                                try {
                                                    JSONObject signResult = new JSONObject(httpResponse.getBody());
                                                    int code = signResult.optInt("code");
                                                    String msg = signResult.getString("msg");
                                                    // On code 1000 the server's data string replaces the
                                                    // configured url as the mini program path. The id,
                                                    // appId and jumpEnv are re-read from the same
                                                    // jumpConfig. Any other code shows the msg text.
                                                    if (code == 1000) {
                                                        String signedMiniId = !jumpConfig.isNull("id") ? jumpConfig.getString("id") : "";
                                                        String signedAppId = !jumpConfig.isNull("appId") ? jumpConfig.getString("appId") : "";
                                                        if (signedAppId.equals("")) {
                                                            signedAppId = "YOUR_WX_MINI_APP_ID";
                                                        }
                                                        String signedJumpEnv = jumpConfig.isNull("jumpEnv") ? "" : jumpConfig.getString("jumpEnv");
                                                        launchWxMiniProgram(context, signedAppId, signedMiniId, signResult.getString("data"), signedJumpEnv);
                                                    } else {
                                                        ToastUtils.showLong(msg);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(HttpResponse<String> httpResponse) {
                                                super.onError(httpResponse);
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                            }
                                        });
                                    } catch (JSONException e) {
                                        ToastUtils.showLong("小程序配置错误");
                                    }
                                } else if (!StringUtils2.isEmpty(type) && type.equals("alimini")) {
                                    String page = !jumpConfig.isNull("url") ? jumpConfig.getString("url") : "";
                                    String query = !jumpConfig.isNull("query") ? jumpConfig.getString("query") : "";
                                    String appId = !jumpConfig.isNull("appId") ? jumpConfig.getString("appId") : "";
                                    if (StringUtils2.isEmpty(page) || StringUtils2.isEmpty(appId)) {
                                        ToastUtils.showLong("小程序配置错误");
                                        return;
                                    }
                                    String alipayUri = "alipays://platformapi/startapp?appId=" + appId + "&page=" + page + "&query=" + query;
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(alipayUri));
                                    context.startActivity(intent);
                                } else if (!StringUtils2.isEmpty(type) && type.equals("deeplink")) {
                                    String deeplinkUrl = "";
                                    if (!jumpConfig.isNull("url")) {
                                        deeplinkUrl = jumpConfig.getString("url");
                                    }
                                    if (!StringUtils2.isEmpty(deeplinkUrl)) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(deeplinkUrl));
                                        context.startActivity(intent);
                                    }
                                }
                                return;
                            } catch (Exception e) {
                                // Any failure in the JSON path shows the configuration-error
                                // toast. It also closes the loading dialog in case the search
                                // branch had already shown it before throwing.
                                ToastUtils.showLong("后台配置异常");
                                dismissLoadingDialog();
                                return;
                            }
                        }
                        // This is jumpType "4". isUnionSignParam 1 hands the address to
                        // SupplementLauncher with mode 4; otherwise the address is opened in an
                        // external browser after placeholder substitution.
                        if (externalBlockItemVo.isUnionSignParam() == 1) {
                            SupplementLauncher.launch(context, externalBlockItemVo.getAndroidButtAddress(), true, externalBlockItemVo.getItemTitle(), false, 4);
                            return;
                        }
                        openUrlInBrowser(context, externalBlockItemVo.getAndroidButtAddress());
                        return;
                    }
                    // This is jumpType "3". The launcher always receives mode 3, and the
                    // union-sign flag is forwarded as a boolean.
                    SupplementLauncher.launch(context, externalBlockItemVo.getAndroidButtAddress(), externalBlockItemVo.isUnionSignParam() == 1, externalBlockItemVo.getItemTitle(), false, 3);
                } else {
                    // This is jumpType "2", which opens the in-app detail screen keyed by itemCode
                    // and titled with the block name rather than the item title.
                    Intent intent = new Intent(context, HomeItemDataDetailActivity.class);
                    intent.putExtra("itemCode", externalBlockItemVo.getItemCode());
                    intent.putExtra("title", externalBlockItemVo.getBlockName());
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a WeChat OpenSDK launch request for the mini program with original id userName at
     * path, through an IWXAPI created for appId on each call. jumpEnv must not be null; callers
     * pass "" when it is absent.
     */
    public static void launchWxMiniProgram(Context context, String appId, String userName, String path, String jumpEnv) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        jumpEnv.hashCode();
        // Maps "0" to the release type (0) and "1" to the test type (1). Any other value,
        // including "", maps to the preview type (2).
        if (jumpEnv.equals("0")) {
            req.miniprogramType = 0;
        } else if (jumpEnv.equals("1")) {
            req.miniprogramType = 1;
        } else {
            req.miniprogramType = 2;
        }
        api.sendReq(req);
    }
    /**
     * Replaces ${schoolid} with the stored campus id, ${userid} with the stored user id, and ${ia}
     * with "none". With campus 12 and user 34, "...?s=${schoolid}&u=${userid}" becomes
     * "...?s=12&u=34". The result is offered in a chooser, or a toast appears when no app can view
     * it.
     */
    public static void openUrlInBrowser(Context context, String url) {
        try {
            String userId = SPUtils.getInstance().getString("user_id");
            String resolvedUrl = url.replace("${schoolid}", SPUtils.getInstance().getString("user_campus_id")).replace("${userid}", userId).replace("${ia}", "none");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(resolvedUrl);
            intent.setData(uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.resolveActivity(context.getPackageManager());
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                Toast.makeText(context.getApplicationContext(), "打开地址有误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * The dialog is created once and reused while mLoadingDialog is set. It is not cancelable, so
     * only dismissLoadingDialog, called from the request callbacks' onFinish or on the error path,
     * closes it.
     */
    public static void showLoadingDialog(Context context) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(context);
                mLoadingDialog.setCancelable(false);
            }
            mLoadingDialog.show();
        } catch (Exception ignored) {
        }
    }
}
