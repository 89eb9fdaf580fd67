/*
 * Shows a block as an embedded web page. convert configures the row's WebView on every bind and
 * loads the first entry's androidButtAddress after filling in the stored campus and user ids.
 * UrlLoadingWebViewClient routes navigation inside the page. It reloads payment pages with a
 * Referer and hands non-http schemes and intent URIs to other apps. It opens http pages outside
 * BaseApplication.ModelUrl in H5CachePageActivity3 and leaves only pages under that prefix, and
 * null URLs, to the WebView itself. Downloads go to an external handler through an ACTION_VIEW
 * intent.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.chaychan.adapter.BaseItemProvider
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.common.base.BaseApplication
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.h5web.H5CachePageActivity3
import com.cyveria.sharingcampus.home.model.BlockRankVo

class WebBlockItemProvider : BaseItemProvider<BlockRankVo, AdEventAwareViewHolder>() {
    override fun convert(holder: AdEventAwareViewHolder?, data: BlockRankVo?, position: Int) {
        checkNotNull(data)
        val view = holder?.itemView ?: return
        configureWebView(view.findViewById(R.id.item_web))
        val url = data.itemData?.firstOrNull()?.androidButtAddress
        // A missing or empty address leaves whatever page the recycled WebView last showed.
        if (!url.isNullOrEmpty()) {
            view.findViewById<WebView>(R.id.item_web)
                .loadUrl(replaceUrlPlaceholders(url))
        }
    }

    override fun viewType(): Int {
        return 8
    }

    override fun layout(): Int {
        return R.layout.item_home_web
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            allowFileAccess = true
            loadsImagesAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            databaseEnabled = true
            setAppCacheEnabled(true)
            setAppCacheMaxSize(1024 * 1024 * 8.toLong())
        }
        // 监听下载动作，通过外部浏览器打开链接
        webView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse(url)
            }
            webView.context.startActivity(intent)
        }
        webView.webViewClient = UrlLoadingWebViewClient(webView)
    }

    /**
     * Replaces the literal tokens ${schoolid}, ${userid} and ${ia}; for example
     * "a?s=${schoolid}&u=${userid}" with campus id 12 and user id 34 becomes "a?s=12&u=34".
     */
    fun replaceUrlPlaceholders(url: String): String {
        val uid = SPUtils.getInstance().getString("user_id")
        val sid = SPUtils.getInstance().getString("user_campus_id")
        return url.replace("\${schoolid}", sid)
            .replace("\${userid}", uid)
            .replace("\${ia}", "none")
    }

    private class UrlLoadingWebViewClient(val webView: WebView) : WebViewClient() {
        var pageLoading = false

        @RequiresApi(21)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            // Delegates to the string overload so that both versions of the WebView callback
            // follow the same routing.
            return shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pageLoading = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageLoading = true
        }

        /**
         * Returning true keeps the WebView from loading the URL itself; only the final super call,
         * reached for ModelUrl pages and null URLs, leaves loading to the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // 带上当前页面地址作为 Referer 重新加载
            if (url?.contains("wx.tenpay.com") == true) {
                val extraHeaders = mapOf("Referer" to view.url)
                view.loadUrl(url, extraHeaders)
                return true
            } else if (url?.startsWith("intent://") == true) {
                //某些网页会弹出——如果存在应用可以打开的字段，且想要打开第三方应用的情况
                try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).also {
                    it.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector stops the parsed URI from naming a specific
                    // component, so only activities that match its action, its data and the
                    // BROWSABLE category are resolved.
                    it.component = null
                    it.selector = null
                    val resolves = webView.context.packageManager
                        .queryIntentActivities(it, 0)
                    // The intent is launched only when some activity resolves it; parse and launch
                    // errors are swallowed, and the method still returns true.
                    if (resolves.isNotEmpty()) {
                        (webView.context as? Activity)?.startActivityIfNeeded(it, -1)
                    }
                }
                } catch (e: Throwable) {

                }
            } else if (url?.startsWith("http") == false) {
                // Reached only for non-http schemes; a null URL skips this branch because
                // url?.startsWith yields null, and it ends in the final branch.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    // 接收 Web 请求并跳转
                    webView.context?.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    // When no app claims the scheme directly, the URL is retried as an intent URI
                    // with the same browsable-only resolution as above.
                    try {
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).also {
                            it.addCategory(Intent.CATEGORY_BROWSABLE)
                            it.component = null
                            it.selector = null
                            val resolves = webView.context.packageManager
                                .queryIntentActivities(it, 0)
                            if (resolves.isNotEmpty()) {
                                (webView.context as? Activity)?.startActivityIfNeeded(it, -1)
                            }
                        }
                    } catch (e: Throwable) {

                    }
                }
            } else {
                if (url != null) {
                    // Since "http" is a prefix of "https", both schemes arrive here; pages outside
                    // ModelUrl open in a separate activity with the URL in the "path" extra.
                    if (!url.startsWith(BaseApplication.ModelUrl)) {
                        //其他网页
                        val intent = Intent(webView.context, H5CachePageActivity3::class.java).apply {
                            putExtra(
                                "path", url
                            )
                        }
                        (webView.context as? Activity)?.startActivity(intent)
                        return true
                    }
                }
                // The base WebViewClient returns false, so the WebView goes on to load the URL in
                // place.
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }
    }
}
