/*
 * Binds a list row that shows HTML ad markup in a WebView, fetching that markup over HTTP the
 * first time an item is bound. convert tags the WebView with the bound item and renders any markup
 * the item already holds. Once per item, guarded by its isBaoguang flag, it builds a request URL
 * from device, network and screen data. The response callback stores the markup and tracking lists
 * on the item and renders only if the WebView is still tagged with that item, then reports an
 * exposure and requests each impression-tracking URL. attachUrlHandler reports a click and
 * requests the click-tracking URLs on every navigation, then decides whether the URL stays in the
 * WebView or goes to an outside activity.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.cyveria.sharingcampus.home.model.RSAdModel;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

public class AdWebViewProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // Key that routes items to this provider; rows with this key inflate the layout below.
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.adrsitemprovider;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemsBean item, int postion) {
        // A null item binds nothing, so a recycled row keeps whatever it showed and whatever tag
        // it carried before.
        if (item == null) {
            return;
        }

        try {
            // Tagging the WebView with the bound item lets the asynchronous ad callback check that
            // the recycled row still belongs to this item before drawing into it.
            baseViewHolder.getView(R.id.AdwebView).setTag(R.id.AdwebView, item);
            // Markup stored on the item by an earlier response is rendered right away, with no
            // network call.
            if (!StringUtils2.isEmpty(item.getMSG())) {
                WebView webView = baseViewHolder.getView(R.id.AdwebView);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever present, even expired
                // ones, and goes to the network only on a cache miss.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // The MIME string carries the charset, so the separate encoding argument is left
                // null.
                webView.loadData(item.getMSG(), "text/html; charset=UTF-8", null);
                // Any download the ad page starts is handed to an outside activity as a browsable
                // VIEW intent on the download URL; user agent, disposition, MIME type and length
                // are ignored.
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri = Uri.parse(s);
                        intent.setData(uri);
                        AdWebViewProvider.this.mContext.startActivity(intent);

                    }
                });
                attachUrlHandler(webView, item);
            }

            // The flag is set before the request is sent, so each item object triggers at most one
            // ad fetch even if the row is rebound while the request is in flight, and a failed
            // fetch is not retried for that item.
            if (item.isBaoguang() == false) {
                item.setBaoguang(true);
                {
                    // The connection code defaults to 4 and becomes 1 when DeviceUtils reports a
                    // GPRS connection.
                    String conn = "4";
                    if (DeviceUtils.hasGPRSConnection(mContext)) {
                        conn = "1";
                    }

                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    int sw = wm.getDefaultDisplay().getWidth();
                    int sh = wm.getDefaultDisplay().getHeight();
                    // Operator, manufacturer and model pass through enc so spaces or symbols
                    // cannot break the query string; the SDK version, IP and screen size in pixels
                    // are appended as they are.
                    String geturl = "http://a.vlion.cn/ssp?tagid=1941&appid=YOUR_APP_ID&appname=共享汇&pkgname=com.cyveria.sharingcampus&appversion=4.3.110&os=1&osv=" + DeviceUtils.getSDKVersion() + "&carrier=" + enc(DeviceUtils.getOperator(mContext)) + "&conn=" + conn + "&ip=" + BaseApplication.ipAddress + "&make=" + enc(DeviceUtils.getManufacturer())
                            + "&model=" + enc(DeviceUtils.getModel()) + "&idfa=&openudid=&sw=" + sw + "&sh=" + sh + "&devicetype=1&ua=Mozilla/5.0%20(iPhone;%20CPU%20iPhone%20OS%2012_0%20like%20Mac%20OS%20X)%20AppleWebKit/605.1.15%20(KHTML,%20like%20Gecko)%20Mobile/16A366&adt=2&anid=";
                    LogUtil.log("DEV_获取广告地址=", geturl);
                    HttpRequests.get(geturl)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(HttpResponse<String> stringHttpResponse) {

                                    try {

                                        Gson gson = new Gson();
                                        new TypeToken<List<CatInformationBean>>() {
                                        }.getType();

                                        // Gson returns null for a null or empty body, so the first
                                        // getter on the model throws into the catch that logs the
                                        // failure; malformed JSON lands there too.
                                        RSAdModel rsAdModel = gson.fromJson(stringHttpResponse.body(), RSAdModel.class);
                                        // Only a non-empty adm replaces the item's markup,
                                        // tracking lists and cat; otherwise the item keeps its
                                        // previous values, which may be none.
                                        if (!StringUtils2.isEmpty(rsAdModel.getAdm())) {
                                            item.setMSG(rsAdModel.getAdm());
                                            item.setClk_tracking(rsAdModel.getClk_tracking());
                                            item.setImp_tracking(rsAdModel.getImp_tracking());
                                            item.setCat(rsAdModel.getTagid());
                                        }
                                        WebView webView = baseViewHolder.getView(R.id.AdwebView);
                                        // If the row was recycled for another item while the
                                        // request ran, nothing is drawn and no exposure or
                                        // impression is sent, but the item already holds the
                                        // fetched markup for its next bind.
                                        if (webView.getTag(R.id.AdwebView) != item) {
                                            return;
                                        }

                                        WebSettings webSettings = webView.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setAllowFileAccess(true);
                                        webSettings.setLoadsImagesAutomatically(true);
                                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                        webView.loadData(item.getMSG(), "text/html; charset=UTF-8", null);
                                        webView.setDownloadListener(new DownloadListener() {
                                            @Override
                                            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                Uri uri = Uri.parse(s);
                                                intent.setData(uri);
                                                AdWebViewProvider.this.mContext.startActivity(intent);

                                            }
                                        });
                                        // The exposure event is labelled entirely with the
                                        // response tagid, which also became the item's cat used
                                        // later for click reports.
                                        AdItem adItem = new AdItem();
                                        adItem.setTitle(rsAdModel.getTagid());
                                        adItem.setRemark("");
                                        adItem.setSubtitle(rsAdModel.getTagid());
                                        adItem.setSourceType(rsAdModel.getTagid());
                                        AdHelper.trackAdEvent(AdWebViewProvider.this.mContext, adItem,"曝光", rsAdModel.getTagid(), "RS");
                                        attachUrlHandler( webView,  item);
                                        // Each non-empty impression URL gets a GET whose response
                                        // is ignored; a null impression list throws into the
                                        // logging catch after the exposure event has already been
                                        // sent.
                                        for (int i = 0; i < item.getImp_tracking().size(); i++) {
                                            if (!StringUtils2.isEmpty(item.getImp_tracking().get(i))) {
                                                String url = item.getImp_tracking().get(i);
                                                LogUtil.log("DEV第三方曝光地址=", url);
                                                HttpRequests.get(url)
                                                        .tag(this)
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onSuccess(HttpResponse<String> stringHttpResponse) {

                                                            }
                                                        });
                                            }
                                        }

                                    } catch (Exception e) {
                                        LogUtil.log("DEV_获取广告失败=", String.valueOf(e));
                                    }

                                }
                            });

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * URL-encodes a value as UTF-8 for the query string, e.g. "a b" becomes "a+b"; null gives an
     * empty string.
     */
    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Replaces the WebView's client so each URL the page navigates to is first reported as a click
     * and then routed: intent URIs to a matching app, https back to the WebView, and other URLs to
     * an outside VIEW activity.
     */
    private void attachUrlHandler( WebView webView, final  ItemsBean item) {

        webView.setWebViewClient(
                new WebViewClient () {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Click reporting sits in its own try so a reporting failure cannot stop
                        // the routing below; it runs for every navigation the WebView asks about,
                        // not just the first.
                        try {
                            //点击上报
                            AdItem adItem = new AdItem();
                            adItem.setTitle(item.getCat());
                            adItem.setRemark("");
                            adItem.setSubtitle(item.getCat());
                            adItem.setSourceType(item.getCat());
                            AdHelper.trackAdEvent(AdWebViewProvider.this.mContext, adItem,"点击", item.getCat(), "RS");
                            // Every click-tracking URL, empty or not, gets a GET whose response is
                            // ignored; a null list skips this step.
                            if (item.getClk_tracking() != null) {
                                for (int i = 0; i < item.getClk_tracking().size(); i++) {
                                    String url1 = item.getClk_tracking().get(i);
                                    LogUtil.log("DEV第三方点击地址=", url1);
                                    HttpRequests.get(url1)
                                            .tag(this)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(HttpResponse<String> stringHttpResponse) {

                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (url.startsWith("intent://")) {
                                try {
                                    Intent intent;
                                    intent = Intent.parseUri(url,
                                            Intent.URI_INTENT_SCHEME);
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    // Clearing the component and selector taken from the URI
                                    // leaves resolution to activities whose filters accept the
                                    // BROWSABLE category.
                                    intent.setComponent(null);
                                    if (Build.VERSION.SDK_INT >= 15) {
                                        intent.setSelector(null);
                                    }
                                    // startActivityIfNeeded needs mContext to be an Activity, and
                                    // request code -1 asks for no result; a ClassCastException
                                    // escapes the inner catch and the outer one hands the URL back
                                    // to the WebView.
                                    if (AdWebViewProvider.this.mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {

                                        ((Activity) AdWebViewProvider.this.mContext).startActivityIfNeeded(intent, -1);
                                    }
                                    return true;
                                } catch (URISyntaxException ex) {
                                    // an error occurred trying to parse the URI
                                }
                            }
                            // only https pages stay in the web view
                            if ((url.startsWith("http")) && (url.startsWith("https"))) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        } catch (Exception e) {
                            // Any failure while checking the URL, such as a null url, falls back
                            // to the WebView's default handling.
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        try {
                            // Remaining URLs, e.g. plain http or tel:, go to an outside app;
                            // NEW_TASK lets the start work when mContext is not an Activity, and
                            // SINGLE_TOP reuses a matching top activity.
                            Intent i = new Intent("android.intent.action.VIEW",
                                    Uri.parse(url));
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setComponent(null);
                            if (Build.VERSION.SDK_INT >= 15) {
                                i.setSelector(null);
                            }
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            AdWebViewProvider.this.mContext.startActivity(i);
                            return true;
                        } catch (Exception e) {
                            // If no activity takes the VIEW intent, the URL is retried as an
                            // intent URI; a parse error still returns true, and only other
                            // failures hand the URL back to the WebView.
                            try {
                                Intent intent;
                                intent = Intent.parseUri(url,
                                        Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.setComponent(null);
                                if (Build.VERSION.SDK_INT >= 15) {
                                    intent.setSelector(null);
                                }
                                if (AdWebViewProvider.this.mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {

                                    ((Activity) AdWebViewProvider.this.mContext).startActivityIfNeeded(intent, -1);
                                }
                            } catch (URISyntaxException ex) {
                                // an error occurred trying to parse the URI
                            } catch (Exception ex) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                            return true;
                        }
                    }
                });
    }

}
