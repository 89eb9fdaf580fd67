/*
 * Shows a payment row for picking a coupon and a row for choosing whether to apply credit. Each
 * row appears only when the caller enables it and the server's Deduction marks it shown. setData
 * stores the Deduction, sets which rows are visible, preselects the recommended coupon and fills
 * both amount labels. Tapping a row opens a dialog whose callback updates the selection and the
 * labels. The coupon dialog reads rechargeConfId, isFirstRecharge and orderId, so setApiData or
 * setApiDataForOrder should run before the user taps the coupon row.
 */
package com.cyveria.sharingcampus.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.ui.BaseViewGroup
import com.cyveria.sharingcampus.base.withFragmentManager
import com.cyveria.sharingcampus.bean.Deduction

class SelectCouponAndCreditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr) {

    private var enableCoupon = false
    private var enableCredit = false
    /**
     * Selected coupon id; an empty string means no coupon is chosen.
     */
    private var useCouponId = ""
    private var deduction: Deduction? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_select_coupon_and_credit, this)
        // The credit dialog receives the current choice, and its callback stores the new one and
        // redraws the label.
        findViewById<LinearLayout>(R.id.ll_credit).setOnClickListener {
            context.withFragmentManager {
                SelectCreditDialog.show(
                    it,
                    deduction?.integration,
                    isUseCredit
                ) { isUse ->
                    isUseCredit = isUse
                    updateCreditText()
                }
            }
        }
        findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener {
            context.withFragmentManager {
                SelectCouponDialog.show(
                    it,
                    this.isFirstRecharge,
                    this.rechargeConfId,
                    this.orderId,
                    useCouponId
                ) { id, money ->
                    if (id != useCouponId) {
                        // Picking the same coupon again changes nothing. The recommend badge shows
                        // only when the chosen id equals the Deduction's recommended coupon id.
                        if (id.isNotEmpty()) {
                            if (id == deduction?.coupon?.id) {
                                findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.GONE
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.GONE
                        }
                        useCouponId = id
                        // An empty amount means the user chose no coupon; otherwise, for example,
                        // "5" is shown as "5.00".
                        if (money == "") {
                            findViewById<TextView>(R.id.tv_coupon_des).text = "暂不使用"
                        } else {
                            findViewById<TextView>(R.id.tv_coupon_des).text = String.format("%.2f", money.toFloat())
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by the credit dialog callback and by setData, and read by updateCreditText.
     */
    var isUseCredit: Boolean = false
    var rechargeConfId: String = ""
    var isFirstRecharge: String = ""
    var orderId: String = ""

    // Shows "not used", the deducted amount, or "none available" for the credit row
    private fun updateCreditText() {
        // With no deduction or no credit data, this is treated as "not deducted", so the label
        // reads "none available".
        val isDeducted = deduction?.integration?.isDeducted() ?: false
        // Blank amounts become "0" so toFloat can parse them; this writes into the stored
        // Deduction itself.
        if (deduction?.integration?.deductionMoney == "") {
            deduction?.integration?.deductionMoney = "0"
        }
        // Example: when credit is deducted and in use with amount "3.5", the label shows "3.50".
        findViewById<TextView>(R.id.tv_credit_des).text =
            if (isDeducted && !isUseCredit) "暂不使用" else if (isDeducted)
                String.format("%.2f",deduction?.integration?.deductionMoney?.toFloat()) else "暂无可用"
    }

    fun getCouponId(): String {
        // A hidden coupon row reports no coupon, even if useCouponId still holds an id.
        return if (findViewById<LinearLayout>(R.id.ll_coupon).visibility == View.GONE) "" else useCouponId
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setApiData(rechargeConfId: String, isFirstRecharge: String) {
        this.rechargeConfId = rechargeConfId
        this.isFirstRecharge = isFirstRecharge
    }

    fun setApiDataForOrder(orderId: String) {
        this.orderId = orderId
    }

    fun setData(
        enableCoupon: Boolean,
        enableCredit: Boolean,
        deduction: Deduction?
    ) {
        this.enableCoupon = enableCoupon
        this.enableCredit = enableCredit
        this.deduction = deduction
        // Server visibility overrides the caller: a coupon the server doesn't show keeps its row
        // off even when enableCoupon is true.
        if (deduction?.coupon == null || deduction?.coupon?.isShow() != true) {
            this.enableCoupon = false
        }
        if (deduction?.integration?.isShow() != true) {
            this.enableCredit = false
        }
        // The whole view is hidden only when both rows are off.
        if (this.enableCoupon || this.enableCredit) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.ll_coupon).visibility =
            if (this.enableCoupon) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_credit).visibility =
            if (this.enableCredit) View.VISIBLE else View.GONE
        // A coupon the server has already deducted is preselected, and its amount is shown as the
        // default choice.
        if (deduction?.coupon?.isDeducted() == true) {
            if (deduction?.coupon?.deductionMoney == "") {
                deduction?.coupon?.deductionMoney = "0"
            }
            findViewById<TextView>(R.id.tv_coupon_des).text =
                String.format("%.2f", deduction?.coupon?.deductionMoney?.toFloat())
            if (!deduction?.coupon?.id.isNullOrEmpty()) {
                useCouponId = deduction?.coupon?.id ?: ""
                findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.VISIBLE
            } else {
                useCouponId = ""
                findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.GONE
            }
        } else {
            // With nothing deducted, any earlier selection is cleared.
            useCouponId = ""
            findViewById<TextView>(R.id.tv_coupon_recommend).visibility = View.GONE
            findViewById<TextView>(R.id.tv_coupon_des).text = "暂无可用"
        }

        // isUseCredit is only ever set to true here, so a choice from an earlier call survives
        // when credit is not deducted.
        if (deduction?.integration?.isDeducted() == true) {
            isUseCredit = true
        }
        updateCreditText()
    }
}
