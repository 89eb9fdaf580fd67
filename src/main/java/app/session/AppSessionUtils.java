/*
 * Holds process-wide session state and request helpers: endpoint strings, request method codes, ad
 * and counter flags, and static methods that build request headers and parameters, query two
 * server-side mode settings and tear down a signed-in session. buildHeaders reads the stored
 * token, campus id and user id from SPUtils, and logout, fetchCustomerMode and fetchOperationMode
 * all reuse it. Both fetch methods pass the response body through handleSessionExpired first, so a
 * reply with code -2 clears stored state, finishes the tracked activities and opens LoginActivity
 * before the callback sees the result. logout and clearAllCaches both wipe the web view databases,
 * the shared_prefs files, the caches and the pending requests. Only logout also notifies the
 * server and finishes the calling activity.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseActivity2;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.h5web.H5BaseActivity;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils2;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.LoginActivity;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.cyveria.sharingcampus.home.model.HotStartAndBackVo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.pribefen.android.core.inter.YFAdInterstitialAds;

import java.io.File;

import org.json.JSONObject;
import response.HttpResponse;
import callback.StringCallback;
import http.HttpRequests;

/**
 * Every member is static, so the state held here is shared by the whole process.
 */
public class AppSessionUtils {


    public static final String expressAdFileName = "file_interaction_express_ad";
    public static final String backHomeAdDateKey = "key_interaction_express_ad_date_back_home";
    public static final String hotStartAdDateKey = "key_interaction_express_ad_date_hot_start";
    public static final String hotStartTimesKey = "key_hot_start_times";
    public static final String homePageTimesKey = "key_home_page_times";

    public static final String vivoBrand = "vivo";

    /**
     * modeCode1 to modeCode3 are the operation modes that fetchOperationMode passes on unchanged;
     * it reports any other mode value as "0".
     */
    public static final String modeCode1 = "1";
    public static final String modeCode2 = "2";
    public static final String modeCode3 = "3";
    public static final String modeCode4 = "4";
    public static final String modeCode5 = "5";
    public static final String modeCode6 = "6";
    public static final String modeCode7 = "7";
    public static final String modeCode8 = "8";
    public static final String modeCode9 = "9";
    public static final int maxRetryCount = 50;
    public static final String opModeCode1 = "1";
    public static final int defaultCount = 0;
    public static final String opModeCode2 = "2";
    /**
     * Sent as platformCode inside the clientSource header that buildHeaders builds.
     */
    public static final String platformCode = "00002";
    public static final String opModeCode3 = "3";
    public static final String opModeCode4 = "4";
    public static final String opModeCode5 = "5";

    /**
     * Mutable static flags and counters shared across the process; no method in this class
     * persists them, so they keep their values only until the process ends or code assigns them.
     */
    public static Boolean interactionAdShown = false;
    public static Boolean backHomeAdShown = false;
    public static boolean testMode = false;

    public static String appSecret = "YOUR_APP_SECRET";
    public static String apiHost = "api.service.example/intsrv/";
    public static String gzApiHost = "gzapi.service.example/latintsrv/";


    public static String entranceUrl = "https://" + gzApiHost + "mt/entrance.do";
    public static String jdOrderUrl = "https://" + apiHost + "pay/createJdOrder";
    public static String aliOrderUrl = "https://" + apiHost + "pay/createAliOrder.do";
    public static String wxOrderUrl = "https://" + apiHost + "pay/createWxOrder.do";
    public static String fileUploadUrl = "https://" + gzApiHost + "hardware/fileUpload.do";
    public static Boolean pendingUpload = false;

    public static String gzAppUrl = "https://gzapp.service.example/";
    /** Root of the portal pages that H5ToAppBridge opens by relative path (the same H5 app host). */
    public static String rootUrl = gzAppUrl;
    public static String clmisEntranceUrl = "https://api-gzapp.service.example" + "/clmis/mt/entrance";
    public static String clmsmisEntranceUrl = "https://api-gzman.service.example" + "/clmsmis/mt/entrance";


