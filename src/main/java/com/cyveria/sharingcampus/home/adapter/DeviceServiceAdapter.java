/*
 * Lays out device services as equal-width cells and forwards taps. convert sizes each cell to a
 * quarter of the screen width and loads an icon matching the service state. It sets the title, and
 * for a service with both a name and an id, posts the model on BaseApplication.eventBus when
 * tapped.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ScreenUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.DeviceServiceModel;

import java.util.List;

public class DeviceServiceAdapter extends BaseQuickAdapter<DeviceServiceModel, BaseViewHolder> {

    public DeviceServiceAdapter(int layoutResId, @Nullable List<DeviceServiceModel> data) {
        super(layoutResId, data);
    }

    public DeviceServiceAdapter(@Nullable List<DeviceServiceModel> data) {
        super(R.layout.device_service_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceServiceModel item) {
        if (item != null) {
            LinearLayout linearLayout = helper.getView(R.id.device_service_group);
            // Each cell is a quarter of the screen width, e.g. 1080 px gives 270 px, with integer
            // division dropping any remainder.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Only the states used and stop set an icon, each only when its URL is non-empty; any
            // other state leaves service_img unchanged.
            if ("used".equals(item.getState())) {
                if (!StringUtils.isEmpty(item.getUsedIcon())) {
                    Glide.with(mContext).load(item.getUsedIcon()).into((ImageView) helper.getView(R.id.service_img));
                }
            }
            if ("stop".equals(item.getState())) {
                if (!StringUtils.isEmpty(item.getStopIcon())) {
                    Glide.with(mContext).load(item.getStopIcon()).into((ImageView) helper.getView(R.id.service_img));
                }
            }
            // Without both a name and an id, the title is cleared and the click listener is
            // removed.
            if (item.getServiceName() != null && item.getServiceId() != null) {
                helper.setText(R.id.service_title, item.getServiceName());
                helper.setOnClickListener(R.id.device_service_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps rejected by NetworkUtils.canClick() are ignored, and nothing is
                        // posted while eventBus is null.
                        if (!NetworkUtils.canClick()) {
                            return;
                        }
                        if (BaseApplication.eventBus != null) {
                            BaseApplication.eventBus.post(item);
                        }
                    }
                });
            } else {
                helper.setText(R.id.service_title, "");
                // linearLayout is the device_service_group view, so this removes the listener that
                // the other branch sets.
                linearLayout.setOnClickListener(null);
            }

        }

    }
}
