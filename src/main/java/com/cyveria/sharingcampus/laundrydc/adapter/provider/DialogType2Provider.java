/*
 * Binds a position entry as list item type 2, showing its name in the type2provider layout, and
 * turns a tap on the row into a delete request on the app-wide event bus. The request carries only
 * the adapter position, so whoever receives it must find the entry in its own list, kept in the
 * same order as the adapter.
 */
package com.cyveria.sharingcampus.laundrydc.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;

public class DialogType2Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.PositionsBean, BaseViewHolder> {

	/**
	 * 数据row type
	 *
	 * @return itemType
	 */
	@Override
	public int viewType() {
		return 2;
	}

	/**
	 * item布局文件
	 *
	 * @return layoutId
	 */
	@Override
	public int layout() {
		return R.layout.type2provider;
	}

	@Override
	public void convert(final BaseViewHolder holder, final LaundryLocatuinEntity.DataBean.PositionsBean data, final int position) {
		try {
			ImageView deleteImg = holder.getView(R.id.deleteImg);
			// Any exception while binding is caught and ignored, so a null entry leaves the
			// recycled row's previous text in place.
			holder.setText(R.id.msg, data.getName());
		} catch (Exception ex) {

		}
	}

	@Override
	public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.PositionsBean data, int position) {
		super.onClick(helper, data, position);
		try {
			if(!NetworkUtils.isNetworkAvailable()) {
				return;
			}
			BusEventData busEventData = new BusEventData();
			busEventData.setType("FenLeiDialogDelete");
			// The position is the row index at tap time; no id goes with this event type.
			busEventData.setPosition(position);
			if(BaseApplication.eventBus!=null) {
				BaseApplication.eventBus.post(busEventData);
			}
		}catch (Exception ex){

		}
	}
}
