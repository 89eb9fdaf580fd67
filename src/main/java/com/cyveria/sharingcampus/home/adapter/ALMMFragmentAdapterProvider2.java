/*
 * Draws one UatmTbkItemBean row and, on tap, asks the server for a link before opening the item.
 * convert fills the title, image, formatted price, coupon text and monthly sales in separate try
 * blocks. onClick posts a JSON query built from the item, and onSuccess parses the reply into
 * ALMMModel3. If the package com.taobao.taobao is installed, it opens the returned link there. A
 * bad code, empty data, malformed JSON or an HTTP error each open the item's own itemUrl in
 * H5CachePageActivity4 instead, so no page opens until the request completes.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel2;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel3;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.PostRequest;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import http.HttpRequests;
import response.HttpResponse;

public class ALMMFragmentAdapterProvider2 extends BaseItemProvider<ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean, BaseViewHolder> {

    /**
     * Same check as the first provider: true only when getPackageInfo finds the package, false for
     * a null or empty name or any exception.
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
        return R.layout.almmfragmentadapterprovider2;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean mapData, int i) {
        try {
            // title
            baseViewHolder.setText(R.id.name, mapData.getTitle());
            // image
        } catch (Exception e) {

        }
        // Returning from this catch would skip the price, coupon and sales blocks below.
        try {
            QMUIRadiusImageView v = baseViewHolder.getView(R.id.image);
            Glide.with(mContext).load(mapData.getImageUrl()).into(v);
        } catch (NumberFormatException e) {
            return;
        }

        try {
            // The price shows only when it is non-empty and numeric, for example "19.9" becomes
            // formatPrice(19.9) followed by 元. In any other case pic is cleared.
            baseViewHolder.setText(R.id.pic, "");
            if (StringUtils2.isEmpty(mapData.getPrice())) {

            } else {
                baseViewHolder.setText(R.id.pic, NetworkUtils.formatPrice(Double.valueOf(mapData.getPrice())) + "元");
            }
        } catch (NumberFormatException e) {

        }

        try {
            // A non-empty coupon description is shown as is; an empty one shows 无, so the field is
            // written in both cases.
            if (!StringUtils2.isEmpty(mapData.getCouponInfo())) {
                baseViewHolder.setText(R.id.couponAmount, mapData.getCouponInfo());
            } else {
                baseViewHolder.setText(R.id.couponAmount, "无");
            }

            baseViewHolder.setText(R.id.yuexiao, "月销" + mapData.getMonthlySales());
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(BaseViewHolder helper, ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean data, int position) {
        super.onClick(helper, data, position);
        //点击事件
        try {
            // hasCoupon tells the server whether the tapped item had coupon text; the title is
            // sent as q with page 1, and itemId is copied from the same item.
            boolean isCoupon = !StringUtils2.isEmpty(data.getCouponInfo());
            // A JSONException from put, or any exception while building or sending the request, is
            // swallowed by the outer catch, and then no page opens.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", "1");
            jsonObject.put("q", data.getTitle());
            jsonObject.put("deviceType", "");
            jsonObject.put("deviceValue", NetworkUtils.getDeviceValue(mContext));
            jsonObject.put("cat", "search");
            jsonObject.put("itemId", data.getItemId());
            jsonObject.put("hasCoupon", isCoupon);


            // The request is tagged with mContext and carries the session headers from
            // AppSessionUtils; the JSON string is sent as the raw request body.
            PostRequest<String> postRequest = HttpRequests.post("https://api.example/alimama/tbk/dg/material/optional/forItemId2").tag(mContext).headers(AppSessionUtils.buildHeaders());
            postRequest
                    .upRequestBody(RequestBody.create(MediaType.parse("data"), jsonObject.toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {

                            try {
                                Gson gson = new Gson();
                                // Gson returns null for a null or empty body, and malformed JSON
                                // throws JsonSyntaxException to the catch below; both end in the
                                // web-page fallback.
                                ALMMModel3 almmModel3 = gson.fromJson(response.body(), ALMMModel3.class);
                                if (almmModel3 != null) {
                                    // Only code 1000 counts as success; any other code opens the
                                    // item's itemUrl instead of the server link.
                                    if (almmModel3.getCode() == 1000) {
                                        if (almmModel3.getData() != null) {
                                            // 是否安装taobao app
                                            boolean taobaoInstalled = isAppInstalled(mContext, "com.taobao.taobao");

                                            if (taobaoInstalled) {
                                                // 已安装taobao app
                                                String path;
                                                // Prefers clickUrl and falls back to couponClickUrl
                                                // only when clickUrl is empty; either gets the
                                                // taobao: scheme prefix.
                                                if (StringUtils2.isEmpty(almmModel3.getData().getClickUrl())) {
                                                    path = "taobao:" + almmModel3.getData().getCouponClickUrl();
                                                } else {
                                                    path = "taobao:" + almmModel3.getData().getClickUrl();
                                                }
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(path));
                                                mContext.startActivity(intent);

                                            } else {
                                                //  未安装taobao app
                                                Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                                                intent.putExtra("title", data.getTitle());
                                                intent.putExtra("path", data.getItemUrl());
                                                mContext.startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                                            intent.putExtra("title", data.getTitle());
                                            intent.putExtra("path", data.getItemUrl());
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        // 返回错误
                                        Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                                        intent.putExtra("title", data.getTitle());
                                        intent.putExtra("path", data.getItemUrl());
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                                    intent.putExtra("title", data.getTitle());
                                    intent.putExtra("path", data.getItemUrl());
                                    mContext.startActivity(intent);
                                }
                            } catch (JsonSyntaxException e) {
                                Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                                intent.putExtra("title", data.getTitle());
                                intent.putExtra("path", data.getItemUrl());
                                mContext.startActivity(intent);
                            }

                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            // An HTTP or network failure takes the same web-page fallback as a bad
                            // reply.
                            super.onError(response);

                            Intent intent = new Intent(mContext, H5CachePageActivity4.class);
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("path", data.getItemUrl());
                            mContext.startActivity(intent);


                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });


        } catch (Exception e) {

        }


    }

}
