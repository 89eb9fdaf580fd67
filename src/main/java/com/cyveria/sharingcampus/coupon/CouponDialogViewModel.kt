/*
 * Loads pages of coupons that can be applied to a payment, using one of two endpoints. When
 * orderId is empty it queries by rechargeConfId and firstRechargeFlag; otherwise it queries by
 * orderId. Callers set these fields before calling loadCoupons. Each result is posted as a pair of
 * the refresh flag and the list, so observers can tell a fresh first page from a later one.
 * finishedLiveData is posted after every outcome, so observers know the request is over.
 */
package com.cyveria.sharingcampus.coupon

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.JsonCallback
import app.session.AppSessionUtils
import com.cyveria.sharingcampus.bean.CouponItemBean
import com.cyveria.sharingcampus.common.model.BaseModel
import http.HttpRequests
import response.HttpResponse

class CouponDialogViewModel(application: Application):AndroidViewModel(application){

    private var status = 0

    var hasMore = false

    private var pageNum = 1
    private var pageSize = 10

    var firstRechargeFlag = ""
    var rechargeConfId = ""
    var orderId = ""


    val couponsLiveData = MutableLiveData<Pair<Boolean,List<CouponItemBean>>>()

    val finishedLiveData = MutableLiveData<Boolean>()


    /**
     * A refresh restarts at page 1. Any other call raises the page number before the request, for
     * example from 2 to 3. Both error callbacks lower it back, so the next call asks for the
     * failed page again.
     */
    fun loadCoupons(isRefresh:Boolean = false){
        //isRefresh=true pagenum=1 hasMore=false
        //isRefresh=false pagenum++
        if(isRefresh){
            pageNum = 1
            hasMore = false
        }else{
            if(hasMore){
                finishedLiveData.postValue(true)
            }
            pageNum++
        }

        val baseUrl = "https://api.campus.example/"


        // The endpoint choice depends only on whether orderId is empty. The recharge fields are
        // not sent when orderId is set.
        val url = if(orderId.isEmpty()){
            "${baseUrl}/campus/api/recharge/deduction/aimi/coupons/enable?rechargeConfId=$rechargeConfId" +
                    "&isFirstRecharge=$firstRechargeFlag&pageSize=$pageSize&pageNum=$pageNum"
        }else{
            "${baseUrl}/campus/api/recharge/deduction/consume/coupons/enable?orderId=$orderId" +
                    "&pageSize=$pageSize&pageNum=$pageNum"
        }

        HttpRequests.get<BaseModel<List<CouponItemBean>>>(url).headers(AppSessionUtils.buildHeaders()).execute(object : JsonCallback<BaseModel<List<CouponItemBean>>>(getApplication<Application>()){
            override fun onError(response: BaseModel<List<CouponItemBean>>?) {
                super.onError(response)
                if(!isRefresh){
                    pageNum--
                }
                finishedLiveData.postValue(true)
            }

            override fun onRequestError(response: HttpResponse<BaseModel<List<CouponItemBean>>>?) {
                if(!isRefresh){
                    pageNum--
                }
                finishedLiveData.postValue(true)
            }

            override fun onSuccess(response: BaseModel<List<CouponItemBean>>?) {
                couponsLiveData.postValue(Pair(isRefresh,response?.data ?: emptyList()))
                val size = response?.data?.size ?: 0
                // hasMore becomes true when fewer than 10 items came back. For example, 4 items
                // gives true and 10 items gives false.
                hasMore = size < 10
                finishedLiveData.postValue(true)
            }
        })


    }


}
