/*
 * Renders one laundry order or reservation as list item type 1: a title, one inflated line per
 * service, the device label, a two-size red price, the location, the start and end times, and
 * either a status icon or a start button. The type text "我的预约" picks the reservation time labels
 * and event names, and the status string picks which of the two image views shows. Only the start
 * button reaches other code, by posting STAERORDER1 or STAERORDER2 with the row position on the
 * app-wide event bus.
 */
package com.cyveria.sharingcampus.laundrydc.adapter.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.laundrydc.model.ResultListBeanEntity;

public class LaundryProvider extends BaseItemProvider<ResultListBeanEntity, BaseViewHolder> {

	/**
	 * 数据row type
	 *
	 * @return itemType
	 */
	@Override
	public int viewType() {
		return 1;
	}

	/**
	 * item布局文件
	 *
	 * @return layoutId
	 */
	@Override
	public int layout() {
		return R.layout.laundryprovider;
	}

	@Override
	public void convert(BaseViewHolder holder, final ResultListBeanEntity data, final int position) {

		try{
			// Kept in its own try, so a failing title does not stop the rest of the binding.
			holder.setText(R.id.title,data.getType());
		}catch (Exception ex){

		}
		try{
			LinearLayout addlinear = holder.getView(R.id.addlinear);
			// Rows are recycled, so service lines from the previous binding are removed first;
			// without this they would pile up on every rebind.
			addlinear.removeAllViews();
			if(data.getServices()!=null) {
				for (int s = 0; s < data.getServices().size(); s++) {
					View inflate = LayoutInflater.from(mContext).inflate(R.layout.laundryprovideritem, null);
					TextView name = inflate.findViewById(R.id.name);
					// A price of zero or less is shown as "免费" (free); a positive price is
					// appended after three spaces.
					if(data.getServices().get(s).getPrice()>0) {
						name.setText(data.getServices().get(s).getName()+"   "+data.getServices().get(s).getPrice());
					}else{
						name.setText(data.getServices().get(s).getName()+"   免费");
					}
					addlinear.addView(inflate);
				}
			}
			TextView no = holder.getView(R.id.no);
			// With device code A12 and name Dryer the label reads "设备编号：A12(Dryer)"; an empty name
			// drops the brackets.
			if(StringUtils2.isEmpty(data.getDeviceName()))
			{
				no.setText("设备编号：" + data.getDeviceCode());
			}
			else
			{
				no.setText("设备编号：" + data.getDeviceCode()+"("+data.getDeviceName()+")");
			}
			TextView jiage = holder.getView(R.id.jiage);
			// Example: a money of 12.5 gives "12.5元"; "12" is drawn at 48px and ".5元" at 32px,
			// both in color_cd0000. The larger size always covers the whole part, whatever its length.
			String money = String.valueOf(data.getMoney())+"元";
			int split = money.indexOf('.');
			// Without a decimal point, split falls on the final "元", so for "12元" the digits "12"
			// get the large spans and only "元" gets the small ones.
			if(split<0){
				split = money.length()-1;
			}

			jiage.setText(money);

			SpannableStringBuilder style=new SpannableStringBuilder(jiage.getText());

			//设置文字颜色
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cd0000)),0,split,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			//设置文字大小（绝对值，单位是：px）
			style.setSpan(new AbsoluteSizeSpan(48),0,split,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			jiage.setText(style);

			// The second builder starts from the text just set on the view, and its spans run from
			// split to the end, so the two pairs meet without overlapping.
			SpannableStringBuilder style1=new SpannableStringBuilder(jiage.getText());

			//设置文字颜色
			style1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cd0000)),split,money.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			//设置文字大小（绝对值，单位是：px）
			style1.setSpan(new AbsoluteSizeSpan(32),split,money.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			jiage.setText(style1);
			holder.setText(R.id.dizhi,data.getPosition());
			ImageView wancheng = holder.getView(R.id.wancheng);
			ImageView kaishixiyi = holder.getView(R.id.kaishixiyi);
			// A null status throws here and the outer catch skips the rest; a status outside the
			// four handled values leaves the times, icon and visibility as the recycled row had
			// them.
			if(data.getStatus().equals("NOTPAID")){
				if(data.getType().equals("我的预约")) {
					holder.setText(R.id.startDate,"预约开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"预约失效时间："+data.getEndDate());
				}else {
					holder.setText(R.id.startDate,"洗涤开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"洗涤完成时间："+data.getEndDate());
				}
				wancheng.setImageResource(R.mipmap.reservationfailure);
				kaishixiyi.setVisibility(View.GONE);
				wancheng.setVisibility(View.VISIBLE);
			}else if(data.getStatus().equals("0")){
				wancheng.setVisibility(View.GONE);
				kaishixiyi.setVisibility(View.VISIBLE);
				if(data.getType().equals("我的预约")) {
					holder.setText(R.id.startDate,"预约开始时间：" +data.getStartDate());
					holder.setText(R.id.endDate, "预约失效时间：" + data.getEndDate());
				}else{
					holder.setText(R.id.startDate,"洗涤开始时间：" +data.getStartDate());
					holder.setText(R.id.endDate, "洗涤完成时间：" + data.getEndDate());
				}
				kaishixiyi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!NetworkUtils.isNetworkAvailable()) {
							return;
						}
						BusEventData busEventData = new BusEventData();
						if(data.getType().equals("我的预约")){
							busEventData.setType("STAERORDER1");
						}else{
							busEventData.setType("STAERORDER2");
						}
						// The listener keeps the position passed to this convert call, so the
						// event names the row index as of binding.
						busEventData.setPosition(position);
						if(BaseApplication.eventBus!=null){
							BaseApplication.eventBus.post(busEventData);
						}
					}
				});
			}else if(data.getStatus().equals("1")){
				if(data.getType().equals("我的预约")) {
					holder.setText(R.id.startDate,"预约开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"预约失效时间："+data.getEndDate());
					wancheng.setImageResource(R.mipmap.reservation);
				}else {
					holder.setText(R.id.startDate,"洗涤开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"洗涤完成时间："+data.getEndDate());
					wancheng.setImageResource(R.mipmap.ordercompletion);
				}
				kaishixiyi.setVisibility(View.GONE);
				wancheng.setVisibility(View.VISIBLE);
			}else if(data.getStatus().equals("2")){
				if(data.getType().equals("我的预约")) {
					holder.setText(R.id.startDate,"预约开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"预约失效时间："+data.getEndDate());
				}else {
					holder.setText(R.id.startDate,"洗涤开始时间："+data.getStartDate());
					holder.setText(R.id.endDate,"洗涤完成时间："+data.getEndDate());
				}
				wancheng.setImageResource(R.mipmap.reservationfailure);
				kaishixiyi.setVisibility(View.GONE);
				wancheng.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex){

		}
	}

	/**
	 * Only the start button posts events; a tap elsewhere on the row runs the base handling alone.
	 */
	@Override
	public void onClick(BaseViewHolder helper, ResultListBeanEntity data, int position) {
		super.onClick(helper, data, position);

	}
}
