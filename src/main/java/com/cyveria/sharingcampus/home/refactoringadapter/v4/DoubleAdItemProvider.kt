/*
 * Binds a home-feed row that shows two ads side by side. convert sizes the row by the block's
 * aspect ratio and hands the first two entries of the block to bindAdItem, one entry per frame. An
 * entry whose source is "7" is drawn by an AdViewRenderer. Any other entry becomes a rounded,
 * centre-cropped image that reports exposure once per item object, and that opens the item and
 * reports a click when tapped. reportAdEvent maps an entry onto an AdItem for AdHelper.trackAd.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4

import app.ads.listener.AdViewRenderer
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chaychan.adapter.BaseItemProvider
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.ad.AdHelper
import com.cyveria.sharingcampus.ad.AdItem
import com.cyveria.sharingcampus.common.utils.dpToPx
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils
import com.cyveria.sharingcampus.home.model.BlockRankVo
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo
import com.cyveria.sharingcampus.home.widget.RoundRectLayout
import app.session.UserManager

class DoubleAdItemProvider : BaseItemProvider<BlockRankVo, AdEventAwareViewHolder>() {
    /**
     * Holds the renderer from the most recent source-7 bind; each such bind replaces it, so with
     * two source-7 entries only the second stays referenced.
     */
    var adView: AdViewRenderer? = null
    override fun convert(helper: AdEventAwareViewHolder?, data: BlockRankVo?, position: Int) {
        checkNotNull(data)
        helper?.setAspectRatio(data.aspectRatio)
        val itemView = helper?.itemView ?: return
        // Blocks with fewer than two entries, or none, leave both frames as they were apart from
        // the height change.
        data.itemData?.takeIf { it.size >= 2 }?.let {
            bindAdItem(itemView.context, itemView.findViewById<RoundRectLayout>(R.id.ad_frame1), it[0])
            bindAdItem(itemView.context, itemView.findViewById<RoundRectLayout>(R.id.ad_frame2), it[1])
        }
    }

    fun bindAdItem(context: Context, leftFrame: FrameLayout, item: ExternalBlockItemVo) {
        leftFrame.removeAllViews() // 清除旧的广告视图，准备放入新的
        if (item.source == "7") {
            // 来源为 7 时，交给广告渲染器渲染广告视图
            if (item.androidButtAddress != "") {
                // Any address other than the empty string replaces the shared UserManager.address
                // before rendering; otherwise the address left there by an earlier item is passed
                // to the renderer.
                UserManager.address = item.androidButtAddress
            }
            adView = AdViewRenderer().apply {
                render(context, leftFrame, UserManager.address, item.showAddressAndroid, null)
            }
        } else {
            // 如果是其他来源，加载图片广告
            val imageView = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Only the first of the comma-separated image URLs is displayed.
            val url = item.itemImgs?.split(",")?.firstOrNull()
            Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .transform(RoundedCorners(5.dpToPx()))
                .into(imageView)
            // Rebinding the same item object while scrolling does not repeat the exposure reports,
            // because the flag is stored on the item itself.
            if (!item.hasShownAtLeastOnce) {
                item.hasShownAtLeastOnce = true
                reportAdEvent(context, item, "曝光")
                if (!item.showAddressAndroid.isNullOrEmpty()) {
                    AdHelper.reportThirdPartyExposure(context, item.showAddressAndroid)
                }
            }

            // 设置广告点击事件
            imageView.setOnClickListener {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return@setOnClickListener
                }

                // 处理点击事件
                HomeItemNavigator.handleExternalBlockClick(context, item)

                // 记录点击事件
                reportAdEvent(context, item, "点击")
            }
            leftFrame.addView(imageView) // 添加广告图片视图
        }
    }

    fun reportAdEvent(context: Context, item: ExternalBlockItemVo, type: String) {
        val adItem = AdItem().apply {
            title = item.itemTitle
            remark = item.itemImgs
            sourceType = item.itemCode
        }
        AdHelper.trackAd(context, adItem, type, item.itemTitle)
    }

    override fun layout(): Int = R.layout.item_double_ad
    override fun viewType(): Int = 5
}
