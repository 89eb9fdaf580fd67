/*
 * Fetches ad lists from a fixed endpoint, copies a cached ad text to the clipboard, and sends
 * exposure pings for ads shown in the app. postAdList posts the ad slot id together with the
 * campus id read from SPUtils and hands the raw response body to an AdCallback without parsing it.
 * reportExposure and reportClick first read the integer ADCONFIG (default 1) and do nothing while
 * it equals 1; otherwise they call trackAd with a page label from getType. Exposure and
 * third-party pings are GET requests whose results are only logged. Session headers are attached
 * only when isAdApiUrl finds the target shares scheme, host and port with AD_API_URL.
 */
package com.cyveria.sharingcampus.ad;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.cyveria.sharingcampus.common.model.AdMallModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.fragment.MainFragment;
import com.cyveria.sharingcampus.home.model.UserInfoModel;

import java.net.URI;
import java.util.Random;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.session.UserManager;
import app.session.AppSessionUtils;
import response.HttpResponse;
import http.HttpRequests;

/**
 * 广告管理辅助类
 * 负责广告数据获取、曝光上报、点击上报、广告配置读取等
 */
public class AdHelper {

    /** 广告列表接口地址 */
    private static final String AD_API_URL = "https://ad-api.example/advert/app/Advert4AppList";

    /**
     * 判断地址是否与广告接口同源（协议、主机、端口一致）
     */
    private static boolean isAdApiUrl(String url) {
        try {
            URI target = new URI(url);
            URI api = new URI(AD_API_URL);
            return api.getScheme().equalsIgnoreCase(target.getScheme())
                    && api.getHost().equalsIgnoreCase(target.getHost())
                    && api.getPort() == target.getPort();
        } catch (Exception e) {
            // A string that URI cannot parse throws URISyntaxException, and a null url throws
            // NullPointerException; both land here. The URL is then treated as foreign, and the
            // request is sent without session headers.
            return false;
        }
    }

