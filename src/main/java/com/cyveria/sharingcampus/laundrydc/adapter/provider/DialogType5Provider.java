/*
 * Binds a position entry as list item type 5, showing its name in the type5provider layout, and
 * posts an update request for it on the app-wide event bus when the row is tapped. Unlike the
 * dialog delete row, this event names the entry by its id and also carries its current name.
 */
package com.cyveria.sharingcampus.laundrydc.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;

public class DialogType5Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.PositionsBean, BaseViewHolder> {

	/**
	 * 数据row type
	 *
	 * @return itemType
	 */
	@Override
	public int viewType() {
		return 5;
	}

	/**
	 * item布局文件
	 *
	 * @return layoutId
	 */
	@Override
	public int layout() {
		return R.layout.type5provider;
	}

	@Override
	public void convert(BaseViewHolder holder, final LaundryLocatuinEntity.DataBean.PositionsBean data, int position) {
		try{
			holder.setText(R.id.content, data.getName());
		}catch (Exception ex){

		}
	}

	@Override
	public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.PositionsBean data, int position) {
		super.onClick(helper, data, position);
		try{
			// Offline taps are dropped before any event is built; a null bus or any exception also
			// ends the tap without effect.
			if(!NetworkUtils.isNetworkAvailable()) {
				return;
			}
			BusEventData busEventData = new BusEventData();
			busEventData.setType("FenLeiDialogUpdate");
			busEventData.setMsg(data.getId());
			busEventData.setContent(data.getName());
			if(BaseApplication.eventBus!=null){
				BaseApplication.eventBus.post(busEventData);
			}
		}catch (Exception ex){

		}
	}
}
