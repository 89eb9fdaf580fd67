/*
 * Exposes native Android functions to the H5 pages of a WebView through @JavascriptInterface
 * methods that page script calls off the UI thread. Most methods hop to the UI thread with
 * runOnUiThread and turn the call into a BusEventData posted on BaseApplication.eventBus, with
 * currentPageId prefixed to the event type; the hosting page handles the event. Other methods act
 * directly: they start activities, finish pages kept in BaseApplication.h5ActivityMap, trim
 * BaseApplication.webViewCache, or read and write one SharedPreferences file per key. All
 * exceptions are caught and dropped, so the page gets no error signal, and value-returning methods
 * fall back to empty or default JSON.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.tencent.smtt.sdk.CacheManager;

import java.io.File;

import app.session.AppSessionUtils;
import app.session.UserManager;

import org.json.JSONObject;

/**
 * Each instance is tied to one Activity and one page id given at construction; both are public and
 * can be reassigned later.
 */
public class H5Bridge2 {
    public static final String EVENT_PREFIX = "H5TOANDROID";
    /**
     * Prefixed to the type of every BusEventData this bridge posts, which ties each event to the
     * page that created the bridge; for example, page id "p1" posts "p1showLoading".
     */
    public String currentPageId = "";
    /**
     * May be null; every method that hops to the UI thread checks it first and does nothing when
     * it is null.
     */
    public Activity activity;


    /**
     * The id becomes currentPageId and is logged together with the construction.
     */
    public H5Bridge2(Activity activity, String id) {

        this.activity = activity;
        LogUtil.log("LXH", id+"当前的页面ID是：" +id);
        currentPageId = id;
    }


    /**
     * Keys are appended to "file" to form a SharedPreferences file name, so a key is accepted only
     * when it is non-null and has no '/' and no platform path separator; for example, "user"
     * passes, while "a/b" and null fail.
     */
    private static boolean isPrefsFileKey(String key) {
        return key != null && key.indexOf('/') < 0 && key.indexOf(File.separatorChar) < 0;
    }