    /**
     * sidParam and dataParam name the form fields that buildParamsWithSid and buildJsonParams
     * write; buildHeaders writes its token, key and reqSource header names as literals and does
     * not read these fields.
     */
    public static String sidParam = "sid";
    public static String keyParam = "key";
    public static String reqSourceParam = "reqSource";
    public static String dataParam = "data";
    public static String tokenParam = "token";

    public static String imageKey = "YOUR_IMAGE_KEY";
    public static String signParam = "sign";

    public static boolean splashShown = false;

    public static int adCounter = 0;
    public static int adIntervalSeconds = 60;



    public static ExternalBlockItemVo externalBlockItem = null;
    public static HotStartAndBackVo.PopupVo backHomePopup = null;
    public static HotStartAndBackVo.PopupVo hotStartPopup = null;
    public static Boolean adEnabled = false;
    public static int homePageCounter = 0;
    public static int hotStartCounter = 0;

    public static boolean interstitialShown = false;
    public static boolean isShowAd = false;
    public static Boolean adLoading = false;



    public static YFAdInterstitialAds interstitialAd = null;

    public static boolean interstitialReady = false;
    /**
     * Process-wide caches for user values, empty until assigned; the cleanup methods in this class
     * do not reset them directly.
     */
    public static String userTokenCache = "";
    public static String userIdCache = "";
    public static String campusIdCache = "";
    public static String accountCache = "";

    public static String sellerIdCache = "";


    public static String customerIdCache = "";
    public static String phoneCache = "";


    /**
     * Method codes, each a plain string; some share a value: sendSmsMethodCode equals
     * mtMob00001Code, and mtMob000200AltCode equals mtMob000200Code.
     */
    public static String mtMob00112Code = "MT_MOB_00112";

    public static String dcSelfHomeCode = "DC_SELF_HOME";



    public static String mtMob00001Code = "MT_MOB_00001";
    public static String mtMob00002Code = "MT_MOB_00002";
    public static String mtMobNew00001Code = "MT_MOB_NEW_00001";



    public static String mtMob00006Code = "MT_MOB_00006";
    public static String mtMob00007Code = "MT_MOB_00007";
    public static String mtMob00019Code = "MT_MOB_00019";
    public static String mtMob00003Code = "MT_MOB_00003";
    public static String mtMob00020Code = "MT_MOB_00020";
    public static String mtMob00026Code = "MT_MOB_00026";
    public static String mtMob00021Code = "MT_MOB_00021";
    public static String mtMob00022Code = "MT_MOB_00022";
    public static String mtMob00023Code = "MT_MOB_00023";
    public static String mtMob00024Code = "MT_MOB_00024";
    public static String mtMob00025Code = "MT_MOB_00025";
    public static String mtMob00027Code = "MT_MOB_00027";
    public static String mtMob00028Code = "MT_MOB_00028";
    public static String mtMob00029Code = "MT_MOB_00029";
    public static String mtMob00030Code = "MT_MOB_00030";
    public static String mtMob00031Code = "MT_MOB_00031";
    public static String mtMob00032Code = "MT_MOB_00032";
    public static String mtMob00033Code = "MT_MOB_00033";
    public static String mtMob00036Code = "MT_MOB_00036";
    public static String mtMob00035Code = "MT_MOB_00035";
    public static String mtMob00034Code = "MT_MOB_00034";
    public static String mtMob00037Code = "MT_MOB_00037";
    public static String mtMob00040Code = "MT_MOB_00040";
    public static String mtMob00041Code = "MT_MOB_00041";
    public static String mtMob00042Code = "MT_MOB_00042";
    public static String mtMob00043Code = "MT_MOB_00043";
    public static String mtMobAlipayCode = "MT_MOB_ALIPAY";
    public static String mtMobWxpayCode = "MT_MOB_WXPAY";
    public static String mtMobJdpayCode = "MT_MOB_JDPAY";
    public static String mtMob00071Code = "MT_MOB_00071";
    public static String mtMob00072Code = "MT_MOB_00072";
    public static String mtMob00073Code = "MT_MOB_00073";


    public static String mtMob000200Code = "MT_MOB_000200";
    public static String mtMob000200AltCode = "MT_MOB_000200";

    public static String sSm000020Code = "S_SM_000020";
    public static String sendSmsMethodCode = "MT_MOB_00001";




