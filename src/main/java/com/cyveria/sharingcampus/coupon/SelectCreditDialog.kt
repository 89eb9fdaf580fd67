/*
 * Shows how much credit can be deducted and lets the user choose between using it and not using
 * it, reporting the choice through a callback. show copies the fields of a nullable credit object,
 * plus the default choice, into arguments. initView fills the text views from those arguments and
 * marks the default option without firing the callback. Tapping either option goes through
 * applyChoice with clickJump true, which updates the check marks, invokes the callback and
 * dismisses. When the deducted money reads "0", no listeners are attached, so the dialog only
 * displays values.
 */
package com.cyveria.sharingcampus.coupon

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.ui.BaseDialog
import com.cyveria.sharingcampus.bean.Deduction

class SelectCreditDialog : BaseDialog() {
    /**
     * A no-op until setCheckCall assigns the caller's callback.
     */
    private var checkCall: (Boolean) -> Unit = {}
    /**
     * Intentionally empty; the arguments are read in initView instead.
     */
    override fun readArguments(bundle: Bundle) {

    }

    override fun getLayoutId() = R.layout.dialog_select_credit


    override fun initView() {
        arguments?.let {
            // Bundle.getString returns the default when a key maps to null. A null credit
            // therefore shows "0" here and "0" for the deducted money, which disables the choice
            // below.
            requireView().findViewById<TextView>(R.id.tv_credit_num).text = it.getString("amount","0")
            requireView().findViewById<TextView>(R.id.tv_credit_des).text = it.getString("description","")
            if(requireView().findViewById<TextView>(R.id.tv_credit_des).text.isNullOrEmpty()){
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                requireView().findViewById<TextView>(R.id.tv_credit_des).visibility = View.INVISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_deducted_money).text = it.getString("deductionMoney","0")
            requireView().findViewById<TextView>(R.id.tv_deducted_credit).text = it.getString("deductionAmount","0")
            // clickJump false only draws the default marks; it neither calls back nor dismisses.
            applyChoice(it.getBoolean("usedByDefault"),false)
        }

        // Nothing can be deducted, so the choice is not clickable
        if("0"==(requireView().findViewById<TextView>(R.id.tv_deducted_money).text)){
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.cs_credit_use).setOnClickListener(::onUseCreditClick)
        requireView().findViewById<ConstraintLayout>(R.id.cs_credit_dont_use).setOnClickListener(::onNoCreditClick)
    }

    private fun onUseCreditClick(v: View){
        applyChoice(true,true)
    }
    private fun onNoCreditClick(v: View){
        applyChoice(false,true)
    }
    /**
     * The two check images always take opposite selected states, so exactly one option appears
     * chosen.
     */
    fun applyChoice(usedByDefault:Boolean,clickJump:Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_check_deduction).isSelected = usedByDefault
        requireView().findViewById<ImageView>(R.id.iv_check_no).isSelected = !usedByDefault
        if (clickJump){
            checkCall.invoke(usedByDefault)
            dismiss()
        }
    }

    fun setCheckCall(call: (usedByDefault: Boolean) -> Unit) {
        this.checkCall = call
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        /**
         * credit may be null; each of its fields is then stored as null and read back as the
         * defaults used in initView.
         */
        fun show(
            fm: FragmentManager,
            credit: Deduction.DeductionCredit?,
            usedByDefault:Boolean,
            checkCall: (usedByDefault: Boolean) -> Unit
        ) {
            val dialog = SelectCreditDialog()
            dialog.arguments = Bundle().apply {
                putString("amount", credit?.amount)
                putString("deductionAmount", credit?.deductionAmount)
                putString("deductionMoney", credit?.deductionMoney)
                putString("description", credit?.description)
                putBoolean("isDeducted", credit?.isDeducted() ?: false)
                putBoolean("usedByDefault", usedByDefault)
            }
            dialog.setCheckCall(checkCall)
            dialog.show(fm, "SelectCouponDialog")
        }
    }

}
