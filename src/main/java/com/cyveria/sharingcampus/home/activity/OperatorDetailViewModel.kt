/*
 * Fetches one operator's introduction for an area id and operator id over HTTP, with session
 * headers, and publishes it through the detail LiveData. The callback publishes only when the
 * response code is "1000" and data is present. Otherwise it shows a toast and leaves detail
 * unchanged, so the observing screen keeps what it had.
 */
package com.cyveria.sharingcampus.home.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.JsonCallback
import com.cyveria.sharingcampus.common.model.BaseModel
import com.cyveria.sharingcampus.home.model.OperatorDetailModel
import com.cyveria.sharingcampus.home.model.OperatorModel
import http.HttpRequests
import app.session.AppSessionUtils
import com.cyveria.sharingcampus.common.utils.ToastUtils2

class OperatorDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Stays without a value until a successful response arrives, so observers get nothing before
     * then.
     */
    var detail=MutableLiveData<OperatorDetailModel>()

    fun loadDetail(context: Context, operator:OperatorModel) {
        val url = "https://base-api.example/areaOperateService/introduction?areaId=" +
                operator.areaId + "&operateId=" + operator.operateId
        HttpRequests.get<BaseModel<OperatorDetailModel>>(url).headers(AppSessionUtils.buildHeaders()).execute(OperatorDetailCallback(context, this))
    }
    /**
     * Holds the ViewModel explicitly so the response can be routed into its LiveData.
     */
    private class OperatorDetailCallback(context: Context, private val viewModel: OperatorDetailViewModel) : JsonCallback<BaseModel<OperatorDetailModel>>(context) {
        override fun onSuccess(baseModel: BaseModel<OperatorDetailModel>?) {
            if (baseModel?.code == "1000") {
                if (baseModel?.data != null) {
                    // postValue queues the value for the main thread, so it can be called from
                    // whichever thread the callback runs on.
                    viewModel.detail.postValue(baseModel.data)
                } else {
                    ToastUtils2.show("服务器忙，请稍后重试")
                }
            } else {
                // Any code other than "1000", including a null response, shows the response's msg.
                ToastUtils2.show(baseModel?.msg)
            }
        }
    }
}
