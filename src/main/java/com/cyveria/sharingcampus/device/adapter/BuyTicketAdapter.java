/*
 * List adapter for purchasable rate options. Each row shows its selection state, the consume value
 * followed by its unit, the price, and a shared service icon read from preferences. A tap while
 * the network is connected clears the select flag on every item, marks the tapped one and redraws
 * the list, so the tapped item ends up as the only selected one. It then posts that RateModel on
 * the application's EventBus.
 */
package com.cyveria.sharingcampus.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.device.model.RateModel;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;

import java.util.List;

import viewholder.QuickViewHolder;

@Keep
public class BuyTicketAdapter extends BaseListViewAdapter<RateModel>{

    public BuyTicketAdapter(Context context, List<RateModel> mDatas) {
        super(context, R.layout.buy_ticket_item, mDatas);
    }

    /**
     * Resets the select flag on every item in mDatas, so marking the new choice afterwards leaves
     * a single selection.
     */
    private void refreshStatus(){
        try{
        for (int i = 0;i<mDatas.size();i++){

            mDatas.get(i).setSelect(false);

        }
        }catch (Exception e){

        }
    }


    @Override
    public void convert(QuickViewHolder helper, final RateModel item, int position) {

        try {
        // Both branches set the state explicitly because row views are reused and would otherwise
        // keep the previous item's selection.
        if (item.isSelect()){
            helper.getView(R.id.rate_select).setSelected(true);
        }else {
            helper.getView(R.id.rate_select).setSelected(false);
        }

        if (item.getConsumeUnit()!=null&&item.getConsumeVal()!=null){

            // Value and unit are joined with no separator, for example "30" and "min" give
            // "30min".
            helper.setText(R.id.rate_time,item.getConsumeVal()+item.getConsumeUnit());

        }

        if (item.getConsumePrice()!=null){

            helper.setText(R.id.rate_money,item.getConsumePrice());

        }

        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("device_service_icon"))){

            Glide.with(mContext).load(SPUtils.getInstance().getString("device_service_icon")).into((ImageView) helper.getView(R.id.rate_icon));

        }

        helper.setOnClickListener(R.id.rate_group, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline taps are ignored: no selection change and no event.
                if (!NetworkUtils.isConnected()){


                    return;


                }

                refreshStatus();
                item.setSelect(true);
                notifyDataSetChanged();
                EventBus messageBus = BaseApplication.messageBus;
                if (messageBus!=null){

                    // Subscribers receive the RateModel itself. If the bus is null, the selection
                    // still changes on screen but nothing is posted.
                    messageBus.post(item);

                }

            }
        });
        }catch (Exception e){

        }
    }
}