    /**
     * Divides pixels by the display density and adds 0.5 before truncating, which rounds to the
     * nearest dp; for example, 31 px at density 2.0 gives 15.5 + 0.5 = 16.0, so 16.
     */
    public static int pxToDp(Context ctx, float pxVal)//px := pixel
    {
        float dpVal;
        dpVal = (pxVal / ctx.getResources().getDisplayMetrics().density) + 0.5f;
        return (int) dpVal;
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void ExitLogin(final String content) {

        // The content text is logged here and later shown as the toast after logout.
        LogUtil.log("LXH", currentPageId+"调用回到登录页面" + content);

        if (activity != null) {
            // Logout runs in a fixed order on the UI thread: it deletes local files and WebView
            // caches, finishes all activities, clears the user session and preferences, opens the
            // splash screen and finally finishes this activity; an exception at any step skips all
            // later steps.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (activity instanceof Activity) {
                            // Builds a relative path from the package name and passes it to
                            // NetworkUtils.deleteFile, which deletes the app's local data tree.
                            File file = new File("data/data/"
                                    + activity.getPackageName());
                            NetworkUtils.deleteFile(file);
                            // Deletes only the direct children of the X5 cache base directory, and
                            // only when that directory exists and is a directory; nested entries
                            // are deleted only if File.delete succeeds on them.
                            final File dir = CacheManager.getCacheFileBaseDir();

                            if (dir != null && dir.exists() && dir.isDirectory()) {

                                final String[] children = dir.list();
                                for (final String child : children) {
                                    final File f = new File(dir, child);
                                    f.delete();
                                }

                            }
                            // Drops the two WebView databases by name; deleteDatabase returns
                            // false without throwing when a database does not exist.
                            activity.deleteDatabase("webview.db");
                            activity.deleteDatabase("webviewCache.db");

                            // Finishes all activities before the splash activity is started, so
                            // the splash screen is the only page left afterwards.
                            BaseActivity.finishAllActivities();

                            // Clearing the user here makes a later getUserInfoH5ToAPPNative call
                            // return the empty-field JSON.
                            UserManager.setUserInfo(null);
                            BaseApplication.webViewCache.clear();
                            // Resets these two preference entries to empty strings rather than
                            // removing them.
                            SPUtils.getInstance().put("success","");
                            SPUtils.getInstance().put("gz_seller_id","");

                            // Started from the activity that is about to finish, which is still a
                            // valid context at this point.
                            ActivityUtils.startActivity(activity, SplashActivity.class);

                            // The toast has its own catch, so a failing toast cannot stop the
                            // final finish() below.
                            try {
                                Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                            activity.finish();
                        }

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 返回到主页面
     */
    @JavascriptInterface
    public void backToTheHomePageH5ToAPPNative() {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The null check means a missing bus skips the post silently, and the log
                        // line below still runs.
                        if (BaseApplication.eventBus != null) {
                            // The event type is the page id plus "cleardcgz", with an empty
                            // payload.
                            BaseApplication.eventBus.post(new BusEventData(currentPageId+"cleardcgz", ""));
                        }
                        LogUtil.log("LXH",currentPageId + "H5调用了原生的回到主页面功能：");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 关闭所有窗口
     */
    @JavascriptInterface
    public void closeAllWindowsH5ToAPPNative(final String modelName, final String modelData) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Nothing at all happens, and no event is posted, when no H5 pages are
                        // registered in the map.
                        if (BaseApplication.h5ActivityMap.size() > 0) {
                            for (int i = 0; i < BaseApplication.h5ActivityMap.size(); i++) {
                                // The values array is rebuilt from the map on each pass and
                                // indexed by i, so each pass reads the map's current size and
                                // order.
                                H5HomeWebActivity Activity = BaseApplication.h5ActivityMap.values().toArray(new H5HomeWebActivity[0])[i];
                                if (Activity != null) {
                                    Activity.finish();
                                }
                            }
                            // The cache is cleared only after every registered page has been asked
                            // to finish.
                            BaseApplication.webViewCache.clear();
                            LogUtil.log("LXH", currentPageId+"已经没有子页面了H5回到了主页baseH5参数为：" + "ID=" + "baseH5" + "----" + "initModelName=" + modelName + "----" + "initModelData=" + modelData);
                            // Tells the base page to reinitialise with the given model name and
                            // data, using the fixed index "baseH5".
                            BusEventData data = new BusEventData();
                            data.setType(currentPageId+"baseH5initModel");
                            data.setIndex("baseH5");
                            data.setInitModelData(modelData);
                            data.setInitModelName(modelName);
                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.post(data);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 关闭加载框
     */
    @JavascriptInterface
    public void closeProgressDialogH5ToAPPNative() {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // No null check on the bus here; a null bus throws, the catch drops the
                        // exception, and the log line is skipped.
                        BaseApplication.eventBus.post(new BusEventData(currentPageId+"showContent", ""));

                        LogUtil.log("LXH", currentPageId+"H5调用了取消加载框");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 关闭当前窗口
     */
    @JavascriptInterface
    public void closeWindowsH5ToAPPNative(final String id, final String modelName, final String modelData) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        H5HomeWebActivity Activity;
                        // Looks the page up by the id given from script; an unknown id leaves
                        // Activity null, and the call does nothing.
                        if (BaseApplication.h5ActivityMap.size() > 0) {
                            Activity = (H5HomeWebActivity) BaseApplication.h5ActivityMap.get(id);
                        } else {
                            Activity = null;
                        }
                        if (Activity != null) {
                            // The page is removed from the map before the remaining pages are
                            // checked, so the size test below no longer counts the page being
                            // closed.
                            BaseApplication.h5ActivityMap.remove(id);

                            LogUtil.log("LXH", currentPageId+"H5关闭了" + id + "参数为：" + "ID=" + id);

                            // When other pages remain, the model name and data go to one of them
                            // through callJs; only when none remain is an event posted to the base
                            // page.
                            if (BaseApplication.h5ActivityMap.size() > 0) {

                                // Picks the last element of the map's value order as the page to
                                // receive the data, for example the third page when three remain.
                                H5HomeWebActivity lastActivity = BaseApplication.h5ActivityMap.values().toArray(new H5HomeWebActivity[0])[BaseApplication.h5ActivityMap.size() - 1];
                                if (lastActivity != null) {
                                    lastActivity.callJs(modelName, modelData);

                                    LogUtil.log("LXH", currentPageId+"H5传递参数" + id + "---" + "参数为：" + "ID=" + id + "---" + "initModelName=" + modelName + "----" + "initModelData=" + modelData);
                                }
                            } else {

                                LogUtil.log("LXH", currentPageId+"已经没有子页面了H5回到了主页baseH5参数为：" + "ID=" + id + "----" + "initModelName=" + modelName + "----" + "initModelData=" + modelData);

                                // The index is the id of the page being closed, unlike
                                // closeAllWindows, which uses "baseH5".
                                BusEventData data = new BusEventData();
                                data.setType(currentPageId+"baseH5initModel");
                                data.setIndex(id);
                                data.setInitModelData(modelData);
                                data.setInitModelName(modelName);
                                BaseApplication.eventBus.post(data);

                            }

                            // The page is finished last, after the data has been routed to the
                            // page that will show next.
                            Activity.finish();

                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    public void doAlipayH5ToAPPNative(final String pay_param, final String modelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The payment parameter and callback model name are passed through
                        // unchanged; the host page that receives the "doAlipay" event does the
                        // payment work.
                        LogUtil.log("LXH",  currentPageId+"H5调用了支付宝支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + modelName);

                        BusEventData data = new BusEventData();
                        data.setType(currentPageId+"doAlipay");
                        data.setPay_param(pay_param);
                        data.setInitModelName(modelName);

                        BaseApplication.eventBus.post(data);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 京东支付
     */
    @JavascriptInterface
    public void doJDPayH5ToAPPNative(final String pay_param, final String modelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        LogUtil.log("LXH", currentPageId+"H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + modelName);

                        BusEventData data = new BusEventData();
                        // Same flow as the Alipay bridge, but with the event type suffix
                        // "doJDPay"; the log text here reuses the WeChat wording.
                        data.setType(currentPageId+"doJDPay");
                        data.setPay_param(pay_param);
                        data.setInitModelName(modelName);

                        BaseApplication.eventBus.post(data);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 微信支付
     */

    @JavascriptInterface
    public void doWXPayH5ToAPPNative(final String pay_param, final String modelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        LogUtil.log("LXH", currentPageId+"H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + modelName);

                        BusEventData data = new BusEventData();
                        // Same flow as the other payment bridges, but with the event type suffix
                        // "doWXPay".
                        data.setType(currentPageId+"doWXPay");
                        data.setPay_param(pay_param);
                        data.setInitModelName(modelName);

                        BaseApplication.eventBus.post(data);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 缓存页面
     */
    @JavascriptInterface
    public void getCachePageH5ToAPPNative(final String url) {

        if (activity != null) {
            LogUtil.log("LXH", currentPageId+"H5调用了打开webView地址是：" + url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty or null URL opens nothing; otherwise the URL is passed as the
                        // "path" extra without the app base URL prefix that newPage adds.
                        if (!StringUtils2.isEmpty(url)) {
                            Intent intent = new Intent(activity, H5CachePageActivity.class);
                            intent.putExtra("path", url);
                            intent.putExtra("title", "");
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfoH5ToAPPNative() {

        // Sets a global flag as soon as script asks, before any result is built, even when
        // building fails.
        BaseApplication.userInfoRequested=true;
        String userInfoStr=null;
        // Runs on the calling script thread rather than the UI thread, because the JSON string is
        // returned to the page directly.
        UserInfoModel userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            try {
                JSONObject object = new JSONObject();
                // Every user field is replaced with "" when null, so the page always gets string
                // values for these keys.
                object.put("user_account", userInfo.getAccount() == null ? "" : userInfo.getAccount());
                object.put("token", userInfo.getToken() == null ? "" : userInfo.getToken());
                object.put("user_campus_id", userInfo.getCampusId() == null ? "" : userInfo.getCampusId());
                object.put("user_name", userInfo.getUsername() == null ? "" : userInfo.getUsername());
                object.put("device_version", userInfo.getVersion() == null ? "" : userInfo.getVersion());
                object.put("user_id", userInfo.getUserId() == null ? "" : userInfo.getUserId());
                object.put("user_bar_code", userInfo.getIdBar() == null ? "" : userInfo.getIdBar());
                object.put("user_recharge_status", userInfo.getRechargeStatus() == null ? "" : userInfo.getRechargeStatus());

                // Device and app version fields are added in all three branches, with the version
                // values read for the fixed package name.
                object.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                object.put("DeviceType", DeviceUtils.getModel());
                object.put("SystemVersion", DeviceUtils.getSDKVersion());
                object.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                object.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));

                userInfoStr = object.toString();
            } catch (Exception e) {
                // When building the logged-in JSON throws, the result is rebuilt with empty user
                // fields plus isUploadLog false and campusName "", the same shape as the
                // logged-out branch.
                try {
                    JSONObject object = new JSONObject();
                    object.put("isUploadLog", false);
                    object.put("campusName", "");
                    object.put("user_account", "");
                    object.put("user_campus_id", "");
                    object.put("user_name", "");
                    object.put("token", "");
                    object.put("device_version", "");
                    object.put("user_id", "");
                    object.put("user_bar_code", "");
                    object.put("user_recharge_status", "");

                    object.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                    object.put("DeviceType", DeviceUtils.getModel());
                    object.put("SystemVersion", DeviceUtils.getSDKVersion());
                    object.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                    object.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));

                    userInfoStr = object.toString();
                } catch (Exception e2) {

                }
            }
        } else {
            // The logged-out shape includes isUploadLog and campusName, which the logged-in branch
            // does not send.
            try {
                JSONObject object = new JSONObject();
                object.put("isUploadLog", false);
                object.put("campusName", "");
                object.put("user_account", "");
                object.put("user_campus_id", "");
                object.put("token", "");
                object.put("user_name", "");
                object.put("device_version", "");
                object.put("user_id", "");
                object.put("user_bar_code", "");
                object.put("user_recharge_status", "");

                object.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                object.put("DeviceType", DeviceUtils.getModel());
                object.put("SystemVersion", DeviceUtils.getSDKVersion());
                object.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                object.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));

                userInfoStr = object.toString();
            } catch (Exception e) {

            }
        }

        // the user info carries the login token, so only its presence is logged
        LogUtil.log("LXH", currentPageId+"H5调用了用户信息问题TAG："+"-----UserInfo="+(userInfoStr == null ? null : "<hidden>"));
        // Null only when the fallback JSON also failed to build.
        return userInfoStr;
    }



    /**
     * 回到原生页面
     */
    @JavascriptInterface
    public void goBackDownH5ToAPPNative(final String modelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData data = new BusEventData();
                        // The page's back action goes out as a "goback" event carrying the model
                        // name; the event handler decides what to do.
                        data.setType(currentPageId+"goback");
                        data.setInitModelName(modelName);
                        if (BaseApplication.eventBus != null) {
                            BaseApplication.eventBus.post(data);
                        }

                        LogUtil.log("LXH", currentPageId+"H5调用了原生的返回键功能：" + modelName);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    /**
     * 新建页面
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String id, final String url, final String type, final String modelName, final String modelData) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opens a new H5 page activity; the extra keys here are the contract that
                        // H5HomeWebActivity reads.
                        Intent intent = new Intent(activity, H5HomeWebActivity.class);
                        intent.putExtra("index", id);
                        // The relative URL from script is appended to the app base URL; for
                        // example, "/pay" becomes gzAppUrl + "/pay".
                        intent.putExtra("webUrl", AppSessionUtils.gzAppUrl + url);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", modelName);
                        intent.putExtra("initModelData", modelData);
                        activity.startActivity(intent);
                        LogUtil.log("LXH",currentPageId+ "H5跳转到新页面参数为：" + "ID=" + id + "----" + ",url=" + url + "----"
                                + "type=" + type + "----" + "initModelName=" + modelName + "----" + "initModelData=" + modelData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 新建页面，并带上控制返回键的对话框参数
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String id, final String url, final String type, final String modelName, final String modelData,
                                     final String title, final String msg, final String dialogModelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Overload with eight arguments: same as the five-argument version, plus
                        // the title, message and model name for the back-key dialog.
                        Intent intent = new Intent(activity, H5HomeWebActivity.class);
                        intent.putExtra("index", id);
                        intent.putExtra("webUrl", AppSessionUtils.gzAppUrl + url);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", modelName);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", msg);
                        intent.putExtra("initModelData", modelData);
                        // The dialog callback name uses the extra "initModelNameDialog", separate
                        // from "initModelName".
                        intent.putExtra("initModelNameDialog", dialogModelName);
                        activity.startActivity(intent);
                        LogUtil.log("LXH",currentPageId+ "H5跳转到新页面控制返回键参数，参数为：" + "ID=" + id + "----" + ",url=" + url + "----"
                                + "type=" + type + "----" + "initModelName=" + modelName + "----" + "initModelData=" + modelData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 设备首页一级ID
     */
    @JavascriptInterface
    public void registerDeviceServiceEvent(final String parentId, final String parentName) {
        // Runs on the script thread without a null check on the activity; a null activity throws
        // and the catch drops it, after the two preferences have already been written.
        try {
            LogUtil.log("LXH", parentName+"调用了设备首页");
            // The parent id and name are saved to preferences for the device screen to read,
            // because the intent carries no extras.
            SPUtils.getInstance().put("device_service_id", parentId);
            SPUtils.getInstance().put("device_service_name", parentName);
            Intent intent = new Intent(activity, DeviceMainActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 刷新条码
     */
    @JavascriptInterface
    public void refreshUserCodeBar(final String barCode) {

        LogUtil.log("LXH", currentPageId+"调用刷新条码" + barCode);

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Overwrites the stored bar code with the value from script, with no
                        // format check.
                        SPUtils.getInstance().put("user_bar_code", barCode);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 设置高亮
     */
    @JavascriptInterface
    public void setHighlightH5ToAPPNative() {

        LogUtil.log("LXH", currentPageId+"调用设置高亮");

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        // 255 times 1/255 gives 1.0, the highest brightness value, and it is
                        // applied to this window only.
                        float f = Float.valueOf(255);
                        lp.screenBrightness = f * (1.0f / 255.0f);
                        activity.getWindow().setAttributes(lp);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 存储数据
     */

    @JavascriptInterface
    public void writeDataH5ToAPPNative(final String key, final String value) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writes whose key fails the file-name check are dropped without notice.
                        if (!isPrefsFileKey(key)) {
                            return;
                        }
                        // Each key gets its own preferences file named "file" + key, holding one
                        // entry named by the key; for example, key "token" is stored in file
                        // "filetoken".
                        SharedPrefsUtils.putString(activity, "file" + key, key, value);
                        LogUtil.log("LXH", currentPageId+"H5调用了存储数据参数为：" + "key=" + key + "----" + "value=" + value);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 读取数据
     */
    @JavascriptInterface
    public String readDataH5ToAPPNative(String key) {

        String value;

        // Runs synchronously on the script thread; a rejected key reads as "".
        if (!isPrefsFileKey(key)) {
            return "";
        }
        // Uses the same file and entry naming as the write and remove bridges, so the three must
        // stay in step.
        value = SharedPrefsUtils.getString(activity, "file" + key, key);

        LogUtil.log("LXH", currentPageId+"H5调用了存储数据参数为：" + "key=" + key + "---" + "value=" + value);

        // Missing and empty values both come back as "", so the page cannot tell an unset key from
        // an empty one.
        if (!StringUtils2.isEmpty(value)) {
            return value;
        } else {
            return "";
        }

    }

    /**
     * 展示提示Dialog对话框
     */
    @JavascriptInterface
    public void showDialogH5ToAPPNative(final String title, final String msg) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The title and message travel in the event; the host page builds the
                        // dialog.
                        BaseApplication.eventBus.post(new BusEventData(currentPageId+"showdialog", "",title,msg));
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * 展示Toast
     */
    @JavascriptInterface
    public void showToastH5ToAPPNative(String msg) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                            LogUtil.log("LXH", currentPageId+"弹出TOST给H5");
                            // Shows the toast text from script with a long duration.
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * 展示加载框
     */
    @JavascriptInterface
    public void showProgressDialogH5ToAPPNative() {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                            // The page asks its host to show the loading state;
                            // closeProgressDialogH5ToAPPNative posts the matching "showContent"
                            // event.
                            BaseApplication.eventBus.post(new BusEventData(currentPageId+"showLoading", ""));
                            LogUtil.log("LXH", currentPageId+"H5调用了加载框");
                    } catch (Exception e) {

                    }
                }
            });
        }

    }
    /**
     * 展示是否提示框，第一个参数不使用
     */
    @JavascriptInterface
    public void showYesNoDialogH5ToAPPNative(final String modelNameNo, final String title, final String msg, final String modelNameYes) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH", currentPageId+"H5加载了是否提示框参数为：" + "title=" + title + "---" + "msg=" + msg + "---" + "Model=" + modelNameYes);

                        // Only the "yes" callback model name is forwarded; the event carries no
                        // "no" callback.
                        BusEventData data = new BusEventData();
                        data.setType(currentPageId+"showh5yesnobackdialog");
                        data.setTitle(title);
                        data.setMsg(msg);
                        data.setModelYes(modelNameYes);

                        BaseApplication.eventBus.post(data);

                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * 移除数据
     */
    @JavascriptInterface
    public void removeDataH5ToAPPnative(final String key) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Uses the same key check as the write bridge, so a rejected key removes
                        // nothing.
                        if (!isPrefsFileKey(key)) {
                            return;
                        }
                        SharedPrefsUtils.remove(activity, "file" + key, key);
                        LogUtil.log("LXH", currentPageId+"H5调用了删除存储数据参数为：" + "key=" + key);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 初始化windowView
     */
    @JavascriptInterface
    public void onLoadingInitViewH5ToAPPnative(final String id, final String url) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // At most one entry is evicted per call, and only when the cache holds
                        // more than 5; with 6 entries, one is dropped to leave 5. The entry
                        // evicted is the first key in the map's iteration order.
                        if (BaseApplication.webViewCache.size() > 5) {
                            BaseApplication.webViewCache.remove(BaseApplication.webViewCache.keySet().iterator().next());
                        }
                        if (BaseApplication.eventBus != null) {
                            // Asks the host to preload a WebView for the full URL (base URL + url)
                            // under the given id.
                            BaseApplication.eventBus.post(
                                    new BusEventData(currentPageId+"webViewLazy", AppSessionUtils.gzAppUrl+url, id)
                            );
                        }
                        LogUtil.log("LXH", currentPageId+"H5缓存页面为参数为：" + "ID=" + id + "," + "url=" + url);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 移除windowView
     */
    @JavascriptInterface
    public void removeLazyInitViewH5ToAPPNative(final String id) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Removing an id that is not cached does nothing.
                        BaseApplication.webViewCache.remove(id);
                        LogUtil.log("LXH", currentPageId+"H5删除缓存页面为参数为：" + "ID=" + id);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 获取手机上下虚拟按键高度
     */
    @JavascriptInterface
    public String getNavigationBarHeightH5ToAPPNative() {

        // The navigation bar height is read once for the log and again for the JSON.
        LogUtil.log("LXH", currentPageId+"H5调用了查看是否存在虚拟按键"+NetworkUtils.getNavigationBarHeight(activity));

        JSONObject jsonObject = new JSONObject();
        int result = -1;
        try {
            // Looks up the platform status bar height resource; if it is not found,
            // navigationTopHeight stays -1.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            // The normal result holds numbers; the fallback below holds the strings "0" and "24"
            // under the same keys.
            jsonObject.put("navigationHeight", NetworkUtils.getNavigationBarHeight(activity));
            jsonObject.put("navigationTopHeight", result);

            return jsonObject.toString();
        } catch (Exception e) {
            // A fresh object is used so that no half-filled values from the failed attempt are
            // returned.
            jsonObject = new JSONObject();

            try {
                jsonObject.put("navigationHeight", "0");
                jsonObject.put("navigationTopHeight", "24");
            } catch (Exception pp) {
            }

            return jsonObject.toString();
        }

    }

    /**
     * 切图
     */
    @JavascriptInterface
    public void setCameraCutting(final int width, final int height) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both sizes are given in a layout 750 units wide and scaled to the
                        // screen's pixel width.
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int width1 = wm.getDefaultDisplay().getWidth();
                        // For example, width 375 and height 750 on a 1080 px wide screen give w =
                        // 0.5 × 1080 = 540 and h = 1.0 × 1080 = 1080.
                        float wet = (float) width / 750;
                        float het = (float) height / 750;
                        LogUtil.log("LXH", width + "===" + height + "width=" + width1);
                        LogUtil.log("LXH", wet + "===" + het + "width=" + width1);
                        BusEventData busEventData = new BusEventData();
                        busEventData.setType(currentPageId+"setCameraCutting");

                        // The height is also scaled by screen width, not screen height, which
                        // keeps the ratio that was requested.
                        busEventData.setH((int) (het * width1));
                        busEventData.setW((int) (wet * width1));
                        BaseApplication.eventBus.post(busEventData);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 生成二维码
     */
    @JavascriptInterface
    public void setGenerateQrCodesH5ToAPPNative(final String content, final int w, final int h, final String modelName) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH", currentPageId+"H5调用了生成二维码");
                        BusEventData busEventData = new BusEventData();
                        // Unlike setCameraCutting, w and h are passed through unscaled, together
                        // with the content to encode and the callback model name.
                        busEventData.setType(currentPageId+"setGenerateQrCodes");

                        busEventData.setContent(content);
                        busEventData.setH(h);
                        busEventData.setW(w);

                        busEventData.setInitModelName(modelName);
                        BaseApplication.eventBus.post(busEventData);

                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void scanH5ToAPPNative(final String callBack, final String type, final String titleName, final String datas) {

        LogUtil.log("LXH", currentPageId+"H5调用了原生的扫一扫功能：" + "callBack=" + callBack + "--type=" + type + "---titleName=" + titleName + "--datas=" + datas);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData data = new BusEventData();
                        // The scan request is forwarded as a "CallScan" event; the host page
                        // starts the scanner and later calls back through the model name.
                        data.setType(currentPageId+"CallScan");

                        data.setContent(datas);

                        // The scan type travels in the msg field and the extra data in the content
                        // field, so the event handler must read them from there.
                        data.setMsg(type);

                        data.setInitModelName(callBack);
                        data.setTitle(titleName);

                        if (BaseApplication.eventBus != null) {
                            BaseApplication.eventBus.post(data);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

}
