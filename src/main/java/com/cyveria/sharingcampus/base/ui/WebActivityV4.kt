/*
 * Hosts a web page in a Tencent X5 WebView and routes the page's navigations: payment links,
 * WeChat mini-program links, phone numbers and other app schemes go to outside apps, and ordinary
 * web links load in place. onCreate reads the title, URL and page id from the intent, installs the
 * clients, settings and JS bridge through setupWebView, then loads the URL. A page's file input
 * opens a chooser offering gallery or camera; filePathCallback and photoPath carry that request
 * until onActivityResult hands a file URI back to the page. Event-bus messages can push a token
 * into the page through JavaScript or close the screen, and the bus registration made in onCreate
 * is undone in onDestroy.
 */
package com.cyveria.sharingcampus.base.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.ash.finishSlideOutLeft
import com.cyveria.sharingcampus.common.base.BaseActivity
import com.cyveria.sharingcampus.common.base.BaseApplication
import com.cyveria.sharingcampus.common.manager.BusEventData
import com.cyveria.sharingcampus.common.model.BaseModel
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.h5web.H5JsBridge
import com.cyveria.sharingcampus.home.model.NewUserInfo
import app.network.JsonCallback
import app.session.AppSessionUtils
import app.session.UserManager
import org.greenrobot.eventbus.Subscribe
import http.HttpRequests
import files.UriPathUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web_v4.*
import java.io.File
import java.net.URISyntaxException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class WebActivityV4 : AppCompatActivity(R.layout.activity_web_v4) {

    companion object {
        private const val TAG = "WebActivityV4"
        const val TITLE_KEY = "title"
        const val URL_KEY = "url"
        const val PAGE_ID_KEY = "page_id"
        /**
         * pageId defaults to an empty string, but callers may still pass null; onCreate reads a
         * missing or null extra as "" in both cases.
         */
        fun createIntent(context: Context, title: String?, url: String?,pageId:String? =""): Intent {
            val intent = Intent(context, WebActivityV4::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(PAGE_ID_KEY, pageId)
            return intent
        }
        const val FILE_CHOOSER_REQUEST_CODE = 2000
    }

    /**
     * Holds the page's pending file-input callback from onShowFileChooser until onActivityResult
     * answers it with a file URI or null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set each time the chooser opens, whether or not the camera is then picked; onActivityResult
     * uses it only when the result carries no data URI.
     */
    private var photoPath: String? = null
    /**
     * Prefix of the "BACK" event type that closes this screen; with no page id the type is just
     * "BACK".
     */
    private var pageId = ""
    /**
     * Reached from the page when it navigates to the coupon-receiving address; posts a JSON body
     * holding only the current time in milliseconds.
     */
    fun requestLogin(){
        val jsonObject = JSONObject().apply {
            put("loginTime", System.currentTimeMillis())
        }
        val json = jsonObject.toString()
        // The session flag is raised before the request is sent, so it is already set whether or
        // not the call later succeeds.
        AppSessionUtils.pendingUpload = true

        val loginPathUrl = "https://customer-app.campus.example/app/customer/login"
        val url = loginPathUrl
        HttpRequests.post<BaseModel<NewUserInfo>>(url)
            .upRequestBody(
                json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            )
            .headers(AppSessionUtils.buildHeaders())
            .execute(object :
                JsonCallback<BaseModel<NewUserInfo>>(this@WebActivityV4) {

                override fun onDataSuccess(data: BaseModel<NewUserInfo>) {
                    // When the response data cannot be converted to a user record, nothing is
                    // saved and no refresh event is posted.
                    val userInfo = BaseActivity.convertToUserInfo(data.data) ?: return
                    UserManager.saveUserInfo(userInfo)
                    // Tells other screens listening on the bus that the stored user changed.
                    BaseApplication.postEvent("NewUpdateHomeUserImg")
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String?) {
        configureSettings(url)

        web_v4_web.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Titles of 15 characters or more are ignored, so the title from the intent
                    // stays; a 20-character page title leaves the toolbar unchanged, while a null
                    // title clears it.
                    if (title == null || title.length < 15) {
                        Log.i(TAG, "收到标题 $title")
                        web_v4_tv_title.text = title
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // Returning true means this activity now answers the callback;
                    // onActivityResult always calls onReceiveValue, with null when no file was
                    // resolved.
                    this@WebActivityV4.filePathCallback = filePathCallback
                    openFileChooser()
                    return true
                }
            }

            webViewClient = object : WebViewClient() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request becomes the string "null", which passes none of the scheme
                    // checks in the string overload below and so reaches the default handling at
                    // its end.
                    val url = request?.url.toString()
                    return shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String?
                ): Boolean {
                    // 处理微信支付中回调 referer 的问题
                    if (url?.contains("wx.tenpay.com") == true) {
                        // The payment page is reloaded in this view with the current page URL as
                        // Referer, and this check runs before the scheme checks below.
                        val extraHeaders = mapOf("Referer" to view.url)
                        view.loadUrl(url, extraHeaders)
                        return true
                    }

                    if (url?.startsWith("weixin://wap/pay?") == true) { // 微信支付标识
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                        }
                        startActivity(intent)
                        // After handing off to WeChat Pay the web screen closes.
                        finishSlideOutLeft()
                        return true
                    }

                    // 支付宝支付
                    if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            finishSlideOutLeft()
                        } catch (e: Exception) {
                            AlertDialog.Builder(this@WebActivityV4)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装") { _, _ ->
                                    val uri = Uri.parse("https://d.alipay.com")
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                }
                                .setNegativeButton("取消", null)
                                .show()
                        }
                        return true
                    }

                    // 以下处理要求 url 不为空
                    url!!

                    // Expects markers in the order &router=, &id=, optionally &env=, then &type;
                    // for "…&router=/pages/a&id=gh_1&env=dev&type=wxmini" the router is
                    // "/pages/a", the id "gh_1" and the env "dev", which selects the test build.
                    if (url.contains("""&type=wxmini""")) {
                        val router =
                            url.substring(url.indexOf("""&router=""") + 8, url.lastIndexOf("""&id="""))

                        // The substrings end at the last occurrence of each marker, so an id
                        // containing another "&env=" would be cut at the later one.
                        val instanceId: String = if (url.contains("&env=")) {
                            url.substring(url.indexOf("&id=") + 4, url.lastIndexOf("&env="))
                        } else {
                            url.substring(url.indexOf("&id=") + 4, url.lastIndexOf("&type"))
                        }

                        val env: String = if (url.contains("&env=")) {
                            url.substring(url.indexOf("&env=") + 5, url.lastIndexOf("&type"))
                        } else {
                            ""
                        }

                        // The stored user token is appended as a query parameter of the
                        // mini-program path.
                        val savedToken = SPUtils.getInstance().getString("user_token")

                        val api = WXAPIFactory.createWXAPI(
                            this@WebActivityV4, "YOUR_WECHAT_APP_ID"
                        )
                        val req = WXLaunchMiniProgram.Req().apply {
                            userName = instanceId // 小程序原始id
                            path = "$router?token=$savedToken" // 拉起小程序页面的可带参路径
                            // Only "master" opens the release build and "dev" the test build; a
                            // missing env or any other value opens the preview build.
                            miniprogramType = when (env) {
                                "master" -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                                "dev" -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                                else -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                            }
                        }
                        api.sendReq(req)
                        return true
                    }

                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                    // 拦截领取优惠券地址
                    if(url.endsWith("https://third-service.campus.example/api/partner/coupons/receiving",true)) {
                        requestLogin()
                        return true
                    }

                    // 处理 weixin:// 链接
                    if (url.contains("weixin://")) {
                        var url2 = url // 使用一个辅助变量存储原始 URL

                        if (!url2.startsWith("weixin://")) { // 检查原始 URL 是否以 "weixin://" 开头
                            url2 = url2.substring(url2.indexOf("weixin://"))
                        }
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url2)
                            startActivity(intent)
                        } catch (e: Exception) {
                            try {
                                // Fallback for when no activity accepts the plain VIEW intent: the
                                // URI is parsed as an intent: URI, limited to browsable activities
                                // with the explicit component and selector removed, and started
                                // only if something resolves.
                                val intent = Intent.parseUri(url2, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                val list =
                                    packageManager.queryIntentActivities(intent, 0)
                                if (list.isNotEmpty()) {
                                    startActivityIfNeeded(intent, -1)
                                }
                            } catch (e2: URISyntaxException) {
                            }
                        }
                        return true
                    }

                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Web links are loaded in this same view rather than handed to a browser.
                        view.loadUrl(url)
                        return true
                    }

                    if (url.contains("://")) {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                        } catch (e: Exception) {
                            try {
                                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                val list =
                                    packageManager.queryIntentActivities(intent, 0)
                                if (list.isNotEmpty()) {
                                    startActivityIfNeeded(intent, -1)
                                }
                            } catch (e2: URISyntaxException) {
                            }
                        }
                        return true
                    }

                    // Only URLs without "://", such as relative or opaque ones, reach the default
                    // handling.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")

    private fun configureSettings(url: String?) {
        // The url parameter is not read here; the settings apply to whatever page loads next.
        val version = Build.VERSION.SDK_INT
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            web_v4_web.settings.mixedContentMode = 0
        }
        if (version >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Exposes H5JsBridge to page scripts under the global name "android"; it must be added
        // before loadUrl in onCreate so the first page already sees it.
        web_v4_web.addJavascriptInterface(
            H5JsBridge(this, TAG),
            "android"
        )

        web_v4_web.settings.apply {

            javaScriptEnabled = true
            // 是否支持Js使用window.open打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 是否保存表单数据
            setSaveFormData(true)
            // 是否以概览模式加载页面
            loadWithOverviewMode = true
            setUseWideViewPort(true)
            // 是否可以缩放
            setSupportZoom(true)
            // Fixes text at 100 percent so the system font-size setting does not rescale page
            // text.
            setTextZoom(100)
            // 是否使用内置的缩放机制
            builtInZoomControls = true
            //是否显示缩放按钮
            displayZoomControls = false
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            // 开启本地DOM存储
            setDomStorageEnabled(true)
            //启用数据库
            setDatabaseEnabled(true)

            setAppCacheEnabled(false)
            // Cached copies are used even when expired, and the network only when none exists;
            // onCreate clears the cache before the first load.
            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            // 是否自动加载图片
            setLoadsImagesAutomatically(true)
            //是否支持本地文件访问
            setAllowFileAccess(true)
        }
    }

    private fun openFileChooser() {
        // 从文件系统选择文件
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType("*/*")
        }

        // 启动相机拍照
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The photo is named by the current time in milliseconds and placed in the root of
            // external storage.
            val photoFile =
                File(Environment.getExternalStorageDirectory().absolutePath + File.separator + System.currentTimeMillis() + ".jpg")
            photoPath = photoFile.absolutePath
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val photoUri = FileProvider.getUriForFile(
                    this@WebActivityV4,
                    "com.cyveria.sharingcampus.fileProvider", photoFile
                )
                putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            } else {
                putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
            }
        }

        // 合并intent
        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_TITLE, "选择文件")
            putExtra(Intent.EXTRA_INTENT, galleryIntent)
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
        }

        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE)
    }

    @Subscribe
    fun handleEventBus(data: BusEventData?) {
        // Events without a type are dropped before matching.
        if (data == null || data.type == null) return
        when (data.type) {
            "postAccessToken" -> {
                // Calls the page function named by initModelName with content as a single string
                // argument; the script's return value is ignored.
                web_v4_web.evaluateJavascript("javascript:" + data.initModelName + "('" + data.content + "')") {
                }
            }
            "${pageId}BACK" -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            var uri: Uri? = null
            // A cancelled chooser or a camera app that returns no data leaves uri null here.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.data
            }

            // 对于相机拍照，获取photoPath
            val path = photoPath
            // Camera fallback: the pre-named photo file is used only if the camera actually wrote
            // it, and the media scanner is told about the new image.
            if (uri == null && !path.isNullOrEmpty()) {
                val file = File(path)
                if (file.exists()) {
                    uri = Uri.fromFile(file)
                    // 通知媒体库
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
            }

            if (uri != null) {
                val realPath = UriPathUtils.getPath(this@WebActivityV4, uri)
                if (!realPath.isNullOrEmpty()) {
                    val file = File(realPath)
                    if (file.exists() && file.isFile) {
                        // 转换为file:// URI
                        val newUri = Uri.fromFile(file)
                        filePathCallback?.onReceiveValue(arrayOf(newUri))
                        return
                    }
                }
            }
            filePathCallback?.onReceiveValue(null)
        }
    }

    override fun onBackPressed() {
        // Back steps through the page's own history first and leaves the screen only when there is
        // none.
        if (web_v4_web.canGoBack()) {
            web_v4_web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requests dark status-bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        // Registered before the page loads so events aimed at it are not missed; it is undone in
        // onDestroy.
        BaseApplication.registerEventBus(this)
        val url = intent?.getStringExtra(URL_KEY)?:""
        pageId = intent?.getStringExtra(PAGE_ID_KEY)?:""
        // Clients, settings and the JS bridge are installed before loadUrl below, so the first
        // navigation already passes through the URL routing.
        setupWebView(url)

        web_v4_tv_title.text = intent?.getStringExtra(TITLE_KEY)?:""

        // 返回按钮点击
        web_v4_toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The extra close button is shown for every URL except pages from the two listed
        // addresses.
        if (
            !url.contains("http://static.campus.example/taskApp/waterStore.html?token=")
            && !url.contains("http://league-static.campus.example")
        ) {
            web_v4_close.visibility = View.VISIBLE
            web_v4_close.setOnClickListener { finish() }
        }
        //清除缓存
        web_v4_web.clearCache(true)
        // 不记录查询参数，避免 token 进入日志
        Log.i(TAG, "准备加载 URL ${url.substringBefore('?')}")
        web_v4_web.loadUrl(url)
    }

    /**
     * The bus is unregistered first so no event reaches the WebView after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.unregisterEventBus(this)
        web_v4_web.stopLoading()
        web_v4_web.destroy()
    }

}
