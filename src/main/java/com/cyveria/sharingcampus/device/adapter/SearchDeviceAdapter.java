/*
 * Adapter for device search results. Each row shows the device number and location after fixed
 * labels. A tap while online posts the row's SearchDeviceModel on the application EventBus for a
 * subscriber to act on. The one-argument constructor uses the search_device_item layout; the other
 * takes a caller's layout, which must contain the same view ids.
 */
package com.cyveria.sharingcampus.device.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.device.model.SearchDeviceModel;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;

import java.util.List;

public class SearchDeviceAdapter extends BaseQuickAdapter<SearchDeviceModel, BaseViewHolder> {

    public SearchDeviceAdapter(int layoutResId, List<SearchDeviceModel> data) {
        super(layoutResId, data);
    }

    public SearchDeviceAdapter(List<SearchDeviceModel> data) {
        super(R.layout.search_device_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final SearchDeviceModel item) {
        try{
        if (item!=null){
            // A row missing either the number or the location gets no text and no listener from
            // this bind.
            if (item.getStrNo()!=null&&item.getLocation()!=null){
                helper.setText(R.id.device_num,"设备编号:"+item.getStrNo())
                        .setText(R.id.device_location,"设备位置:"+item.getLocation())
                        .setOnClickListener(R.id.device_group, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Offline taps post nothing.
                                if (!NetworkUtils.isConnected()){


                                    return;


                                }
                                EventBus messageBus = BaseApplication.messageBus;
                                if (messageBus!=null){

                                    messageBus.post(item);

                                }
                            }
                        });
            }
        }
        }catch (Exception e){

        }
    }
}
