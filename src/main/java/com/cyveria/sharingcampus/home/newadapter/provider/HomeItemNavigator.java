/*
 * Routes a tapped home-screen item to a screen, a bus event or a toast, based on its link type,
 * and manages one shared loading dialog around the network request it can make. openItem branches
 * on the DEFAULT, NATIVE, H5 and EXTERNAL link types. The NATIVE path reads a numeric code from
 * the item's JSON url parameters and picks a destination from it, and its fallback depends on a
 * stored device version. For code 10 it calls showLoading, fetches a shower configuration
 * asynchronously and opens one of two activities from the response, and the callback's onFinish
 * calls dismissLoading. The static loadingDialog field is the state shared by showLoading,
 * dismissLoading and those callbacks.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.cyveria.sharingcampus.ble.activity.ToMakeAnAppointmentWashBathActivity;
import com.cyveria.sharingcampus.ble.activity.WashBathActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity3;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.laundry.activity.LaundryHomeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ZhgzHomeActivity;

import app.session.AppSessionUtils;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * All members are static, so the dialog field is shared by every caller and every Context in the
 * process, and no instance is ever needed.
 */
public class HomeItemNavigator {
    /**
     * 加载dialog
     */
    public static LoadingDialog loadingDialog;
    /**
     * Cancels only a dialog that is currently showing, and then drops the reference so the next
     * showLoading builds a new one. A dialog that exists but is not showing is also dropped.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // An exception from cancel is ignored here, and the field is still cleared by the
            // final assignment below.
            try {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                    loadingDialog = null;
                }
            } catch (Exception e) {
            }
        }
        // Runs on every path, including after a swallowed exception, so the field is null whenever
        // this method returns.
        loadingDialog = null;
    }

    /**
     * The title argument is used only by the DEFAULT, H5 and EXTERNAL intents, while every NATIVE
     * destination uses itemsBean.getTitle() instead. Only NumberFormatException is caught at the
     * outer level, and it comes from parsing the NATIVE code. For example, a defaultValue of "abc"
     * makes the method end silently with no screen and no toast, while other runtime exceptions
     * reach the caller.
     */
    public static void openItem(ItemsBean itemsBean, Context context,String title) {
        try {
            // A null item or a null or empty link type leaves the method with nothing done.
            if (itemsBean != null && itemsBean.getLinkType() != null && !StringUtils2.isEmpty(itemsBean.getLinkType())) {
                // Link types are compared case-sensitively, so "default", or any type other than
                // the four exact strings, opens nothing.
                if (itemsBean.getLinkType().equals("DEFAULT")) {
                    Intent intent = new Intent(context, H5CachePageActivity.class);
                    intent.putExtra("title", title);
                    // The title is sent both as an extra and as an encoded query parameter.
                    // The page path is built from the item id.
                    intent.putExtra("path", "https://campus-home.example/Content/" + itemsBean.getId() + "?title=" + Uri.encode(title));
                    context.startActivity(intent);
                } else if (itemsBean.getLinkType().equals("NATIVE")) {
                    // The default is the empty string, so a missing key counts as not "2"/"2.0"
                    // and takes this first branch.
                    String mDeviceVersion = SPUtils.getInstance().getString("device_version", "");
                    // Both NATIVE branches share the same table of codes 7, 999, 998, 997, 8, 9,
                    // 12 and 10. They differ only in the fallback for any other code: this branch
                    // stores values and opens DeviceMainActivity, and the other opens
                    // H5HomeWebActivity.
                    if (!mDeviceVersion.equals("2") && !mDeviceVersion.equals("2.0")) {
                        String remark = "";
                        String defaultValue = "";
                        // With empty url parameters defaultValue stays "", so mBgjConfigId stays
                        // "", no code matches and the fallback runs with an empty id.
                        if (!StringUtils2.isEmpty(itemsBean.getUrlParameters())) {
                            try {
                                // The parameters are expected to be a JSON object whose values are
                                // themselves objects with optional "remark" and "defaultValue"
                                // strings, such as {"a":{"defaultValue":"9"}}. A parse failure is
                                // swallowed and leaves both values empty.
                                Map homeClientOptionsMap = JSON.parseObject(itemsBean.getUrlParameters());
                                if (homeClientOptionsMap != null) {
                                    Set set = homeClientOptionsMap.entrySet();
                                    // Later entries overwrite earlier ones, so across several
                                    // entries the last non-empty defaultValue in the map's
                                    // iteration order wins.
                                    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                                        Map.Entry entry = (Map.Entry) iterator.next();
                                        // An entry whose value is not an object fails this cast.
                                        // The exception is swallowed by the catch below, the loop
                                        // stops, and values read from earlier entries are kept.
                                        Map<String, String> obj = (Map<String, String>) entry.getValue();
                                        if (!StringUtils2.isEmpty(obj.get("remark"))) {
                                            remark = obj.get("remark");
                                        }
                                        if (!StringUtils2.isEmpty(obj.get("defaultValue"))) {
                                            defaultValue = obj.get("defaultValue");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        String mBgjConfigId = "";
                        // Pads the code to at least two digits. For example, "9" gives "09", "12"
                        // gives "12" and "3" gives "03". A non-numeric value throws here and ends
                        // openItem through the outer catch.
                        if (!StringUtils2.isEmpty(defaultValue)) {
                            int value = Integer.parseInt(defaultValue);
                            if (value < 10) {
                                mBgjConfigId = "0" + value;
                            } else {
                                mBgjConfigId = String.valueOf(value);
                            }
                        }

                        // The dispatch compares the raw string, not the parsed number. So "09"
                        // parses to 9 but does not match "9", and it falls to the fallback with
                        // mBgjConfigId "09".
                        if (defaultValue.equals("7")) {
                            Intent intent=new Intent(context,LaundryHomeActivity.class);
                            intent.putExtra("title",itemsBean.getTitle());
                            context.startActivity(intent);
                        } else if (defaultValue.equals("999")) {
                            // Code 999 only shows a toast and opens nothing.
                            ToastUtils.showLong("小说没有开放");
                        } else if (defaultValue.equals("998")) {
                            // Code 998 opens nothing directly; it posts a "homedcgz" event on the
                            // application event bus for its subscribers to act on.
                            BusEventData eventData = new BusEventData("homedcgz", "", false);
                            BaseApplication.eventBus.post(eventData);
                        } else if (defaultValue.equals("997")) {
                            // Code 997 works the same way, with event type "JTJY".
                            BusEventData eventData = new BusEventData("JTJY", "", false);
                            BaseApplication.eventBus.post(eventData);
                        }else if (defaultValue.equals("8")) {
                            Intent intent=new Intent(context,ZhgzHomeActivity.class);
                            intent.putExtra("title",itemsBean.getTitle());
                            context.startActivity(intent);
                        } else if (defaultValue.equals("9")) {
                            // Code 9 posts a "BGJCONFIG" event that carries the item's title and
                            // the padded id, such as "09", as its content.
                            BusEventData mEventDatass = new BusEventData();
                            mEventDatass.setType("BGJCONFIG");
                            mEventDatass.setTitle(itemsBean.getTitle());
                            mEventDatass.setContent(mBgjConfigId);
                            BaseApplication.eventBus.post(mEventDatass);
                        } else if (defaultValue.equals("12")) {
                            BusEventData mEventDatass = new BusEventData();
                            // Code 12 posts the same shape of event with type "BLOWERCONFIG", and
                            // its content is "12", since values of 10 and up are not padded.
                            mEventDatass.setType("BLOWERCONFIG");
                            mEventDatass.setTitle(itemsBean.getTitle());
                            mEventDatass.setContent(mBgjConfigId);
                            BaseApplication.eventBus.post(mEventDatass);
                        } else if (defaultValue.equals("10")) {
                            // The dialog is shown before the request starts and is dismissed in
                            // onFinish below, so it stays up for the whole round trip.
                            showLoading(context);
                            // The customer and campus ids come from preferences and are put into
                            // the query string without encoding.
                            String CHECKSHOWINGURL = "https://shower.example/api/shower/controllerConfigs?customerId=" +
                                    SPUtils.getInstance().getString("user_id") + "&campusId=" +
                                    SPUtils.getInstance().getString("user_campus_id");
                            // The request is asynchronous, so openItem returns before the response
                            // arrives, and the destination is started later from the callback with
                            // the same Context.
                            HttpRequests.<String>get(CHECKSHOWINGURL)
                                    .tag(context)
                                    .headers(AppSessionUtils.buildHeaders())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> response) {
                                            try {
                                                // The session check runs on the raw body before
                                                // parsing. Parsing failures are swallowed below, and
                                                // so are a missing "data", "balances" or
                                                // "thresholdPrompt", because getString throws for
                                                // those. In that case no screen opens and a failure
                                                // toast is shown.
                                                AppSessionUtils.handleSessionExpired(response.body(), context);

                                                JSONObject jsonObject1 = new JSONObject(response.body());
                                                // optInt yields 0 when "code" is missing or not
                                                // numeric, and 0 takes the error-message branch.
                                                int code = jsonObject1.optInt("code");
                                                // Only code 1000 opens a screen. Any other code
                                                // shows the server's "msg"; if "msg" is absent,
                                                // getString throws and a failure toast is shown.
                                                if (code == 1000) {
                                                    String data = jsonObject1.getString("data");
                                                    JSONObject jsonObject2 = new JSONObject(data);
                                                    String balances = jsonObject2.getString("balances");
                                                    // A missing useType or defaultType reads as 0. A
                                                    // useType of 0 reaches the final else and opens
                                                    // WashBathActivity.
                                                    int useType = jsonObject2.optInt("useType");
                                                    int defaultType = jsonObject2.optInt("defaultType");
                                                    String thresholdPrompt = jsonObject2.getString("thresholdPrompt");
                                                    double thresholdValue = 0.00;
                                                    // isNull is true both for a missing key and for JSON
                                                    // null, and either case keeps the threshold at 0.00.
                                                    if (!jsonObject2.isNull("thresholdValue")) {
                                                        String thresholdValues = jsonObject2.getString("thresholdValue");
                                                        // Also treats an empty value or the literal text
                                                        // "null" as no threshold.
                                                        if (StringUtils2.isEmpty(thresholdValues) || thresholdValues.equals("null")) {
                                                            thresholdValue = 0.00;
                                                        } else {
                                                            // optDouble accepts a number or a numeric string, so
                                                            // "5.5" gives 5.5. Text that cannot be parsed yields
                                                            // NaN.
                                                            thresholdValue = jsonObject2.optDouble("thresholdValue");
                                                        }

                                                    }
                                                    // useType 1 opens WashBathActivity, useType 2 opens
                                                    // ToMakeAnAppointmentWashBathActivity, and useType 3
                                                    // defers to defaultType. All of them receive the
                                                    // same five extras.
                                                    if (useType == 1) {
                                                        Intent intent = new Intent(context, WashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("defaultType",defaultType);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        intent.putExtra("thresholdValue",thresholdValue);
                                                        context.startActivity(intent);
                                                    } else if (useType == 2) {
                                                        Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("defaultType", defaultType);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        intent.putExtra("thresholdValue",thresholdValue);
                                                        context.startActivity(intent);
                                                    } else if (useType == 3) {
                                                        // With useType 3 and a defaultType other than 1 or
                                                        // 2, nothing opens and no toast is shown.
                                                        if (defaultType == 1) {
                                                            Intent intent = new Intent(context, WashBathActivity.class);
                                                            intent.putExtra("type", useType);
                                                            intent.putExtra("defaultType", defaultType);
                                                            intent.putExtra("balances", balances);
                                                            intent.putExtra("thresholdValue",thresholdValue);
                                                            intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                            context.startActivity(intent);
                                                        } else if (defaultType == 2) {
                                                            Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                                            intent.putExtra("type", useType);
                                                            intent.putExtra("defaultType", defaultType);
                                                            intent.putExtra("balances", balances);
                                                            intent.putExtra("thresholdValue",thresholdValue);
                                                            intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                            context.startActivity(intent);
                                                        }
                                                    } else {
                                                        // Any other useType, including 0 from a missing
                                                        // field, opens WashBathActivity.
                                                        Intent intent = new Intent(context, WashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("defaultType", defaultType);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("thresholdValue",thresholdValue);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    // A non-1000 code shows the server's message text as
                                                    // the toast.
                                                    ToastUtils.showLong(jsonObject1.getString("msg"));
                                                }
                                            } catch (Exception e) {
                                                ToastUtils.showLong("请求失败");
                                            }
                                        }

                                        @Override
                                        public void onError(HttpResponse<String> response) {
                                            // A transport error is only logged; the user gets no
                                            // toast from this path.
                                            super.onError(response);
                                            LogUtil.error("LXH", "请求失败");
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            // Runs after the request ends and clears the shared
                                            // dialog that was shown before it.
                                            dismissLoading();
                                        }
                                    });
                        } else {
                            // For codes without their own branch, the padded id and the item title
                            // are written to preferences before DeviceMainActivity starts. For
                            // example, "3" stores "03", and an item with no code stores an empty
                            // id.
                            SPUtils.getInstance().put("device_service_id", mBgjConfigId);
                            SPUtils.getInstance().put("device_service_name", itemsBean.getTitle());
                            // No extras are attached; the service id and name travel only through
                            // the preferences written just above.
                            Intent toZcxh = new Intent(context, DeviceMainActivity.class);
                            context.startActivity(toZcxh);
                        }
                    } else {
                        // This branch is taken when the stored device version is exactly "2" or
                        // "2.0".
                        String remark = "";
                        String defaultValue = "";
                        if (!StringUtils2.isEmpty(itemsBean.getUrlParameters())) {
                            try {
                                // Unlike the first branch there is no null check on the parsed
                                // map. A null result throws in the loop header and is swallowed,
                                // which leaves defaultValue empty.
                                Map homeClientOptionsMap = JSON.parseObject(itemsBean.getUrlParameters());
                                for (Iterator iterator = homeClientOptionsMap.entrySet().iterator(); iterator.hasNext(); ) {
                                    Map.Entry<String, Object> itemHome = (Map.Entry<String, Object>) iterator.next();
                                    Map<String, String> homeMapValue = (Map<String, String>) itemHome.getValue();
                                    // Empty inner objects are skipped; entries with values are
                                    // read with the same last-wins rule as the first branch.
                                    if (homeMapValue.size() > 0) {
                                        if (!StringUtils2.isEmpty(homeMapValue.get("remark"))) {
                                            remark = homeMapValue.get("remark");
                                        }
                                        if (!StringUtils2.isEmpty(homeMapValue.get("defaultValue"))) {
                                            defaultValue = homeMapValue.get("defaultValue");
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                        String mBgjConfigId = "";
                        // Same padding as the first branch, and a non-numeric value ends openItem
                        // the same way.
                        if (!StringUtils2.isEmpty(defaultValue)) {
                            int value = Integer.parseInt(defaultValue);
                            if (value < 10) {
                                mBgjConfigId = "0" + value;
                            } else {
                                mBgjConfigId = String.valueOf(value);
                            }
                        }

                        // Same code table as the first branch; only the final else differs.
                        if (defaultValue.equals("7")) {
                            Intent intent=new Intent(context,LaundryHomeActivity.class);
                            intent.putExtra("title",itemsBean.getTitle());
                            context.startActivity(intent);
                        } else if (defaultValue.equals("999")) {
                            ToastUtils.showLong("小说没有开放");
                        } else if (defaultValue.equals("998")) {
                            BusEventData eventData = new BusEventData("homedcgz", "", false);
                            BaseApplication.eventBus.post(eventData);
                        }  else if (defaultValue.equals("997")) {
                            BusEventData eventData = new BusEventData("JTJY", "", false);
                            BaseApplication.eventBus.post(eventData);
                        }else if (defaultValue.equals("8")) {
                            Intent intent=new Intent(context,ZhgzHomeActivity.class);
                            intent.putExtra("title",itemsBean.getTitle());
                            context.startActivity(intent);

                        } else if (defaultValue.equals("9")) {
                            BusEventData mEventDatass = new BusEventData();
                            mEventDatass.setType("BGJCONFIG");
                            mEventDatass.setTitle(itemsBean.getTitle());
                            mEventDatass.setContent(mBgjConfigId);
                            BaseApplication.eventBus.post(mEventDatass);
                        } else if (defaultValue.equals("12")) {
                            BusEventData mEventDatass = new BusEventData();
                            mEventDatass.setType("BLOWERCONFIG");
                            mEventDatass.setTitle(itemsBean.getTitle());
                            mEventDatass.setContent(mBgjConfigId);
                            BaseApplication.eventBus.post(mEventDatass);
                        } else if (defaultValue.equals("10")) {
                            // Shows the shared dialog; onFinish in this callback dismisses it.
                            showLoading(context);
                            String CHECKSHOWINGURL = "https://shower.example/api/shower/controllerConfigs?customerId=" +
                                    SPUtils.getInstance().getString("user_id") + "&campusId=" +
                                    SPUtils.getInstance().getString("user_campus_id");
                            // Same asynchronous request and the same ids as the first branch.
                            HttpRequests.<String>get(CHECKSHOWINGURL)
                                    .tag(context)
                                    .headers(AppSessionUtils.buildHeaders())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> response) {
                                            try {
                                                // Same response handling as the first branch. A body
                                                // that fails any step opens nothing and shows a
                                                // failure toast.
                                                AppSessionUtils.handleSessionExpired(response.body(), context);

                                                JSONObject jsonObject1 = new JSONObject(response.body());
                                                int code = jsonObject1.optInt("code");
                                                // As in the first branch, only code 1000 opens a
                                                // screen.
                                                if (code == 1000) {
                                                    String data = jsonObject1.getString("data");
                                                    JSONObject jsonObject2 = new JSONObject(data);
                                                    String balances = jsonObject2.getString("balances");
                                                    int useType = jsonObject2.optInt("useType");
                                                    int defaultType = jsonObject2.optInt("defaultType");
                                                    String thresholdPrompt = jsonObject2.getString("thresholdPrompt");
                                                    double thresholdValue = 0.00;
                                                    // Missing, JSON null, empty or "null" thresholds all
                                                    // stay at 0.00.
                                                    if (!jsonObject2.isNull("thresholdValue")) {
                                                        String thresholdValues = jsonObject2.getString("thresholdValue");
                                                        if (StringUtils2.isEmpty(thresholdValues) || thresholdValues.equals("null")) {
                                                            thresholdValue = 0.00;
                                                        } else {
                                                            thresholdValue = jsonObject2.optDouble("thresholdValue");
                                                        }
                                                    }
                                                    // Same routing by useType and then defaultType as
                                                    // the first branch.
                                                    if (useType == 1) {
                                                        Intent intent = new Intent(context, WashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("thresholdValue", thresholdValue);
                                                        intent.putExtra("defaultType",defaultType);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        context.startActivity(intent);
                                                    } else if (useType == 2) {
                                                        Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("defaultType", defaultType);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("thresholdValue", thresholdValue);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        context.startActivity(intent);
                                                    } else if (useType == 3) {
                                                        // Again, useType 3 with an unrecognized defaultType
                                                        // opens nothing.
                                                        if (defaultType == 1) {
                                                            Intent intent = new Intent(context, WashBathActivity.class);
                                                            intent.putExtra("type", useType);
                                                            intent.putExtra("defaultType", defaultType);
                                                            intent.putExtra("balances", balances);
                                                            intent.putExtra("thresholdValue", thresholdValue);
                                                            intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                            context.startActivity(intent);
                                                        } else if (defaultType == 2) {
                                                            Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                                                            intent.putExtra("type", useType);
                                                            intent.putExtra("defaultType", defaultType);
                                                            intent.putExtra("balances", balances);
                                                            intent.putExtra("thresholdValue", thresholdValue);
                                                            intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                            context.startActivity(intent);
                                                        }
                                                    } else {
                                                        // A missing useType, read as 0, lands here and opens
                                                        // WashBathActivity.
                                                        Intent intent = new Intent(context, WashBathActivity.class);
                                                        intent.putExtra("type", useType);
                                                        intent.putExtra("defaultType", defaultType);
                                                        intent.putExtra("thresholdValue", thresholdValue);
                                                        intent.putExtra("balances", balances);
                                                        intent.putExtra("thresholdPrompt",thresholdPrompt);
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    ToastUtils.showLong(jsonObject1.getString("msg"));
                                                }

                                            } catch (Exception e) {
                                                // Any parse failure, or a missing "data",
                                                // "balances", "thresholdPrompt" or "msg", ends up
                                                // here.
                                                ToastUtils.showLong("请求失败");
                                            }
                                        }

                                        @Override
                                        public void onError(HttpResponse<String> response) {
                                            super.onError(response);
                                            // Only logs; the failure toast above is reached only
                                            // from onSuccess.
                                            LogUtil.error("LXH", "请求失败");
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            // Clears the shared dialog after the request ends.
                                            dismissLoading();
                                        }
                                    });
                        } else {
                            // The fallback for this device version opens a fixed web page instead
                            // of DeviceMainActivity and passes the padded id as "ID", such as
                            // "03". The remaining extras are fixed strings.
                            Intent mIntent = new Intent(context, H5HomeWebActivity.class);
                            mIntent.putExtra("index", "nativeOpenSelfHelp");
                            mIntent.putExtra("webUrl", "https://campus-home.example/static/outlink.html");
                            mIntent.putExtra("ID", mBgjConfigId);
                            mIntent.putExtra("title", itemsBean.getTitle());
                            mIntent.putExtra("TYPE", "NO");
                            mIntent.putExtra("Highlight", "true");
                            mIntent.putExtra("initModelName", "");
                            mIntent.putExtra("initModelData", "");
                            context.startActivity(mIntent);
                        }

                    }
                } else if (itemsBean.getLinkType().equals("H5")) {
                    // An H5 item with an empty jump URL does nothing.
                    if (!StringUtils2.isEmpty(itemsBean.getJumpUrl())) {

                        // 京东广告不打开
                        if (!StringUtils2.isEmpty(itemsBean.getAdSource()) && itemsBean.getAdSource().equals("JDAD")) {
                            return;
                        }

                        Intent mIntent = null;
                        try {
                            // URLs that start with one of the three listed prefixes, as judged by
                            // NetworkUtils.startsWith, open H5CachePageActivity; every other URL
                            // opens H5CachePageActivity3.
                            if (NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home.example")
                                    || NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home-dev.example")
                                    || NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home-test.example")
                                    ) {
                                mIntent = new Intent(context, H5CachePageActivity.class);
                            } else {
                                mIntent = new Intent(context, H5CachePageActivity3.class);
                            }
                        } catch (Exception e) {

                        }

                        // The chosen activity gets the caller's title and the raw jump URL. Any
                        // exception from building or starting the intent is swallowed, so a failed
                        // launch shows nothing.
                        try {
                            mIntent.putExtra("title", title);
                            mIntent.putExtra("path", itemsBean.getJumpUrl());
                            context.startActivity(mIntent);
                        } catch (Exception e) {

                        }
                    }
                } else if (itemsBean.getLinkType().equals("EXTERNAL")) {
                    // An EXTERNAL item with an empty jump URL does nothing.
                    if (!StringUtils2.isEmpty(itemsBean.getJumpUrl())) {

                        // The skip rule checks the URL text anywhere, host, path or query, instead
                        // of the ad source that the H5 branch uses.
                        if (itemsBean.getJumpUrl().indexOf("jd.com") != -1) {
                            return;
                        }

                        Intent mIntent = null;
                        try {
                            // Uses the same prefix test as the H5 branch; only the activity for
                            // non-matching URLs differs.
                            if (NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home.example")
                                    || NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home-dev.example")
                                    || NetworkUtils.startsWith(itemsBean.getJumpUrl(), "http://campus-home-test.example")
                                    ) {
                                mIntent = new Intent(context, H5CachePageActivity.class);
                            } else {
                                // Non-matching EXTERNAL URLs go to H5CachePageActivity4 rather
                                // than H5CachePageActivity3.
                                mIntent = new Intent(context, H5CachePageActivity4.class);
                            }
                        } catch (Exception e) {


                        }
                        // As in the H5 branch, the title and raw URL are passed and launch errors
                        // are swallowed.
                        try {
                            mIntent.putExtra("title", title);
                            mIntent.putExtra("path", itemsBean.getJumpUrl());
                            context.startActivity(mIntent);
                        } catch (Exception e) {

                        }

                    }
                }

            }
        }catch (NumberFormatException e){

        }
    }
    /**
     * Always clears any previous dialog first, so at most one dialog is on screen through this field,
     * and a new one is built with the given Context. Errors from creating or showing it are
     * swallowed.
     */
    public static void showLoading(Context context) {
        try {
            // Clearing first means a dialog left over from an earlier call is cancelled before a
            // new one replaces the field.
            dismissLoading();
            if (loadingDialog == null) {
                // The dialog is built with the given Context, so every call gets a dialog tied to
                // the caller's screen rather than an earlier one.
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }
}
