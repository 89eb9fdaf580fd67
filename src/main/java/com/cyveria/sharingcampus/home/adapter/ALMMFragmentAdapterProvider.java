/*
 * Draws one MapDataBean row and handles its tap. convert fills the title and loads the image with
 * Glide. It then shows the coupon-adjusted price, a struck-through original price, the coupon
 * amount and the monthly sales, each in its own try block so one bad field leaves the rest drawn.
 * onClick uses isAppInstalled to check for the package com.taobao.taobao. It then opens the item's
 * click URL in that app through an ACTION_VIEW intent, or in H5CachePageActivity4.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel;

public class ALMMFragmentAdapterProvider extends BaseItemProvider<ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean, BaseViewHolder> {

    /**
     * Returns true only when the package manager finds the named package. A null or empty name
     * gives false, and so does a NameNotFoundException, which leaves packageInfo null. Any other
     * exception also gives false.
     */
    public final boolean isAppInstalled(Context context, String packagename) {
        try {
            if (packagename != null && !packagename.isEmpty()) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo == null) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }


    // view type of this provider
    @Override
    public int viewType() {
        return 0;
    }

    // item layout
    @Override
    public int layout() {
        return R.layout.almmfragmentadapterprovider;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean mapData, int i) {
        try {
            // title
            baseViewHolder.setText(R.id.name, mapData.getTitle());
            // image
        } catch (Exception e) {

        }
        // Declared outside the try so the later block can put the original price on the same view;
        // the early return below makes sure it is assigned before that use.
        TextView vvvv;
        try {
            QMUIRadiusImageView v = baseViewHolder.getView(R.id.image);
            Glide.with(mContext).load(mapData.getImageUrl()).into(v);
            try {
                // The coupon price shows only when both the original price and the coupon amount
                // are present. For example, "39.9" and "10" give formatPrice(29.9) followed by 元.
                // In any other case pic is cleared.
                baseViewHolder.setText(R.id.pic, "");
                if (StringUtils2.isEmpty(mapData.getOriginalPrice()) || StringUtils2.isEmpty(mapData.getCouponAmount())) {

                } else {
                    baseViewHolder.setText(R.id.pic, NetworkUtils.formatPrice(Double.valueOf(mapData.getOriginalPrice()) - Double.valueOf(mapData.getCouponAmount())) + "元");
                }
            } catch (NumberFormatException e) {

            }

            vvvv = baseViewHolder.getView(R.id.pic2);
            // ORs the strike-through flag into the existing paint flags so the other flags stay
            // set; pic2 then shows the original price crossed out beside the coupon price.
            vvvv.getPaint().setFlags(vvvv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (NumberFormatException e) {
            return;
        }

        try {
            vvvv.setText(mapData.getOriginalPrice());

            // The coupon amount is shown as given, e.g. "10" becomes ￥10 券; a null value would
            // appear as the text null through string concatenation.
            baseViewHolder.setText(R.id.couponAmount, "￥" + mapData.getCouponAmount() + " 券");
            baseViewHolder.setText(R.id.yuexiao, "月销" + mapData.getMonthlySales());


        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(BaseViewHolder helper, ALMMModel.DataBean.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean data, int position) {
        super.onClick(helper, data, position);
        //点击事件
        try {

            // Any exception in this block, such as no activity able to handle the taobao: URI, is
            // swallowed by the catch below and the tap has no effect.
            boolean taobaoInstalled = isAppInstalled(mContext, "com.taobao.taobao");

            if (taobaoInstalled) {
                // The same click URL gets a taobao: scheme when the app is present, so the system
                // routes the ACTION_VIEW intent to it, or an http: scheme when passed as the path
                // extra to the in-app web page.
                String path = "taobao:" + data.getClickUrl();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path));
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                intent.putExtra("title", data.getTitle());
                intent.putExtra("path", "http:" + data.getClickUrl());
                mContext.startActivity(intent);
            }

        } catch (Exception e) {

        }
    }
}
