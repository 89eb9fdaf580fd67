/*
 * Shows recharge options in a list and makes the tapped option the only selected one. convert
 * styles each row by its select flag. A tap clears every flag with refreshAll, marks the tapped
 * item, redraws the list and posts the item on BaseApplication.eventBus. The label is built one of
 * two ways: items with a rechargeId use rechargeVal and giveVal, and other items use price and
 * giveBean. Each label shows either a one-line purchase amount or a two-line purchase plus bonus
 * text.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SpanUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.AmyWalletRechargeModel;

import java.util.List;

import viewholder.QuickViewHolder;

public class AmyWalletAdapter extends BaseListViewAdapter<AmyWalletRechargeModel> {
    public AmyWalletAdapter(Context context, List<AmyWalletRechargeModel> datas) {
        super(context, R.layout.amy_walltet_recharge_item, datas);
    }

    public AmyWalletAdapter(Context context, int layoutId, List<AmyWalletRechargeModel> datas) {
        super(context, layoutId, datas);
    }

    //刷新选中状态
    public void refreshAll() {
        // Clears the flag on every item but does not redraw; callers must call
        // notifyDataSetChanged afterwards, as the click handler does.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelect(false);
        }
    }

    /**
     * Selected rows get white text on the filled background, others get the stroke colour on the
     * outlined background; the style depends only on isSelect, so a redraw after refreshAll
     * restyles every row.
     */
    @Override
    public void convert(QuickViewHolder holder, final AmyWalletRechargeModel item, int position) {
        if (item != null) {
            if (item.isSelect()) {
                holder.setTextColor(R.id.content, mContext.getResources().getColor(R.color.white)).setBackgroundRes(R.id.group, R.drawable.amy_recharge_radius_bg);
            } else {
                holder.setTextColor(R.id.content, mContext.getResources().getColor(R.color.recharge_stroke_color)).setBackgroundRes(R.id.group, R.drawable.amy_recharge_stroke_bg);
            }

            holder.setOnClickListener(R.id.group, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When NetworkUtils.canClick() is false the tap is dropped: selection stays as
                    // it was and nothing is posted.
                    if (!NetworkUtils.canClick()) {
                        return;
                    }
                    //处理数据
                    refreshAll();
                    // Order matters: clearing all flags first leaves the tapped item as the only
                    // selected one, the redraw restyles every row, and only then is the item
                    // posted to the event bus.
                    item.setSelect(true);
                    notifyDataSetChanged();
                    BaseApplication.eventBus.post(item);

                }
            });


            // Items with a rechargeId parse giveVal as a float; the others parse giveBean as an
            // int.
            if (item.getRechargeId() != null) {
                SpannableStringBuilder spannableStringBuilder = null;
                if (!StringUtils.isEmpty(item.getRechargeVal()) && !StringUtils.isEmpty(item.getGiveVal())) {
                    try {
                        float giveAmount = Float.parseFloat(item.getGiveVal());
                        // With rechargeVal "50", a giveVal of "0" or less gives 购买50元; a giveVal
                        // of "5" with a give name gives 购买50元, then on a new line the smaller 送,
                        // the name, 5 and 个.
                        if (giveAmount <= 0) {  //单单花钱
                            spannableStringBuilder = new SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15))
                                    .append(item.getRechargeVal()).setFontSize(ConvertUtils.dp2px(15))
                                    .append("元").setFontSize(ConvertUtils.dp2px(15))
                                    .create();
                        } else {     //花钱 + 赠送
                            if (item.getGiveName() != null && item.getGiveVal() != null) {
                                spannableStringBuilder = new SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15))
                                        .append(item.getRechargeVal()).setFontSize(ConvertUtils.dp2px(15))
                                        .append("元").setFontSize(ConvertUtils.dp2px(15))
                                        .append("\n")
                                        .append("送").setFontSize(ConvertUtils.dp2px(11))
                                        .append(item.getGiveName()).setFontSize(ConvertUtils.dp2px(11))
                                        .append(item.getGiveVal()).setFontSize(ConvertUtils.dp2px(11))
                                        .append("个").setFontSize(ConvertUtils.dp2px(11))
                                        .create();
                            }
                        }
                    } catch (NumberFormatException e) {

                    }

                }
                // spannableStringBuilder stays null when a value is empty, giveVal is not a
                // number, or the give name is null; setText(null) then shows empty text.
                TextView textView = (TextView) holder.getView(R.id.content);
                textView.setText(spannableStringBuilder);
            } else {
                // Here content is written only on success: an empty value, a non-integer giveBean
                // such as "2.5", or a null give name leaves the text as it was.
                if (!StringUtils.isEmpty(item.getPrice()) && !StringUtils.isEmpty(item.getGiveBean())) {
                    try {
                        int giveAmount = Integer.parseInt(item.getGiveBean());
                        if (giveAmount <= 0) {  //单单花钱
                            holder.setText(R.id.content, "购买" + item.getPrice() + "元");
                        } else {     //花钱 + 赠送
                            if (item.getGiveBean() != null && item.getGiveName() != null) {
                                SpannableStringBuilder spannableStringBuilder = new SpanUtils().append("购买").setFontSize(ConvertUtils.dp2px(15))
                                        .append(item.getPrice()).setFontSize(ConvertUtils.dp2px(15))
                                        .append("元").setFontSize(ConvertUtils.dp2px(15))
                                        .append("\n")
                                        .append("送").setFontSize(ConvertUtils.dp2px(11))
                                        .append(item.getGiveName()).setFontSize(ConvertUtils.dp2px(11))
                                        .append(item.getGiveBean()).setFontSize(ConvertUtils.dp2px(11))
                                        .append("个").setFontSize(ConvertUtils.dp2px(11))
                                        .create();
                                TextView textView = (TextView) holder.getView(R.id.content);
                                textView.setText(spannableStringBuilder);
                            }
                        }
                    } catch (NumberFormatException e) {

                    }

                }
            }

        }
    }
}
