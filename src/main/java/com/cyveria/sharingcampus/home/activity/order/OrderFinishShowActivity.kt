/*
 * Shows the payment-success screen: the paid amount, optional coupon and credit deductions, and an
 * optional advert row, all taken from the launching intent. onCreate also requests an adsense
 * block for adsenseCode. When the first item of that block has integrationWay "1", it stores the
 * item's androidButtAddress in UserManager, shows a loading dialog and starts an interstitial for
 * the instance held in the companion. That static instance is set in onCreate and cleared in
 * onDestroy only while it still refers to this activity. The back and finish buttons finish the
 * activity; the advert row finishes it only after opening a non-empty jump URL.
 */
package com.cyveria.sharingcampus.home.activity.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.interstitial.InterstitialAdHelper
import com.bumptech.glide.Glide
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.toJsonObject
import com.cyveria.sharingcampus.home.model.BlockRankVo
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo
import com.cyveria.sharingcampus.home.model.OrderOayEndModel
import com.cyveria.sharingcampus.home.refactoringadapter.v4.JsBridge
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import http.HttpRequests
import callback.StringCallback
import response.HttpResponse
import navigation.openJumpUrl
import org.json.JSONObject
import com.gyf.barlibrary.ImmersionBar
import app.session.AppSessionUtils
import app.session.UserManager

public class OrderFinishShowActivity() : AppCompatActivity() {

    var couponMoney: String = "0" //使用优惠券的金额

    /**
     * Holds the credit deduction text from the intent; "0" means none and hides its row.
     */
    var creditMoney: String = "0"

    /**
     * Holds the paid amount, shown after the currency sign.
     */
    var orderMoney: String = "0"

    /**
     * Adsense slot code put into the query string of the request made in onCreate.
     */
    var adsenseCode = "PG05"

    companion object {

        /**
         * Holds the most recently created instance, which getInstance returns to the adsense
         * callback.
         */
        private var mInstance: OrderFinishShowActivity? = null

        public fun getInstance(): OrderFinishShowActivity? {
            return mInstance
        }


        @JvmStatic
        fun onAdvertClick(advertVo: OrderOayEndModel.PaySuccessAdvertPageConfVo,activity: OrderFinishShowActivity, view: View) {
            if (!TextUtils.isEmpty(advertVo.showTextJumpUrl)) {
                //广告
                openJumpUrl(activity, advertVo.showTextJumpUrl)
                activity.finish()
            }
        }

        @JvmStatic
        fun onFinishClick(paySuccessAdvertPageVo: OrderOayEndModel.PaySuccessAdvertPageConfVo?,activity: OrderFinishShowActivity, view: View) {
            if (paySuccessAdvertPageVo != null && paySuccessAdvertPageVo.isInteractiveAdvert == 1) {
                activity.finish()
            } else {
                activity.finish()
            }
        }

        @JvmStatic
        fun onBackClick(activity: OrderFinishShowActivity,view: View) {
            activity.finish()
        }

        /**
         * Replaces or clears the shared instance; onDestroy clears it only if it still holds that
         * activity.
         */
        public fun setInstance(orderFinishShowActivity: OrderFinishShowActivity?) {
            mInstance = orderFinishShowActivity
        }
    }

