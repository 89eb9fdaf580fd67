/*
 * Exposes native operations to web-page script through a WebView JavaScript interface object that
 * is tied to one host Activity and one page id. Script calls arrive off the UI thread. Most
 * methods therefore hop to the UI thread with runOnUiThread. There they either act directly
 * (toasts, brightness, starting activities, clearing stores) or post a BusEventData on
 * BaseApplication.bus whose type is the page id followed by an action name. Window bookkeeping is
 * shared through the static BaseApplication.h5ActivityMap and webViewMap, and key/value data
 * through SharedPrefsUtils and SPUtils. Most tasks catch and drop any exception, so script gets no
 * error signal back.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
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
import com.cyveria.sharingcampus.h5web.utils.CommonUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.tencent.smtt.sdk.CacheManager;

import java.io.File;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import app.session.UserManager;

/**
 * H5调用原生
 */
public class H5ToAppBridge {

    public static final String bridgePrefix = "H5TOANDROID";//H5调用原生接口
    /**
     * Host activity used for thread hops, resources, toasts and launches. Methods that post to the
     * UI thread do nothing when it is null. readDataH5ToAPPNative,
     * getNavigationBarHeightH5ToAPPNative and registerDeviceServiceEvent use it without that
     * check.
     */
    public Activity activity;
    /**
     * Page id given at construction and prepended to every bus event type and to most log lines,
     * so events from different pages carry different type strings; for example, page "p1" going
     * back posts type "p1goback".
     */
    public String pageId="";

    public H5ToAppBridge(Activity activity,String webid) {
        this.activity = activity;
        LogUtil.log("LXH",webid+"当前的页面ID是："+webid);
        pageId=webid;
    }


