/*
 * Builds analytics events and sends them through Umeng's MobclickAgent. Most helpers pick one of
 * the constant event ids below, build parameters with buildCommonParams, and pass them to
 * sendEvent, which logs them and forwards them. trackEvent and sendEventByCategory instead use the
 * caller's string as the event id. buildCommonParams reads the stored user and campus ids on every
 * call, so each event carries whatever values are stored when it is sent. Null ad fields are
 * reported as empty strings rather than left out.
 */
package com.cyveria.sharingcampus.ash

import android.content.Context
import android.util.Log
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent

/**
 * These strings are the ids that reported events are grouped under, so changing one moves later
 * events to a different id.
 */
const val paymentEventName: String = "PaymentGuangdian"

const val openAdvertExposureEvent: String = "OpenAdvertExposure"

const val openAdvertClickEvent: String = "OpenAdvertClick"

const val advertSpaceExposureEvent: String = "AdvertSpaceExposure"

const val advertSpaceClickEvent: String = "AdvertSpaceClick"

const val aimishopOpenEvent: String = "AimishopOpen"

const val skipSplashAdEvent: String = "SkipSplashAd"

const val sourceTag: String = "gongxianghui" // 平台来源

/**
 * 广点通开通事件
 */
fun sendPaymentEvent(context: Context) = sendEvent(context, paymentEventName, buildCommonParams())

/**
 * 开屏广告曝光事件
 */
fun sendOpenAdvertExposure(context: Context, platformSource: String) = sendEvent(
        context, openAdvertExposureEvent, buildCommonParams("channel" to platformSource)
)

/**
 * 点击开屏广告事件
 */
fun onClickSplashAdEvent(context: Context, platformSource: String) = sendEvent(
        context, openAdvertClickEvent, buildCommonParams("channel" to platformSource)
)

/**
 * 跳过开屏广告事件
 */
fun onSkipSplashAdEvent(context: Context, platformSource: String) = sendEvent(
        context, skipSplashAdEvent, buildCommonParams("channel" to platformSource)
)

/**
 * 广告位曝光事件（首页浮标等调用名）
 */
fun onShowCommonAdEvent(
        context: Context, pagePath: String?, channel: String?, spaceCode: String?,
        advertName: String?, thirdSpaceId: String?
) = sendAdvertSpaceExposure(context, pagePath, channel, spaceCode, advertName, thirdSpaceId)

/**
 * 广告位曝光事件
 */
fun sendAdvertSpaceExposure(
        context: Context, pagePath: String?, channel: String?, spaceCode: String?,
        advertName: String?, thirdSpaceId: String?
) = sendEvent(
        context, advertSpaceExposureEvent, buildCommonParams(
                "page_path" to (pagePath ?: ""), "channel" to (channel ?: ""),
                "space_code" to (spaceCode ?: ""), "advert_name" to (advertName ?: ""),
                "third_space_id" to (thirdSpaceId ?: "")
        )
)

/**
 * 点击广告位事件
 */
fun onClickCommonAdEvent(
        context: Context, pagePath: String?, channel: String?, spaceCode: String?,
        advertName: String?, thirdSpaceId: String?
) = sendEvent(
        context, advertSpaceClickEvent, buildCommonParams(
                "page_path" to (pagePath ?: ""), "channel" to (channel ?: ""),
                "space_code" to (spaceCode ?: ""), "advert_name" to (advertName ?: ""),
                "third_space_id" to (thirdSpaceId ?: "")
        )
)

/**
 * aimishop 浏览量事件
 */
fun sendAimishopOpenEvent(
        context: Context, pagePath: String?, channel: String?, spaceCode: String?,
        advertName: String?, thirdSpaceId: String?
) = sendEvent(
        context, aimishopOpenEvent, buildCommonParams(
                "page_path" to (pagePath ?: ""), "channel" to (channel ?: ""),
                "space_code" to (spaceCode ?: ""), "advert_name" to (advertName ?: ""),
                "third_space_id" to (thirdSpaceId ?: "")
        )
)

/**
 * The category string itself becomes the event id, and only the user and campus ids are attached
 * as parameters.
 */
fun sendEventByCategory(context: Context, category: String) = sendEvent(context, category, buildCommonParams())

/**
 * 弹窗广告的展示与点击事件
 */
fun trackEvent(context: Context, eventId: String) = sendEventByCategory(context, eventId)

/**
 * 在给定参数之外附加用户 id 与校区 id
 */
fun buildCommonParams(vararg params: Pair<String, String>): Map<String, String> = mutableMapOf(*params).apply {
    // These entries are written after the caller's pairs, so a caller pair keyed customer_id or
    // area_id is overwritten. Among the caller's pairs, a repeated key keeps its last value.
    this["customer_id"] = SPUtils.getInstance().getString("user_id")
    // The value stored under user_campus_id is reported under the key area_id.
    this["area_id"] = SPUtils.getInstance().getString("user_campus_id")
}

/**
 * Every event in this file passes through here, so this is the single place to change how events
 * are delivered.
 */
fun sendEvent(context: Context, eventId: String, eventParams: Map<String, String>) {
    // Each event id and its full parameter map are logged at info level before sending.
    Log.i("UmengEvent --->", "onEvent $eventId: $eventParams")

    // The map form of onEvent attaches each entry as an attribute of this event.
    MobclickAgent.onEvent(context, eventId, eventParams)
}
