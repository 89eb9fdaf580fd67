/*
 * Exposes native Android functions to JavaScript in a hosted web page, using one bridge object per
 * page that is built with its activity and a page id. Most methods do nothing when activity is
 * null, and they move their work to the UI thread. From there they either post a BusEventData on
 * BaseApplication.eventBus, with a type made of pageId plus a fixed suffix, or they act directly
 * by starting activities, editing preferences, or changing the static maps
 * BaseApplication.webViewCacheMap and h5WebActivityMap. getUserInfoH5ToAPPNative,
 * readDataH5ToAPPNative, getNavigationBarHeightH5ToAPPNative and registerDeviceServiceEvent work
 * on the calling thread instead. Exceptions inside the bridge bodies are caught and dropped, so
 * JavaScript never sees a native error.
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
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.tencent.smtt.sdk.CacheManager;
import com.tencent.smtt.sdk.WebView;

import app.session.AppSessionUtils;
import app.session.UserManager;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 简述: js接口管理类
 * 功能: 用于管理js接口，使js可以调用原生功能
 */
public class H5Bridge {

    public static final String bridgePrefix = "H5TOANDROID";//JS方法前缀
    /**
     * Host activity, used as the Context for intents, preferences and toasts. Every
     * runOnUiThread-based method checks it for null first, and getActivity returns it.
     */
    public Activity activity;
    /**
     * Prefixed to every event type this bridge posts and to its log lines. It stays "" only if the
     * constructor is never reached.
     */
    public String pageId ="";//当前页面的标识ID

    /**
     *
     * @param activity 所属页面
     * @param id 当前页面的标识ID
     */
    public H5Bridge(Activity activity,String id) {
        this.activity = activity;
        LogUtil.log("H5LOG",id+"当前的页面ID是："+id);
        // Stored as given. A null id makes every event type start with the text "null", because
        // Java string concatenation turns null into that word.
        pageId =id;
    }

