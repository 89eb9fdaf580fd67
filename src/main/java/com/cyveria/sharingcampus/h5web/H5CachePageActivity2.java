/*
 * Hosts a Tencent X5 WebView that loads the "path" intent extra, shows load progress, and swaps in
 * an error view when the main page fails. setupWebView exposes an H5Bridge built with CACHE_TAG to
 * page scripts and installs the client that drives errorShown, restoreWebLayout and showErrorView.
 * The EventBus subscriber setContent handles only event types that start with CACHE_TAG and act
 * natively: scanning, dialogs, payments, QR generation and the back key. Most branches answer the
 * page by evaluating JavaScript that calls a function name carried in the event. The static fields
 * backCallback, jdPayCallback and dialogShowing keep state across events and across every instance
 * of this activity.
 */
package com.cyveria.sharingcampus.h5web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.dialog.H5ShowDialog;
import com.cyveria.sharingcampus.h5web.dialog.H5YesNoBackDialog;
import com.cyveria.sharingcampus.h5web.scan.H5CaptureActivity;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import jdpay.JdPay;

import pay.PayHelper;

import paycallback.PayCallback;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import qrcode.QrCodeEncoder;

/**
 * 带缓存的显示WEB的Activity，处理H5发来的扫码、对话框、支付、二维码生成和返回键等事件
 * 错误视图点击后 webView.reload() 会重新刷新
 */
public class H5CachePageActivity2 extends H5BaseActivity {
	public static final String WEB_CACHE_DIR = "/webcache";

	// 页面标识，也是事件类型的前缀
	public static final String CACHE_TAG = "h5cache";

	/**
	 * 返回键调用的H5方法名
	 */
	public static String backCallback = "backDown";

	public int retryCount = 0;
	public ProgressBar progressBar;
	/**
	 * Inflated once by createErrorView and reused. While shown it sits at index 0 of the WebView's
	 * parent LinearLayout, so it appears before the WebView.
	 */
	public View errorView;
	public RelativeLayout errorLayout;
	public ImageView errorImage;
	/**
	 * True only while errorView is attached. onPageStarted reads it so that every new load clears
	 * a leftover error view.
	 */
	public boolean errorShown;
	public BusEventData eventData;
	public WebView webView;

	/**
	 * 京东支付回调的H5方法名
	 */
	public static String jdPayCallback = "";
	/**
	 * 页面加载完成后是否显示标题
	 */
	public boolean titleEnabled = true;
	/**
	 * 是否可以弹出确认对话框（对话框显示中为false）
	 */
	public static boolean dialogShowing = true;

	/**
	 * Anonymous and inner classes use these accessors to read the instance field at call time, so
	 * they see whatever webView currently holds.
	 */
	public static WebView getWebView(H5CachePageActivity2 activity) {
		return activity.webView;
	}

	/**
	 * Runs setupWebView again, which adds the JavaScript bridge again and replaces the
	 * WebViewClient. It leaves the chrome client and the download listener untouched.
	 */
	public static void rebindWebView(H5CachePageActivity2 activity, String tag) {
		activity.setupWebView(tag);
	}

	public static ProgressBar getProgressBar(H5CachePageActivity2 activity) {
		return activity.progressBar;
	}

