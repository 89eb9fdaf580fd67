/*
 * Spinner adapter that labels each operator as "areaName-operateName", both in the closed spinner,
 * through the base convert, and in each drop-down row.
 */
package com.cyveria.sharingcampus.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter
import com.cyveria.sharingcampus.home.model.OperatorModel
import viewholder.QuickViewHolder

class CustomSpinnerAdapter(context: Context?, layoutId: Int, datas: MutableList<OperatorModel>) :
    BaseListViewAdapter<OperatorModel>(context, layoutId, datas) {
    /**
     * Drop-down rows read from this reference to the constructor's list rather than from the base
     * adapter's data.
     */
    private var listOperator: MutableList<OperatorModel> = datas

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflates a fresh row on each call instead of reusing convertView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.spinner_dropdown_text, null)
        val str = "${listOperator[position].areaName}-${listOperator[position].operateName}"
        view.findViewById<TextView>(R.id.spinner_text).text = str
        return view
    }

    override fun convert(holder: QuickViewHolder?, model: OperatorModel?, position: Int) {
        holder ?: return
        // If the model is null, string templates render both parts as "null".
        holder.setText(
            R.id.spinner_text,
            "${model?.areaName}-${model?.operateName}"
        )
    }

}
