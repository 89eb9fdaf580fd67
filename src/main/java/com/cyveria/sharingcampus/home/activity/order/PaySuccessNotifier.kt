/*
 * Reports a finished payment. It posts the order number and order type as query parameters with
 * session headers and tags the request with the calling activity. The success callback takes no
 * action, so callers get no result back.
 */
package com.cyveria.sharingcampus.home.activity.order

import android.app.Activity
import http.HttpRequests
import callback.StringCallback
import response.HttpResponse
import org.json.JSONObject
import app.session.AppSessionUtils

object PaySuccessNotifier {

    @JvmStatic
    fun notifyPaySuccess(activity: Activity, orderId: String, orderType: String) {
        val url = "https://customer-api.example/campus/app/pay/sucess?orderNum=" +
                orderId + "&orderType=" + orderType
        JSONObject()
        HttpRequests.post<String>(url)
            .tag(activity)
            .headers(AppSessionUtils.buildHeaders())
            .execute(object : StringCallback() {
                override fun onSuccess(response: HttpResponse<String?>?) {
                }
            })
    }
}
