/*
 * Base request callback that decorates outgoing requests, converts each response into T, and
 * routes results to the subclass. onStart() runs first: it records the sid URL parameter in
 * apiCode, signs the request with a key, and adds token and client-info parameters and headers.
 * convertResponse() then picks a ResponseConverter from entityType, entityClass or the subclass's
 * generic argument. onSuccess() reads the body as a BaseModel and calls handleData(),
 * onBusinessError() or the session-expiry steps, and onError() reads apiCode to decide whether to
 * toast. Subclasses must implement handleData().
 */
package app.network;

import android.app.Activity;
import android.content.Context;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncryptUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.LogUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils2;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import app.session.UserManager;
import callback.BaseCallback;
import http.HttpRequests;
import response.HttpResponse;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public abstract class ApiCallback<T> extends BaseCallback<T> {

    public Context context;
    /**
     * Each constructor sets one of context, entityType or entityClass; the latter two decide which
     * converter convertResponse() builds.
     */
    public Type entityType;
    public Class<T> entityClass;
    public String apiCode;

    public ApiCallback(Context context) {
        super();
        this.context = context;
    }

    public ApiCallback(Type entityType) {
        super();
        this.entityType = entityType;
    }

    public ApiCallback(Class<T> entityClass) {
        super();
        this.entityClass = entityClass;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseConverter<T> converter;
        // entityType takes priority over entityClass. With neither set, the type argument is read
        // from the subclass, so new ApiCallback<UserModel>(ctx){...} yields UserModel; that lookup
        // needs a directly parameterized subclass for the cast to succeed. The result is stored in
        // entityType for later responses.
        if (entityType == null) {
            if (entityClass == null) {
                //获得泛型中的类型
                entityType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                converter = new ResponseConverter<>(entityType);
            } else {
                converter = new ResponseConverter<>(context, entityClass);
            }
        } else {
            converter = new ResponseConverter<>(entityType);
        }
        return converter.convertResponse(response);
    }

    /**
     * 请求成功后，按返回的状态分发处理
     *
     * @param response 代表 【HttpResponse】
     */
    @Override
    public void onSuccess(HttpResponse<T> response) {
        // A null body is only logged; neither handleData() nor onBusinessError() is called.
        if (null == response.getBody()) {
            LogUtils.e("返回的数据体为空");
            return;
        }
        try {
            // A body that is not a BaseModel throws here and reaches handleData() through the
            // catch below.
            BaseModel rspModel = (BaseModel) response.getBody();
            //如果成功
            if (rspModel.isSuccess()) {
                handleData(response.getBody());
            } else {
                //否则token过期
                if (rspModel.tokenIsOverdue()) {
                    // Expiry is handled only with an Activity context: web databases and caches
                    // are removed, all requests cancelled, activities finished, stored user fields
                    // reset, and the splash screen opened with the server message. With any other
                    // context, or none, nothing happens.
                    if (context instanceof android.app.Activity) {
                        try {
                            context.deleteDatabase("webview.db");
                            context.deleteDatabase("webviewCache.db");
                        } catch (Exception e) {
                        }
                        // 清除网页访问缓存
                        CacheUtils.clearCache(context);
                        HttpRequests.getInstance().cancelAll();
                        // 清除栈中activity
                        BaseActivity.finishAllActivities();
                        SharedPrefsUtils.removePreference(context, "mianzhexieyi", "mianzhexieyikey");
                        UserManager.setUserInfo(null);
                        SPUtils.getInstance().put("gz_seller_id", "");
                        SPUtils.getInstance().put("success", "");
                        ActivityUtils.startActivity((android.app.Activity) context, SplashActivity.class);
                        ToastUtils2.showToast(rspModel.msg);
                    }
                } else { //否则其他错误
                    // Other failures show the server message, then hand the body to
                    // onBusinessError(), which does nothing unless overridden.
                    ToastUtils2.showToast(rspModel.msg);
                    onBusinessError(response.getBody());
                }
            }
        } catch (Exception e) {
            // 返回体不是BaseModel时直接交给handleData
            if (!(response.getBody() instanceof BaseModel)) {
                // An exception from handleData() or from the expiry steps for a BaseModel body is
                // only logged, so handleData() is not retried.
                handleData(response.getBody());
            } else {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 接口返回业务错误时回调
     */
    public void onBusinessError(T data) {
    }

    /**
     * 接口有数据返回时回调
     */
    public abstract void handleData(T data);

    @Override
    public void onError(HttpResponse<T> response) {
        // The base handling runs first; the toasts below are extra feedback chosen by whether a
        // raw response exists.
        super.onError(response);
        try {
            if (response.getRawResponse() == null) {
                // apiCode comes from onStart; the sid "S_SM_000020" fails without any message.
                // With no raw response, the app's error string is shown. With a raw response, a
                // server-busy toast is shown.
                if (!"S_SM_000020".equals(apiCode)) {
                    if (context != null) {
                        AppSessionUtils.showMessage(context, context.getString(R.string.app_http_error_txt));
                    } else {
                        ToastUtils2.showToast(BaseApplication.getContext().getString(R.string.app_http_error_txt));
                    }
                }
            } else {
                if (!"S_SM_000020".equals(apiCode)) {
                    ToastUtils2.showToast("服务器忙，请稍后重试");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // apiCode stays on this callback after onStart(), which is how onError() knows the sid of
        // the request that failed.
        apiCode = request.getUrlParam(AppSessionUtils.sidParam);
        // The key is the MD5 hex of appSecret, the sid and the data parameter joined in that
        // order; for example, secret S, sid X and data D hash the string SXD.
        String key = EncryptUtils.encryptMD5ToString(AppSessionUtils.appSecret + request.getUrlParam(AppSessionUtils.sidParam) + request.getUrlParam(AppSessionUtils.dataParam));
        String token = SPUtils.getInstance().getString("user_token");
        // Source, token and key go on every request as parameters; the sid checks below repeat
        // them as headers for specific sids.
        request.params(AppSessionUtils.reqSourceParam, AppSessionUtils.deviceInfoHeader);
        request.params(AppSessionUtils.tokenParam, token);
        request.params(AppSessionUtils.keyParam, key);
        request.headers("Content-Type", "application/json");
        request.headers(AppSessionUtils.buildHeaders());
        // Device and network details are packed into a JSON header; a failure while filling it
        // still sends whatever fields were added before it.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("appVersion", "4.3.110");
            dataJson.put("platformCode", "00002");
            dataJson.put("systemVersion", "Android " + DeviceUtils.getSDKVersion());
            dataJson.put("deviceInfo", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
            dataJson.put("networkInfo", NetworkUtils2.getMobileOperatorCmcc(BaseApplication.getContext()) + " " + NetworkUtils2.getNetworkType(BaseApplication.getContext()));
        } catch (Exception e) {
        }
        request.headers("clientSource", dataJson.toString());
        try {
            // For sid S_G_000021 the signing values are also sent as sid, token, key and reqSource
            // headers.
            if (apiCode != null && apiCode.equals("S_G_000021")) {
                request.headers("sid", apiCode);
                request.headers("token", token);
                request.headers("key", key);
                request.headers("reqSource", "APP");
            }

        } catch (Exception e) {
        }

        try {
            // I_U_000006 gets the same headers and sets Content-Type again.
            if (apiCode != null && apiCode.equals("I_U_000006")) {
                request.headers("sid", apiCode);
                request.headers("token", token);
                request.headers("key", key);
                request.headers("reqSource", "APP");
                request.headers("Content-Type", "application/json");
            }

        } catch (Exception e) {
        }

        try {
            if (apiCode != null && apiCode.equals("S_U_000003")) {
                request.headers("sid", apiCode);
                request.headers("token", token);
                request.headers("key", key);
                request.headers("reqSource", "APP");
            }

        } catch (Exception e) {
        }
        try {
            // Same header set, plus Content-Type, for the sid held in
            // AppSessionUtils.sSm000020Code.
            if (apiCode != null && apiCode.equals(AppSessionUtils.sSm000020Code)) {
                request.headers("sid", apiCode);
                request.headers("token", token);
                request.headers("key", key);
                request.headers("reqSource", "APP");
                request.headers("Content-Type", "application/json");
            }

        } catch (Exception e) {
        }
    }
}