    /**
     * Must run after setContentView because it looks up views in that layout; onCreate calls it
     * last.
     */
    public fun init() {
        // A missing extra becomes "0", which the checks below treat as no deduction.
        couponMoney = intent.getStringExtra("couponMoney") ?: "0" //优惠券的金额 //使用优惠券的面值
        creditMoney = intent.getStringExtra("creditMoney") ?: "0"

        orderMoney = intent.getStringExtra("orderMoney") ?: "0"
        findViewById<TextView>(R.id.tv_money).text = "￥" + orderMoney
        // The comparison is textual, so an amount written as "0.00" is not equal to "0" and its
        // row is shown.
        if (couponMoney != "0") {
            // 优惠券有优惠
            findViewById<TextView>(R.id.tv_finish_coupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_finish_coupon).text = "优惠券优惠" + couponMoney
        } else {
            // 优惠券没有优惠
            findViewById<TextView>(R.id.tv_finish_coupon).visibility = View.GONE
        }
        if (creditMoney != "0") {
            // 积分有优惠
            findViewById<TextView>(R.id.tv_finish_credit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_finish_credit).text = "积分优惠" + creditMoney
        } else {
            // 积分没有优惠
            findViewById<TextView>(R.id.tv_finish_credit).visibility = View.GONE
        }

        // The safe cast yields null for a missing extra or a different type, and that hides the
        // advert row.
        val advertVo: OrderOayEndModel.PaySuccessAdvertPageConfVo? = intent.getSerializableExtra("advertConf") as? OrderOayEndModel.PaySuccessAdvertPageConfVo
        // The row is shown only when showText is non-empty; an icon alone is not enough.
        if (advertVo != null && !TextUtils.isEmpty(advertVo.showText)) {
            //显示广告状态数据
            Glide.with(this).load(advertVo.icon).into(findViewById<ImageView>(R.id.order_finish_img_ad_icon))
            findViewById<TextView>(R.id.order_finish_tv_ad_text).text = advertVo.showText
            var activity = this
            findViewById<LinearLayout>(R.id.ll_vip).setOnClickListener { view -> onAdvertClick(advertVo,activity, view) }
        } else {
            findViewById<LinearLayout>(R.id.ll_vip).visibility = View.GONE
        }
        var activity = this
        // Receives the advert config too, which may be null here.
        findViewById<TextView>(R.id.btn_finish).setOnClickListener { view -> onFinishClick(advertVo,activity, view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_finish_show)
        // The response is handled in steps: the code must be 1000, then data is parsed with Gson
        // into BlockRankVo; empty or malformed data yields null, and nothing more happens.
        HttpRequests.get<String>("https://home-api.example/app/home/module/page/adsense?adsenseCode=$adsenseCode")
            .tag(this)
            .headers(AppSessionUtils.buildHeaders())
            .execute(object : StringCallback() {
                override fun onSuccess(response: HttpResponse<String?>?) {
                    try {

                        var s: String? = response?.body()
                        if (s != null) {
                            val asJSONObject: JSONObject? = toJsonObject(s)
                            // optInt returns 0 when code is missing or not numeric, so such
                            // responses fail this check.
                            if (asJSONObject != null && "1000" == asJSONObject.optInt("code").toString()) {
                                val data = asJSONObject.optString("data")
                                val blockRankVo: BlockRankVo? = try {
                                    if (!data.isNullOrEmpty()) {
                                        Gson().fromJson(data, BlockRankVo::class.java)
                                    } else {
                                        null
                                    }
                                } catch (e: JsonSyntaxException) {
                                    null
                                }
                                // Only the first item of itemData is looked at; any further items
                                // are ignored.
                                blockRankVo?.let {
                                    //需要解析的vo数据

                                    if (blockRankVo != null && blockRankVo.itemData != null &&
                                            blockRankVo.itemData.getOrNull(0) as ExternalBlockItemVo? != null && "1" == (blockRankVo.itemData.getOrNull(0) as ExternalBlockItemVo?)!!.integrationWay
                                    ) {
                                        UserManager.androidButtAddress = (blockRankVo.itemData.getOrNull(0))!!.androidButtAddress
                                        JsBridge.showLoadingDialog(this@OrderFinishShowActivity)
                                        // getInstance returns what mInstance holds, which is this
                                        // activity unless setInstance replaced it before the
                                        // response arrived.
                                        InterstitialAdHelper().startInterstitial(getInstance(), 3, false)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while parsing or starting the interstitial is printed and
                        // otherwise ignored, so the screen stays as init left it.
                        e.printStackTrace()
                    }
                }
            })

        // Registered in the same onCreate that sent the request, so the callback can reach this
        // activity through getInstance.
        mInstance = this
        var activity = this
        findViewById<ImageView>(R.id.iv_arrow).setOnClickListener { view -> onBackClick(activity,view) }
        findViewById<TextView>(R.id.tv_title).text = "支付成功"
        ImmersionBar.with(activity).transparentStatusBar().init()


        init()


    }

    override fun onDestroy() {
        ImmersionBar.with(this).destroy()
        // The identity check keeps a newer instance registered when an older screen is destroyed
        // after it.
        if (mInstance === this) {
            mInstance = null
        }
        super.onDestroy()
    }
}