    /**
     * 原生页面回退功能
     * @param initModelName
     */
    @JavascriptInterface
    public void goBackDownH5ToAPPNative(final String initModelName) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // body is posted to the UI thread. When activity is null the call is dropped without any
        // signal to JavaScript.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData mBusEventData = new BusEventData();
                        // The type is the page id plus a suffix. For pageId "p1" this posts
                        // "p1goback", so bridges with different ids post distinct types.
                        mBusEventData.setType(pageId+"goback");
                        // Carries the name JavaScript passed in, unchanged, for the listener to
                        // use.
                        mBusEventData.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                        LogUtil.log("H5LOG",pageId+"H5调用了原生的返回键功能："+initModelName);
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
                        // The two-argument BusEventData gets the type "cleardcgz" after the page
                        // id and an empty second field.
                        BaseApplication.eventBus.post(new BusEventData(pageId+"cleardcgz",""));//eventbus
                        LogUtil.log("H5LOG",pageId+"H5调用了原生的回到主页面功能：");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 显示提示框
     * @param titleName
     * @param msg
     */
    @JavascriptInterface
    public  void showDialogH5ToAPPNative(final String titleName, final String msg){
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The four-argument form carries the title and message as its third and
                        // fourth fields for the listener that shows the dialog.
                        BaseApplication.eventBus
                                .post(new BusEventData(pageId+"showdialog","", titleName, msg));//eventbus
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
    /**
     * 获取当前用户信息
     *
     */
    @JavascriptInterface
    public String getUserInfoH5ToAPPNative(){
        // Stays null only when the JSON build for the chosen branch throws, and is then returned
        // as null.
        String userInfo = null;

        // Runs directly on the JavaScript thread, not through runOnUiThread, because the result
        // must be returned to the caller.
        UserInfoModel user = UserManager.getUserInfo();//获取用户信息

        if(user!=null){
            try {
                // Each nullable getter is mapped to "" so its key is always present. org.json's
                // put with a null value removes the key instead of storing it.
                JSONObject jsonuser = new JSONObject();
                jsonuser.put("isUploadLog", user.isUploadLog());
                jsonuser.put("campusName", user.getCampusName() == null ? "" : user.getCampusName() );
                jsonuser.put("user_account", user.getAccount() == null ? "" : user.getAccount() );
                jsonuser.put("token", user.getToken() == null ? "" : user.getToken() );
                jsonuser.put("user_campus_id", user.getCampusId() == null ? "": user.getCampusId() );
                jsonuser.put("user_name", user.getUsername() == null ? "" : user.getUsername() );
                jsonuser.put("device_version", user.getVersion() == null ? "" :user.getVersion() );
                jsonuser.put("user_id", user.getUserId() == null ? "" : user.getUserId() );
                jsonuser.put("user_bar_code", user.getIdBar() == null ? "" : user.getIdBar());
                jsonuser.put("user_recharge_status", user.getRechargeStatus() == null ? "" : user.getRechargeStatus());
                // The device and app fields are added in all three branches. This lets JavaScript
                // rely on them even when there is no user.
                jsonuser.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                jsonuser.put("DeviceType", DeviceUtils.getModel());
                jsonuser.put("SystemVersion", DeviceUtils.getSDKVersion());
                // The app version is looked up by a fixed package name rather than
                // activity.getPackageName().
                jsonuser.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                jsonuser.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = jsonuser.toString();
            } catch (Exception e) {

                // If any put above throws, the object is rebuilt with empty user fields and
                // isUploadLog false. The device fields are kept, so the JSON has the same key set
                // as the success path.
                try {
                    JSONObject jsonuser = new JSONObject();
                    jsonuser.put("isUploadLog", false);
                    jsonuser.put("campusName", "");
                    jsonuser.put("user_account", "");
                    jsonuser.put("user_campus_id", "");
                    jsonuser.put("user_name", "");
                    jsonuser.put("token", "");
                    jsonuser.put("device_version","");
                    jsonuser.put("user_id", "");
                    jsonuser.put("user_bar_code", "");
                    jsonuser.put("user_recharge_status", "");
                    jsonuser.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                    jsonuser.put("DeviceType", DeviceUtils.getModel());
                    jsonuser.put("SystemVersion", DeviceUtils.getSDKVersion());
                    jsonuser.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                    jsonuser.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                    userInfo = jsonuser.toString();
                } catch (Exception e1) {

                }
            }
        }else{
            // No logged-in user: the same key set with empty values, so JavaScript can read fields
            // without checking whether they exist.
            try {
                JSONObject jsonuser = new JSONObject();
                jsonuser.put("isUploadLog", false);
                jsonuser.put("campusName", "");
                jsonuser.put("user_account", "");
                jsonuser.put("user_campus_id", "");
                jsonuser.put("token", "");
                jsonuser.put("user_name", "");
                jsonuser.put("device_version","");
                jsonuser.put("user_id", "");
                jsonuser.put("user_bar_code", "");
                jsonuser.put("user_recharge_status", "");
                jsonuser.put("DeviceManufacturer", DeviceUtils.getManufacturer());
                jsonuser.put("DeviceType", DeviceUtils.getModel());
                jsonuser.put("SystemVersion", DeviceUtils.getSDKVersion());
                jsonuser.put("AppVersionName", AppUtils.getAppVersionName("com.cyveria.sharingcampus"));
                jsonuser.put("AppVersionCode", AppUtils.getAppVersionCode("com.cyveria.sharingcampus"));
                userInfo = jsonuser.toString();
            } catch (Exception e1) {

            }
        }
        // 用户信息含有token，不写入日志
        LogUtil.log("H5LOG",pageId+"H5调用了用户信息问题TAG：");
        // Returns the JSON text, or null if both builds in the same branch failed.
        return userInfo;
    }


    /**
     * 返回桥接所属的页面
     * @return
     */
    public static Activity getActivity(H5Bridge mH5Bridge) {
        // Dereferences its argument, so a null bridge throws NullPointerException. Inner runnables
        // pass H5Bridge.this.
        return mH5Bridge.activity;
    }


    //当前页面的ID返回
    public String getPageId() {
        return pageId;
    }

    /****
     *
     * @param index 缓存的页面id
     * @param webUrl 页面地址
     * @param TYPE 页面类型
     * @param initModelName 需要调用的方法
     * @param initModelData 需要调用的参数
     * @param title 提示框标题
     * @param msg  提示框正文
     * @param initModelNameDialog 是否提示框返回的方法
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index,
                                     final String webUrl, final String TYPE,
                                     final String initModelName, final String initModelData,final String title, final String msg,
                                     final String initModelNameDialog) {
        // Overload with eight arguments; it adds the dialog title, message and dialog callback
        // name to the extras the five-argument version sends.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opens a new H5HomeWebActivity on top of the current one. The page id
                        // travels as the "index" extra.
                        Intent intent = new Intent(getActivity(H5Bridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        // webUrl is treated as a path and appended to AppSessionUtils.gzAppUrl. A
                        // base ending in "/" plus "order" gives ".../order" with no separator
                        // added or checked.
                        intent.putExtra("webUrl", AppSessionUtils.gzAppUrl+webUrl);
                        intent.putExtra("TYPE", TYPE);

                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", msg);
                        intent.putExtra("initModelData", initModelData);
                        intent.putExtra("initModelNameDialog", initModelNameDialog);

                        // Starts the activity through the host activity, so it joins the host's
                        // task.
                        getActivity(H5Bridge.this).startActivity(intent);
                        LogUtil.log("H5LOG",pageId+"H5跳转到新页面控制返回键参数，参数为：ID="+index+"----,url="+webUrl+"----type="+TYPE+"----initModelName="+initModelName+"----initModelData="+initModelData);

                    } catch (Exception e) {
                    }

                }
            });
        }

    }



    /**
     * js跳转原生页面
     * @param index 缓存的页面id
     * @param webUrl 页面地址
     * @param TYPE 页面类型
     * @param initModelName 需要调用的方法
     * @param initModelData 需要调用的参数
     */
    @JavascriptInterface
    public void newPageH5ToAPPNative(final String index,
                                     final String webUrl, final String TYPE,final String initModelName,
                                     final String initModelData) {
        // Five-argument form; the title, msg and initModelNameDialog extras are not set, so a
        // receiver reading them gets null.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(H5Bridge.this), H5HomeWebActivity.class);
                        intent.putExtra("index", index);
                        // Same base-URL concatenation as the eight-argument overload, so both
                        // forms must be given relative paths.
                        intent.putExtra("webUrl", AppSessionUtils.gzAppUrl+webUrl);
                        intent.putExtra("TYPE", TYPE);
                        intent.putExtra("initModelName", initModelName);
                        intent.putExtra("initModelData", initModelData);
                        getActivity(H5Bridge.this).startActivity(intent);
                        LogUtil.log("H5LOG",pageId+"H5跳转到新页面参数为：ID="+index+"----,url="+webUrl+"----type="+TYPE+"----initModelName="+initModelName+"----initModelData="+initModelData);

                    } catch (Exception e) {
                    }

                }
            });
        }

    }


    /**
     * 懒加载缓存js
     * @param id
     * @param url
     */
    @JavascriptInterface
    public void onLoadingInitViewH5ToAPPnative(final String id, final String url) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                            // Shared, application-wide cache of preloaded WebViews keyed by page
                            // id, reached by every bridge instance.
                            Map<String, WebView> mWebMap = BaseApplication.webViewCacheMap;
                            // Keeps the cache bounded. At six or more entries, one entry is
                            // removed: the first key its iterator yields. Which entry that is
                            // depends on the map's iteration order. With 6 entries it drops to 5
                            // before the listener adds the new page.
                            if (mWebMap.size() > 5) {
                                mWebMap.remove(mWebMap.keySet().iterator().next());
                            }
                        // Only requests the preload. The event carries the full URL (base plus
                        // path) and the id, and creating and caching the WebView is left to the
                        // listener.
                        BaseApplication.eventBus.post(new BusEventData(pageId+"webViewLazy", AppSessionUtils.gzAppUrl + url, id));//eventbus

                        LogUtil.log("H5LOG",pageId+"H5缓存页面为参数为：ID="+id+",url="+url);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 删除懒加载缓存的页面
     * @param id
     */
    @JavascriptInterface
    public void removeLazyInitViewH5ToAPPNative(final String id) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Map.remove on an absent id does nothing, so removing twice is harmless.
                        BaseApplication.webViewCacheMap.remove(id);
                        LogUtil.log("H5LOG",pageId+"H5删除缓存页面为参数为：ID="+id);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 控制页面的返回
     * @param id
     * @param initModelName
     * @param initModelData
     */
    @JavascriptInterface
    public void closeWindowsH5ToAPPNative(final String id ,final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Application-wide map from page id to open H5HomeWebActivity. Pages are
                        // closed by id rather than by back-stack position.
                        Map<String, Activity> servicesMap = BaseApplication.h5WebActivityMap;
                        if (servicesMap.size() > 0) {
                            // The cast assumes every value in the map is an H5HomeWebActivity. An
                            // unknown id yields null and the call does nothing.
                            H5HomeWebActivity mH5HomeWebActivity = (H5HomeWebActivity) servicesMap.get(id);
                            if (mH5HomeWebActivity != null) {
                                // Removed before choosing the next page, so the page being closed
                                // can never receive its own callback.
                                servicesMap.remove(id);
                                LogUtil.log("H5LOG",pageId+"H5关闭了"+id+"参数为：ID="+id);
                                if(servicesMap.size() > 0){
                                    // Takes the last value in iteration order as the page
                                    // underneath. With ids A, B, C open, closing C leaves A, B,
                                    // and B receives callJs(initModelName, initModelData).
                                    H5HomeWebActivity lastActivity =  servicesMap.values().toArray(new H5HomeWebActivity[0])[servicesMap.size()-1];
                                    if(lastActivity!=null){
                                        lastActivity.callJs(initModelName, initModelData);
                                        LogUtil.log("H5LOG",pageId+"H5传递参数"+id+"---参数为：ID="+id+"---initModelName="+initModelName+"----initModelData="+initModelData);
                                    }
                                }else{
                                    // Nothing is left in the map, so the data goes to the base
                                    // page by event, with the type "baseH5initModel" after the
                                    // page id and the closed id as index.
                                    LogUtil.log("H5LOG",pageId+"已经没有子页面了H5回到了主页baseH5参数为：ID="+id+"----initModelName="+initModelName+"----initModelData="+initModelData);
                                    BusEventData mEventData =new BusEventData();
                                    mEventData.setType(pageId+"baseH5initModel");
                                    mEventData.setIndex(id);
                                    mEventData.setInitModelData(initModelData);
                                    mEventData.setInitModelName(initModelName);
                                    BaseApplication.eventBus.post(mEventData);//eventbus
                                }
                                // Finished only after the callback or event is dispatched, so the
                                // data is handed on before this page goes away.
                                mH5HomeWebActivity.finish();
                            }

                        }

                    } catch (Exception e) {
                    }
                }
            });
        }
    }
    /**
     * 调用二维码的方法
     * @param content
     * @param w
     * @param h
     * @param initModelName
     */
    @JavascriptInterface
    public void setGenerateQrCodesH5ToAPPNative(final String content,final int w, final int h,final String initModelName) {
        // Only packs the content, width, height and callback name into a "setGenerateQrCodes"
        // event; the code image is produced by whoever handles it.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("H5LOG",pageId+"H5调用了生成二维码");
                        BusEventData mBusEventData = new BusEventData();
                        mBusEventData.setType(pageId+"setGenerateQrCodes");
                        mBusEventData.setContent(content);
                        mBusEventData.setH(h);
                        mBusEventData.setW(w);
                        mBusEventData.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 关闭所有子页面并回到主页
     * @param initModelName
     * @param initModelData
     */
    @JavascriptInterface
    public void closeAllWindowsH5ToAPPNative( final String initModelName, final String initModelData) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With an empty map nothing happens at all: no cache clearing and no
                        // baseH5initModel event.
                        if (BaseApplication.h5WebActivityMap.size() > 0) {
                            for (int i=0;i<BaseApplication.h5WebActivityMap.size();i++){
                                // Rebuilds the values array on every pass and finishes each page.
                                // Finishing does not remove its entry here, so the size read by
                                // the loop stays the same.
                                H5HomeWebActivity mH5HomeWebActivity = BaseApplication.h5WebActivityMap.values().toArray(new H5HomeWebActivity[0])[i];
                                if(mH5HomeWebActivity!=null){
                                    mH5HomeWebActivity.finish();
                                }
                            }
                            // Drops every preloaded WebView as well, so later pages start from an
                            // empty cache.
                            BaseApplication.webViewCacheMap.clear();//移除缓存的页面
                            LogUtil.log("H5LOG",pageId+"已经没有子页面了H5回到了主页baseH5参数为：ID=baseH5"+"----initModelName="+initModelName+"----initModelData="+initModelData);

                            BusEventData mEventData =new BusEventData();
                            mEventData.setType(pageId + "baseH5initModel");
                            // Uses the fixed index "baseH5", unlike closeWindowsH5ToAPPNative,
                            // which passes the closed page's id.
                            mEventData.setIndex("baseH5");
                            mEventData.setInitModelData(initModelData);
                            mEventData.setInitModelName(initModelName);
                            BaseApplication.eventBus.post(mEventData);//eventbus
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 加载框
     */
    @JavascriptInterface
    public  void showProgressDialogH5ToAPPNative(){
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Paired with closeProgressDialogH5ToAPPNative: "showLoading" turns the
                        // indicator on and "showContent" turns it off. A listener for both types
                        // is expected on the same page id.
                        BaseApplication.eventBus.post(new BusEventData(pageId+"showLoading",""));
                        //eventbus
                        LogUtil.log("H5LOG",pageId+"H5调用了加载框");

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 取消加载框
     */
    @JavascriptInterface
    public  void closeProgressDialogH5ToAPPNative(){
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        BaseApplication.eventBus.post(new BusEventData(pageId+"showContent",""));//eventbus
                        LogUtil.log("H5LOG",pageId+"H5调用了取消加载框");
                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    @JavascriptInterface
    public void registerDeviceServiceEvent(final String id, final String name){

        // Unlike most methods here this has no null check and no runOnUiThread. A null activity
        // throws inside the try and the call is silently dropped.
        try {
            LogUtil.log("H5LOG",name+"调用了设备首页");
            // The id and name are saved to preferences before DeviceMainActivity is started, so
            // they are stored by the time it launches.
            SPUtils.getInstance().put("device_service_id",id);
            SPUtils.getInstance().put("device_service_name",name);
            Intent intent = new Intent(activity, DeviceMainActivity.class);
            activity.startActivity(intent);

        } catch (Exception e) {

        }

    }


    /**
     * 是否提示框
     * @param initModelName
     * @param title
     * @param msg
     */
    @JavascriptInterface
    public void showYesNoDialogH5ToAPPNative(final String initModelName, final String title, final String msg, final String Model) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        LogUtil.log("H5LOG",pageId+"H5加载了是否提示框"+"参数为：title="+title+"---msg="+msg+"---Model="+Model);
                        BusEventData mBusEventData=new BusEventData();
                        // The event carries the title, message and the Model argument (as
                        // modelYes); initModelName is not copied onto it.
                        mBusEventData.setType(pageId+"showh5yesnobackdialog");
                        mBusEventData.setTitle(title);
                        mBusEventData.setMsg(msg);
                        mBusEventData.setModelYes(Model);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    /****
     *
     * @param content 回调方法
     * @param type 类型
     * @param titleName 描述
     * @param initModelName 数据
     */

    @JavascriptInterface
    public void scanH5ToAPPNative(final String content,final String type, final String titleName,final String initModelName) {
        // Logged before the null check, so the log line is written even when activity is null.
        LogUtil.log("H5LOG",pageId+"H5调用了原生的扫一扫功能："+"callBack="+content+"--type="+type+"---titleName="+titleName+"--datas="+initModelName);


        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BusEventData mBusEventData = new BusEventData();
                        mBusEventData.setType(pageId+"CallScan");
                        // The arguments are stored crosswise: initModelName goes to content,
                        // content to initModelName, and type to msg. A listener must read the
                        // fields with this mapping, not by name.
                        mBusEventData.setContent(initModelName);
                        mBusEventData.setMsg(type);
                        mBusEventData.setInitModelName(content);
                        mBusEventData.setTitle(titleName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 页面高亮
     */
    @JavascriptInterface
    public void setHighlightH5ToAPPNative() {
        LogUtil.log("H5LOG",pageId+"调用设置高亮");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Changes only this activity's window attributes, not the system
                        // brightness setting.
                        WindowManager.LayoutParams layoutParams = getActivity(H5Bridge.this).getWindow().getAttributes();
                        // 255 / 255.00f is 1.0f, which is not below 0, so screenBrightness is
                        // always set to 1.0f, the full window brightness.
                        layoutParams.screenBrightness = (255 / 255.00f) < 0.0f ? 0.0f : (255 / 255.00f);//255;
                        getActivity(H5Bridge.this).getWindow().setAttributes(layoutParams);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     *页面数据缓存
     */
    @JavascriptInterface
    public void writeDataH5ToAPPNative(final String key,final String datas) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The second argument is "file" plus the key and the third is the key
                        // itself: key "cart" gives "filecart" and "cart". readDataH5ToAPPNative
                        // and removeDataH5ToAPPnative build the same pair, so all three agree.
                        SharedPrefsUtils.putString(getActivity(H5Bridge.this), "file"+key, key, datas);
                        LogUtil.log("H5LOG",pageId+"H5调用了存储数据"+"参数为：key="+key+"----value="+datas);

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     *页面读取本地数据
     * @return
     */
    @JavascriptInterface
    public String readDataH5ToAPPNative(String key) {
        // Read synchronously on the JavaScript thread so the value can be returned, using the same
        // "file"+key pair as the write.
        String value = SharedPrefsUtils.getString2(activity, "file"+key, key);

        LogUtil.log("H5LOG",pageId+"H5调用了存储数据参数为：key="+key+"---value="+value);

        // Anything StringUtils2.isBlank rejects, null included, comes back as "", so JavaScript
        // always gets a string.
        if (!StringUtils2.isBlank(value)) {
            return value;
        }
        return "";
    }

    /**
     * 删除页面数据缓存
     */
    @JavascriptInterface
    public void removeDataH5ToAPPnative(final String key) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pair must match the one used by writeDataH5ToAPPNative for the same key
                    // to be removed.
                    SharedPrefsUtils.removePreference(getActivity(H5Bridge.this), "file"+key, key);
                    LogUtil.log("H5LOG",pageId+"H5调用了删除存储数据参数为：key="+key);
                }
            });
        }
    }

    /**
     * 打开缓存网页
     * @param path
     */
    @JavascriptInterface
    public void getCachePageH5ToAPPNative(final String path) {
        if (activity != null) {
            // Logged before the UI-thread hop, so it appears even if the page fails to open.
            LogUtil.log("H5LOG",pageId+"H5调用了打开webView地址是："+path);
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Blank paths are ignored and no page is opened.
                        if(!StringUtils2.isBlank(path)){
                            Intent intent = null;
                            try {
                                // Paths that begin with one of three fixed host prefixes open
                                // H5CachePageActivity. Any other path opens H5CachePageActivity3.
                                if(NetworkUtils.startsWithUrl(path,"http://home.school.example")||
                                NetworkUtils.startsWithUrl(path,"http://dev-home.school.example")
                                        ||NetworkUtils.startsWithUrl(path,"http://test-home.school.example")){
                                    intent = new Intent(getActivity(H5Bridge.this), H5CachePageActivity.class);
                                }else{
                                    intent = new Intent(getActivity(H5Bridge.this), H5CachePageActivity3.class);
                                }
                            } catch (Exception e) {
                            }
                            intent.putExtra("path", path);
                            // The title extra is always empty for pages opened this way.
                            intent.putExtra("title", "");
                            getActivity(H5Bridge.this).startActivity(intent);
                        }

                    } catch (Exception e) {

                    }
                }
            });
        }
    }
    /**
     * js获取底部导航栏高度
     *
     */
    @JavascriptInterface
    public String getNavigationBarHeightH5ToAPPNative() {
        // hasVirtualKey is evaluated here for the log and again for the JSON below.
        LogUtil.log("H5LOG",pageId+"H5调用了查看是否存在虚拟按键"+ NetworkUtils.hasVirtualKey(activity));

        Object jsonO=null;
        // Returned synchronously, so this runs on the JavaScript thread and reads resources
        // directly.
        try {
            // 状态栏高度，取不到时为-1
            int h = -1;
            //动态的获取资源文件的id
            int identifier = activity.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");

            // getIdentifier returns 0 when the resource is missing. h then stays -1 as the "not
            // found" value.
            if (identifier > 0) {
                h = activity.getResources().getDimensionPixelSize(identifier);
            }
            JSONObject jso = new JSONObject();

            // navigationHeight holds the hasVirtualKey result, while navigationTopHeight holds the
            // status bar height in pixels.
            jso.put("navigationHeight", NetworkUtils.hasVirtualKey(activity));
            jso.put("navigationTopHeight", h);
            jsonO=jso;
        } catch (Exception e) {
            // On failure the same two keys are returned with the string values "0" and "24".
            // JavaScript gets strings here, unlike the success path.
            JSONObject jso = new JSONObject();
            try {
                jso.put("navigationHeight", "0");
                jso.put("navigationTopHeight", "24");
            } catch (Exception e1) {

            }
            jsonO=jso;
        }
        // jsonO is set in both branches, so this is never called on null.
        return jsonO.toString();

    }

    /**
     * 调用支付宝接口
     * @param pay_param
     */
    @JavascriptInterface
    public void doAlipayH5ToAPPNative(final String pay_param,final String initModelName) {
        // Only forwards the payment parameters and the JavaScript callback name in a "doAlipay"
        // event. The payment itself and the callback are handled by the listener.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("H5LOG",pageId+"H5调用了支付宝支付，"+"参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);

                        BusEventData mBusEventData=new BusEventData();
                        mBusEventData.setType(pageId+"doAlipay");
                        mBusEventData.setPay_param(pay_param);
                        mBusEventData.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    /**
     * 调用微信接口
     * @param pay_param
     */
    @JavascriptInterface
    public void doWXPayH5ToAPPNative(final String pay_param,final String initModelName) {
        // Same shape as the "doAlipay" method but posts "doWXPay", so the two are told apart only
        // by event type.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("H5LOG",pageId+"H5调用了微信支付，"+"参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);

                        BusEventData mBusEventData=new BusEventData();
                        mBusEventData.setType(pageId+"doWXPay");
                        mBusEventData.setPay_param(pay_param);
                        mBusEventData.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    /**
     * 设置toast提示
     */
    @JavascriptInterface
    public  void showToastH5ToAPPNative(final String msg){
        // Shown with LENGTH_LONG on the UI thread. A null msg is passed to Toast as-is, and any
        // failure is swallowed.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("H5LOG",pageId+"弹出TOST给H5");
                        Toast.makeText(getActivity(H5Bridge.this), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void doJDPayH5ToAPPNative(final String pay_param,final String initModelName) {
        // Same shape as the other payment methods, with the type "doJDPay".
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log("H5LOG",pageId+"H5调用了微信支付，"+"参数为：,pay_param="+pay_param+"----调用的方法为：initModelName="+initModelName);

                        BusEventData mBusEventData=new BusEventData();
                        mBusEventData.setType(pageId+"doJDPay");
                        mBusEventData.setPay_param(pay_param);
                        mBusEventData.setInitModelName(initModelName);
                        BaseApplication.eventBus.post(mBusEventData);//eventbus
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 清除缓存，清理当前环境下的 cookie 、session、用户信息、APP 数据缓存，并返回登录页面
     * @param msg 提示信息
     */
    @JavascriptInterface
    public void ExitLogin(final String msg){
        // Logged before the null check, so the log line is written even when activity is null.
        LogUtil.log("H5LOG",pageId+"调用回到登录页面"+msg);

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        //【清除缓存，并清理当前环境下的 cookie 、session、用户信息、APP 数据缓存】
                        Activity e= getActivity(H5Bridge.this);
                        // For a non-null reference the instanceof test is always true, so it acts
                        // only as a null check.
                        if(e instanceof Activity){
                            //清理 cookie 、session
                            NetworkUtils.deleteFiles(new File("data/data/" + getActivity(H5Bridge.this).getPackageName()));
                            //清理 APP 数据缓存
                            File mCacheFileBaseDir = CacheManager.getCacheFileBaseDir();
                            // Only direct entries of the cache directory are deleted. File.delete
                            // fails on a non-empty subdirectory, and its contents are left in
                            // place.
                            if (null != mCacheFileBaseDir && mCacheFileBaseDir.exists() && mCacheFileBaseDir.isDirectory()){
                                for (File item : mCacheFileBaseDir.listFiles()) item.delete();
                            }
                            // Removes the two named WebView databases. deleteDatabase returns
                            // false if either does not exist.
                            getActivity(H5Bridge.this).deleteDatabase("webview.db");
                            getActivity(H5Bridge.this).deleteDatabase("webviewCache.db");

                            //清理用户信息
                            BaseActivity.finishAllActivities();//结束所有页面
                            // Clears the stored user, so a later getUserInfoH5ToAPPNative call
                            // returns the empty-user JSON.
                            UserManager.setUserInfo(null);
                            BaseApplication.webViewCacheMap.clear();
                            // These two preference keys are reset to "" rather than removed.
                            SPUtils.getInstance().put("success", "");
                            SPUtils.getInstance().put("gz_seller_id", "");
                            //跳转登录页面
                            ActivityUtils.startActivity(getActivity(H5Bridge.this), SplashActivity.class);
                            Toast.makeText(getActivity(H5Bridge.this), msg, Toast.LENGTH_LONG).show();
                            // The current page is finished last, after the toast is shown using it
                            // as its context.
                            getActivity(H5Bridge.this).finish(); //结束当前页面
                        }
                    }catch (Exception e){}
                }
            });
        }
    }

    /**
     * 刷新条码
     * @param msg
     */
    @JavascriptInterface
    public void refreshUserCodeBar(final String msg) {
        // Logged before the null check, so the log line is written even when activity is null.
        LogUtil.log("H5LOG",pageId+"调用刷新条码"+msg);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stores msg under the "user_bar_code" preference key.
                        // getUserInfoH5ToAPPNative does not read this key; its user_bar_code comes
                        // from UserInfoModel.getIdBar.
                        SPUtils.getInstance().put("user_bar_code",msg);
                    } catch (Exception e) {
                    }

                }
            });
        }



    }
}