    /**
     * 关闭所有子页面，回到主页
     */
    @JavascriptInterface
    public void closeAllWindowsH5ToAPPNative(final String initModelName, final String initModelData) {
        if (activity != null) {
            // JavascriptInterface calls run on a background bridge thread, so finishing activities
            // and posting to the bus are moved onto the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Acts only when at least one pushed H5 page is registered; with an empty
                        // map nothing is finished and no baseH5initModel event is posted.
                        if (BaseApplication.h5ActivityMap.size()>0){
                            for (int i=0;i<BaseApplication.h5ActivityMap.size();i++){
                                // The map values are copied into a fresh array on each pass and
                                // indexed by i; this loop finishes the activities but does not
                                // remove their entries from h5ActivityMap.
                                H5HomeWebActivity activity = BaseApplication.h5ActivityMap.values().toArray(new H5HomeWebActivity[0])[i];
                                if (activity!=null){
                                    activity.finish();
                                }
                            }
                            // Cached lazy web views are dropped as well, then one event carrying
                            // index "baseH5" plus the caller's model name and data is posted under
                            // pageId+"baseH5initModel".
                            BaseApplication.webViewMap.clear();

                            LogUtil.log("LXH",pageId+"已经没有子页面了H5回到了主页baseH5参数为：ID=baseH5----initModelName="+initModelName+"----initModelData="+initModelData);
                            BusEventData busEventData=new BusEventData();
                            busEventData.setType(pageId+"baseH5initModel");
                            busEventData.setIndex("baseH5");
                            busEventData.setInitModelData(initModelData);
                            busEventData.setInitModelName(initModelName);
                            BaseApplication.bus.post(busEventData);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 删除数据
     * @param key
     */
    @JavascriptInterface
    public void removeDataH5ToAPPnative(final String key) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each key is stored as a pair: the name "file"+key and the key itself, so key
                    // "abc" uses "fileabc" and "abc". Read, write and remove must build the same
                    // pair to reach the same entry.
                    SharedPrefsUtils.removePreference(activity, "file"+key,key);
                    LogUtil.log("LXH",pageId+"H5调用了删除存储数据参数为：key="+key);
                }
            });
        }
    }


    /**
     * 删除原生的缓存页面
     */
    @JavascriptInterface
    public void removeLazyInitViewH5ToAPPNative(final String id) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id has to match the index that was given to
                        // onLoadingInitViewH5ToAPPnative for the same cached view to be dropped.
                        BaseApplication.webViewMap.remove(id);
                        LogUtil.log("LXH",pageId+"H5删除缓存页面为参数为：ID="+id);
                    } catch (Exception e) {

                    }
                }
            });

        }
    }


    /**
     * 获取存储数据
     * @param key
     * @return
     */
    @JavascriptInterface
    public String readDataH5ToAPPNative(String key) {
        // Runs synchronously on the bridge thread and returns the value straight to script. A
        // missing or empty stored value yields "" rather than null, because userInfoID keeps its
        // initial empty string unless StringUtils2 reports FratureID as non-empty.
        String userInfoID = "";
        String FratureID=SharedPrefsUtils.getString2(activity, "file" + key, key);
        LogUtil.log("LXH",pageId+"H5调用了存储数据参数为：key="+key+"---value="+FratureID);
        if (!StringUtils2.isEmpty(FratureID)) {
            userInfoID=FratureID;
        }
        return userInfoID;
    }

    /**
     * 写入数据
     *
     * @param key
     * @param date
     */

    @JavascriptInterface
    public void writeDataH5ToAPPNative(final String key, final String date) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses the same "file"+key and key pair as readDataH5ToAPPNative, so a
                        // value written under key "abc" is read back from "fileabc".
                        SharedPrefsUtils.putString(activity, "file" + key, key, date);
                        LogUtil.log("LXH",pageId+"H5调用了存储数据参数为：key="+key+"----value="+date);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * 显示弹出提示框
     */
    @JavascriptInterface
    public void showDialogH5ToAPPNative(final String title, final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Four-argument BusEventData: the type pageId+"showdialog", an empty
                        // second field, then title and msg; how the dialog is shown is left to the
                        // subscriber.
                        BaseApplication.bus.post(new BusEventData(pageId+"showdialog", "", title, msg));

                    } catch (Exception e) {

                    }
                }
            });
        }
    }



    /**
     * 关闭网络加载
     */
    @JavascriptInterface
    public void closeProgressDialogH5ToAPPNative() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pairs with the showLoading event below; nothing here counts calls, so
                        // each close simply posts one more showContent event.
                        BaseApplication.bus.post(new BusEventData(pageId+"showContent", ""));
                        LogUtil.log("LXH",pageId+"H5调用了取消加载框");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }



    /**
     * 显示网络加载
     */
    @JavascriptInterface
    public void showProgressDialogH5ToAPPNative() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each call posts one showLoading event for this page, regardless of how
                        // many are already open.
                        BaseApplication.bus.post(new BusEventData(pageId+"showLoading", ""));
                        LogUtil.log("LXH",pageId+"H5调用了加载框");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * 是否提示框之后的返回键
     */
    @JavascriptInterface
    public void showYesNoDialogH5ToAPPNative(final String initModelName, final String title, final String msg, final String modelYes) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        LogUtil.log("LXH",pageId+"H5加载了是否提示框参数为：title="+title+"---msg="+msg+"---Model="+modelYes);
                        // initModelName is accepted but not copied into the event; only title, msg
                        // and modelYes travel with the showh5yesnobackdialog type.
                        BusEventData busEventData=new BusEventData();
                        busEventData.setType(pageId+"showh5yesnobackdialog");
                        busEventData.setTitle(title);
                        busEventData.setMsg(msg);
                        busEventData.setModelYes(modelYes);
                        BaseApplication.bus.post(busEventData);
                    }catch (Exception e){

                    }
                }
            });
        }
    }


    /**
     * 调用支付宝支付
     */
    @JavascriptInterface
    public void doAlipayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH",pageId+"H5调用了支付宝支付，参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);
                        // The payment string is passed through untouched along with initModelName,
                        // which the log labels as the method to call back. The bridge itself does
                        // no payment work, it only posts doAlipay for this page.
                        BusEventData busEventData=new BusEventData();
                        busEventData.setType(pageId+"doAlipay");
                        busEventData.setPay_param(pay_param);
                        busEventData.setInitModelName(initModelName);
                        BaseApplication.bus.post(busEventData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 调用微信支付
     */
    @JavascriptInterface
    public void doWXPayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH",pageId+"H5调用了微信支付，参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);
                        // Same event shape as doAlipay, posted with type doWXPay.
                        BusEventData busEventData=new BusEventData();
                        busEventData.setType(pageId+"doWXPay");
                        busEventData.setPay_param(pay_param);
                        busEventData.setInitModelName(initModelName);
                        BaseApplication.bus.post(busEventData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 调用京东支付
     */
    @JavascriptInterface
    public void doJDPayH5ToAPPNative(final String pay_param, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH",pageId+"H5调用了微信支付，参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);
                        // Same event shape as doAlipay, posted with type doJDPay.
                        BusEventData busEventData=new BusEventData();
                        busEventData.setType(pageId+"doJDPay");
                        busEventData.setPay_param(pay_param);
                        busEventData.setInitModelName(initModelName);
                        BaseApplication.bus.post(busEventData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 返回键
     */
    @JavascriptInterface
    public void goBackDownH5ToAPPNative(final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData busEventData=new BusEventData();
                        // Only the callback name travels with the goback event; whether the page
                        // actually goes back is up to its subscriber.
                        busEventData.setType(pageId+"goback");
                        busEventData.setInitModelName(initModelName);
                        BaseApplication.bus.post(busEventData);
                        LogUtil.log("LXH",pageId+"H5调用了原生的返回键功能："+initModelName);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 将屏幕亮度调到最高
     */
    @JavascriptInterface
    public void setHighlightH5ToAPPNative() {
        LogUtil.log("LXH",pageId+"调用设置高亮");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // screenBrightness is a window-level fraction from 0 to 1; here 255 ×
                        // (1/255) = 1.0, the full-brightness value, applied to this activity's
                        // window only.
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        float value = (float) 255;
                        lp.screenBrightness = value * (1f / 255f);
                        activity.getWindow().setAttributes(lp);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }



    /**
     * 扫一扫
     * callBack  调用的方法
     */
    @JavascriptInterface
    public void scanH5ToAPPNative(final String callBack, final String type, final String title, final String content) {
        LogUtil.log("LXH",pageId+"H5调用了原生的扫一扫功能：callBack="+callBack+"--type="+type+"---titleName="+title+"--datas="+content);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData busEventData=new BusEventData();
                        // Fields are reused under other names: type goes into msg, callBack into
                        // initModelName and title into title, so a subscriber must read msg to get
                        // the scan type.
                        busEventData.setType(pageId+"CallScan");
                        busEventData.setContent(content);
                        busEventData.setMsg(type);
                        busEventData.setInitModelName(callBack);
                        busEventData.setTitle(title);
                        BaseApplication.bus.post(busEventData);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * Toast  提示
     */
    @JavascriptInterface
    public void showToastH5ToAPPNative(final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH",pageId+"弹出TOST给H5");
                        // Shown with the host activity as context for the long duration; msg is
                        // displayed exactly as script sent it.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 获取用户的信息
     */
    @JavascriptInterface
    public String getUserInfoH5ToAPPNative() {
        // Returns a JSON string synchronously. Null string fields of the model become "", so
        // script always sees every key, and device and app-version fields are appended in every
        // branch. If building throws, a defaults-only object replaces it; if that also throws,
        // null is returned.
        String userInfo = null;
        UserInfoModel userInfoModel = UserManager.getUserInfo();
        if (userInfoModel != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("isUploadLog", userInfoModel.isUploadLog());
                if (userInfoModel.getCampusName() == null) {
                    obj.put("campusName", "");
                } else {
                    obj.put("campusName", userInfoModel.getCampusName());
                }
                if (userInfoModel.getAccount() == null) {
                    obj.put("user_account", "");
                } else {
                    obj.put("user_account", userInfoModel.getAccount());
                }
                if (userInfoModel.getToken() == null) {
                    obj.put("token", "");
                } else {
                    obj.put("token", userInfoModel.getToken());
                }
                if (userInfoModel.getCampusId() == null) {
                    obj.put("user_campus_id", "");
                } else {
                    obj.put("user_campus_id", userInfoModel.getCampusId());
                }
                if (userInfoModel.getUsername() == null) {
                    obj.put("user_name", "");
                } else {
                    obj.put("user_name", userInfoModel.getUsername());
                }
                if (userInfoModel.getVersion() == null) {
                    obj.put("device_version", "");
                } else {
                    obj.put("device_version", userInfoModel.getVersion());
                }
                if (userInfoModel.getUserId() == null) {
                    obj.put("user_id", "");
                } else {
                    obj.put("user_id", userInfoModel.getUserId());
                }
                if (userInfoModel.getIdBar() == null) {
                    obj.put("user_bar_code", "");
                } else {
                    obj.put("user_bar_code", userInfoModel.getIdBar());
                }
                if (userInfoModel.getRechargeStatus() == null) {
                    obj.put("user_recharge_status", "");
                } else {
                    obj.put("user_recharge_status", userInfoModel.getRechargeStatus());
                }
                obj.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                obj.put("DeviceType", DeviceUtils.getModel());
                obj.put("SystemVersion", DeviceUtils.getSDKVersion());
                obj.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                obj.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = obj.toString();
            } catch (Exception e) {
                // The fallback keeps the same keys with empty values and isUploadLog false, so
                // script parsing does not depend on which branch produced the string.
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("isUploadLog", false);
                    obj.put("campusName", "");
                    obj.put("user_account", "");
                    obj.put("user_campus_id", "");
                    obj.put("user_name", "");
                    obj.put("token", "");
                    obj.put("device_version", "");
                    obj.put("user_id", "");
                    obj.put("user_bar_code", "");
                    obj.put("user_recharge_status", "");
                    obj.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                    obj.put("DeviceType", DeviceUtils.getModel());
                    obj.put("SystemVersion", DeviceUtils.getSDKVersion());
                    obj.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                    obj.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                    userInfo = obj.toString();
                } catch (Exception efg) {

                }
            }
        } else {
            // No user is set, so the same default shape as the fallback above is built; only the
            // device and app fields carry real values.
            try {
                JSONObject obj = new JSONObject();
                obj.put("isUploadLog", false);
                obj.put("campusName", "");
                obj.put("user_account", "");
                obj.put("user_campus_id", "");
                obj.put("token", "");
                obj.put("user_name", "");
                obj.put("device_version", "");
                obj.put("user_id", "");
                obj.put("user_bar_code", "");
                obj.put("user_recharge_status", "");
                obj.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                obj.put("DeviceType", DeviceUtils.getModel());
                obj.put("SystemVersion", DeviceUtils.getSDKVersion());
                obj.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                obj.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = obj.toString();
            } catch (Exception e) {

            }
        }
        // 用户信息含 token，不写入日志
        LogUtil.log("LXH",pageId+"H5调用了用户信息问题TAG");
        // Null only when both attempts to build the JSON failed.
        return userInfo;
    }

    /**
     * 回调刷新用户条形码
     */
    @JavascriptInterface
    public void refreshUserCodeBar(final String code) {
        LogUtil.log("LXH",pageId+"调用刷新条码"+code);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stored in SPUtils' default store under "user_bar_code";
                        // getUserInfoH5ToAPPNative reads the bar code from UserInfoModel.getIdBar,
                        // not from this entry.
                        SPUtils.getInstance().put("user_bar_code",code);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void ExitLogin(final String msg) {
        LogUtil.log("LXH",pageId+"调用回到登录页面"+msg);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // True whenever the field is non-null. Cleanup runs in this order: the app
                        // data directory, web cache files, web databases, all activities, the user
                        // session, cached views and two preference entries. Only then is
                        // SplashActivity started and this activity finished.
                        if (getActivity() instanceof Activity) {
                            File file = new File("data/data/" + getActivity().getPackageName());
                            CommonUtils.deleteDir(file);
                            //清除webview 缓存
                            File file2 = CacheManager.getCacheFileBaseDir();
                            if (file2 != null && file2.exists() && file2.isDirectory()) {
                                // Only direct children of the cache directory are deleted, and the
                                // results of delete are ignored.
                                for (File item : file2.listFiles()) {
                                    item.delete();
                                }
                            }
                            getActivity().deleteDatabase("webview.db");
                            getActivity().deleteDatabase("webviewCache.db");
                            BaseActivity.finishAllActivities();
                            UserManager.setUserInfo(null);
                            BaseApplication.webViewMap.clear();
                            // These entries are set to empty strings rather than removed, so
                            // readers see "" instead of a missing key.
                            SPUtils.getInstance().put("success", "");
                            SPUtils.getInstance().put("gz_seller_id","");
                            // SplashActivity is started from this activity after
                            // finishAllActivities. The toast uses this activity too, and it
                            // finishes itself last.
                            ActivityUtils.startActivity(getActivity(), SplashActivity.class);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            getActivity().finish();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }


    /**
     * 关闭某个Win
     */
    @JavascriptInterface
    public void closeWindowsH5ToAPPNative(final String index,final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Acts only if the given index is registered; with an empty map or an
                        // unknown index, nothing is removed, called back or finished.
                        if (BaseApplication.h5ActivityMap.size()>0){
                            H5HomeWebActivity activity = (H5HomeWebActivity) BaseApplication.h5ActivityMap.get(index);
                            if (activity!=null){
                                // The entry is removed before the size check so the closing page
                                // cannot be picked as the next page. Example: with map {a,b,c},
                                // closing c leaves {a,b}, and b, last in the map's iteration
                                // order, receives callJs with the model name and data.
                                BaseApplication.h5ActivityMap.remove(index);
                                LogUtil.log("LXH",pageId+"H5关闭了"+index+"参数为：ID="+index);
                                if (BaseApplication.h5ActivityMap.size()>0){
                                    H5HomeWebActivity activityNext = BaseApplication.h5ActivityMap.values().toArray(new H5HomeWebActivity[0])[BaseApplication.h5ActivityMap.size()-1];
                                    if(activityNext!=null){
                                        activityNext.callJs(initModelName,initModelData);
                                        LogUtil.log("LXH",pageId+"H5传递参数"+index+"---参数为：ID="+index+"---initModelName="+initModelName+"----initModelData="+initModelData);
                                    }
                                }else{
                                    // No H5 pages remain, so the model name and data go out as a
                                    // baseH5initModel event carrying the closed index instead of
                                    // through callJs.
                                    LogUtil.log("LXH",pageId+"已经没有子页面了H5回到了主页baseH5参数为：ID="+index+"----initModelName="+initModelName+"----initModelData="+initModelData);
                                    BusEventData busEventData=new BusEventData();
                                    busEventData.setType(pageId+"baseH5initModel");
                                    busEventData.setIndex(index);
                                    busEventData.setInitModelData(initModelData);
                                    busEventData.setInitModelName(initModelName);
                                    BaseApplication.bus.post(busEventData);
                                }
                                // The closing page is finished only after its data has been handed
                                // on.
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
     *使用原生方式打开新网页
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index, final String weburl, final String type, final String initModelName,final String initModelData,final String title,final String msg,final String initModelNameDialog) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // H5HomeWebActivity reads these extras under these exact names. This
                        // overload adds title, msg and initModelNameDialog to the extras of the
                        // five-argument form.
                        Intent intent = new Intent(getActivity(), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        // The URL is plain concatenation: weburl "pay/index.html" becomes
                        // AppSessionUtils.rootUrl followed directly by "pay/index.html", with no
                        // separator added.
                        intent.putExtra("webUrl", AppSessionUtils.rootUrl +weburl );
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", msg);
                        intent.putExtra("initModelData", initModelData);
                        intent.putExtra("initModelNameDialog", initModelNameDialog);
                        getActivity().startActivity(intent);
                        LogUtil.log("LXH",pageId+"H5跳转到新页面控制返回键参数，参数为：ID="+index+"----,url="+weburl+"----type="+type+"----initModelName="+initModelName+"----initModelData="+initModelData);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }





    /**
     *使用原生方式打开新网页
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index, final String weburl, final String type, final String initModelName,final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same launch as the eight-argument form, without the title, msg and
                        // dialog extras.
                        Intent intent = new Intent(getActivity(), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("webUrl", AppSessionUtils.rootUrl +weburl );
                        intent.putExtra("TYPE", type);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("initModelData", initModelData);
                        getActivity().startActivity(intent);
                        LogUtil.log("LXH",pageId+"H5跳转到新页面参数为：ID="+index+"----,url="+weburl+"----type="+type+"----initModelName="+initModelName+"----initModelData="+initModelData);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     *使用原生方式缓存网页
     */
    @JavascriptInterface
    public void onLoadingInitViewH5ToAPPnative(final String index, final String weburl) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Caps the cache. With more than five entries (six or more), the first key
                        // in iteration order is removed, so six entries drop to five before this
                        // page's webViewLazy event is posted.
                        if (BaseApplication.webViewMap.size()>5){
                            BaseApplication.webViewMap.remove(BaseApplication.webViewMap.keySet().iterator().next());
                        }
                        // Posts the full URL (rootUrl plus weburl) and the index; this method puts
                        // nothing into webViewMap itself.
                        BaseApplication.bus.post(new BusEventData(pageId+"webViewLazy", AppSessionUtils.rootUrl+weburl, index));
                        LogUtil.log("LXH",pageId+"H5缓存页面为参数为：ID="+index+",url="+weburl);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     *调用原生显示缓存网页
     */
    @JavascriptInterface
    public void getCachePageH5ToAPPNative(final String path) {
        if (activity != null) {
            LogUtil.log("LXH",pageId+"H5调用了打开webView地址是："+path);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty path opens nothing; otherwise the path is passed unchanged, not
                        // joined with rootUrl as in newPageH5ToAPPNative.
                        if (!StringUtils2.isEmpty(path)) {
                            Intent intent = new Intent(getActivity(), H5CachePageActivity.class);
                            intent.putExtra("path", path);
                            intent.putExtra("title", "");
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }





    /**
     *判断是否存在虚拟按键值
     */
    @JavascriptInterface
    public String getNavigationBarHeightH5ToAPPNative() {
        // Runs synchronously and returns JSON. navigationHeight comes from CommonUtils, and
        // navigationTopHeight is the status-bar height in pixels, or -1 when the system dimension
        // is not found.
        LogUtil.log("LXH",pageId+"H5调用了查看是否存在虚拟按键"+CommonUtils.getNavigationBarHeight(activity));
        try {
            int status_bar_height=0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                status_bar_height = activity.getResources().getDimensionPixelSize(resourceId);
            }else {
                status_bar_height=-1;
            }
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("navigationHeight",CommonUtils.getNavigationBarHeight(activity));
            jsonObject.put("navigationTopHeight",status_bar_height);
            return jsonObject.toString();
        }catch (Exception e){
            // On any failure a fixed fallback is returned with both values as the strings "0" and
            // "24" rather than numbers, so script must accept either type.
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("navigationHeight","0");
                jsonObject.put("navigationTopHeight","24");
            }catch (Exception es){
            }
            return jsonObject.toString();
        }

    }


    /**
     * 调用原生生成二维码
     */
    @JavascriptInterface
    public void setGenerateQrCodesH5ToAPPNative(final String content, final int w, final int h, final String initModelName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("LXH",pageId+"H5调用了生成二维码");
                        // Width and height arrive as ints from script and are copied unchanged;
                        // the content and the callback name ride along for the subscriber.
                        BusEventData busEventData=new BusEventData();
                        busEventData.setType(pageId+"setGenerateQrCodes");
                        busEventData.setContent(content);
                        busEventData.setH(h);
                        busEventData.setW(w);
                        busEventData.setInitModelName(initModelName);
                        BaseApplication.bus.post(busEventData);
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
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the cleardcgz type is sent, with an empty second field; returning
                        // to the main page is up to its subscriber.
                        BaseApplication.bus.post(new BusEventData(pageId+"cleardcgz", ""));
                        LogUtil.log("LXH",pageId+"H5调用了原生的回到主页面功能：");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * 打开设备首页
     */
    @JavascriptInterface
    public void registerDeviceServiceEvent(String serviceId, String serviceName) {
        // Runs on the bridge thread without runOnUiThread or a null check, so any failure,
        // including a null activity, ends silently. The service id and name are written to SPUtils
        // before DeviceMainActivity is started.
        try {
            LogUtil.log("LXH",serviceName+"调用了设备首页");
            SPUtils.getInstance().put("device_service_id", serviceId);
            SPUtils.getInstance().put("device_service_name", serviceName);
            Intent intent = new Intent(activity, DeviceMainActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Returns the same field as activity; used by the launch and logout tasks.
     */
    private Activity getActivity(){
        return activity;
    }


    /**
     * Exposes the page id that this bridge prefixes onto its event types.
     */
    public String getPageId(){
        return pageId;
    }
}