    /**
     * 复制广告内容到剪贴板
     * 根据用户性别和校园ID，从缓存的广告数据中随机选取一条复制到剪贴板
     *
     * @param context 上下文对象
     */
    public static void copyAdContent(Context context) {
        // Reads ad data that MainFragment keeps in a static field; nothing is fetched here. A
        // missing object or any code other than 0 means nothing is copied.
        try {
            final AdMallModel adData = MainFragment.adMallData;
            if (adData == null || adData.getCode() != 0) {
                return;
            }

            UserInfoModel loginUser = UserManager.getUserInfo();
            SPUtils.getInstance().getString("user_account");
            String schoolId = SPUtils.getInstance().getString("user_campus_id");

            // Users whose stored campus id is "15" never get ad content copied.
            if (schoolId.equals("15")) {
                return;
            }

            String adContent = "";

            // If the gender is missing, or is neither "1" nor "2", adContent keeps its initial
            // value and the clipboard is left untouched.
            if (loginUser != null && loginUser.getGender() != null) {
                // nextInt(count) picks an index in [0, count), so with three male ads the index is
                // 0, 1 or 2. An empty list goes to the else branch, where nextInt(0) throws
                // IllegalArgumentException; the outer catch swallows it and the clipboard is left
                // unchanged.
                if (loginUser.getGender().equals("1")) {
                    int maleCount = adData.getData().getMale().size();
                    if (adData.getData().getMale().size() == 1) {
                        adContent = adData.getData().getMale().get(0).getContent();
                    } else {
                        Random random = new Random();
                        int randomNum = random.nextInt(maleCount - 0) + 0;
                        adContent = adData.getData().getMale().get(randomNum).getContent();
                    }
                }
                // Mirrors the male branch for gender "2". Both checks run, but a single gender
                // string can match only one of them.
                if (loginUser.getGender().equals("2")) {
                    int femaleCount = adData.getData().getFemale().size();
                    if (adData.getData().getFemale().size() == 1) {
                        adContent = adData.getData().getFemale().get(0).getContent();
                    } else {
                        Random random = new Random();
                        int randomNum = random.nextInt(femaleCount - 0) + 0;
                        adContent = adData.getData().getFemale().get(randomNum).getContent();
                    }
                }
            }

            // Stops before touching the clipboard when no branch chose an ad or the chosen content
            // is empty.
            if ("".equals(adContent)) {
                return;
            }
            // setText replaces whatever the user had on the clipboard before.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(adContent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 请求广告列表
     *
     * @param context    上下文对象
     * @param id         广告位ID
     * @param listener   广告回调监听器
     */
    public static void postAdList(Context context, String id, final AdCallback listener) {
        String url = null;
        String schoolId;
        try {
            schoolId = SPUtils.getInstance().getString("user_campus_id");
            url = AD_API_URL;
        } catch (Exception e) {
            schoolId = null;
        }
        // The body is built after the preference read so that a failure there still sends a
        // request with campusId left out. Android's JSONObject.put drops the key when the value is
        // null.
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("campusId", schoolId);

            LogUtil.log("AdLog", "请求地址=" + url);
            LogUtil.log("AdLog", "请求参数=" + param.toString());

            // The same JSON string is passed both as the request body and as a parameter named
            // data. The request is tagged with the caller's context.
            HttpRequests.post(url)
                    .tag(context)
                    .upRequestBody(RequestBody.create(MediaType.parse("data"), param.toString()))
                    .params("data", param.toString(), new boolean[0])
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            // The session-expiry check sees every successful body before the
                            // listener does.
                            AppSessionUtils.handleSessionExpired(response.body(), context);
                            LogUtil.log("AdLog", "返回数据=" + response.body());
                            // Exceptions thrown by the listener are caught and dropped, so they
                            // never escape the HTTP callback.
                            try {
                                if (listener != null) {
                                    listener.onSuccess(response.body());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.log("AdLog", "广告请求失败" + response.toString());
                            // The listener only gets a fixed message; the response details go to
                            // the log alone.
                            try {
                                if (listener != null) {
                                    listener.onFailure("广告请求失败");
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * 上报广告曝光
     *
     * @param context     上下文对象
     * @param adItem      广告数据
     * @param adListener  广告回调监听器
     * @param keyword     广告位置编号
     */
    public static void reportExposure(Activity context, AdItem adItem, AdCallback adListener, String keyword) {
        try {
            // ADCONFIG is stored as an int and compared as text. The default 1 keeps exposure
            // reporting off until some other value is saved; any other value, for example 0, lets
            // the method continue.
            String adConfig = SPUtils.getInstance().getInt("ADCONFIG", 1) + "";
            if (adConfig.equals("1")) {
                return;
            }
            // getType throws NullPointerException for a null keyword. The surrounding catch then
            // drops the whole report, including the exposure URL request.
            trackAd(context, adItem, "曝光", getType(keyword));

            // The ping is sent only when the item carries a non-empty exposureUrl. Its callback
            // only logs, so a failed ping is not retried.
            if (adItem != null && !StringUtils2.isEmpty(adItem.getExposureUrl())) {
                final String url = adItem.getExposureUrl();
                LogUtil.log("AdLog", "曝光地址=" + url);
                StringCallback callback = new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        LogUtil.log("AdLog", "曝光地址请求成功" + url);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        LogUtil.log("AdLog", "曝光地址请求超时" + url);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                };
                // Only same-origin URLs get the session headers, so third-party exposure hosts are
                // called without them.
                if (isAdApiUrl(url)) {
                    HttpRequests.get(url)
                            .tag(context)
                            .headers(AppSessionUtils.buildHeaders())
                            .execute(callback);
                } else {
                    HttpRequests.get(url)
                            .tag(context)
                            .execute(callback);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报广告点击
     *
     * @param context     上下文对象
     * @param adItem      广告数据
     * @param adListener  广告回调监听器
     * @param keyword     广告位置编号
     */
    public static void reportClick(Activity context, AdItem adItem, AdCallback adListener, String keyword) {
        try {
            // Uses the same ADCONFIG gate as reportExposure. Clicks send no HTTP request from this
            // method.
            String adConfig = SPUtils.getInstance().getInt("ADCONFIG", 1) + "";
            if (adConfig.equals("1")) {
                return;
            }
            trackAd(context, adItem, "点击", getType(keyword));
        } catch (Exception e) {
        }
    }

    /**
     * 读取广告配置
     *
     * @param context    上下文对象
     * @param adItem     广告数据
     * @param adListener 广告回调监听器
     * @param open       是否打开
     * @param keyword    广告位置编号
     */
    public static void checkAdConfig(Activity context, AdItem adItem, AdCallback adListener, String open, String keyword) {
        try {
            String adConfig = SPUtils.getInstance().getInt("ADCONFIG", 1) + "";
            if (adConfig.equals("1")) {
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 追踪广告事件
     *
     * @param context  上下文对象
     * @param adItem   广告数据
     * @param action   事件动作（曝光/点击）
     * @param adType   广告类型
     */
    public static void trackAd(Context context, AdItem adItem, String action, String adType) {
    }

    /**
     * 追踪广告事件
     *
     * @param context  上下文对象
     * @param adItem   广告数据
     * @param action   事件动作（曝光/点击）
     * @param adType   广告类型
     * @param adSource 广告来源
     */
    public static void trackAdEvent(Context context, AdItem adItem, String action, String adType, String adSource) {
    }

    /**
     * 获取广告类型名称
     *
     * @param keyword 广告位置编号
     * @return 广告类型名称
     */
    public static String getType(String keyword) {
        // Maps slot codes "1" to "9" to Chinese page labels, and any other code yields an empty
        // string. A null keyword throws NullPointerException because equals is called on it.
        if (keyword.equals("1")) {
            return "首页底部";
        }
        if (keyword.equals("2")) {
            return "我的底部";
        }
        if (keyword.equals("3")) {
            return "艾米购买跳转页面";
        }
        if (keyword.equals("4")) {
            return "购买消费明细";
        }
        if (keyword.equals("5")) {
            return "个人底部设置";
        }
        if (keyword.equals("6")) {
            return "智慧格子";
        }
        if (keyword.equals("7")) {
            return "衣物清洁";
        }
        if (keyword.equals("8")) {
            return "壁挂饮水扫码页";
        }
        if (keyword.equals("9")) {
            return "壁挂饮水条码页";
        }
        return "";
    }

    /**
     * 上报第三方广告曝光
     *
     * @param context           上下文对象
     * @param callbackAddress   回调地址
     */
    public static void reportThirdPartyExposure(Context context, String callbackAddress) {

        // Unlike reportExposure, this method has no ADCONFIG check and no try/catch. The ping goes
        // out regardless of that setting, and any exception from building the request reaches the
        // caller.
        final String url = callbackAddress;
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                LogUtil.log("AdLog", "第三方曝光地址请求成功" + url);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                LogUtil.log("AdLog", "第三方曝光地址请求超时" + url);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // Session headers are attached only when the callback address is on the ad API's origin.
        if (isAdApiUrl(url)) {
            HttpRequests.get(url)
                    .tag(context)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(callback);
        } else {
            HttpRequests.get(url)
                    .tag(context)
                    .execute(callback);
        }
    }
}
