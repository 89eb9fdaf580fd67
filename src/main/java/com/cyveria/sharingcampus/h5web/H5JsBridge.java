/*
 * Exposes @JavascriptInterface methods through which a web page drives native behaviour: storing
 * values per key, opening and closing H5 pages, showing toasts, dialogs and loading states,
 * starting scans and payments, and returning user, layout and clipboard data. WebView calls arrive
 * off the main thread, so most methods post their work with runOnUiThread. That work either acts
 * directly or posts a BusEventData on BaseApplication.eventBus whose type is the bridge's page id
 * plus a suffix. Shared state is global: BaseApplication.h5WebPages maps ids to open pages,
 * BaseApplication.webViews holds cached views, and SPUtils and SharedPrefsUtils hold stored
 * values. Methods that return a value compute it on the calling thread, because a posted runnable
 * finishes too late to supply the result. When BaseApplication.debugMode is on, most calls also
 * post an ERROR-suffixed event describing the call.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.base.ui.WebActivityV4;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ClipboardUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.device.activity.DeviceUserCaptureActivity;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils2;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.tencent.smtt.sdk.CacheManager;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import app.session.UserManager;

/**
 * Holds one Activity and one page id per instance. Every page-scoped event type and log line
 * begins with that id, so two bridges on different pages post distinct event types for the same
 * call.
 */
public class H5JsBridge {

    public final static String JS_INTERFACE_NAME = "H5TOANDROID";

    /**
     * Target of the startActivity, Toast and runOnUiThread calls here. Most public methods check
     * it for null before posting work, so a bridge built with null makes those calls no-ops.
     */
    public final Activity activity;

    /**
     * Prefix for event types and log messages, set in the constructor and not reassigned anywhere
     * in this class. Example: id "home" makes showProgressDialogH5ToAPPNative post the type
     * "homeshowLoading".
     */
    public String currentPageId = "";