	/**
	 * Copies the 0–100 load progress into the progress bar and hides the bar once loading
	 * completes.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		private ProgressChromeClient() {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			getProgressBar(H5CachePageActivity2.this).setProgress(newProgress);
			// For example, a value of 45 shows the bar at 45 and a value of 100 hides it. Because
			// every value below 100 shows it again, the bar reappears on the next load.
			if (newProgress == 100) {
				getProgressBar(H5CachePageActivity2.this).setVisibility(View.GONE);
			} else {
				getProgressBar(H5CachePageActivity2.this).setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	public void createErrorView() {
		try {
			// 错误视图只创建一次
			if (errorView == null) {
				errorView = View.inflate(this, R.layout.webviewerror, null);
				// This local shadows the errorImage field: it is the image inside the inflated
				// error layout, not the one in the activity layout.
				ImageView errorImage = (ImageView) errorView.findViewById(R.id.imageerror);
				//错误重新加载
				errorImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// Reloading the current URL triggers onPageStarted, which removes this
						// error view because errorShown is still true.
						webView.reload();
					}
				});

				errorView.setOnClickListener(null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Calls restoreWebLayout first so errorView is detached before it is added again;
	 * ViewGroup.addView throws when the child already has a parent. The cast assumes the WebView
	 * sits in a LinearLayout, and unlike restoreWebLayout this method catches nothing.
	 */
	public void showErrorView() {
		LinearLayout linearLayout = (LinearLayout) (webView.getParent());
		restoreWebLayout();
		createErrorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.addView(errorView, 0, params);
		errorShown = true;
	}

	/**
	 * 恢复正常界面
	 */
	public void restoreWebLayout() {

		try {
			LinearLayout linearLayout = (LinearLayout) (webView.getParent());
			// The flag is cleared before the removal, so it stays false even if the cast or the
			// removal throws and the exception is swallowed.
			errorShown = false;
			linearLayout.removeView(errorView);

		} catch (Exception e) {
		}
	}

