/*
 * Binds one feed row of view type 3, showing up to three images with a title, source and update
 * time. The first time a given item object is bound with at least one image and a title, it
 * records an exposure through AdHelper and sends a GET to each non-empty impression-tracking URL.
 * Binding the row four from the end posts a LOADINGDATA bus event. A tap records a click, opens
 * H5CachePageActivity2 on the item's click URL and sends GETs to the click-tracking URLs.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity2;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

/**
 * 新闻
 */
public class NewHomeAdItemFragmentAdapterProvider2 extends BaseItemProvider<CatInformationBean, BaseViewHolder> {

    public ItemCloseListener callback;

    public NewHomeAdItemFragmentAdapterProvider2(ItemCloseListener adVO) {
        callback = adVO;
    }

    @Override
    public int layout() {
        return R.layout.newhomeaditemfragmentadapterprovider2;
    }


    /**
     * The multi-type adapter uses this number to route items to this provider; the two providers
     * here use 3 and 6.
     */
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public void convert(BaseViewHolder helper, final CatInformationBean item, int position) {

        ImageView newscat_imgview = (ImageView) helper.getView(R.id.img);


        // Rows with a null or empty image list, or an empty title, skip all image, text and
        // exposure binding; only the load-more check at the end still runs.
        if (item.getImages() != null && item.getImages().size() >= 1
                && !StringUtils2.isEmpty(item.getTitle())) {

            Glide.with(mContext).load(item.getImages().get(0).getUrl())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.home_zuoyuan_def_pic)
                    .error(R.mipmap.home_zuoyuan_def_pic)
                    .into(newscat_imgview);

            ImageView newscat_imgview2 = (ImageView) helper.getView(R.id.img2);

            // The second and third slots get a load request only when the list is long enough, so
            // a two-image item leaves img3 without a request in this call.
            if (item.getImages() != null && item.getImages().size() >= 2) {
                Glide.with(mContext).load(item.getImages().get(1).getUrl())
                        .dontAnimate()
                        .centerCrop()
                        .error(R.mipmap.home_wu_def_pic)
                        .placeholder(R.mipmap.home_wu_def_pic)
                        .into(newscat_imgview2);
            }

            ImageView newscat_imgview3 = (ImageView) helper.getView(R.id.img3);

            if (item.getImages() != null && item.getImages().size() >= 3) {
                Glide.with(mContext).load(item.getImages().get(2).getUrl())
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.mipmap.home_youyuan_def_pic)
                        .error(R.mipmap.home_youyuan_def_pic)
                        .into(newscat_imgview3);
            }

            TextView newscat_title = (TextView) helper.getView(R.id.title);
            TextView type = (TextView) helper.getView(R.id.type);
            TextView date = (TextView) helper.getView(R.id.date);
            newscat_title.setText(item.getTitle());
            type.setText(item.getSource());


            date.setText(item.getUpdate_time());

            // The flag lives on the item object, so exposure is reported once per item even though
            // convert runs on every rebind. It is set before tracking, so a failing report is not
            // retried.
            if (!item.isBaoguang()) {//是否曝光过了
                item.setBaoguang(true);
                try {
                    //统计
                    AdItem adItem = new AdItem();
                    String title = "";
                    if (!StringUtils2.isEmpty(item.getTitle())) {
                        // Titles longer than 30 characters are cut to their first 30; a
                        // 45-character title keeps characters 0 to 29.
                        if (item.getTitle().length() > 30) {
                            title = item.getTitle().substring(0, 30);
                        } else {
                            title = item.getTitle();
                        }
                    }
                    adItem.setTitle(title);
                    String mediaStr = "";
                    // The remark is every image URL followed by a comma, so images "a" and "b"
                    // give "a,b,".
                    for (int i = 0; i < item.getImages().size(); i++) {
                        mediaStr += item.getImages().get(i).getUrl() + ",";
                    }
                    adItem.setRemark(mediaStr);
                    adItem.setSourceType(item.getId());
                    // Any exception from building or sending this event is swallowed, so the
                    // third-party impression URLs below are still requested.
                    AdHelper.trackAdEvent(mContext, adItem, "曝光", title, "RS");
                } catch (Exception e1) {
                }

                // Each non-empty impression URL gets a GET tagged with this provider. The empty
                // onSuccess means the response is ignored.
                for (int m = 0; m < item.getImp_tracking().size(); m++) {
                    if (!StringUtils2.isEmpty(item.getImp_tracking().get(m))) {
                        String url = item.getImp_tracking().get(m);
                        LogUtil.log("ZYK第三方曝光地址=", url);
                        HttpRequests.<String>get(url)
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(HttpResponse<String> response) {

                                    }
                                });
                    }
                }
            }
        }
        // Runs for every row, whether or not it had images. Binding position mData.size() - 4 posts a
        // LOADINGDATA event on the application bus; with 20 entries in mData that is position 16.
        if (position == mData.size() - 4) {

            BusEventData busEventData = new BusEventData();
            busEventData.setType("LOADINGDATA");
            BaseApplication.eventBus.post(busEventData);
        }
    }


    /**
     * Everything after super runs in one try. An exception while building the click event
     * therefore also skips opening the page and the click-tracking requests.
     */
    @Override
    public void onClick(BaseViewHolder helper, final CatInformationBean data, int position) {
        super.onClick(helper, data, position);

        try {
            //统计
            AdItem adItem = new AdItem();
            String title = "";
            if (!StringUtils2.isEmpty(data.getTitle())) {
                if (data.getTitle().length() > 30) {
                    title = data.getTitle().substring(0, 30);
                } else {
                    title = data.getTitle();
                }
            }
            adItem.setTitle(title);
            String mediaStr = "";
            // Unlike convert, this guards against a null image list, since a click can reach items
            // whose row skipped image binding.
            if (data.getImages() != null) {
                for (int i = 0; i < data.getImages().size(); i++) {
                    mediaStr += data.getImages().get(i).getUrl() + ",";
                }
            }

            adItem.setRemark(mediaStr);
            adItem.setSourceType(data.getId());
            AdHelper.trackAdEvent(mContext, adItem, "点击", title, "RS");

            // The page is passed the item's click URL under the "path" extra.
            Intent i = new Intent(mContext, H5CachePageActivity2.class);
            i.putExtra("path", data.getClk_url());
            mContext.startActivity(i);


            // Every entry is requested, including empty ones, unlike the impression loop in
            // convert, which skips empty URLs.
            if (data.getClk_tracking() != null) {
                for (int m = 0; m < data.getClk_tracking().size(); m++) {
                    String url = data.getClk_tracking().get(m);
                    LogUtil.log("ZYK第三方点击地址=", url);
                    HttpRequests.<String>get(url)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(HttpResponse<String> response) {

                                }
                            });
                }
            }
        } catch (Exception e) {
        }

    }
}