    /**
     * The id becomes the prefix of all page-scoped event types, joined to each suffix with no
     * separator. For example, "a" plus "goback" gives "agoback", and a null id gives "nullgoback"
     * through string concatenation.
     */
    public H5JsBridge(Activity activity, String id) {
        this.activity = activity;
        LogUtil.log("H5LOG", id + "当前的页面ID是：" + id);
        currentPageId = id;
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Static accessor used inside the anonymous Runnables as getActivity(H5JsBridge.this). It
     * always returns the bridge's field, even where a local variable named activity shadows it.
     */
    public static Activity getActivity(H5JsBridge bridge) {
        return bridge.activity;
    }

    /**
     * Posts a back event whose type is the caller's index plus "BACK", without the page-id prefix.
     * For example, index "3" gives "3BACK", and null gives "nullBACK". Any exception from posting
     * is printed and swallowed.
     */
    public static void sendBackEvent(String index) {
        try {
            BusEventData e = new BusEventData(index + "BACK");
            BaseApplication.eventBus.post(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the in-app web activity for a site-relative path. The path is appended directly to a
     * fixed host string, so it needs its own leading slash, for example "/news" rather than
     * "news". The title and an empty fourth argument go to WebActivityV4's factory as given.
     */
    private void openWebPage(String path, String title) {
        try {
            Intent intent = WebActivityV4.Companion.createIntent(activity, title, "http://league-static.example" + path, "");
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the brightness of this window only, through
     * WindowManager.LayoutParams.screenBrightness, whose range runs from 0 to 1. The computed
     * value is exactly 1.0. The system-wide brightness setting is not changed. Any exception is
     * dropped silently.
     */
    private void setMaxBrightness() {
        try {
            if (BaseApplication.debugMode) {

                BusEventData event = new BusEventData(currentPageId + "ERROR", "调用设置高亮," , false);
                BaseApplication.eventBus.post(event);
            }
            // Changing the field alone is not what applies the brightness. The parameters are
            // handed back through setAttributes below for the window to take the new value.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // 255 * (1 / 255) gives full brightness
            float a = 1f / 255f;
            float pert = Float.valueOf(255) * a;
            layoutParams.screenBrightness = pert;
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }

    /**
     * Logs the user out and restarts at the splash screen, showing setConcent as a long toast.
     * Every step runs on the UI thread inside one try block. If any step throws, all later steps
     * are skipped silently, including the restart.
     */
    @JavascriptInterface
    public void ExitLogin(final String setConcent) {
        LogUtil.log("H5LOG", currentPageId + "调用回到登录页面" + setConcent);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "调用回到登录页面," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        // This instanceof check passes whenever the field is non-null, because the
                        // field's declared type is Activity. The outer null check already ensures
                        // that.
                        if (getActivity(H5JsBridge.this) instanceof Activity){

                            // Passes the package's data directory, written as a relative path
                            // built from getPackageName, to NetworkUtils.deleteFiles. This happens
                            // while this activity is still alive, before the web cache, the two
                            // WebView databases and the activity stack are dealt with.
                            NetworkUtils.deleteFiles(new File("data/data/"+ getActivity(H5JsBridge.this).getPackageName()));
                            // Deletes only the direct children of the web cache base directory. A
                            // subdirectory that still has contents stays, because File.delete
                            // removes a directory only when it is empty.
                            File file = CacheManager.getCacheFileBaseDir();
                            if (file != null && file.exists() && file.isDirectory()) {
                                for (File item : file.listFiles()) {
                                    item.delete();
                                }
                            }
                            getActivity(H5JsBridge.this).deleteDatabase("webview.db");
                            getActivity(H5JsBridge.this).deleteDatabase("webviewCache.db");

                            // BaseActivity.finishAllActivities runs before the session state is
                            // cleared and before SplashActivity is started. The existing screens
                            // are asked to close first; this activity's own finish comes last,
                            // after the toast has used it as context.
                            BaseActivity.finishAllActivities();

                            // Resets the session: the current user, the cached web views and two
                            // SPUtils entries. The two preferences are set to the empty string
                            // rather than removed, so a later read finds "" under those keys.
                            UserManager.clearUser(null);
                            BaseApplication.webViews.clear();
                            SPUtils.getInstance().put("success", "");
                            SPUtils.getInstance().put("gz_seller_id", "");


                            ActivityUtils.startActivity(getActivity(H5JsBridge.this), SplashActivity.class);
                            Toast.makeText(getActivity(H5JsBridge.this), setConcent, Toast.LENGTH_LONG).show();
                            getActivity(H5JsBridge.this).finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 回到主页面
     */
    @JavascriptInterface
    public void backToTheHomePageH5ToAPPNative() {
        // Does not navigate itself. On the UI thread it posts an event of type page id plus
        // "cleardcgz" with an empty payload, and the return to the main page is left to whatever
        // subscribes to that type.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了原生的回到主页面功能," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        BusEventData event = new BusEventData(getCurrentPageId() + "cleardcgz", "");
                        BaseApplication.eventBus.post(event);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了原生的回到主页面功能：");
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Stores value under keys by posting saveData to the UI thread. This call returns to the
     * script before the value is written.
     */
    @JavascriptInterface
    public void writeDataH5ToAPPNative(final String keys, final String value) {
        if (activity != null) {
            activity.runOnUiThread(()->saveData(keys, value));
        }
    }

    /**
     * Returns the stored string for keys, or "" when it is blank. The read happens on the calling
     * thread, not in the posted runnable, because the runnable runs later and cannot supply a
     * return value. The runnable only posts the debug event, which reads the value a second time.
     */
    @JavascriptInterface
    public String readDataH5ToAPPNative(final String keys) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了获取数据=" + SharedPrefsUtils.getString2(getActivity(H5JsBridge.this), "file" + keys, keys) + "," , false);
                            BaseApplication.eventBus.post(event);
                        }



                    } catch (Exception e) {
                    }
                }
            });
        }
        // Reads from the preferences file named "file" + keys, under the key keys. This is the
        // same pair that saveData and removeDataH5ToAPPnative use. For example, keys "token" means
        // file "filetoken" and key "token".
        String values2 = SharedPrefsUtils.getString2(activity, "file" + keys, keys);
        LogUtil.log("H5LOG", currentPageId + "H5调用了存储数据参数为：key=" + keys + "---value=" + values2);
        // Whatever StringUtils2.isBlank treats as blank is returned as the empty string instead of
        // the stored value.
        if (!StringUtils2.isBlank(values2)) {
            return values2;
        } else {
            return "";
        }

    }

    /**
     * Deletes the key from its own "file" + keys preferences file on the UI thread. Like the
     * write, this call returns to the script before the removal has run.
     */
    @JavascriptInterface
    public void removeDataH5ToAPPnative(final String keys) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPrefsUtils.removePreference(getActivity(H5JsBridge.this), "file" + keys, keys);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了删除存储数据参数为：key=" + keys );
                    } catch (Exception e) {
                    }
                }
            });
        }


    }

    /**
     * Runs on the UI thread when posted by writeDataH5ToAPPNative. Each key gets its own
     * preferences file named "file" + keys, so writing "a" and "b" touches two files, and writing
     * "a" twice overwrites the one value.
     */
    private void saveData(String keys, String value) {
        if (BaseApplication.debugMode) {
            BusEventData event = new BusEventData(currentPageId + "ERROR", "H5调用了存储数据key=" + keys + "value=" + value + "," , false);
            BaseApplication.eventBus.post(event);
        }
        SharedPrefsUtils.putString(activity, "file" + keys, keys, value);
        LogUtil.log("H5LOG", currentPageId + "H5调用了存储数据参数为：key=" + keys + "----value=" + value);
    }

    /**
     * Opens a new H5HomeWebActivity with string extras named "index", "webUrl", the upper-case
     * "TYPE", "initModelName" and "initModelData". The debug event is posted only after
     * startActivity returns, so a start that throws skips it.
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index, final String webUrl, final String type, final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(H5JsBridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("webUrl", webUrl);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("initModelData", initModelData);
                        getActivity(H5JsBridge.this).startActivity(intent);
                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5跳转到新页面参数为：ID=" + index + "----,url=" + webUrl + "----type=" + type + "----initModelName=" + initModelName + "----initModelData=" + initModelData + "," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5跳转到新页面参数为：ID=" + index + "----,url=" + webUrl + "----type=" + type + "----initModelName=" + initModelName + "----initModelData=" + initModelData);
                    } catch (Exception e) {
                    }
                }
            });
        }


    }

    /**
     * Same as the five-argument form plus a "Highlight" extra carrying highlight as given. Its
     * debug and log messages leave the highlight value out.
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index, final String webUrl, final String type, final String initModelName, final String initModelData, final String highlight) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(H5JsBridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("webUrl", webUrl);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("Highlight", highlight);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("initModelData", initModelData);
                        getActivity(H5JsBridge.this).startActivity(intent);
                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5跳转到新页面参数为：ID=" + index + "----,url=" + webUrl + "----type=" + type + "----initModelName=" + initModelName + "----initModelData=" + initModelData + "," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5跳转到新页面参数为：ID=" + index + "----,url=" + webUrl + "----type=" + type + "----initModelName=" + initModelName + "----initModelData=" + initModelData);
                    } catch (Exception e) {
                    }
                }
            });
        }


    }

    /**
     * Eight-argument form that adds the "title", "msg" and "initModelNameDialog" extras. Unlike
     * the other two forms, it posts no debug event, only the log line.
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index, final String webUrl, final String type, final String initModelName, final String initModelData, final String title, final String msg, final String initModelNameDialog) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(H5JsBridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("webUrl", webUrl);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", msg);
                        intent.putExtra("initModelData", initModelData);
                        intent.putExtra("initModelNameDialog", initModelNameDialog);
                        getActivity(H5JsBridge.this).startActivity(intent);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5跳转到新页面控制返回键参数，参数为：ID=" + index + "----,url=" + webUrl + "----type=" + type + "----initModelName=" + initModelName + "----initModelData=" + initModelData);
                    } catch (Exception e) {
                    }
                }
            });
        }


    }

    /**
     * Closes the page registered under ID in BaseApplication.h5WebPages. It then hands
     * initModelName and initModelData to a remaining page, or, when none remain, to the base page
     * through an event. An unknown ID, or an empty map, does nothing.
     */
    @JavascriptInterface
    public void closeWindowsH5ToAPPNative(final String ID, final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Activity> map = BaseApplication.h5WebPages;
                        if (map.size() > 0) {
                            // This local variable shadows the bridge's activity field. The finish
                            // at the end therefore closes the page being removed, which need not
                            // be the page that made the call.
                            Activity activity = map.get(ID);
                            if (activity != null) {
                                // The entry is removed first, so that the size check and the
                                // last-entry lookup below see only the remaining pages.
                                BaseApplication.h5WebPages.remove(ID);
                                LogUtil.log("H5LOG", getCurrentPageId() + "H5关闭了" + ID + "参数为：ID=" + ID);
                                if (map.size() > 0) {
                                    // Takes the last value in the map's iteration order as the
                                    // receiver. Example: with iteration order A, B, C, closing C
                                    // leaves A and B, so B gets callJs; closing the only page
                                    // empties the map, and the else branch posts the base-page
                                    // event. The array copy requires every value to be an
                                    // H5HomeWebActivity.
                                    H5HomeWebActivity h5HomeWebActivity = map.values().toArray(new H5HomeWebActivity[0])[map.size() - 1];
                                    if (h5HomeWebActivity != null) {
                                        h5HomeWebActivity.callJs(initModelName, initModelData);
                                        LogUtil.log("H5LOG", getCurrentPageId() + "H5传递参数" + ID + "---参数为：ID=" + ID + "---initModelName=" + initModelName + "----initModelData=" + initModelData);
                                    }


                                } else {
                                    LogUtil.log("H5LOG", getCurrentPageId() + "已经没有子页面了H5回到了主页baseH5参数为：ID=" + ID + "----initModelName=" + initModelName + "----initModelData=" + initModelData);

                                    // The event type is this bridge's page id plus
                                    // "baseH5initModel", and index carries the closed ID along
                                    // with the model name and data.
                                    BusEventData event = new BusEventData();
                                    event.setType(getCurrentPageId() + "baseH5initModel");
                                    event.setIndex(ID);
                                    event.setInitModelData(initModelData);
                                    event.setInitModelName(initModelName);
                                    BaseApplication.eventBus.post(event);
                                }
                                // finish comes after callJs or the event post. The remaining page
                                // therefore receives its data before the closed page begins to
                                // shut down.
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Finishes every page in BaseApplication.h5WebPages, empties BaseApplication.webViews, and
     * posts a base-page event with index "baseH5" carrying initModelName and initModelData. When
     * the map is empty, nothing happens, and no event is posted.
     */
    @JavascriptInterface
    public void closeAllWindowsH5ToAPPNative(final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BaseApplication.h5WebPages.size() > 0) {
                            // finish only asks each activity to close, and this method removes no
                            // entries from h5WebPages. The map's size and contents therefore stay
                            // the same while the loop walks them. The values array is rebuilt on
                            // every pass, so n pages produce n copies.
                            for (int i = 0; i < BaseApplication.h5WebPages.size(); i++) {
                                Activity activity = BaseApplication.h5WebPages.values().toArray(new H5HomeWebActivity[0])[i];
                                if (activity != null) {
                                    activity.finish();
                                }
                            }

                            BaseApplication.webViews.clear();
                            LogUtil.log("H5LOG", getCurrentPageId() + "已经没有子页面了H5回到了主页baseH5参数为：ID=baseH5" + "----initModelName=" + initModelName + "----initModelData=" + initModelData);
                            BusEventData event = new BusEventData();
                            event.setType(getCurrentPageId() + "baseH5initModel");
                            event.setIndex("baseH5");
                            event.setInitModelData(initModelData);
                            event.setInitModelName(initModelName);
                            BaseApplication.eventBus.post(event);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 处理加载框架
     */

    @JavascriptInterface
    public void showProgressDialogH5ToAPPNative() {
        // Posts page id plus "showLoading" with an empty payload. The matching hide call is
        // closeProgressDialogH5ToAPPNative, which posts "showContent" for the same id.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了加载框," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        BusEventData event = new BusEventData(getCurrentPageId() + "showLoading", "");
                        BaseApplication.eventBus.post(event);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了加载框");
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
    /**
     * Logs on the calling thread, then sets this window to full brightness through
     * setMaxBrightness. That step is posted to the UI thread because window changes belong there.
     */
    @JavascriptInterface
    public void setHighlightH5ToAPPNative() {
        LogUtil.log("H5LOG", currentPageId + "调用设置高亮");
        if (activity != null) {
            activity.runOnUiThread(()->setMaxBrightness());
        }
    }
    /**
     * Unlike most methods here, this runs directly on the calling thread with no null check on
     * activity. It saves the service id and name in SPUtils, then opens DeviceUserCaptureActivity
     * as a scanner with request code 1001. The result comes back to this activity's
     * onActivityResult under that code. The debug event type is prefixed with name, not the page
     * id.
     */
    @JavascriptInterface
    public void registerDeviceServiceEvent(String id , String name) {
        LogUtil.log("H5LOG", name +"调用了设备首页");
        try{
            if (BaseApplication.debugMode) {
                BusEventData event = new BusEventData(name + "ERROR", "调用了设备首页," , false);
                BaseApplication.eventBus.post(event);
            }
            // Both entries are written before the scanner starts, so they are already stored by
            // the time any scan result arrives.
            SPUtils.getInstance().put("device_service_id", id);
            SPUtils.getInstance().put("device_service_name", name);

            Intent intent = new Intent(activity, DeviceUserCaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(true);//是否播放提示音
            config.setShake(true);//是否震动
            config.setShowbottomLayout(false);//是否显示底部布局
            config.setDecodeBarCode(false);//是否扫描条形码
            config.setDecodeBarCode(true); //是否扫描条形码
            config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
            config.setFrameLineColor(R.color.ffffff);//设置扫描框边框颜色
            config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
            config.setFullScreenScan(false);//是否全屏识别
            // The whole ZxingConfig goes into the intent as the "zxingConfig" extra. This putExtra
            // overload requires the object to be Serializable or Parcelable.
            intent.putExtra("zxingConfig", config);
            activity.startActivityForResult(intent, 1001);
        }catch (Exception e){
            
        }
    }

    /**
     * Posts page id plus "webViewLazy", passing url and then ID to the event constructor. The
     * matching removeLazyInitViewH5ToAPPNative deletes the BaseApplication.webViews entry for the
     * same ID.
     */
    @JavascriptInterface
    public void onLoadingInitViewH5ToAPPnative(final String ID, final String url) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData event = new BusEventData(getCurrentPageId() + "webViewLazy", url, ID);
                        BaseApplication.eventBus.post(event);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5缓存页面为参数为：ID=" + ID + ",url=" + url);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void removeLazyInitViewH5ToAPPNative(final String ID) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5删除缓存页面为参数为：ID=" + ID + "," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        // Removes the ID's entry from the shared BaseApplication.webViews on the
                        // UI thread. An ID that is not present leaves it unchanged.
                        BaseApplication.webViews.remove(ID);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5删除缓存页面为参数为：ID=" + ID);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Opens a cache-page activity for url, and ignores blank urls. The url's host chooses the
     * class: a match with any of three fixed hosts selects H5CachePageActivity, and anything else
     * selects H5CachePageActivity3. The title extra is always the fixed string set below.
     */
    @JavascriptInterface
    public void getCachePageH5ToAPPNative(String url) {
        if (activity != null) {
            LogUtil.log("H5LOG", currentPageId + "H5调用了打开webView地址是：" + url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了打开webView地址是：" + url + "," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        if (!StringUtils2.isBlank(url)) {
                            Intent intent = null;
                            try {
                                // NetworkUtils.matchesHost checks the url against each fixed host
                                // in turn, and the || chain stops at the first match.
                                if (NetworkUtils.matchesHost(url, "http://school-home.example") || NetworkUtils.matchesHost(url, "http://dev-school-home.example") || NetworkUtils.matchesHost(url, "http://test-school-home.example")){
                                    intent = new Intent(getActivity(H5JsBridge.this), H5CachePageActivity.class);
                                }else{

                                    intent = new Intent(getActivity(H5JsBridge.this), H5CachePageActivity3.class);
                                }
                            } catch (Exception e) {
                            }

                            intent.putExtra("path", url);
                            intent.putExtra("title", "商城");
                            getActivity(H5JsBridge.this).startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * 关闭加载框架
     */
    @JavascriptInterface
    public void closeProgressDialogH5ToAPPNative() {
        // Counterpart to showProgressDialogH5ToAPPNative. It posts page id plus "showContent" with
        // an empty payload.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了取消加载框," , false);
                            BaseApplication.eventBus.post(event);
                        }


                        BusEventData event = new BusEventData(getCurrentPageId() + "showContent", "");
                        BaseApplication.eventBus.post(event);
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了取消加载框");
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 消息框H5
     *
     * @param setConcent
     */
    @JavascriptInterface
    public void showToastH5ToAPPNative(final String setConcent) {

        // Shows setConcent as a long toast with this bridge's activity as context. Toasts need a
        // thread with a Looper, which is why the work is posted to the UI thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "弹出TOST," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        LogUtil.log("H5LOG", getCurrentPageId() + "弹出TOST给H5");
                        Toast.makeText(getActivity(H5JsBridge.this), setConcent, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
            });
        }

    }


    /**
     * 是否提示框H5APP原生
     */
    @JavascriptInterface
    public void showYesNoDialogH5ToAPPNative(final String pageID, final String title, final String msg, final String Model) {
        // Forwards title, msg and Model in one event of type page id plus "showh5yesnobackdialog".
        // Model travels in the event's modelYes field.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5加载了是否提示框参数为：title=" + title + "---msg=" + msg + "---Model=" + Model + "," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        LogUtil.log("H5LOG", getCurrentPageId() + "H5加载了是否提示框参数为：title=" + title + "---msg=" + msg + "---Model=" + Model);
                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "showh5yesnobackdialog");
                        event.setTitle(title);
                        event.setMsg(msg);
                        event.setModelYes(Model);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 加载dialog
     *
     * @param title
     * @param msg
     */
    @JavascriptInterface
    public void showDialogH5ToAPPNative(final String title, final String msg) {
        // Posts page id plus "showdialog" through the four-argument BusEventData constructor,
        // passing an empty string, then title, then msg.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了弹出提示框," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        BusEventData event = new BusEventData(getCurrentPageId() + "showdialog", "", title, msg);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Opens H5HomeWebActivity for adURL with fixed extras: index "nativeOpenSelfHelp", TYPE "NO",
     * Highlight "true", and empty initial model name and data. id and title travel as "ID" and
     * "title".
     */
    @JavascriptInterface
    public void nativeOpenSelfHelp(final String id, final String title, final String adURL) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "调用新页面页面aduRL=" + adURL + "id=" + id + "title=" + title + "," , false);
                            BaseApplication.eventBus.post(event);
                        }


                        Intent intent = new Intent(getActivity(H5JsBridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", "nativeOpenSelfHelp");
                        intent.putExtra("webUrl", adURL);
                        intent.putExtra("ID", id);
                        intent.putExtra("title", title);
                        intent.putExtra("TYPE", "NO");
                        intent.putExtra("Highlight", "true");
                        intent.putExtra("initModelName", "");
                        intent.putExtra("initModelData", "");
                        getActivity(H5JsBridge.this).startActivity(intent);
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

        // Builds a JSON string of the current user's fields plus device and app details, along one
        // of three paths. A present user gives real values, with null getters turned into "". A
        // failure while filling gives the same keys with empty user values. No user gives that
        // empty form directly. If even the fallback throws, userInfo stays null and null is
        // returned.
        JSONObject userInfo2 = null;

        String userInfo = null;
        // The user is read on the calling thread because the result must be returned
        // synchronously. The UI-thread runnable below only posts the debug event.
        UserInfoModel user = UserManager.getCurrentUser();
        if (user != null) {
            try {
                userInfo2 = new JSONObject();
                userInfo2.put("isUploadLog", user.isUploadLog());
                userInfo2.put("campusName", user.getCampusName() == null ? "" : user.getCampusName());
                userInfo2.put("user_account", user.getAccount() == null ? "" : user.getAccount());
                userInfo2.put("token", user.getToken() == null ? "" : user.getToken());
                userInfo2.put("user_campus_id", user.getCampusId() == null ? "" : user.getCampusId());
                userInfo2.put("user_name", user.getUsername() == null ? "" : user.getUsername());
                userInfo2.put("device_version", user.getVersion() == null ? "" : user.getVersion());
                userInfo2.put("user_id", user.getUserId() == null ? "" : user.getUserId());
                userInfo2.put("user_bar_code", user.getIdBar() == null ? "" : user.getIdBar());
                userInfo2.put("user_recharge_status", user.getRechargeStatus() == null ? "" : user.getRechargeStatus());
                userInfo2.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                userInfo2.put("DeviceType", DeviceUtils.getModel());
                userInfo2.put("SystemVersion", DeviceUtils.getSDKVersion());
                userInfo2.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                userInfo2.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = userInfo2.toString();
            } catch (Exception e) {
                // Fallback after any exception while filling the real fields. User values are
                // emptied and isUploadLog is false, but the device and app fields are fetched
                // again. If one of those calls was what threw, it throws here too and leaves
                // userInfo null.
                try {
                    userInfo2 = new JSONObject();
                    userInfo2.put("isUploadLog", false);
                    userInfo2.put("campusName", "");
                    userInfo2.put("user_account", "");
                    userInfo2.put("user_campus_id", "");
                    userInfo2.put("user_name", "");
                    userInfo2.put("token", "");
                    userInfo2.put("device_version", "");
                    userInfo2.put("user_id", "");
                    userInfo2.put("user_bar_code", "");
                    userInfo2.put("user_recharge_status", "");
                    userInfo2.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                    userInfo2.put("DeviceType", DeviceUtils.getModel());
                    userInfo2.put("SystemVersion", DeviceUtils.getSDKVersion());
                    userInfo2.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                    userInfo2.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                    userInfo = userInfo2.toString();
                } catch (Exception e2) {
                }
            }
        } else {
            try {
                userInfo2 = new JSONObject();
                userInfo2.put("isUploadLog", false);
                userInfo2.put("campusName", "");
                userInfo2.put("user_account", "");
                userInfo2.put("user_campus_id", "");
                userInfo2.put("token", "");
                userInfo2.put("user_name", "");
                userInfo2.put("device_version", "");
                userInfo2.put("user_id", "");
                userInfo2.put("user_bar_code", "");
                userInfo2.put("user_recharge_status", "");
                userInfo2.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                userInfo2.put("DeviceType", DeviceUtils.getModel());
                userInfo2.put("SystemVersion", DeviceUtils.getSDKVersion());
                userInfo2.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                userInfo2.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = userInfo2.toString();
            } catch (Exception e3) {
            }
        }
        // Copied into a final local variable so the anonymous Runnable can capture it.
        final String json = userInfo;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (BaseApplication.debugMode) {
                        BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了用户信息USerInfo=" + json + "," , false);
                        BaseApplication.eventBus.post(event);
                    }

                }
            });
        }

        // the user info carries the token, so it is not written to the log
        LogUtil.log("H5LOG", currentPageId +"H5调用了用户信息");
        return json;

    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserPartInfo() {
        // Returns a JSON string of name, token, avatar and phone, plus a client description. If
        // there is no current user, the first getter throws a NullPointerException, and the catch
        // turns that into an empty-string result.
        UserInfoModel user = UserManager.getCurrentUser();

        JSONObject json = new JSONObject();
        JSONObject clientSourceJson = new JSONObject();
        try {
            json.put("userName", user.getUsername());
            // The token comes from the SPUtils entry "user_token", not from the user model that
            // getUserInfoH5ToAPPNative reads. The two methods return the same token only while
            // those two sources agree.
            json.put("token", SPUtils.getInstance().getString("user_token"));
            json.put("headImg", user.getCustomerHead());
            json.put("phone", user.getAccount());
            clientSourceJson.put("appVersion", "4.3.110");
            clientSourceJson.put("platformCode", "00002");
            clientSourceJson.put("systemVersion", "Android " + DeviceUtils.getSDKVersion());
            clientSourceJson.put("deviceInfo", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
            // networkInfo joins the operator and the network type with one space, and deviceInfo
            // joins manufacturer and model the same way. systemVersion is "Android " followed by
            // the SDK value, for example "Android 30" for 30.
            clientSourceJson.put("networkInfo", NetworkUtils2.getMobileOperatorCmcc(BaseApplication.getContext()) + " " + NetworkUtils2.getNetworkType(BaseApplication.getContext()));
            // clientSource is stored as a JSON string, not as a nested object, so the page has to
            // parse it a second time. The result looks like
            // {"clientSource":"{\"appVersion\":...}"}.
            json.put("clientSource", clientSourceJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * 生成二维码
     */
    @JavascriptInterface
    public void setGenerateQrCodesH5ToAPPNative(final String content, final int w, final int H, final String initModelName) {
        // Forwards content, the two sizes and the callback name in one event of type page id plus
        // "setGenerateQrCodes". w and H travel unchanged as ints, with no range check here.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了生成二维码," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了生成二维码");
                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "setGenerateQrCodes");
                        event.setContent(content);
                        event.setH(H);
                        event.setW(w);
                        event.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * Posts the back event on the UI thread, using the caller's index as its prefix instead of
     * this bridge's page id. See sendBackEvent.
     */
    @JavascriptInterface
    public void goBack(final String index) {
        try {
            if (activity != null) {
                activity.runOnUiThread(() -> sendBackEvent(index));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 回退H5
     */
    @JavascriptInterface
    public void goBackDownH5ToAPPNative(final String initModelName) {
        // Posts page id plus "goback" carrying initModelName. When debug mode is on, the debug
        // event is posted first.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了原生的返回键功能," , false);
                            BaseApplication.eventBus.post(event);
                        }

                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "goback");
                        event.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(event);

                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了原生的返回键功能：" + initModelName);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * 扫一扫的原生功能
     */
    @JavascriptInterface
    public void scanH5ToAPPNative(final String callBack, final String type, final String titleName, final String datas) {
        // Logged on the calling thread before the work is posted. The event maps parameters onto
        // differently named fields: datas to content, type to msg, callBack to initModelName, and
        // titleName to title.
        LogUtil.log("H5LOG", currentPageId + "H5调用了原生的扫一扫功能：callBack=" + callBack + "--type=" + type + "---titleName=" + titleName + "--datas=" + datas);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了原生的扫一扫功能：callBack=" + callBack + "--type=" + type + "---titleName=" + titleName + "--datas=" + datas + "," , false);
                            BaseApplication.eventBus.post(event);
                        }


                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "CallScan");
                        event.setContent(datas);
                        event.setMsg(type);
                        event.setInitModelName(callBack);
                        event.setTitle(titleName);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 页面跳转
     */

    @JavascriptInterface
    public void pushNewRoute(final String path, final String params, final String title) {
        // Opens path under the fixed host with the given title, through openWebPage on the UI
        // thread. Exceptions raised while posting are printed.
        try {
            if (activity != null) {
                activity.runOnUiThread(() -> openWebPage(path, title));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 刷新条码
     */
    @JavascriptInterface
    public void refreshUserCodeBar(final String barCode) {
        // Stores barCode in SPUtils under "user_bar_code" on the UI thread. It does not touch the
        // user model, and getUserInfoH5ToAPPNative takes user_bar_code from that model.
        LogUtil.log("H5LOG", currentPageId + "调用刷新条码" + barCode);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "调用刷新条码," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        SPUtils.getInstance().put("user_bar_code", barCode);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void goToTaoBao(String url) {
    }

    /**
     * Forwards pay_param and initModelName unchanged in one event, whose type is page id plus this
     * method's payment suffix. The payment itself runs in whatever handles that event.
     */
    @JavascriptInterface
    public void doJDPayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName + "," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName);
                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "doJDPay");
                        event.setPay_param(pay_param);
                        event.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Calls BaseApplication.getInstance().refreshSession() only when AppSessionUtils.testMode is
     * false. It runs on the calling thread and prints any exception.
     */
    @JavascriptInterface
    public void getTaoBaoAuthorization(final String param) {
        try {
            if (!AppSessionUtils.testMode) {
                BaseApplication.getInstance().refreshSession();
            }
            if (AppSessionUtils.testMode) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same forwarding as the other payment methods, under the "doAlipay" suffix, with debug
     * reporting gated by debugMode.
     */
    @JavascriptInterface
    public void doAlipayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (BaseApplication.debugMode) {
                            BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了支付宝支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName + "," , false);
                            BaseApplication.eventBus.post(event);
                        }
                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了支付宝支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName);
                        BusEventData event = new BusEventData();
                        event.setType(getCurrentPageId() + "doAlipay");
                        event.setPay_param(pay_param);
                        event.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(event);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Same forwarding as the other payment methods under its own suffix. The ERROR event with the
     * parameters is posted whether or not debugMode is set, and the real event follows as a
     * separate object.
     */
    @JavascriptInterface
    public void doWXPayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        BusEventData event = new BusEventData(getCurrentPageId() + "ERROR", "H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName + "," , false);
                        BaseApplication.eventBus.post(event);

                        LogUtil.log("H5LOG", getCurrentPageId() + "H5调用了微信支付，参数为：,pay_param=" + pay_param + "----调用的方法为：initModelName=" + initModelName);
                        BusEventData event2 = new BusEventData();
                        event2.setType(getCurrentPageId() + "doWXPay");
                        event2.setPay_param(pay_param);
                        event2.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(event2);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Returns navigationHeight and navigationTopHeight as JSON. The second is the status bar
     * height in pixels from the platform's "status_bar_height" dimension, or -1 when that resource
     * id is not found. On any exception both fields fall back to fixed values written as strings
     * rather than numbers, so the page must accept either type.
     */
    @JavascriptInterface
    public String getNavigationBarHeightH5ToAPPNative() {
        // getNavigationBarInfo is called once here for the log and again below for the JSON.
        LogUtil.log("H5LOG", currentPageId + "H5调用了查看是否存在虚拟按键" + NetworkUtils.getNavigationBarInfo(activity));
        try {
            int resourceId = 0;
            int statusBarHeight = -1;
            resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("navigationHeight", NetworkUtils.getNavigationBarInfo(activity));
            jsonObject.put("navigationTopHeight", statusBarHeight);
            return jsonObject.toString();
        } catch (Exception e) {
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("navigationHeight", "0");
                jsonObject2.put("navigationTopHeight", "24");
            } catch (Exception e1) {
            }
            return jsonObject2.toString();
        }
    }

    /**
     * Returns the clipboard text, or "" when there is none or an exception occurs. The text is
     * turned into a String before ClipboardUtils.clearText is called, so the returned value is
     * captured first.
     */
    @JavascriptInterface
    public String getClipboardContent() {
        String isClipboard = "";
        try {
            // getText is called twice, once for the null check and once to take the value.
            if (null != ClipboardUtils.getText()) {
                CharSequence content = ClipboardUtils.getText();
                isClipboard = content.toString();
                ClipboardUtils.clearText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isClipboard;
    }

}
