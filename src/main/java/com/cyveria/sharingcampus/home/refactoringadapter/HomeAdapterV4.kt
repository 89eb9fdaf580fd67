/*
 * Adapts a list of Message items into a home list with several item types. Each item's baseType
 * string is parsed into a view type, and only 1 to 8 or 999 are accepted; any other value throws.
 * Before each bind, the holder gets isHome, pagePath and spaceCode for event reporting, and then
 * the base adapter binds the item through the registered providers.
 */
package com.cyveria.sharingcampus.home.refactoringadapter

import android.util.Log
import com.chaychan.adapter.MultipleItemRvAdapter
import com.cyveria.sharingcampus.home.newmodel.Message
import com.cyveria.sharingcampus.home.refactoringadapter.v4.AdEventAwareViewHolder
import com.cyveria.sharingcampus.home.refactoringadapter.v4.BannerItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.DoubleAdItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.FunctionItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.HomeServiceProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.PlateRankProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.SingleAdItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.SingleInfoItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.TripleInfoItemProvider
import com.cyveria.sharingcampus.home.refactoringadapter.v4.WebBlockItemProvider

/**
 * 首页 item adapter V4
 *
 * 上报代码
 */
class HomeAdapterV4(data: MutableList<Message>?, val isHome: Boolean, val pagePath: String, val spaceCode: String) : MultipleItemRvAdapter<Message, AdEventAwareViewHolder>(data) {
    /**
     * 注册 item provider
     */
    override fun registerItemProvider() {
        Log.i("Test", "正在注册 item provider")
        // Nine providers are registered, one for each of the nine type values that isSupportedType
        // accepts; which value each one serves is set inside that provider.
        mProviderDelegate.registerProvider(HomeServiceProvider())
        mProviderDelegate.registerProvider(PlateRankProvider())
        mProviderDelegate.registerProvider(BannerItemProvider())
        mProviderDelegate.registerProvider(FunctionItemProvider())
        mProviderDelegate.registerProvider(SingleAdItemProvider())
        mProviderDelegate.registerProvider(DoubleAdItemProvider())
        mProviderDelegate.registerProvider(SingleInfoItemProvider())
        mProviderDelegate.registerProvider(TripleInfoItemProvider())
        mProviderDelegate.registerProvider(WebBlockItemProvider())
    }

    /**
     * 重载用于获取 view type
     *
     * 如果遇到不支持的类型，抛出错误
     */
    override fun getViewType(message: Message?): Int {
        if (!isSupportedType(message)) {
            // The message carries both the raw baseType and the whole item, so an unparsable or
            // out-of-range value can be traced back to its item.
            throw IllegalStateException("不支持的数据类型：baseType=${message?.baseType}, t=$message")
        }
        return getExpectedViewType(message)
    }

    /**
     * 重载用于绑定 view holder
     *
     * 在此绑定了上报事件所需的参数信息
     */
    override fun onBindViewHolder(holder: AdEventAwareViewHolder, position: Int) {
        // The report parameters are attached before the base class binds, so they are already on
        // the holder when the item content is bound.
        holder?.bindAdEventParams(isHome, pagePath, spaceCode)
        super.onBindViewHolder(holder, position)
    }

    companion object {
        //        1	函数组件（首页函数）
        const val VIEW_TYPE_1 = 1
        //        2	轮播组件（首页轮播、我的页轮播）
        const val VIEW_TYPE_2 = 2
        //        3	广告（一行一列）
        const val VIEW_TYPE_3 = 3
        //        4	广告（一行两列）
        const val VIEW_TYPE_4 = 4
        //        5	资讯（一行一列）
        const val VIEW_TYPE_5 = 5
        //        6	资讯（一行三列）
        const val VIEW_TYPE_6 = 6
        //        7	服务
        const val VIEW_TYPE_7 = 7
        //        8	单个页面独立（板块 & 排行）
        const val VIEW_TYPE_8 = 8

        //        999	特殊类型：我的-基础业务模块
        const val SPECIAL_VIEW_TYPE = 999

        /**
         * 获得期望的 view type
         */
        fun getExpectedViewType(message: Message?): Int {
            // A null message, a null baseType and any non-numeric text all give 0. For example,
            // "3" gives 3, while "abc" or " 3" gives 0, which isSupportedType rejects.
            return message?.baseType?.toIntOrNull() ?: 0
        }

        /**
         * 判断是否为支持的 view type
         *
         * 检查当前代码支持的范围 1 - 8 及 999
         */
        fun isSupportedType(message: Message?): Boolean {
            // Both ends of 1..8 are inclusive, so 1 and 8 pass while 0, 9 and 998 fail.
            return getExpectedViewType(message) in VIEW_TYPE_1..VIEW_TYPE_8 || getExpectedViewType(message) == SPECIAL_VIEW_TYPE
        }
    }

    init {
        // Runs after the constructor properties isHome, pagePath and spaceCode have been assigned.
        finishInitialize()
    }
}
