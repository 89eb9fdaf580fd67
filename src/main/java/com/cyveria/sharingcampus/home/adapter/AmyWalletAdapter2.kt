/*
 * Binds recharge options into list rows where exactly one option is shown as selected, with a
 * white label on a filled background, and the others use an outlined style. Tapping a row while
 * the network is up clears every flag with refreshAll, marks the tapped bean and redraws the list.
 * The redraw calls selectCall for the selected bean. The label has a purchase line and, when a
 * bonus exists, a smaller second line.
 */
package com.cyveria.sharingcampus.home.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils
import com.cyveria.sharingcampus.common.utils.utilcode.util.SpanUtils
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity
import com.cyveria.sharingcampus.home.model.ListRechargeConfDetailBean
import viewholder.QuickViewHolder

class AmyWalletAdapter2 : BaseListViewAdapter<ListRechargeConfDetailBean> {
    /**
     * Set by the owner; runs with the selected bean each time that row is bound, so it fires again
     * on every redraw. The default does nothing.
     */
    var selectCall: (ListRechargeConfDetailBean) -> Unit = {}

    /**
     * Uses the adapter's own recharge row layout; the second constructor lets the caller supply
     * one.
     */
    constructor(context: Context?, datas: List<ListRechargeConfDetailBean>?) : super(
        context, R.layout.amy_walltet_recharge_item, datas
    )

    constructor(context: Context?, layoutId: Int, datas: List<ListRechargeConfDetailBean>?) : super(
        context, layoutId, datas
    )

    // Clears the selection of every item
    fun refreshAll() {
        // Skips null entries and does not notify, so callers must call notifyDataSetChanged
        // afterwards, as the click handler does.
        val size = this.mDatas.size
        for (i in 0 until size) {
            val it = this.mDatas[i]
            it?.apply {
                setDefaultSelected(false)
            }
        }
    }

    override fun convert(holder: QuickViewHolder?, bean: ListRechargeConfDetailBean?, position: Int) {
        bean ?: return
        // The coupon badge's visibility is only set when this preference flag is true; otherwise
        // it is left as it is.
        if (SPUtils.getInstance().getBoolean("key_amy_store")) {
            holder?.apply {
                setVisible(R.id.coupon_image, bean.hasAimishopRechargeActivity == 1)
            }
        }
        // The selection lives in the beans, not the adapter, so rebinding reads it back from each
        // item.
        if (bean.isDefaultSelected()) {
            selectCall(bean)
            holder?.apply {
                setTextColor(R.id.recharge_item_content, mContext.resources.getColor(R.color.white))?.apply {
                    setBackgroundRes(R.id.recharge_item_group, R.drawable.amy_recharge_radius_bg)
                }
            }
        } else {
            holder?.apply {
                setTextColor(
                    R.id.recharge_item_content, mContext.resources.getColor(R.color.recharge_stroke_color)
                )?.apply {
                    setBackgroundRes(R.id.recharge_item_group, R.drawable.amy_recharge_stroke_bg)
                }
            }
        }

        // With no network the tap is ignored and the previous selection stays.
        holder?.setOnClickListener(R.id.recharge_item_group) {
            if (NetworkUtils.isAvailable()) {
                refreshAll()
                bean.setDefaultSelected(true)

                notifyDataSetChanged()
            }
        }
        // In this mode the label is always built as spans at 15dp. For example, with rechargeMoney
        // 100 and giveMoney 0, it shows one line with the purchase text around 100.
        if (AmyWalletActivity.rechargeType == 1) {
            val giveStr: SpannableStringBuilder? = try {
                if (bean.giveMoney <= 0) {
                    SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15f)).append("${bean.rechargeMoney}")
                        .setFontSize(ConvertUtils.dp2px(15f)).append("米").setFontSize(ConvertUtils.dp2px(15f))
                        .create()
                } else if (bean.giveName != null && bean.giveMoney != 0) {
                    SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15f)).append("${bean.rechargeMoney}")
                        .setFontSize(ConvertUtils.dp2px(15f)).append("米").setFontSize(ConvertUtils.dp2px(15f))
                        .append("\n").append("送").setFontSize(ConvertUtils.dp2px(11f)).append(bean.giveName)
                        .setFontSize(ConvertUtils.dp2px(11f)).append("${bean.giveMoney}")
                        .setFontSize(ConvertUtils.dp2px(11f)).append("个").setFontSize(ConvertUtils.dp2px(11f)).create()
                } else {
                    null
                }
            } catch (e: NumberFormatException) {
                null
            }
            (holder?.getView(R.id.recharge_item_content) as TextView).text = giveStr
        } else {
            // Outside mode 1, a row with no bonus gets plain text at the view's default size
            // instead of spans.
            try {
                if (bean.giveMoney <= 0) {
                    holder?.setText(R.id.recharge_item_content, "购买${bean.rechargeMoney}米")
                } else {
                    if (bean.giveMoney != 0 && bean.giveName != null) {
                        val giveStr =
                            SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15f)).append("${bean.rechargeMoney}")
                                .setFontSize(ConvertUtils.dp2px(15f)).append("米")
                                .setFontSize(ConvertUtils.dp2px(15f)).append("\n").append("送")
                                .setFontSize(ConvertUtils.dp2px(11f)).append(bean.giveName)
                                .setFontSize(ConvertUtils.dp2px(11f)).append("${bean.giveMoney}")
                                .setFontSize(ConvertUtils.dp2px(11f)).append("个")
                                .setFontSize(ConvertUtils.dp2px(11f)).create()

                        (holder?.getView(R.id.recharge_item_content) as TextView).text = giveStr
                    } else {
                        // A positive bonus with no name blanks the label.
                        holder?.setText(R.id.recharge_item_content, "")
                    }
                }
            } catch (e: NumberFormatException) {

            }
        }

    }
}
