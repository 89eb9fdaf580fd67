/*
 * Loads pages of the user's coupons from one endpoint, filtered by status, 10 per page. Paging
 * works as in CouponDialogViewModel: a refresh restarts at page 1, other calls move to the next
 * page and step back on failure, and every outcome posts to finishedLiveData.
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

class CouponViewModel(application: Application):AndroidViewModel(application){


    /**
     * Sent as the status query parameter. It is read on each call, so a change takes effect on the
     * next load.
     */
    var status = 0

    var hasMore = false

    private var pageNum = 1
    private var pageSize = 10

    val couponsLiveData = MutableLiveData<Pair<Boolean,List<CouponItemBean>>>()

    val finishedLiveData = MutableLiveData<Boolean>()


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


        // The URL reads pageNum after the adjustment above, so the request asks for the new page.
        HttpRequests.get<BaseModel<List<CouponItemBean>>>("${baseUrl}wanhui/realization/coupons?status=$status&pageSize=$pageSize&pageNum=$pageNum").headers(
            AppSessionUtils.buildHeaders()).execute(object : JsonCallback<BaseModel<List<CouponItemBean>>>(getApplication<Application>()){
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
                // Same rule as the dialog model: fewer than 10 items sets hasMore to true.
                hasMore = size < 10
                finishedLiveData.postValue(true)
            }
        })
    }

}
