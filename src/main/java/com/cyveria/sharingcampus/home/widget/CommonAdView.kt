/*
 * Fetches one ad block by ad position ID and shows it in a RecyclerView. The ID comes from the XML
 * attribute or from setAdPositionId. Each attach to a window and each setAdPositionId call sends a
 * GET request. A valid response is parsed into a BlockRankVo and becomes the adapter's only item,
 * and responses that arrive while the view is detached are dropped.
 */
package com.cyveria.sharingcampus.home.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.StringCallback
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.toJsonObjectOrNull
import com.cyveria.sharingcampus.home.model.BlockRankVo
import com.cyveria.sharingcampus.home.newmodel.Message
import com.cyveria.sharingcampus.home.refactoringadapter.HomeAdapterV4
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.session.AppSessionUtils
import http.HttpRequests
import response.HttpResponse

/**
 * 首页通用广告区域
 * 用于在任意页面根据广告位 ID 请求并展示广告信息
 */
class CommonAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 广告位 ID，由外部页面通过 XML 或接口注入
     */
    private var adPositionId: String = ""

    /**
     * 展示广告数据的 HomeAdapterV4
     */
    private val adapter: HomeAdapterV4

    init {
        View.inflate(context, R.layout.layout_common_ad, this)

        // 读取自定义属性中的广告位 ID
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonAdView)
        // Index 0 is the first attribute declared in the CommonAdView styleable. A missing
        // attribute gives null, which becomes an empty string that requestAd treats as having no
        // ID.
        adPositionId = typedArray.getString(0).orEmpty()
        typedArray.recycle()

        // 初始化 RecyclerView 及其 Adapter
        val pageName = (context as? Activity)?.javaClass?.simpleName ?: ""
        // The adapter keeps the ID read here, so setAdPositionId later changes only the ID used
        // for requests.
        adapter = HomeAdapterV4(
            mutableListOf<Message>(),
            false,
            pageName,
            adPositionId,
        )

        findViewById<RecyclerView>(R.id.common_ad_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommonAdView.adapter
        }
    }

    /**
     * 根据广告位 ID 请求广告数据
     */
    private fun requestAd() {
        // Blank IDs, including the empty default, stop here before any network call.
        if (adPositionId.isBlank()) {
            Log.w("CommonAdView", "广告位 ID 为空，取消请求。")
            return
        }
        Log.i("CommonAdView", "广告位 ID不 为空 $adPositionId")
        HttpRequests.get<String>("https://api.campus-app.example/app/home/module/page/adsense?adsenseCode=$adPositionId")
            .tag(this)
            .headers(AppSessionUtils.buildHeaders())
            .execute(object : StringCallback() {
                override fun onSuccess(response: HttpResponse<String>?) {
                    // Keeps the adapter from being updated after the view has left the window; the
                    // next attach requests the ad again.
                    if (!this@CommonAdView.isAttachedToWindow) {
                        return
                    }
                    val content = response?.body()
                    val jsonObject = content?.toJsonObjectOrNull()

                    // Only a body that parses to a JSON object with code 1000 goes on; anything
                    // else ends silently and leaves the current ad in place.
                    if (jsonObject == null || jsonObject.optInt("code") != 1000) {
                        return
                    }

                    val data = jsonObject.optString("data")
                    // Empty or malformed data yields null, so an unparsable string shows nothing
                    // instead of throwing.
                    val blockRankVo = if (data.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            Gson().fromJson(data, BlockRankVo::class.java)
                        } catch (_: JsonSyntaxException) {
                            null
                        }
                    }

                    if (blockRankVo != null && HomeAdapterV4.isSupportedType(blockRankVo)) {
                        showAd(blockRankVo)
                    }
                }
            })
    }

    /**
     * 将广告数据写入 adapter 并展示
     */
    private fun showAd(blockRankVo: BlockRankVo) {
        val list = mutableListOf<Message>()
        list.add(blockRankVo)
        Log.i("CommonAdView adapter", "adapter-$adapter")
        Log.i("CommonAdView showAd", "list-$list")
        // setNewData replaces any earlier ad instead of appending to it.
        adapter.setNewData(list)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestAd()
    }

    /**
     * 对外提供设置广告位 ID 的方法
     */
    fun setAdPositionId(positionId: String) {
        // If this runs before attach, its response is dropped unless the view is attached by the
        // time it arrives; attaching sends its own request anyway.
        adPositionId = positionId
        requestAd()
    }
}
