/*
 * Shows a previously used location in the type2provider row for view type 2. On a tap while
 * online, it posts a "CommonAddressAdapterDelete" event with that location text to the shared
 * EventBus. It shares its layout and view type with DialogType2Provider, but it reads a
 * UsedLocationBean and sends the text instead of the position.
 */
package com.cyveria.sharingcampus.laundry.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;

public class Type2Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.UsedLocationBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.type2provider;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.UsedLocationBean mEntity, int position) {
        try {

            // Any exception while binding, such as one from a null entity, is caught and ignored,
            // and the row is left as it was.
            helper.setText(R.id.msg,mEntity.getLocation());
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.UsedLocationBean mEntity, int position) {
        super.onClick(helper, mEntity, position);
        try {
            // Taps while offline post nothing. The receiver identifies the entry by its location
            // text, so two entries with the same text cannot be told apart.
            if (NetworkUtils.isNetworkAvailable()) {
                BusEventData ebData = new BusEventData();
                ebData.setType("CommonAddressAdapterDelete");
                ebData.setMsg(mEntity.getLocation());

                org.greenrobot.eventbus.EventBus eventBus= BaseApplication.eventBus;
                // When the static bus is null, nothing is posted.
                if (eventBus != null) {
                    eventBus.post(ebData);
                }

            }
        }catch (Exception e){

        }
    }
}
