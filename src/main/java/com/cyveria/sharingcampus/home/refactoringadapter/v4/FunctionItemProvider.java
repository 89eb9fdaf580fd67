/*
 * Binds view-type 3 home rows, which show a block's entries as a grid of cells through a new
 * ServiceItemDialogAdapterV4. A tap on a grid cell opens that entry through HomeItemNavigator and
 * then records a "点击" event with AdHelper. Any exception while binding is swallowed.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.model.BlockRankVo;

public class FunctionItemProvider extends BaseItemProvider<BlockRankVo, AdEventAwareViewHolder> {
    @Override
    public void convert(AdEventAwareViewHolder helper, BlockRankVo data,int position) {
        LogUtil.log("");
        try {
            // The cast throws if the view is not a NoScrollerGridView. The outer catch absorbs
            // that, and the grid then keeps whatever adapter it had.
            final GridView mServiceGridView = (NoScrollerGridView) helper.getView(R.id.gridView);
            // A fresh adapter is built on every bind. Exposure is not sent again because the
            // adapter checks a flag stored on each entry object, not on the adapter.
            ServiceItemDialogAdapterV4 serviceItemDialogAdapter = new ServiceItemDialogAdapterV4(data.getItemData(), mContext);
            if (mServiceGridView != null) {
                mServiceGridView.setAdapter(serviceItemDialogAdapter);
                mServiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                        // Here position is the tapped cell's index in getItemData(), not the row
                        // position given to convert. Navigation runs before tracking, so a
                        // tracking failure cannot block it.
                        HomeItemNavigator.handleExternalBlockClick(mContext,data.getItemData().get(position));
                        try {
                            AdItem adItem=new AdItem();
                            adItem.setTitle(data.getItemData().get(position).getItemTitle());
                            adItem.setRemark(data.getItemData().get(position).getItemImgs());
                            adItem.setSourceType(""+data.getItemData().get(position).getItemCode());
                            AdHelper.trackAd(mContext,adItem,"点击",data.getItemData().get(position).getItemTitle());
                        }catch (Exception e){

                        }


                    }
                });

            }
        } catch (Exception e) {
        }
    }

    @Override
    public int layout() {
        return R.layout.newitemfunctionprovider;
    }


    @Override
    public int viewType() {
        return 3;
    }
}
