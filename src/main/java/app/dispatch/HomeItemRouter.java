/*
 * Turns taps on home-screen function tiles and content-block items into navigation: native
 * screens, cached H5 pages, the system browser, other installed apps, or mini programs.
 * handleFunctionClick switches on the tile's service id, while handleBlockItemClick branches on an
 * item's isButt, integrationWay, jumpType and source fields. Both hand off to shared helpers such
 * as openH5Page, openInBrowser and launchWxMiniProgram. The bath-config and link-conversion routes
 * first call a backend and pick the target from the response; they show the shared static loading
 * dialog with showLoading and hide it with dismissLoading in the request's onFinish. User id and
 * campus id are read from SPUtils and substituted into URLs and query strings, and many failures
 * are swallowed or end in a toast, so a bad item usually opens nothing rather than crashing.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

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
import com.cyveria.sharingcampus.h5web.H5CachePageActivity5;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity2;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.HomeItemDataDetailActivity;
import com.cyveria.sharingcampus.home.model.BlockDataBean;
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

import app.session.AppSessionUtils;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页跳转：主功能、板块点击的分发处理。
 */
public class HomeItemRouter {

  /**
   * One dialog is shared by every caller. showLoading replaces any earlier dialog with one built
   * on the caller's Context, and dismissLoading clears it.
   */
  public static LoadingDialog loadingDialog;

  /**
   * Alias of isPackageInstalled, called from the link-conversion callback to decide between the
   * app and its H5 page.
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    return isPackageInstalled(context, packageName);
  }

  /**
   * Alias of openH5Page, so an empty path shows the removed-activity toast instead of opening a
   * page.
   */
  public static void openPage(Context context, String title, String path) {
    openH5Page(context, title, path);
  }