    public static String appGz001Code = "APP_GZ_001";


    public static String appGz002Code = "APP_GZ_002";
    public static String appGz003Code = "APP_GZ_003";
    public static String appGz004Code = "APP_GZ_004";
    public static String appGz006Code = "APP_GZ_006";
    public static String appGz019Code = "APP_GZ_019";


    public static String appGz008Code = "APP_GZ_008";
    public static String appGz012Code = "APP_GZ_012";
    public static String appGz007Code = "APP_GZ_007";
    public static String appGz005Code = "APP_GZ_005";
    public static String appGz016Code = "APP_GZ_016";
    public static String appGz015Code = "APP_GZ_015";
    public static String appGz011Code = "APP_GZ_011";
    public static String appGz013Code = "APP_GZ_013";
    public static String appGz082Code = "APP_GZ_082";
    public static String appGz021Code = "APP_GZ_021";
    public static String appGz014Code = "APP_GZ_014";
    public static String appGz080Code = "APP_GZ_080";
    public static String appGz022Code = "APP_GZ_022";
    public static String appGz026Code = "APP_GZ_026";
    public static String appGz081Code = "APP_GZ_081";
    public static String appGz023Code = "APP_GZ_023";
    public static String appGz018Code = "APP_GZ_018";
    public static String appGz027Code = "APP_GZ_027";
    public static String appGz028Code = "APP_GZ_028";
    public static String appGz029Code = "APP_GZ_029";
    public static String appGz083Code = "APP_GZ_083";
    public static String appGz030Code = "APP_GZ_030";
    public static String appGz031Code = "APP_GZ_031";


    public static String appDcgz001Code = "APP_DCGZ_001";
    public static String appDcgz002Code = "APP_DCGZ_002";
    public static String appDcgz003Code = "APP_DCGZ_003";
    public static String appDcgz004Code = "APP_DCGZ_004";
    public static String appDcgz0011Code = "APP_DCGZ_0011";
    public static String appDcgz0012Code = "APP_DCGZ_0012";
    public static String appDcgz0013Code = "APP_DCGZ_0013";
    public static String appDcgz0014Code = "APP_DCGZ_0014";
    public static String appDcgz0024Code = "APP_DCGZ_0024";
    public static String appDcgz0015Code = "APP_DCGZ_0015";
    public static String appDcgz0016Code = "APP_DCGZ_0016";
    public static String appDcgz0017Code = "APP_DCGZ_0017";
    public static String appDcgz0018Code = "APP_DCGZ_0018";
    public static String appDcgz006Code = "APP_DCGZ_006";
    public static String appDcgz0022Code = "APP_DCGZ_0022";
    public static String appDcgz0023Code = "APP_DCGZ_0023";
    public static String appDcgz0021Code = "APP_DCGZ_0021";
    public static String appDcgz0020Code = "APP_DCGZ_0020";
    public static String appDcgz0019Code = "APP_DCGZ_0019";
    public static String appDcgz005Code = "APP_DCGZ_005";
    public static String appDcgz007Code = "APP_DCGZ_007";
    public static String appDcgz008Code = "APP_DCGZ_008";
    public static String appDcgz009Code = "APP_DCGZ_009";
    public static String appDcgz0010Code = "APP_DCGZ_0010";
    public static String appDcgz0025Code = "APP_DCGZ_0025";



    public static String iU000006Code = "I_U_000006";


    public static String homeQ000001Code = "HOME_Q_000001";



    /**
     * Built once at class initialisation from the device's Build fields plus a fixed version name
     * and code. The version name matches the appVersion literal in buildHeaders, so the two need
     * changing together.
     */
    public static String deviceInfoHeader = "DeviceManufacturer:" + Build.MANUFACTURER + " " +
            "DeviceType:" + Build.MODEL + " " +
            "SystemVersion:" + Build.VERSION.RELEASE + " " +
            "AppVersionName:4.3.110 " +
            "AppVersionCode:90";

    public static String testJsonUrl = "https://testjson.example/json.txt";

