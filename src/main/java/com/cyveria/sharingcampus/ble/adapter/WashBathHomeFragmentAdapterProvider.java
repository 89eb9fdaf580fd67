/*
 * Draws and handles taps for one device row on the wash-bath home list. convert() sets the title
 * and address, then chooses between the type1 image and the type2 text from two flags, checking
 * isReserveDisabled() before isReservable(). onClick() checks in the same order, so only
 * reservable rows reach the listener given at construction.
 */
package com.cyveria.sharingcampus.ble.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.home.model.WashBathHomeModel;

public class WashBathHomeFragmentAdapterProvider extends BaseItemProvider<WashBathHomeModel.DataBean.ListBean, BaseViewHolder> {

    public WashBathHomeFragment.DeviceClickListener clickListener;

    public WashBathHomeFragmentAdapterProvider(WashBathHomeFragment.DeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, WashBathHomeModel.DataBean.ListBean item, int position) {

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.dizhi, item.getAddress());
        ImageView type1 = helper.getView(R.id.type1);
        // The layout's original drawable is saved in the view's own tag on first bind. After a
        // recycled row has been switched to the bunengyuyueanniu image, the reservable branch can
        // put the original back.
        if (type1.getTag(R.id.type1) == null) {
            type1.setTag(R.id.type1, type1.getDrawable());
        }
        TextView type2 = helper.getView(R.id.type2);

        // If both flags are true, the disabled branch wins. If both are false, the image is hidden
        // and the type2 text is shown.
        if (item.isReserveDisabled()) {
            type1.setVisibility(View.VISIBLE);
            type1.setImageResource(R.mipmap.bunengyuyueanniu);
            type2.setVisibility(View.GONE);
        } else
            if (item.isReservable()) {
                type1.setVisibility(View.VISIBLE);
                type1.setImageDrawable((Drawable) type1.getTag(R.id.type1));
                type2.setVisibility(View.GONE);
            } else {
                type1.setVisibility(View.GONE);
                type2.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public void onClick(BaseViewHolder helper, WashBathHomeModel.DataBean.ListBean data, int position) {
        super.onClick(helper, data, position);
        //不可以预约时点击不做任何处理
        if (data.isReserveDisabled()) {

        } else if (data.isReservable()) {
            // Disabled rows, and rows with neither flag set, fall through without any callback.
            clickListener.onItemClick(data);
        }
    }

    @Override
    public int viewType() {
        return WashBathHomeFragmentAdapter.ITEM_TYPE_DEFAULT;
    }

    @Override
    public int layout() {
        return R.layout.washbathhomefragmentadapterprovider;
    }
}