  /**
   * Returns true only when the package manager returns info for the name. A null or empty name, a
   * NameNotFoundException or any other exception all give false. Flags 0 asks for no extra package
   * details, which is enough for an existence check.
   */
  public static boolean isPackageInstalled(Context context, String packageName) {
    try {
      if (packageName != null && !packageName.isEmpty()) {
        android.content.pm.PackageInfo packageInfo = null;

        try {
          packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
          return false;
        }

        if (packageInfo == null) {
          return false;
        } else {
          return true;
        }
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The reference is dropped only after a showing dialog is cancelled. A dialog that is built but
   * not showing stays referenced until the next showLoading replaces it.
   */
  public static void dismissLoading() {
    // Any exception from a dialog whose window is already gone is swallowed, so onFinish callbacks
    // can call this without checking state first.
    try {
      if (loadingDialog != null && loadingDialog.isShowing()) {
        Dialog dialog = loadingDialog;

        if (dialog != null) {
          dialog.cancel();
          loadingDialog = null;
        }
      }
    } catch (Exception e) {
      // 忽略异常
    }
  }

  /**
   * 主功能点击处理。
   */
  public static void handleFunctionClick(final FunctionDataBean itemDataBean, final Context context) {
    // The whole dispatch sits in a try that catches only NumberFormatException. A service id that
    // is not an integer makes parseInt throw before the switch runs, so nothing opens and nothing
    // is shown.
    try {
      String serviceId = "";
      // Concatenating onto an empty string turns the id into text whatever its type, so the switch
      // below compares strings.
      serviceId = serviceId + itemDataBean.getServiceId();

      String idStr = "";
      // idStr is the id padded to two digits for the outlink page and the config events: 7 gives
      // "07" and 12 gives "12".
      if (!StringUtils2.isEmpty(serviceId)) {
        int id = Integer.parseInt(serviceId);
        if (id < 10) {
          idStr = "0" + id;
        } else {
          idStr = String.valueOf(id);
        }
      }

      // Matching uses the unpadded text, so an id sent as "07" parses fine but does not match case
      // "7" and goes to default with idStr "07".
      switch (serviceId) {
        case "999":
          ToastUtils.showLong("小说没有开放");
          break;
        case "998": {
          // Ids 998 and 997 only post an event-bus message with the given type. No navigation
          // happens in this method for them.
          BaseApplication.eventBus.post(new BusEventData("homedcgz", "", false));
          break;
        }
        case "997": {
          BaseApplication.eventBus.post(new BusEventData("JTJY", "", false));
          break;
        }
        case "7": {
          // 洗衣
          Intent laundryIntent = new Intent(context, LaundryHomeActivity.class);
          laundryIntent.putExtra("title", itemDataBean.getFunctionName());
          context.startActivity(laundryIntent);
          break;
        }
        case "8": {
          Intent zhgzIntent = new Intent(context, ZhgzHomeActivity.class);
          zhgzIntent.putExtra("title", itemDataBean.getFunctionName());
          context.startActivity(zhgzIntent);
          break;
        }
        case "9": {
          // Ids 9 and 12 build the event the same way and differ only in type. The content carries
          // the padded id, for example "09" for id 9.
          BusEventData busEventData = new BusEventData();
          busEventData.setType("BGJCONFIG");
          busEventData.setTitle(itemDataBean.getFunctionName());
          busEventData.setContent(idStr);
          BaseApplication.eventBus.post(busEventData);
          break;
        }
        case "12": {
          BusEventData busEventData = new BusEventData();
          busEventData.setType("BLOWERCONFIG");
          busEventData.setTitle(itemDataBean.getFunctionName());
          busEventData.setContent(idStr);
          BaseApplication.eventBus.post(busEventData);
          break;
        }
        case "23":
        case "24": {
          // 洗衣
          Intent laundryIntent = new Intent(context, com.cyveria.sharingcampus.laundrydc.activity.LaundryHomeActivity.class);
          laundryIntent.putExtra("title", itemDataBean.getFunctionName());
          context.startActivity(laundryIntent);
          break;
        }
        case "10": {
          // 洗浴：先拉取控制器配置，再按使用类型进入对应页面
          showLoading(context);

          // Customer and campus ids are taken from SPUtils at tap time, so the config matches the
          // currently stored user and campus.
          GetRequest getRequest = HttpRequests.get(
              "https://bath-service.example/api/shower/controllerConfigs?customerId=" +
                  SPUtils.getInstance().getString("user_id") + "&campusId=" +
                  SPUtils.getInstance().getString("user_campus_id")
          ).tag(context);

          getRequest.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
              try {
                // Session-expiry handling sees the raw body before parsing. A body that is not
                // JSON then fails in the next line and ends in the catch's toast.
                AppSessionUtils.handleSessionExpired(response.body(), context);
                JSONObject objResult = new JSONObject(response.body());
                int status = objResult.optInt("code");

                // Only code 1000 counts as success, and any other code shows the server's msg.
                if (status == 1000) {
                  String dataString = objResult.getString("data");
                  JSONObject objData = new JSONObject(dataString);
                  // getString throws when balances or thresholdPrompt is missing. The catch below
                  // then shows a toast, nothing opens, and onFinish still hides the loading dialog.
                  String balances = objData.getString("balances");
                  int type = objData.optInt("useType");
                  int defaultType = objData.optInt("defaultType");
                  String thresholdPrompt = objData.getString("thresholdPrompt");
                  double thresHodValueD = 0;
                  // thresholdValue stays 0 when the key is absent or JSON null, and also when it
                  // holds an empty string or the text "null". Otherwise optDouble parses it, so
                  // "5.5" gives 5.5 and a non-numeric string gives NaN.
                  if (!objData.isNull("thresholdValue")) {
                    String thresHodValueStr = objData.getString("thresholdValue");
                    if (StringUtils2.isEmpty(thresHodValueStr) || thresHodValueStr.equals("null")) {
                      thresHodValueD = 0.0;
                    } else {
                      thresHodValueD = objData.optDouble("thresholdValue");
                    }
                  }

                  // useType picks the screen. 1 opens WashBathActivity, 2 opens the appointment
                  // screen, and 3 defers to defaultType. Any other value, including 0 when the key
                  // is missing, opens WashBathActivity. Every branch passes the same set of
                  // extras, so both screens read one set of keys.
                  if (type == 1) {
                    Intent intent = new Intent(context, WashBathActivity.class);
                    intent.putExtra("title", itemDataBean.getFunctionName());
                    intent.putExtra("type", type);
                    intent.putExtra("balances", balances);
                    intent.putExtra("thresholdValue", thresHodValueD);
                    intent.putExtra("defaultType", defaultType);
                    intent.putExtra("thresholdPrompt", thresholdPrompt);
                    context.startActivity(intent);
                  } else if (type == 2) {
                    Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                    intent.putExtra("title", itemDataBean.getFunctionName());
                    intent.putExtra("type", type);
                    intent.putExtra("defaultType", defaultType);
                    intent.putExtra("balances", balances);
                    intent.putExtra("thresholdValue", thresHodValueD);
                    intent.putExtra("thresholdPrompt", thresholdPrompt);
                    context.startActivity(intent);
                  } else if (type == 3) {
                    // With useType 3, defaultType 1 or 2 chooses the screen. Any other defaultType
                    // opens nothing, and the dialog is still hidden by onFinish.
                    if (defaultType == 1) {
                      Intent intent = new Intent(context, WashBathActivity.class);
                      intent.putExtra("title", itemDataBean.getFunctionName());
                      intent.putExtra("type", type);
                      intent.putExtra("defaultType", defaultType);
                      intent.putExtra("balances", balances);
                      intent.putExtra("thresholdValue", thresHodValueD);
                      intent.putExtra("thresholdPrompt", thresholdPrompt);
                      context.startActivity(intent);
                    } else if (defaultType == 2) {
                      Intent intent = new Intent(context, ToMakeAnAppointmentWashBathActivity.class);
                      intent.putExtra("title", itemDataBean.getFunctionName());
                      intent.putExtra("type", type);
                      intent.putExtra("defaultType", defaultType);
                      intent.putExtra("thresholdValue", thresHodValueD);
                      intent.putExtra("balances", balances);
                      intent.putExtra("thresholdPrompt", thresholdPrompt);
                      context.startActivity(intent);
                    }
                  } else {
                    Intent intent = new Intent(context, WashBathActivity.class);
                    intent.putExtra("title", itemDataBean.getFunctionName());
                    intent.putExtra("type", type);
                    intent.putExtra("defaultType", defaultType);
                    intent.putExtra("thresholdValue", thresHodValueD);
                    intent.putExtra("balances", balances);
                    intent.putExtra("thresholdPrompt", thresholdPrompt);
                    context.startActivity(intent);
                  }
                } else {
                  // getString throws if msg is missing, which lands in the catch and shows the
                  // generic configuration toast instead.
                  ToastUtils.showLong(objResult.getString("msg"));
                }
              } catch (Exception e) {
                // 配置数据异常
                ToastUtils.showLong("后台配置异常");
              }
            }

            @Override
            public void onError(HttpResponse<String> response) {
              // A failed request shows the app's HTTP error text, and no screen opens.
              super.onError(response);
              LogUtil.log("DEV", "请求失败");
              AppSessionUtils.showToastOrNetworkError(context, context.getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
              super.onFinish();
              dismissLoading();
            }
          });
          break;
        }
        case "16":
        case "15":
        case "14":
        case "13": {
          // 设备服务（多个 serviceId 共用同一处理）
          String deviceType = "";
          // Maps the service id to the device type the device screen uses: 13 gives 3, 14 gives 4,
          // 15 gives 5 and 16 gives 2.
          if (serviceId.equals("13")) deviceType = "3";
          else if (serviceId.equals("14")) deviceType = "4";
          else if (serviceId.equals("15")) deviceType = "5";
          else if (serviceId.equals("16")) deviceType = "2";

          // The device screen gets its type and title through SPUtils rather than intent extras,
          // so these writes must happen before startActivity.
          SPUtils.getInstance().put("device_service_id", deviceType);
          SPUtils.getInstance().put("device_service_name", itemDataBean.getFunctionName());
          context.startActivity(new Intent(context, DeviceMainActivity.class));
          break;
        }
        default:
          // 默认打开 outlink 页面
          Intent intent;
          // Models whose name contains a59 or A59 get H5HomeWebActivity2, and every other model
          // gets H5HomeWebActivity. Both receive identical extras, and the outlink page gets the
          // padded id as ID, for example "05" for id 5.
          if (Build.MODEL.contains("a59") || Build.MODEL.contains("A59") ||
              Build.MODEL.contains("a59s") || Build.MODEL.contains("A59s")) {
            intent = new Intent(context, H5HomeWebActivity2.class);
            intent.putExtra("index", "nativeOpenSelfHelp");
            intent.putExtra("webUrl", "https://portal.example/static/outlink.html");
            intent.putExtra("ID", idStr);
            intent.putExtra("title", itemDataBean.getFunctionName());
            intent.putExtra("TYPE", "NO");
            intent.putExtra("Highlight", "true");
            intent.putExtra("initModelName", "");
            intent.putExtra("initModelData", "");
          } else {
            intent = new Intent(context, H5HomeWebActivity.class);
            intent.putExtra("index", "nativeOpenSelfHelp");
            intent.putExtra("webUrl", "https://portal.example/static/outlink.html");
            intent.putExtra("ID", idStr);
            intent.putExtra("title", itemDataBean.getFunctionName());
            intent.putExtra("TYPE", "NO");
            intent.putExtra("Highlight", "true");
            intent.putExtra("initModelName", "");
            intent.putExtra("initModelData", "");
          }
          context.startActivity(intent);
          break;
      }
    } catch (NumberFormatException e) {
      // 忽略异常
    }
  }

  /**
   * An empty path shows the removed-activity toast. Otherwise H5CachePageActivity4 opens with the
   * title and path, and exceptions from starting it are swallowed.
   */
  public static void openH5Page(Context context, String title, String path) {
    try {
      if (StringUtils2.isEmpty(path)) {
        Toast.makeText(context, "活动已下架，请关注后续活动", Toast.LENGTH_LONG).show();
      } else {
        Intent intent = new Intent(context, H5CachePageActivity4.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      // 忽略异常
    }
  }

  /**
   * 板块点击处理。
   */
  public static void handleBlockItemClick(final Context context, final BlockDataBean.ItemDataBean itemDataBean) {
    // isButt 1 marks an integrated item routed by integrationWay. Any other value routes by
    // jumpType first and uses integrationWay only when jumpType matches none of 1 to 5.
    if (itemDataBean.getIsButt() == 1) {
      if (!StringUtils2.isEmpty(itemDataBean.getIntegrationWay()) && itemDataBean.getIntegrationWay().equals("1")) {
        // For integrationWay 1, sources 1 to 6 have empty branches, so such items open nothing.
        if ("1".equals(itemDataBean.getSource()) || "2".equals(itemDataBean.getSource()) ||
            "3".equals(itemDataBean.getSource())|| "4".equals(itemDataBean.getSource())
            || "5".equals(itemDataBean.getSource())) {

        } else if ("6".equals(itemDataBean.getSource())) {

        }
      } else if (!StringUtils2.isEmpty(itemDataBean.getIntegrationWay()) && itemDataBean.getIntegrationWay().equals("2")) {
        Intent intent;

        try {
          // Addresses on one of the three portal hosts open in H5CachePageActivity, and any other
          // host opens H5CachePageActivity4. The address is passed as the path without placeholder
          // substitution.
          boolean isDevelopment = NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal.example")
              || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-dev.example")
              || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-test.example");
          if (isDevelopment) {
            intent = new Intent(context, H5CachePageActivity.class);
          } else {
            intent = new Intent(context, H5CachePageActivity4.class);
          }
        } catch (Exception e) {
          intent = null;
        }

        try {
          intent.putExtra("title", itemDataBean.getItemTitle());
          intent.putExtra("path", itemDataBean.getAndroidButtAddress());
          context.startActivity(intent);
        } catch (Exception e) {
          // 忽略异常
        }
      }
    } else {
      try {
        // jumpType 1 does nothing, 2 opens the detail screen, 3 an H5 page with placeholders
        // filled, 4 the external browser, and 5 another app or a JSON-configured target.
        if (!StringUtils2.isEmpty(itemDataBean.getJumpType()) && itemDataBean.getJumpType().equals("1")) {
          // 无跳转
        } else if (!StringUtils2.isEmpty(itemDataBean.getJumpType()) && itemDataBean.getJumpType().equals("2")) {
          // The detail screen is keyed by itemCode and titled with blockName2, not itemTitle.
          Intent intent = new Intent(context, HomeItemDataDetailActivity.class);
          intent.putExtra("itemCode", itemDataBean.getItemCode());
          intent.putExtra("title", itemDataBean.getBlockName2());
          context.startActivity(intent);
        } else if (!StringUtils2.isEmpty(itemDataBean.getJumpType()) && itemDataBean.getJumpType().equals("3")) {
          // 跳转 H5
          String url = itemDataBean.getAndroidButtAddress();
          String userId = SPUtils.getInstance().getString("user_id");
          // Placeholders are filled from SPUtils. With campus id 12 and user id u1,
          // .../a?s=${schoolid}&u=${userid}&ia=${ia} becomes .../a?s=12&u=u1&ia=none.
          String finalUrl = url.replace("${schoolid}", SPUtils.getInstance().getString("user_campus_id"))
              .replace("${userid}", userId)
              .replace("${ia}", "none");

          // Any URL containing the text jd.com is skipped, and nothing opens.
          if (finalUrl.indexOf("jd.com") != -1) {
            // 京东链接不处理
          } else {
            Intent intent;
            try {
              // The host check uses the raw address while the page receives finalUrl. Non-portal
              // hosts open H5CachePageActivity5 here, unlike the H5CachePageActivity4 used by the
              // other H5 branches.
              boolean isDevelopment = NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal.example")
                  || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-dev.example")
                  || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-test.example");
              if (isDevelopment) {
                intent = new Intent(context, H5CachePageActivity.class);
              } else {
                intent = new Intent(context, H5CachePageActivity5.class);
              }
            } catch (Exception e) {
              intent = null;
            }

            intent.putExtra("title", itemDataBean.getItemTitle());
            intent.putExtra("path", finalUrl);
            context.startActivity(intent);
          }
        } else if (!StringUtils2.isEmpty(itemDataBean.getJumpType()) && itemDataBean.getJumpType().equals("4")) {
          // openInBrowser fills the same three placeholders before handing the link to a browser
          // chooser.
          openInBrowser(context, itemDataBean.getAndroidButtAddress());
        } else if (!StringUtils2.isEmpty(itemDataBean.getJumpType()) && itemDataBean.getJumpType().equals("5")) {
          // 跳转其他APP / 直跳
          if (!StringUtils2.isEmpty(itemDataBean.getSource())) {
            if (!StringUtils2.isEmpty(itemDataBean.getSource())) {
              // Source 4 or 04 opens nothing. Any other source launches the package's default
              // activity in a new task, and a package that is missing or has no launch intent
              // opens nothing.
              if (!itemDataBean.getSource().equals("04") && !itemDataBean.getSource().equals("4")) {
                // 自定义跳转其他APP
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(itemDataBean.getAndroidButtAddress());
                if (intent != null) {
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);
                }
              }
            } else {
              PackageManager packageManager = context.getPackageManager();
              Intent intent = packageManager.getLaunchIntentForPackage(itemDataBean.getAndroidButtAddress());
              if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
              }
            }
          } else {
            // 按 JSON 配置跳转
            try {
              // The address must be a JSON object with a type field. Unparsable JSON or a missing
              // type throws into the outer catch, which shows the configuration toast, and a type
              // other than the three handled values opens nothing.
              JSONObject jsonObject = new JSONObject(itemDataBean.getAndroidButtAddress());
              String type = jsonObject.getString("type");

              if (!StringUtils2.isEmpty(type) && type.equals("taobao")) {
                // title, item_id and jump_url each fall back to an empty string when absent.
                String statisticsTitle = "";
                try {
                  statisticsTitle = jsonObject.getString("title");
                } catch (JSONException e) {
                  statisticsTitle = "";
                }

                String item_id = "";
                try {
                  item_id = jsonObject.getString("item_id");
                } catch (JSONException e) {
                  item_id = "";
                }

                String jump_url = "";
                try {
                  jump_url = jsonObject.getString("jump_url");
                } catch (JSONException e) {
                  jump_url = "";
                }

                String pwd = "";
                // pwd is read only when present and not JSON null.
                if (!jsonObject.isNull("pwd")) {
                  pwd = jsonObject.getString("pwd");
                }

                boolean hasCoupon = false;
                // hasCoupon is read only when present and not JSON null, and it becomes true only
                // for the value 1.
                if (!jsonObject.isNull("hasCoupon")) {
                  if (jsonObject.optInt("hasCoupon") == 1) {
                    hasCoupon = true;
                  }
                }

                // A non-empty pwd is copied to the clipboard before the shopping app is launched
                // by its package name. Without that app, jump_url opens as an H5 page, or a toast
                // shows if jump_url is empty.
                if (!StringUtils2.isEmpty(pwd)) {
                  if (isPackageInstalled(context, "com.taobao.taobao")) {
                    // 淘宝APP已安装，打开淘宝APP
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(pwd);
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao"));
                  } else {
                    // 淘宝APP未安装
                    if (!StringUtils2.isEmpty(jump_url)) {
                      openH5Page(context, statisticsTitle, jump_url);
                    } else {
                      ToastUtils.showLong("活动已下架，请关注后续活动");
                    }
                  }
                } else {
                  // 远端转链
                  String TITLE = statisticsTitle;
                  String JUMPURL = jump_url;

                  // onFinish hides this dialog after the request, and the outer catch also hides
                  // it if building or sending the request throws.
                  showLoading(context);

                  // The body asks the conversion endpoint about item_id, searching by title, and
                  // sends the device id labelled IMEI along with the coupon flag.
                  JSONObject jsonObject1 = new JSONObject();
                  jsonObject1.put("pageNo", "1");
                  jsonObject1.put("q", statisticsTitle);
                  jsonObject1.put("deviceType", "IMEI");
                  jsonObject1.put("deviceValue", NetworkUtils.getDeviceId(context));
                  jsonObject1.put("cat", "search");
                  jsonObject1.put("itemId", item_id);
                  jsonObject1.put("hasCoupon", hasCoupon);

                  PostRequest postRequest = HttpRequests.post(
                      "https://home-api.example/alimama/tbk/dg/material/optional/forItemId2"
                  ).tag(context);

                  postRequest.headers(AppSessionUtils.buildHeaders()).upRequestBody(
                      RequestBody.create(MediaType.parse("data"), jsonObject1.toString())
                  ).execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                      try {
                        Gson gson = new Gson();
                        // Each failure along this chain falls back to JUMPURL through openPage: a
                        // body Gson cannot parse, a null bean, a code other than 1000, or null
                        // data. If JUMPURL is empty, that shows the removed-activity toast.
                        ALMMModel3 dumpBean = gson.fromJson(response.body(), ALMMModel3.class);
                        if (dumpBean != null) {
                          if (dumpBean.getCode() == 1000) {
                            if (dumpBean.getData() != null) {
                              // With the app installed, the click URL, or the coupon click URL
                              // when the click URL is empty, gets the app's URL scheme prefixed
                              // and is opened with ACTION_VIEW.
                              if (isAppInstalled(context, "com.taobao.taobao")) {
                                // 淘宝APP已安装，打开淘宝APP
                                String urlStr = "";
                                if (!StringUtils2.isEmpty(dumpBean.getData().getClickUrl())) {
                                  urlStr = "taobao:" + dumpBean.getData().getClickUrl();
                                } else {
                                  urlStr = "taobao:" + dumpBean.getData().getCouponClickUrl();
                                }

                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setData(android.net.Uri.parse(urlStr));
                                context.startActivity(intent);
                              } else {
                                // 淘宝APP未安装，打开淘宝H5
                                if (!StringUtils2.isEmpty(dumpBean.getData().getClickUrl())) {
                                  openPage(context, TITLE, "https:" + dumpBean.getData().getClickUrl());
                                } else if (!StringUtils2.isEmpty(dumpBean.getData().getCouponClickUrl())) {
                                  openPage(context, TITLE, "https:" + dumpBean.getData().getCouponClickUrl());
                                } else {
                                  openPage(context, TITLE, JUMPURL);
                                }
                              }
                            } else {
                              // 接口数据异常
                              openPage(context, TITLE, JUMPURL);
                            }
                          } else {
                            // 接口异常，打开兜底链接
                            openPage(context, TITLE, JUMPURL);
                          }
                        } else {
                          // 接口数据异常
                          openPage(context, TITLE, JUMPURL);
                        }
                      } catch (JsonSyntaxException e) {
                        // 接口数据异常
                        openPage(context, TITLE, JUMPURL);
                      }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                      // A failed request opens JUMPURL when there is one and otherwise shows the
                      // removed-activity toast.
                      super.onError(response);
                      // 请求失败逻辑
                      if (!StringUtils2.isEmpty(JUMPURL)) {
                        //跳转到兜底链接
                        openPage(context, TITLE, JUMPURL);
                      } else {
                        Toast.makeText(context, "活动已下架，请关注后续活动", Toast.LENGTH_LONG).show();
                      }
                    }

                    @Override
                    public void onFinish() {
                      super.onFinish();
                      dismissLoading();
                    }
                  });
                }
              } else if (!StringUtils2.isEmpty(type) && type.equals("wxmini")) {
                // 跳转微信小程序
                try {
                  String url = "";
                  // url, isUnionSignParam and getUnionSignParamUrl are optional. Absent or
                  // JSON-null keys leave the empty or zero defaults.
                  if (!jsonObject.isNull("url")) {
                    url = jsonObject.getString("url");
                  }

                  int isUnionSignParam = 0;
                  if (!jsonObject.isNull("isUnionSignParam")) {
                    isUnionSignParam = jsonObject.optInt("isUnionSignParam");
                  }

                  String getUnionSignParamUrl = "";
                  if (!jsonObject.isNull("getUnionSignParamUrl")) {
                    getUnionSignParamUrl = jsonObject.getString("getUnionSignParamUrl");
                  }

                  if (isUnionSignParam == 1) {
                    // 从服务端获取签名后的小程序路径
                    if (getUnionSignParamUrl.contains("?")) {
                      getUnionSignParamUrl = getUnionSignParamUrl + "&url=" + Uri.encode(url);
                    } else {
                      getUnionSignParamUrl = getUnionSignParamUrl + "?url=" + Uri.encode(url);
                    }

                    if (!jsonObject.isNull("miniName")) {
                      String miniName = jsonObject.getString("miniName");
                      // Only miniName aimishop sends the analytics open event, with the app's
                      // package name and the item title.
                      if (miniName.equals("aimishop")) {
                        // 友盟统计
                        String mPackage = context.getApplicationContext().getPackageName();
                        UmengEventsKt.sendAimishopOpenEvent(context, mPackage, "", "", itemDataBean.getItemTitle(), "");
                      }
                    }

                    // No loading dialog is shown for this request, and request errors show nothing
                    // to the user.
                    GetRequest getRequest = HttpRequests.get(getUnionSignParamUrl).tag(context);

                    getRequest.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                      @Override
                      public void onSuccess(HttpResponse<String> response) {
                        try {
                          JSONObject objResult = new JSONObject(response.body());
                          int code = objResult.optInt("code");
                          // msg is read with getString before the code check, so a response
                          // without msg ends in the configuration toast even when code is 1000.
                          String msg = objResult.getString("msg");

                          if (code == 1000) {
                            String miniAppId = "";
                            // The id, appId and jumpEnv come from the item's JSON, but the path is
                            // the signed one from the response's data field. An empty appId is
                            // replaced by the fixed literal below.
                            if (!jsonObject.isNull("id")) {
                              miniAppId = jsonObject.getString("id");
                            }

                            String appId = "";
                            if (!jsonObject.isNull("appId")) {
                              appId = jsonObject.getString("appId");
                            }

                            if (appId.equals("")) {
                              appId = "YOUR_WECHAT_APP_ID";
                            }

                            String miniProgramType = "";
                            if (!jsonObject.isNull("jumpEnv")) {
                              miniProgramType = jsonObject.getString("jumpEnv");
                            }

                            String url = objResult.getString("data");
                            launchWxMiniProgram(context, appId, miniAppId, url, miniProgramType);
                          } else {
                            ToastUtils.showLong(msg);
                          }
                        } catch (JSONException e) {
                          e.printStackTrace();
                          ToastUtils.showLong("小程序配置错误");
                        }
                      }

                      @Override
                      public void onError(HttpResponse<String> response) {
                        super.onError(response);
                      }

                      @Override
                      public void onFinish() {
                        super.onFinish();
                      }
                    });
                  } else {
                    String miniAppId = "";
                    if (!jsonObject.isNull("id")) {
                      miniAppId = jsonObject.getString("id");
                    }

                    String appId = "";
                    if (!jsonObject.isNull("appId")) {
                      appId = jsonObject.getString("appId");
                    }

                    if (appId.equals("")) {
                      appId = "YOUR_WECHAT_APP_ID";
                    }

                    String miniProgramType = "";
                    if (!jsonObject.isNull("jumpEnv")) {
                      miniProgramType = jsonObject.getString("jumpEnv");
                    }

                    // Without signing, the item's own url is launched directly, and an empty id or
                    // url stops with the configuration toast. appId cannot be empty here because
                    // of the fallback above.
                    if (StringUtils2.isEmpty(miniAppId) || StringUtils2.isEmpty(url) || StringUtils2.isEmpty(appId)) {
                      ToastUtils.showLong("小程序配置错误");
                    } else {
                      launchWxMiniProgram(context, appId, miniAppId, url, miniProgramType);
                    }
                  }
                } catch (JSONException e) {
                  ToastUtils.showLong("小程序配置错误");
                }
              } else if (!StringUtils2.isEmpty(type) && type.equals("alimini")) {
                // 跳转支付宝小程序
                String url = "";
                // url, query and appId default to empty strings, and only url and appId are
                // required.
                if (!jsonObject.isNull("url")) {
                  url = jsonObject.getString("url");
                }

                String query = "";
                if (!jsonObject.isNull("query")) {
                  query = jsonObject.getString("query");
                }

                String miniAppId = "";
                if (!jsonObject.isNull("appId")) {
                  miniAppId = jsonObject.getString("appId");
                }

                if (StringUtils2.isEmpty(url) || StringUtils2.isEmpty(miniAppId)) {
                  ToastUtils.showLong("小程序配置错误");
                } else {
                  String paramsUrl = "alipays://platformapi/startapp?appId=" + miniAppId + "&page=" + url + "&query=" + query;
                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(paramsUrl));
                  context.startActivity(intent);
                }
              }
            } catch (Exception e) {
              // Reached on bad JSON, a missing type, or a failure while building the conversion
              // request. dismissLoading clears a dialog that showLoading may already have put up,
              // and does nothing if none is showing.
              ToastUtils.showLong("后台配置异常");
              dismissLoading();
            }
          }
        } else if (!StringUtils2.isEmpty(itemDataBean.getIntegrationWay()) && itemDataBean.getIntegrationWay().equals("2")) {
          // 跳转 H5
          if (itemDataBean.getAndroidButtAddress().indexOf("jd.com") != -1) {
            // 京东链接不处理
          } else {
            Intent intent;
            try {
              boolean isDevelopment = NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal.example")
                  || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-dev.example")
                  || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-test.example");
              if (isDevelopment) {
                intent = new Intent(context, H5CachePageActivity.class);
              } else {
                intent = new Intent(context, H5CachePageActivity4.class);
              }
            } catch (Exception e) {
              intent = null;
            }
            intent.putExtra("title", itemDataBean.getItemTitle());
            intent.putExtra("path", itemDataBean.getAndroidButtAddress());
            context.startActivity(intent);
          }
        } else {
          // Every remaining item opens its raw address as an H5 page, with the activity chosen by
          // host as above. Any exception, such as a null address, is swallowed by the outer catch.
          Intent intent;
          try {
            boolean isDevelopment = NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal.example")
                || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-dev.example")
                || NetworkUtils.matchesHost(itemDataBean.getAndroidButtAddress(), "http://portal-test.example");
            if (isDevelopment) {
              intent = new Intent(context, H5CachePageActivity.class);
            } else {
              intent = new Intent(context, H5CachePageActivity4.class);
            }
          } catch (Exception e) {
            intent = null;
          }
          intent.putExtra("title", itemDataBean.getItemTitle());
          intent.putExtra("path", itemDataBean.getAndroidButtAddress());
          context.startActivity(intent);
        }
      } catch (Exception e) {
        // 忽略异常
      }
    }
  }

  /**
   * 拉起微信小程序。
   */
  public static void launchWxMiniProgram(Context context, String appId, String miniAppId, String url, String miniProgramType) {
    // The API object is created with the host app's id. The target mini program is identified by
    // userName (miniAppId) and opened at path url.
    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = miniAppId;
    req.path = url;

    // 小程序版本类型
    switch (miniProgramType) {
      case "0":
        req.miniprogramType = 0;
        break;
      case "1":
        req.miniprogramType = 1;
        break;
      default:
        req.miniprogramType = 2;
        break;
    }

    api.sendReq(req);
  }

  /** 外部浏览器打开链接 */
  public static void openInBrowser(Context context, String url) {
    try {
      // A null url throws on replace and is swallowed, so nothing opens.
      String userId = SPUtils.getInstance().getString("user_id");
      String finalUrl = url.replace("${schoolid}", SPUtils.getInstance().getString("user_campus_id"))
          .replace("${userid}", userId)
          .replace("${ia}", "none");

      // 开启浏览器
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(finalUrl));

      // The chooser starts only when some activity can handle the ACTION_VIEW. Otherwise a short
      // toast on the application context says the address is wrong.
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        intent.resolveActivity(context.getPackageManager());
        context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
      } else {
        Toast.makeText(context.getApplicationContext(), "打开地址有误", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      // 忽略异常
    }
  }

  /**
   * Dismisses any earlier dialog, then builds and shows a new one on the given Context. Exceptions
   * from creating or showing it are swallowed.
   */
  public static void showLoading(Context context) {
    try {
      if (loadingDialog != null) {
        // The dismiss has its own try, so a failing dismiss of a stale dialog still lets the new
        // one be created and shown.
        try {
          loadingDialog.dismiss();
        } catch (Exception ignored) {
          // 忽略异常
        }
      }
      loadingDialog = new LoadingDialog(context);
      loadingDialog.show();
    } catch (Exception e) {
      // 忽略异常
    }
  }

}
