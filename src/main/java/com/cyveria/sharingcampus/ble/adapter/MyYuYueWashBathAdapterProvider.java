/*
 * Fills one reservation-record row. convert() writes the device number, address and validity
 * window into the row layout, then picks a badge for the wancheng icon from item.getStatus().
 * viewType() returns the same constant that MyYuYueWashBathAdapter.getViewType() gives every
 * record, which is how the adapter sends all rows here, and layout() names the row layout to
 * inflate.
 */
package com.cyveria.sharingcampus.ble.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.MyYuYueWashBathRecordModel;

public class MyYuYueWashBathAdapterProvider extends BaseItemProvider<MyYuYueWashBathRecordModel.DataBean.ListBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, MyYuYueWashBathRecordModel.DataBean.ListBean item, int position) {
        // Any exception thrown while binding is caught and ignored, so the row keeps whatever was
        // set before the throw.
        try {
            helper.setText(R.id.no, "设备编号：" + item.getDeviceNo());
            helper.setText(R.id.dizhi, item.getAddress());
            helper.setText(R.id.startDate, "预约生效时间：" + item.getStartDate());
            helper.setText(R.id.endDate, "预约失效时间：" + item.getEndDate());
            // For statuses other than 1, 2, 3, 4, 5 and 8, this icon is hidden.
            ImageView wancheng = helper.getView(R.id.wancheng);


            //预约成功
            if (item.getStatus() == 1) {
                helper.setText(R.id.startDate, "预约生效时间：" + item.getStartDate());
                helper.setText(R.id.endDate, "预约失效时间：" + item.getEndDate());
                // Status 1 gets reservation_success, 2 or 3 get reservationwancheng, 4 gets
                // reservation_failure, and 5 or 8 get reservationfailure.
                wancheng.setImageResource(R.mipmap.reservation_success);
                // Each badge branch sets VISIBLE explicitly because row views are recycled and a
                // previous item may have left the icon GONE.
                wancheng.setVisibility(View.VISIBLE);
            } else
                //预约完成
                if (item.getStatus() == 3 || item.getStatus() == 2) {
                    helper.setText(R.id.startDate, "预约生效时间：" + item.getStartDate());
                    helper.setText(R.id.endDate, "预约失效时间：" + item.getEndDate());
                    wancheng.setImageResource(R.mipmap.reservationwancheng);
                    wancheng.setVisibility(View.VISIBLE);
                } else
                    //预约失败
                    if (item.getStatus() == 4) {
                        helper.setText(R.id.startDate, "预约生效时间：" + item.getStartDate());
                        helper.setText(R.id.endDate, "预约失效时间：" + item.getEndDate());
                        wancheng.setImageResource(R.mipmap.reservation_failure);
                        wancheng.setVisibility(View.VISIBLE);
                    } else
                        if (item.getStatus() == 5 || item.getStatus() == 8) {
                            helper.setText(R.id.startDate, "预约生效时间：" + item.getStartDate());
                            helper.setText(R.id.endDate, "预约失效时间：" + item.getEndDate());
                            wancheng.setImageResource(R.mipmap.reservationfailure);
                            wancheng.setVisibility(View.VISIBLE);
                        } else {
                            // Hiding the icon here also stops a recycled row from showing the
                            // badge of the record it last displayed.
                            wancheng.setVisibility(View.GONE);
                        }

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(BaseViewHolder helper, MyYuYueWashBathRecordModel.DataBean.ListBean data, int position) {
        // Only the base click handling runs, so tapping a record does nothing further.
        super.onClick(helper, data, position);

    }

    @Override
    public int viewType() {
        return MyYuYueWashBathAdapter.ITEM_TYPE_DEFAULT;
    }

    @Override
    public int layout() {
        return R.layout.xiyuyuyueitemprovider;
    }
}
