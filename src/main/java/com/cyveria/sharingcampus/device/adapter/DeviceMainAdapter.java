/*
 * Multi-type RecyclerView adapter for the device home list, with one layout per item type: 0 is a
 * header with title and icon, 1 a purchased ticket card, 2 a saved device card. For types 1 and 2,
 * binding stores the row's adapter position in the model and wires two click targets. When the
 * network is connected, each target sets the model's delete flag (true for the delete button,
 * false for the card body) and posts the model on the application EventBus. Subscribers use that
 * flag to tell a delete request from a tap on the card.
 */
package com.cyveria.sharingcampus.device.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.device.model.CommonDeviceModel;
import com.cyveria.sharingcampus.device.model.DeviceMainModel;
import com.cyveria.sharingcampus.device.model.TicketModel;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;

import java.util.List;

public class DeviceMainAdapter extends BaseMultiItemQuickAdapter<DeviceMainModel, BaseViewHolder> {

    /**
     * Maps the three type numbers to layouts. These numbers must match the item type each
     * DeviceMainModel reports and the cases that convert switches on.
     */
    public DeviceMainAdapter(List<DeviceMainModel> data) {
        super(data);
        try{
        addItemType(0, R.layout.device_main_head_item);

        addItemType(1, R.layout.device_main_ticket_item);

        addItemType(2, R.layout.device_main_common_device_item);
        }catch (Exception e){

        }
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceMainModel item) {

        // Each case has its own try, so a missing sub-model or view only leaves that row partly
        // filled.
        switch (helper.getItemViewType()) {
            case 0:

                try{
                        // A null header model throws here, and the row is left with whatever text
                        // and image it already had.
                        helper.setText(R.id.head_name,item.getHeadModel().getTitle())
                        .setImageResource(R.id.head_img,item.getHeadModel().getIconRes());
                }catch (Exception e){

                }

                break;
            case 1:

                try{
                final TicketModel model = item.getTicketModel();
                if (model!=null){
                    // The position is written on every bind, so after inserts or removals it
                    // matches the row's place as of its latest bind.
                    model.setPosition(helper.getAdapterPosition());
                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!NetworkUtils.isConnected()){


                            return;


                        }

                        // Setting delete to true marks the posted TicketModel as a delete request.
                        item.getTicketModel().setDelete(true);

                        EventBus messageBus = BaseApplication.messageBus;
                        if (messageBus!=null){

                            messageBus.post(item.getTicketModel());

                        }

                    }
                }).setOnClickListener(R.id.ticket_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!NetworkUtils.isConnected()){


                            return;


                        }

                        // Setting delete to false marks a tap on the card body, which posts the
                        // same model type as the delete button.
                        item.getTicketModel().setDelete(false);

                        EventBus messageBus = BaseApplication.messageBus;
                        if (messageBus!=null){

                            messageBus.post(item.getTicketModel());

                        }

                    }
                });

                    // The face value is shown only when both rate and unit exist, for example rate
                    // "10" and unit "h" give "10h" after the label.
                    if (model.getRate()!=null&&model.getUnit()!=null){

                        helper.setText(R.id.ticket,"面值:"+model.getRate()+model.getUnit());

                    }

                    // Each field is set only when non-null, so a reused row keeps its old text for
                    // any missing field.
                    if (model.getAddtime()!=null){

                        helper.setText(R.id.time,"购买时间:"+model.getAddtime());

                    }

                    if (model.getLocation()!=null){

                        helper.setText(R.id.location,"位置:"+model.getLocation());

                    }

                    if (model.getEquipmentNo()!=null){

                        helper.setText(R.id.num,"编号:"+model.getEquipmentNo());

                    }

                    if (model.getExporetime()!=null){

                        helper.setText(R.id.end,"失效时间:"+model.getExporetime());

                    }

                    // The card title is the stored service name, or an empty string when none is
                    // stored, followed by a fixed suffix.
                    helper.setText(R.id.name,SPUtils.getInstance().getString("device_service_name","")+"券");

                }
                }catch (Exception e){

                }

                break;
            case 2:

                try{
                final CommonDeviceModel model = item.getDeviceModel();
                if (model!=null){
                    // The position is stored the same way as for ticket cards.
                    model.setPosition(helper.getAdapterPosition());
                helper.setOnClickListener(R.id.device_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!NetworkUtils.isConnected()){


                            return;


                        }

                        // Follows the same delete/open protocol as the ticket card, but posts the
                        // CommonDeviceModel.
                        item.getDeviceModel().setDelete(true);
                        EventBus messageBus = BaseApplication.messageBus;
                        if (messageBus!=null){

                            messageBus.post(item.getDeviceModel());

                        }
                    }
                }).setOnClickListener(R.id.device_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!NetworkUtils.isConnected()){


                            return;


                        }

                        item.getDeviceModel().setDelete(false);
                        EventBus messageBus = BaseApplication.messageBus;
                        if (messageBus!=null){

                            messageBus.post(item.getDeviceModel());

                        }
                    }
                });

                    // As with tickets, a missing field leaves any earlier text in a reused row.
                    if (model.getEquipmentNo()!=null){

                        helper.setText(R.id.device_num,"设备编号:"+model.getEquipmentNo());

                    }

                    if (model.getEquipmentLocation()!=null){

                        helper.setText(R.id.device_location,"放置位置:"+model.getEquipmentLocation());

                    }

                }
                }catch (Exception e){

                }

                break;
            // Unregistered types bind nothing.
            default:
                break;
        }

    }
}
