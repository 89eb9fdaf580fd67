/*
 * Binds a used-position entry as list item type 2, sharing the type2provider layout with the
 * dialog delete row. On a tap it posts a delete request carrying the entry id on the app-wide
 * event bus.
 */
package com.cyveria.sharingcampus.laundrydc.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;

public class Type2Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.UsedPositionsBean, BaseViewHolder> {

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
	public void convert(final BaseViewHolder holder, final LaundryLocatuinEntity.DataBean.UsedPositionsBean data, final int position) {
		try {
			holder.setText(R.id.msg, data.getName());
		} catch (Exception ex) {

		}
	}

	@Override
	public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.UsedPositionsBean data, int position) {
		super.onClick(helper, data, position);
		try{
			// No network check runs here, unlike the other providers, so the event is posted
			// offline too; a null bus or any exception just ends the tap.
			BusEventData busEventData = new BusEventData();
			busEventData.setType("CommonAddressAdapterDelete");
			busEventData.setMsg(data.getId());
			if(BaseApplication.eventBus!=null) {
				BaseApplication.eventBus.post(busEventData);
			}
		}catch (Exception ex){

		}
	}
}
