/*
 * Shows a native feed advertisement row, type TYPE_TENCENTAD, which NativeAdLoader fills and the
 * user can close. The close button and the loader both receive the ItemCloseListener given by the
 * adapter, together with the row position. The load runs only on the first bind of an item,
 * because the isBaoguang flag on the bean is set before the load starts.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.NativeAdLoader;
import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newadapter.BaseNewHomeAdapter;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;

public class ADTencentItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {

    public ItemCloseListener callback;
    public ADTencentItemProvider(ItemCloseListener callback){
        this.callback = callback;
    }


    @Override
    public int layout() {
        return R.layout.adtencentitemprovider;
    }

    @Override
    public int viewType() {
        return BaseNewHomeAdapter.TYPE_TENCENTAD;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ItemsBean item, final int position) {

        if (item == null) {
            return;
        }

        try {
            View view = helper.getView(R.id.view);
            // Each bind sets the visibility both ways, because the row may be recycled from an
            // item that was in the other state.
            if (StringUtils2.isEmpty(item.getTitle()) || item.getTitle().equals("True")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }


        try {
            RelativeLayout guanbi = helper.getView(R.id.guanbi);
            guanbi.setVisibility(View.VISIBLE);
            //关闭按钮
            guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this bind ran, so the listener gets the
                    // index as it stood at that bind.
                    callback.onItemClose(position);

                }
            });

            LinearLayout zegaicheng = helper.getView(R.id.zegaicheng);
            //遮盖层
            zegaicheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.log("LXH", "你点击了遮盖层");
                }
            });

            // Later binds of the same item skip the load and leave these views as they are.
            if (!item.isBaoguang()) {
                item.setBaoguang(true);

                LinearLayout adTencent = helper.getView(R.id.adTencent);
                LinearLayout tencentitem = helper.getView(R.id.tencentitem);
                tencentitem.setVisibility(View.GONE);

                NativeAdLoader adLoader = new NativeAdLoader();
                // mContext must be an Activity; otherwise the cast throws and the catch below ends
                // the bind without loading.
                adLoader.loadFeedWithExposure(zegaicheng, tencentitem, adTencent, (Activity) mContext, callback,position);

            }
        } catch (Exception e) {

        }


    }


}