    /**
     * Signs the user out: clears local session data, fires a sign-out request to the server
     * without waiting for the answer, and replaces the current screen with LoginActivity. The
     * cleanup steps sit in separate try blocks so that one failing step does not stop the later
     * ones, and the final navigation runs outside them.
     */
    public static void logout(final Activity activity) {
        //退出登录：app/customer/login/out
        // The token parameter and the headers are read from storage here, before the cleanup
        // below deletes them, so the request still carries the current token.
        HttpParams httpParams = new HttpParams();
        // Stays null if reading the token or building the headers throws.
        HttpHeaders logoutHeaders = null;
        try {
            httpParams.put("token", SPUtils.getInstance().getString("user_token"));
            logoutHeaders = buildHeaders();
        } catch (Exception e) {

        }

        try {
            // Deletes the web view databases by name; deleteDatabase reports a missing database
            // through its return value, which is ignored here.
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception ignored) {
        }


        try {
            // If any call in this block throws, the rest of the block is skipped; the calls
            // repeated further down outside a try still run in that case.
            clearSharedPrefs(activity);
            CacheUtils.clearCache(activity);
            HttpRequests.getInstance().cancelAll();
            BaseActivity.finishAllActivities();
            UserManager.clearUser(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
        } catch (Exception ignored) {

        }

        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }

        Toast.makeText(activity, "请求会话已过期,请重新登录!", Toast.LENGTH_SHORT).show();

        CacheUtils.clearCache(activity);
        // cancelAll runs before the sign-out request is created, so that request is not among the
        // ones cancelled.
        HttpRequests.getInstance().cancelAll();
        try {
            String url = "https://customer-app.service.example" + "/app/customer/login/out";
            HttpRequests.<String>get(url)
                    .tag(activity)
                    .params(httpParams)
                    .headers(logoutHeaders)
                    .execute(new StringCallback() {
                        // Both callbacks only log. The sign-out does not wait for the server's
                        // answer.
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.info("AppTag", "退出成功");
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.info("AppTag", "退出出错" + response.toString());
                        }
                    });
        } catch (Exception e) {

        }
        BaseActivity.finishAllActivities();
        UserManager.clearUser(null);
        SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");

        SPUtils.getInstance().put("gz_seller_id", "");
        SPUtils.getInstance().put("success", "");


        // Starts LoginActivity from the calling activity and then finishes that activity, so it
        // does not stay under the login screen.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Reads apiHost at each call, so it reflects a reassigned host; entranceUrl was fixed from
     * gzApiHost when the class was initialised.
     */
    public static String getEntranceUrl() {
        return "https://" + apiHost + "mt/entrance.do";
    }


    // 删除本应用的 shared_prefs 文件
    public static void clearSharedPrefs(Context context) {
        try {
            // Points at the shared_prefs folder inside the app's data directory and removes its
            // files; an exception is only printed and is not rethrown.
            File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            deleteFiles(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the direct children of a directory and keeps the directory itself. A null,
     * missing or non-directory argument does nothing, and a child that is a non-empty folder
     * stays, because File.delete cannot remove it.
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists())
            return;
        if (!file.isDirectory())
            return;
        File[] files = file.listFiles();
        for (File itemFile : files) {
            itemFile.delete();
        }
    }


    public static void showNetworkError(Context context) {
        // Shows a long toast only when NetworkUtils2 reports no connection; otherwise it does
        // nothing.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            ToastUtils.showLong("网络不可用，请检查网络设置重试~");
        }
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOrNetworkError(Context context, String text) {
        // Chooses one of two long toasts: the no-network message when offline, otherwise the given
        // text.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            ToastUtils.showLong("网络不可用，请检查网络设置重试~");
        } else {
            ToastUtils.showLong(text);
        }
    }

    /**
     * Builds the common request headers from stored values on every call, so a token saved after
     * an earlier call is picked up. clientSource carries a JSON object of campus id, customer id,
     * device uuid, platform and version details, and device and network info; if any put throws,
     * the fields added before it are still sent.
     */
    public static HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", SPUtils.getInstance().getString("user_token"));
        headers.put("key", "test");
        headers.put("reqSource", "app");
        JSONObject jsonObject = new JSONObject();

