/*
 * Binds an equipment location into the type5provider row for view type 5. On a tap while online,
 * it posts a "FenLeiDialogUpdate" event whose message is the tapped location text. Layout, view
 * type and flow match Type5Provider; only the event type name differs, and that name is what lets
 * subscribers tell the two sources apart.
 */
package com.cyveria.sharingcampus.laundry.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;

public class DialogType5Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.EquipmentLocationBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.type5provider;
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public void convert(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.EquipmentLocationBean mEntity, int position) {


        try {
            // A binding failure, for example from a null entity, is caught and ignored, which
            // leaves the content view unchanged.
            helper.setText(R.id.content,mEntity.getFd_location());
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.EquipmentLocationBean mEntity, int position) {
        super.onClick(helper, mEntity, position);
        try {
            // The event carries the location string itself rather than the position, so the
            // receiver gets the value directly. Offline taps post nothing.
            if (NetworkUtils.isNetworkAvailable()) {
                BusEventData ebData = new BusEventData();
                ebData.setType("FenLeiDialogUpdate");
                ebData.setMsg(mEntity.getFd_location());

                org.greenrobot.eventbus.EventBus eventBus= BaseApplication.eventBus;
                // The static bus may be null, and then the event is silently dropped.
                if (eventBus != null) {
                    eventBus.post(ebData);
                }

            }
        }catch (Exception e){

        }
    }
}
