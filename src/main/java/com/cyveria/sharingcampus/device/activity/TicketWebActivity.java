/*
 * Shows a ticket page in an embedded web view at full screen brightness, and puts the earlier
 * brightness back when the screen closes. initData saves the current system brightness in
 * originalBrightness and raises it to 255. It then builds the WebView, loads the URL from the
 * launching intent and adds the view to the bound container. onDestroy writes the saved value back
 * and tears the WebView down. Page start, finish and error callbacks show or hide the base class's
 * loading dialog, and going back opens DeviceMainActivity before finishing.
 */
package com.cyveria.sharingcampus.device.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TicketWebActivity extends BaseActivity {

    /**
     * Filled by TicketWebActivity_ViewBinding with the ticket_web_group view; the WebView built in
     * initData is added to it as a child.
     */
    @BindView(R.id.ticket_web_group)
    public LinearLayout mWebGroup;

    public static final String TICKET_URL_EXTRA = "ticket_url";
    public static final String TICKET_CODE_EXTRA = "ticket_code";

    public WebView webView;
    public String ticketCode;
    public String ticketUrl;

    /**
     * Holds the system brightness read in initData, or -100 when that read failed; onDestroy
     * writes it back only when it is not -100.
     */
    public int originalBrightness;

    /**
     * Sets both this window's brightness and the system-wide SCREEN_BRIGHTNESS setting from one
     * 0-255 value. Any exception is swallowed, for example when the app lacks permission to write
     * system settings. The window attribute is applied first, so it stays changed even if the
     * system write then fails.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            float tmp = brightness;
            // Maps the 0-255 system brightness onto the 0-1 window range
            float value = (float) 0.003921569 * tmp;
            // For example, 255 gives about 1.0 and 128 gives about 0.502.
            layoutParams.screenBrightness = value;
            activity.getWindow().setAttributes(layoutParams);
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
        }catch (Exception e){

        }
    }

    /**
     * Returns the SCREEN_BRIGHTNESS setting, or the sentinel -100 if reading it throws.
     */
    public int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = -100;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return nowBrightnessValue;
    }

    /**
     * Back navigation opens DeviceMainActivity with the base class's slow transition and then
     * finishes, so this screen does not stay on the back stack.
     */
    @Override
    public void onBackPressedSupport() {
        try {
            startActivityWithSlowAnim(DeviceMainActivity.class);
            finish();
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        try {
            // -100 means the original brightness could not be read
            if (originalBrightness!=-100) {
                // The inner catch lets the WebView teardown below still run when restoring
                // brightness fails.
                try{
                    setScreenBrightness(TicketWebActivity.this, originalBrightness);
                } catch(Exception e){

                }
            }
            // If initData failed before creating the WebView, webView is null here; the exception
            // is caught and the code goes on to super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        } catch (Exception e) {

        }
        // Called outside the try, so the base teardown runs even when the brightness restore or
        // WebView teardown throws.
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The current value is saved before 255 is forced, so onDestroy can put it back. If
            // the read fails, -100 is stored and no restore happens later.
            originalBrightness = getScreenBrightness(TicketWebActivity.this);
            setScreenBrightness(TicketWebActivity.this, 255);
        }catch (Exception e){

        }
        // Any exception from here on silently abandons the rest of setup, so a failure before
        // addView leaves the container empty.
        try{
        ticketUrl = getIntent().getStringExtra(TICKET_URL_EXTRA);
        // The WebView is created in code with this activity as its context, not inflated from the
        // layout.
        webView = new WebView(TicketWebActivity.this);
        // The toolbar title is the service name stored in shared preferences under
        // device_service_name.
        initToolbar(true, true, SPUtils.getInstance().getString("device_service_name"), null, 0, 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                try{
                dismissLoadingDialog();
                }catch (Exception e){

                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                try{
                // Runs for each page start, including links followed through
                // shouldOverrideUrlLoading; finish, error and HTTP error each dismiss the dialog
                // again.
                showLoadingDialog();
                }catch (Exception e){

                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                try{
                dismissLoadingDialog();
                }catch (Exception e){

                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                try{
                dismissLoadingDialog();
                }catch (Exception e){

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        // ticketUrl is null if the intent carried no ticket_url extra.
        webView.loadUrl(ticketUrl);
        mWebGroup.addView(webView);
        }catch (Exception e){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_web_activity;
    }
}