	/**
	 * 设置WEBVIEW的信息
	 */
	public final void setupWebView(final String tag) {
		try {
			// Registers the bridge as the global JavaScript object "android", constructed with the
			// given tag. A repeated call through rebindWebView registers a new bridge under the
			// same name.
			webView.addJavascriptInterface(new H5Bridge(this, tag), "android");

			WebSettings s = webView.getSettings();

			s.setJavaScriptEnabled(true);

			s.setJavaScriptCanOpenWindowsAutomatically(true);
			s.setAllowFileAccess(true);
			s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			s.setSupportZoom(true);
			s.setBuiltInZoomControls(false);
			s.setUseWideViewPort(true);
			s.setSupportMultipleWindows(true);
			 /*设置缓存机制*/
			s.setAppCacheEnabled(true);
			s.setDomStorageEnabled(true);
			s.setGeolocationEnabled(true);
			// With Long.MAX_VALUE the app cache has no practical size limit.
			s.setAppCacheMaxSize(Long.MAX_VALUE);

			s.setPluginState(WebSettings.PluginState.ON_DEMAND);

			// LOAD_NO_CACHE makes each load go to the network instead of reading the HTTP cache,
			// even though the app cache and DOM storage are enabled above.
			s.setCacheMode(WebSettings.LOAD_NO_CACHE);

			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

			/**********************图片长按下载****************************/
			webView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v)
				{
					// Only a plain image, or an image inside a link, starts a download, and
					// getExtra supplies its URL. Returning false lets the WebView's default
					// long-press handling run as well.
					WebView.HitTestResult result = getWebView(H5CachePageActivity2.this).getHitTestResult();
					if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
						String url = result.getExtra();
						if (!StringUtils2.isEmpty(url)) {
							ShareHelper.downloadUpdateQr(activity, url);
						}
					}
					return false;
				}
			});

			/**********************WebView****************************/
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);

					try {
						// Turns automatic image loading back on if it was off, so images load once
						// the page has finished.
						if (!getWebView(H5CachePageActivity2.this).getSettings().getLoadsImagesAutomatically()) {
							getWebView(H5CachePageActivity2.this).getSettings().setLoadsImagesAutomatically(true);
						}
						// When titleEnabled is true, each finished load shows the WebView, hides
						// the layout's error panel and sets the toolbar title to the page title.
						if (titleEnabled) {
							if (getWebView(H5CachePageActivity2.this) != null) {
								getWebView(H5CachePageActivity2.this).setVisibility(View.VISIBLE);
							}
							if (errorLayout != null) {
								errorLayout.setVisibility(View.GONE);
							}
							initToolbar(true, true, getWebView(H5CachePageActivity2.this).getTitle(), null, 0, 0);
						}
					} catch (Exception ex) {

					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon)
				{
					super.onPageStarted(view, url, favicon);
					if (errorShown) {
						restoreWebLayout();
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Every navigation is loaded in this same WebView, and returning true stops
					// the default handling. The default is used only if loadUrl throws.
					try {
						view.loadUrl(url);
						return true;
					} catch (Exception ex) {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}

				@Override
				public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError)
				{
					// Cancelling on any certificate error means such pages never load here.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
				{
					super.onReceivedError(view, request, error);
					LogUtil.e("");
					// Only failures of the main document show the error view. Failing
					// sub-resources such as images or scripts are ignored by this overload.
					if (request.isForMainFrame()) {
						showErrorView();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					// This older overload has no main-frame check, so any error it reports shows
					// the error view.
					super.onReceivedError(view, errorCode, description, failingUrl);
					LogUtil.e("");
					showErrorView();
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url)
				{
					// Only logs each request URL. Returning the default response leaves every
					// request unintercepted.
					LogUtil.d("LXH", "URL=" + url);
					WebResourceResponse response = super.shouldInterceptRequest(view, url);
					return response;
				}

			});

		} catch (Exception ex) {

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		try {
			if (webView != null) {
				// Saves the WebView's back/forward state into the bundle so initView can restore
				// it instead of loading path again.
				webView.saveState(outState);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		try {
			// This is null when the launching intent has no "path" extra.
			String path = getIntent().getStringExtra("path");
			initToolbar(true, true, "", null, 0, 0);
			webView = (WebView) findViewById(R.id.webView);
			errorLayout = (RelativeLayout) findViewById(R.id.realtError);
			errorImage = (ImageView) findViewById(R.id.imageerror);
			progressBar = (ProgressBar) findViewById(R.id.pb);
			// This is the error image in the activity layout, not the one inside errorView.
			// Tapping it reloads the original path and then runs setupWebView again with
			// CACHE_TAG.
			if (errorImage != null) {
				errorImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						getWebView(H5CachePageActivity2.this).loadUrl(path);

						H5CachePageActivity2.rebindWebView(H5CachePageActivity2.this, CACHE_TAG);
					}
				});
			}
			setupWebView(CACHE_TAG);
			// After recreation the saved history is restored and path is not reloaded. On a first
			// launch path is loaded.
			if (savedInstanceState != null)//有保存的状态则直接恢复
			{
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(path);
			}
			// 下载链接交给浏览器处理
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
				{
					// Downloads are not handled in-app. The URL is handed to any browsable
					// activity through ACTION_VIEW.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			});

			webView.setWebChromeClient(new ProgressChromeClient());
		} catch (Exception ex) {
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.h5cachepageactivity;
	}

	/**
	 * The event type is compared with CACHE_TAG plus a suffix, for example "h5cacheCallScan", and
	 * the first matching branch runs. Any exception, including one from a null type, is swallowed.
	 */
	@Subscribe
	public void setContent(final BusEventData eventData) {

		if (eventData != null) {
			try {
				if (eventData.getType().equals(CACHE_TAG + "h5ToAndroid"))
				{
					showToast(eventData.getContent());
				}
				else if (eventData.getType().equals(CACHE_TAG + "CallScan")) {
					// Camera and storage permissions are requested together. On grant,
					// H5CaptureActivity starts with request code 1001; on refusal only a toast is
					// shown.
					requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
							, new H5BaseActivity.OnBooleanListener() {
						@Override
						public void onClick(boolean b) {
							if (b) {
								Intent intent = new Intent(activity, H5CaptureActivity.class);
								ZxingConfig config = new ZxingConfig();
								config.setPlayBeep(true);
								config.setShake(true);

								config.setShowbottomLayout(false);
								config.setDecodeBarCode(false);
								// The later call wins, so barcode decoding ends up enabled.
								config.setDecodeBarCode(true);

								config.setReactColor(R.color.colorAccent);
								config.setFrameLineColor(R.color.ffffff);
								config.setScanLineColor(R.color.colorAccent);
								config.setFullScreenScan(false);
								intent.putExtra("zxingConfig", config);
								// The scan screen receives the event's msg, content, callback name
								// and title, with CACHE_TAG as pageId.
								intent.putExtra("type", eventData.getMsg());
								intent.putExtra("data", eventData.getContent());
								intent.putExtra("initData", eventData.getInitModelName());
								intent.putExtra("title", eventData.getTitle());
								intent.putExtra("pageId", CACHE_TAG);
								startActivityForResult(intent, 1001);

							} else {
								showToast("请在设置页面应用管理打开相机权限");
							}

						}
					});
				} else if (eventData.getType().equals(CACHE_TAG + "busEventData")) {
					/* 扫一扫的交互，返回的RESULT型交互 */
					LogUtil.d("LXH", "扫一扫完成返回到WebView页面带回的参数为：方法=" + eventData.getInitModelName() + "内容=" + eventData.getContent());
					// 扫码内容作为JS字符串字面量转义后传入
					webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "(" + JSONObject.quote(eventData.getContent()) + ")", new ValueCallback<String>() {

						@Override
						public void onReceiveValue(String s) {

						}
					});
				} else if (eventData.getType().equals(CACHE_TAG + "showLoading")) {
					showLoading();
				}
				else if (eventData.getType().equals(CACHE_TAG + "showContent")) {
					dismissLoading();
				} else if (eventData.getType().equals(CACHE_TAG + "showdialog")) {
					H5ShowDialog dialog = new H5ShowDialog(H5CachePageActivity2.this.activity, false);
					dialog.setContent(eventData.getTitle(), eventData.getMsg());
					dialog.show();
				}
				else if (eventData.getType().equals(CACHE_TAG + "webViewLazy")) {
					// 懒加载事件不做处理
				} else if (eventData.getType().equals(CACHE_TAG + "showLoading")) {
					showLoading();
				} else if (eventData.getType().equals(CACHE_TAG + "showContent")) {
					dismissLoading();
				} else if (eventData.getType().equals(CACHE_TAG + "showdialog")) {
					H5ShowDialog dialog = new H5ShowDialog(H5CachePageActivity2.this.activity, false);
					dialog.setContent(eventData.getTitle(), eventData.getMsg());
					dialog.show();
				} else if (eventData.getType().equals(CACHE_TAG + "showh5yesnobackdialog")) {
					// The static gate lets only one yes/no dialog open at a time; requests made
					// while one is open are dropped. Either answer resets the gate and calls the
					// page's modelYes function with '1' for yes or '0' for no.
					if (dialogShowing) {
						dialogShowing = false;
						final H5YesNoBackDialog dialog = new H5YesNoBackDialog(H5CachePageActivity2.this.activity, false);
						dialog.setContent(eventData.getTitle(), eventData.getMsg(), new ResultCallback() {
							@Override
							public void onCancel() {
								dialog.dismiss();
								dialogShowing = true;
								LogUtil.d("LXH", "调用了否");
								getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getModelYes() + "('0')", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String s) {

									}
								});
							}

							@Override
							public void success() {
								LogUtil.d("LXH", "调用了是");
								dialog.dismiss();
								dialogShowing = true;
								getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getModelYes() + "('1')", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String s) {

									}
								});
							}

						});
						dialog.show();
					}


				} else if (eventData.getType().equals(CACHE_TAG + "doWXPay")) {
					LogUtil.d("LXH", "调用了微信支付");
					// On success the callback receives '0'. On error it receives the negated
					// status as a string, for example status 2 becomes '-2'. Nothing is called
					// when the callback name is empty or the WebView is null.
					PayHelper.payWeChat(H5CachePageActivity2.this.activity, eventData.getPay_param(), new PayCallback() {
						@Override
						public void onSuccess() {

							if (getWebView(H5CachePageActivity2.this) != null) {
								if (!StringUtils.isEmpty(eventData.getInitModelName())) {
									getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('0')", new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String s) {

										}
									});
								}
							}

						}

						@Override
						public void onError(int status) {
							if (getWebView(H5CachePageActivity2.this) != null) {
								if (!StringUtils.isEmpty(eventData.getInitModelName())) {
									getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + -status + "')", new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String s) {

										}
									});
								}
							}

						}
					});


				} else if (eventData.getType().equals(CACHE_TAG + "doJDPay")) {
					LogUtil.d("LXH", "调用了京东支付");
					JdPay jdPay = new JdPay();
					new JSONObject();
					// The callback name goes into a static field rather than into the pay call;
					// this method never calls it.
					jdPayCallback = eventData.getInitModelName();
					jdPay.pay(H5CachePageActivity2.this, "YOUR_JD_MERCHANT_ID", "YOUR_JD_APP_ID", "YOUR_JD_EPP_PUBLIC_KEY", "YOUR_JD_UNION_KEY", eventData.getPay_param());
				} else if (eventData.getType().equals(CACHE_TAG + "doAlipay")) {
					LogUtil.d("LXH", "调用了支付宝支付");
					// The callback receives the fixed string '9000' on success and '4000' on any
					// error, whatever the status. As with WeChat, nothing is called without a
					// callback name.
					PayHelper.payAlipay(H5CachePageActivity2.this.activity, eventData.getPay_param(), new PayCallback() {
						@Override
						public void onSuccess() {
							if (getWebView(H5CachePageActivity2.this) != null) {
								if (!StringUtils.isEmpty(eventData.getInitModelName())) {
									getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('9000')", new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String s) {

										}
									});
								}
							}
						}

						@Override
						public void onError(int status) {
							if (getWebView(H5CachePageActivity2.this) != null) {
								if (!StringUtils.isEmpty(eventData.getInitModelName())) {
									getWebView(H5CachePageActivity2.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('4000')", new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String s) {

										}
									});
								}
							}

						}
					});
				} else if (eventData.getType().equals(CACHE_TAG + "setGenerateQrCodes")) {
					// Empty content skips encoding, and the page's callback receives an empty
					// string.
					if (StringUtils2.isEmpty(eventData.getContent())) {
						webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + "" + "')", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String result) {

							}
						});

					} else {
						// The bitmap is eventData's width by height. The PNG quality of 100 has no
						// effect because PNG is lossless.
						Bitmap encode = QrCodeEncoder.encode(eventData.getContent(), eventData.getW(), eventData.getH(), null);
						if (encode != null) {
							ByteArrayOutputStream output = new ByteArrayOutputStream();
							encode.compress(Bitmap.CompressFormat.PNG, 100, output);
							byte[] bitmapByte = output.toByteArray();
							// Base64.DEFAULT breaks its output every 76 characters. The newlines
							// are removed because a line break would end the single-quoted
							// JavaScript string.
							String encodedString = Base64.encodeToString(bitmapByte, Base64.DEFAULT).replace("\n", "");
							webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + encodedString + "')", new ValueCallback<String>() {
								@Override
								public void onReceiveValue(String result) {

								}
							});
						} else {
							// When encoding yields no bitmap, only a toast appears and the page
							// receives no callback.
							showToast("生成失败");
						}
					}
				} else if (eventData.getType().equals(CACHE_TAG + "H5BackDown")) {
					// Calls the page's back function with an empty argument. That is "backDown"
					// until a goback event replaces it.
					LogUtil.d("LXH", "点击返回键调用的是：" + backCallback);
					webView.evaluateJavascript("javascript:" + backCallback + "('" + "" + "')", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String result) {

						}
					});
				} else if (eventData.getType().equals(CACHE_TAG + "goback"))
				{
					// Stored statically, so the name also applies to later H5BackDown events in
					// other instances.
					backCallback = eventData.getInitModelName();
					LogUtil.d("LXH", "收到返回键：" + backCallback);
				}
				else if (eventData.getType().equals(CACHE_TAG + "goCamera")) {
				}
			} catch (Exception EX) {
			}
		}
	}
}