        try {
            // areaId, customerId and the token header come from the values stored under
            // user_campus_id, user_id and user_token.
            jsonObject.put("areaId", SPUtils.getInstance().getString("user_campus_id"));
            SPUtils.getInstance().getString("user_account");
            jsonObject.put("customerId", SPUtils.getInstance().getString("user_id"));
            jsonObject.put("uuid", NetworkUtils.getUuid());
            jsonObject.put("sourceType", "Android");
            jsonObject.put("appVersion", "4.3.110");
            jsonObject.put("platformCode", platformCode);
            jsonObject.put("systemVersion", "" + DeviceUtils.getSDKVersion());
            jsonObject.put("deviceInfo", "" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
            jsonObject.put("networkInfo", "" + NetworkUtils2.getMobileOperatorCmcc(BaseApplication.getContext())
                    + " " + NetworkUtils2.getNetworkType(BaseApplication.getContext()));
        } catch (Exception e) {
            // ignoring
        }


        // clientSource is the JSON text itself, for example {"areaId":"12","customerId":"7",...},
        // and Content-Type is set to application/json.
        headers.put("clientSource", jsonObject.toString());
        headers.put("Content-Type", "application/json");
        return headers;
    }


    ///app/customerInfo/operation/mode
    public static void fetchCustomerMode(final Context ctx, final String customerPhone, final CustomerModeCallback callback) {
        try {
            // url is effectively final, so the callback below can use it as the log tag for the
            // body.
            String url = "https://customer-app.service.example" + "/app/customerInfo/operation/mode?customerPhone=" + customerPhone;
            HttpRequests.<String>get(url)
                    .tag(ctx)
                    .headers(buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // Runs first, so a code -2 reply clears the session and opens the
                                // login screen; the parsing below still runs afterwards and passes
                                // msg to onError.
                                handleSessionExpired(response.body(), ctx);
                                LogUtil.debug(url, response.body());
                            } catch (Exception ignore) {
                            }
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                int code = obj.getInt("code");
                                // 1000 is the success code here and in fetchOperationMode.
                                if (code == 1000) {
                                    if (callback != null) {
                                        // getBoolean accepts a JSON boolean or the strings "true"
                                        // and "false"; any other data value throws and ends in
                                        // onError with the exception text.
                                        callback.onResult(obj.getBoolean("data"));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(obj.getString("msg"));
                                    }
                                }
                            } catch (java.lang.Exception e) {
                                if (callback != null) {
                                    callback.onError(e.toString());
                                }
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            if (callback != null) {
                                callback.onError("服务器忙，请稍后重试。");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Forwards the library's finish signal to the callback, whichever
                            // result path ran.
                            super.onFinish();
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    });
        } catch (Exception ignored) {

        }
    }


    /**
     * Clears local session data much as logout does, but sends no server request, shows no toast
     * and starts no screen. It also clears RecoverySharedPrefsUtil and finishes the activities
     * tracked by H5BaseActivity and BaseActivity2. The second and fourth blocks catch only
     * NumberFormatException, so other exceptions from those calls reach the caller, and a
     * NumberFormatException in the second block returns before any activity is finished.
     */
    public static void clearAllCaches(Context activity) {
        // 删除缓存
        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception ignored) {

        }
        try {
            AppSessionUtils.clearSharedPrefs(activity);
            com.zxy.recovery.tools.RecoverySharedPrefsUtil.clear();
            CacheUtils.clearCache(activity);
            HttpRequests.getInstance().cancelAll();
        } catch (NumberFormatException e) {
            return;
        }
        try {
            H5BaseActivity.finishAll();
            BaseActivity.finishAllActivities();
            BaseActivity2.finishAllActivities();
        } catch (Exception ignored) {
        }
        try {
            UserManager.clearUser(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Checks a response body for code -2 and, when it finds it, ends the session: cancels
     * requests, finishes the tracked activities, clears every SPUtils value, clears the user and
     * starts LoginActivity from the given context. An empty body, a null context, a body that is
     * not JSON or a missing code leaves everything untouched; for example {"code":1000} does
     * nothing, while {"code":-2} triggers the reset.
     */
    public static void handleSessionExpired(String body, Context context) {
        try {
            if (!StringUtils2.isEmpty(body) && context != null) {
                JSONObject obj = new JSONObject(body);
                // isNull guards against a missing or null code, which would otherwise make getInt
                // throw.
                if (!obj.isNull("code") && obj.getInt("code") == -2) {
                    HttpRequests.getInstance().cancelAll();
                    try {
                        H5BaseActivity.finishAll();
                        BaseActivity.finishAllActivities();
                        BaseActivity2.finishAllActivities();
                    } catch (Exception ignored) {
                    }

                    // Removes every SPUtils value, including the token and campus id that
                    // buildHeaders reads, so later headers carry empty values until they are
                    // stored again.
                    SPUtils.getInstance().clear();
                    UserManager.clearUser(null);
                    // Written after clear(), so the key exists again, holding an empty string.
                    SPUtils.getInstance().put("success", "");
                    SharedPrefsUtils.removePreference(context, "mianzhexieyi", "mianzhexieyikey");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests the operation mode configured for the stored campus id and reduces it to "1", "2",
     * "3" or "0". A mode equal to one of the first three mode codes is passed on. A missing, empty
     * or other mode, a code other than 1000, a parse failure or a transport error all yield "0".
     * For example, data {"mode":"5"} yields "0", and code -2 yields no onModeLoaded call, because
     * handleSessionExpired has already reset the session.
     */
    public static void fetchOperationMode(final Context ctx, final OperationModeCallback callback) {
        try {
            // The campus id is the same stored value that buildHeaders sends as areaId.
            String url = "https://base-app.service.example" + "/app/api/operationModeConf?areaId=" + SPUtils.getInstance().getString("user_campus_id");
            HttpRequests.<String>get(url)
                    .tag(ctx)
                    .headers(buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                handleSessionExpired(response.body(), ctx);
                                JSONObject obj = new JSONObject(response.body());
                                int code = obj.getInt("code");
                                if (code == 1000) {
                                    // getString returns a nested object as its JSON text, so data
                                    // may be either an object or a JSON-encoded string before it
                                    // is parsed again.
                                    String data = obj.getString("data");
                                    JSONObject jsonObj = new JSONObject(data);
                                    if (!jsonObj.isNull("mode")) {
                                        String modeStr = jsonObj.getString("mode");
                                        if (!StringUtils2.isEmpty(modeStr)) {
                                            // Modes 1 and 2 and mode 3 take separate branches, but
                                            // each passes the value on unchanged.
                                            if (modeStr.equals(modeCode1) || modeStr.equals(modeCode2)) {
                                                if (callback != null) {
                                                    callback.onModeLoaded(modeStr);
                                                }
                                            } else if (modeStr.equals(modeCode3)) {
                                                if (callback != null) {
                                                    callback.onModeLoaded(modeStr);
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onModeLoaded("0");
                                                }
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onModeLoaded("0");
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onModeLoaded("0");
                                        }
                                    }
                                } else if (code == -2) {
                                    // ignoring, no callback
                                } else {
                                    if (callback != null) {
                                        callback.onModeLoaded("0");
                                    }
                                }
                            } catch (java.lang.Exception e) {
                                if (callback != null) {
                                    callback.onModeLoaded("0");
                                }
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            if (callback != null) {
                                callback.onModeLoaded("0");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    });
        } catch (Exception ignored) {

        }
    }

    /**
     * Wraps data as fastjson JSON text under the data field, and null becomes the literal "{}", so
     * the field is always present; for example, a bean whose id is 5 yields data={"id":5}.
     */
    public static HttpParams buildJsonParams(Object data) {
        HttpParams httpParams = new HttpParams();
        if (data != null) {
            String dataParamValue = JSON.toJSONString(data);
            httpParams.put(dataParam, dataParamValue);
        } else {
            httpParams.put(dataParam, "{}");
        }
        return httpParams;
    }

    /**
     * Works like buildJsonParams, with the sid field added before data.
     */
    public static HttpParams buildParamsWithSid(String sid, Object data) {
        HttpParams httpParams = new HttpParams();
        httpParams.put(sidParam, sid);
        if (data != null) {
            String dataParamValue = JSON.toJSONString(data);
            httpParams.put(dataParam, dataParamValue);
        } else {
            httpParams.put(dataParam, "{}");
        }
        return httpParams;
    }
}
