/*
 * Binds an equipment location into the type2provider row for view type 2. When the row is tapped
 * while the network is available, it posts a "FenLeiDialogDelete" event to the application-wide
 * EventBus. The event carries only the row's adapter position, so the subscriber has to resolve
 * which entry that is against its own current list.
 */
package com.cyveria.sharingcampus.laundry.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;

public class DialogType2Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.EquipmentLocationBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.type2provider;
    }

    @Override
    public int viewType() {
        // Type2Provider returns the same number and layout, but it binds a different entity type
        // and sends a different event.
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.EquipmentLocationBean mEntity, int position) {
        try {
            ImageView deleteImg = helper.getView(R.id.deleteImg);

            // Only the location text is bound. Any exception, such as one from a null entity, is
            // caught and ignored, so the row keeps whatever it already showed.
            helper.setText(R.id.msg,mEntity.getFd_location());



        }catch (Exception e){

        }

    }

    @Override
    public void onClick(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.EquipmentLocationBean mEntity, int position) {
        super.onClick(helper, mEntity, position);
        try {
            // A tap while offline posts nothing and has no other effect.
            if (NetworkUtils.isNetworkAvailable()) {
                BusEventData ebData = new BusEventData();
                ebData.setType("FenLeiDialogDelete");
                ebData.setPosition(position);

                org.greenrobot.eventbus.EventBus eventBus= BaseApplication.eventBus;
                // The shared bus is a static field that can be null, and in that case the event is
                // dropped.
                if (eventBus != null) {
                    eventBus.post(ebData);
                }

            }
        }catch (Exception e){

        }
    }
}
