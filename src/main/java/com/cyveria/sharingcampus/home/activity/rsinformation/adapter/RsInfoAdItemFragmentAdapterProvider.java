/*
 * Draws a one-image row for a CatInformationBean and reports its exposure and clicks. The first
 * bind of an item with an image and a title marks the bean via setBaoguang(true), sends an
 * exposure event through AdHelper and requests each non-empty impression-tracking URL; later binds
 * of that bean only redraw. A click, when the network is available, reports to AdHelper, opens
 * clk_url in H5CachePageActivity2, then requests each click-tracking URL. Binding the fourth row
 * from the end posts an RSINFOLOADINGDATA event on the application event bus.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.OnItemRemoveListener;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity2;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

public class RsInfoAdItemFragmentAdapterProvider extends BaseItemProvider<CatInformationBean, BaseViewHolder> {

    public OnItemRemoveListener listener;

    public RsInfoAdItemFragmentAdapterProvider(OnItemRemoveListener listener) {
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, CatInformationBean item, int position) {


        ImageView img = (ImageView) helper.getView(R.id.img);

        // Content is bound only when there is at least one image and a non-empty title; otherwise
        // the row is reset to its placeholder and empty texts.
        if (item.getImages() != null && item.getImages().size() >= 1 && !com.cyveria.sharingcampus.h5web.utils.StringUtils2.isEmpty(item.getTitle())) {

            List<CatInformationBean.ImagesBean> mainDatas = item.getImages();

            // Only the first image is shown, centre-cropped and then passed to
            // RoundedCornersTransform with 3; the same default picture covers loading and failure.
            Glide.with(mContext).load(mainDatas.get(0).getUrl()).transform(new CenterCrop(), new RoundedCornersTransform(mContext, 3)).error(R.mipmap.home_quanyuan_def_pic).placeholder(R.mipmap.home_quanyuan_def_pic).into(img);


            TextView title = (TextView) helper.getView(R.id.title);
            TextView bottom_name = (TextView) helper.getView(R.id.type);
            TextView bottom_time = (TextView) helper.getView(R.id.date);
            title.setText(item.getTitle());
            bottom_name.setText(item.getSource());
            bottom_time.setText(item.getUpdate_time());

            // The flag lives on the bean and is set before any reporting, so scrolling back to a
            // row does not report again, while a bean rebuilt with the flag false reports once
            // more.
            if (!item.isBaoguang()) {
                item.setBaoguang(true);
                //上报
                try {
                    // A failure while building or sending this report is caught and dropped, so
                    // the row still binds and the impression URLs below are still requested.
                    AdItem adItem = new AdItem();
                    // Titles over 30 characters keep only their first 30, e.g. a 45-character
                    // title loses its last 15; shorter titles pass unchanged.
                    String title2 = com.cyveria.sharingcampus.h5web.utils.StringUtils2.isEmpty(item.getTitle()) ? "" : (item.getTitle().length() > 30 ? item.getTitle().substring(0, 30) : item.getTitle());

                    adItem.setTitle(title2);
                    String aa = "";
                    // The remark lists every image URL, each followed by a comma, e.g. two images
                    // a and b give "a,b,".
                    for (int i = 0; i < item.getImages().size(); i++) {
                        aa = aa + item.getImages().get(i).getUrl() + ",";
                    }
                    adItem.setRemark(aa);
                    adItem.setSourceType(item.getId());

                    AdHelper.trackAdEvent(mContext, adItem, "曝光", title2, "RS");
                } catch (Exception e) {

                }


                // Each non-empty impression URL gets one GET tagged with this provider, with an
                // empty success callback, so responses are not checked.
                for (int j = 0; j < item.getImp_tracking().size(); j++) {
                    //第三方上报
                    if (!com.cyveria.sharingcampus.h5web.utils.StringUtils2.isEmpty(item.getImp_tracking().get(j))) {
                        String url = item.getImp_tracking().get(j);
                        LogUtil.log("XYZ第三方曝光地址=", url);
                        HttpRequests.<String>get(url).tag(this).execute(new StringCallback() {


                            @Override
                            public void onSuccess(HttpResponse<String> response) {

                            }
                        });
                    }

                }


            }


        } else {
            // Loading a null model through Glide replaces any picture a recycled holder kept from
            // an earlier item with the default picture.
            Glide.with(mContext).load((String) null).placeholder(R.mipmap.home_quanyuan_def_pic).error(R.mipmap.home_quanyuan_def_pic).into(img);
            helper.setText(R.id.title, "");
            helper.setText(R.id.type, "");
            helper.setText(R.id.date, "");
        }


        //是否需要加载
        if (position == mData.size() - (4)) {
            //拉加载
            BusEventData busEventData = new BusEventData();
            // Fires only when exactly the fourth row from the end is bound, e.g. position 16 when
            // mData.size() is 20, whether or not the row was drawn. Nothing is posted without an event
            // bus.
            busEventData.setType("RSINFOLOADINGDATA");
            EventBus eventBus = BaseApplication.eventBus;
            if (eventBus != null) {
                eventBus.post(busEventData);
            }
        }


    }


    @Override
    public int layout() {
        return R.layout.newhomeaditemfragmentadapterprovider;
    }

    @Override
    public int viewType() {
        // Matches TYPE_SERVICE in RsInfoAdItemFragmentAdapter, so items whose base type is SERVICE
        // are drawn by this provider.
        return 2;
    }


    @Override
    public void onClick(BaseViewHolder helper, CatInformationBean data, int position) {
        super.onClick(helper, data, position);


        try {
            // Without a network the click does nothing at all: no report, no page and no tracking
            // requests.
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }


            AdItem adItem = new AdItem();
            String title2 = com.cyveria.sharingcampus.h5web.utils.StringUtils2.isEmpty(data.getTitle()) ? "" : (data.getTitle().length() > 30 ? data.getTitle().substring(0, 30) : data.getTitle());

            adItem.setTitle(title2);

            String aa = "";

            // Unlike convert(), a null image list is allowed here and gives an empty remark.
            if (data.getImages() != null) {
                for (int i = 0; i < data.getImages().size(); i++) {
                    aa = aa + data.getImages().get(i).getUrl() + ",";
                }
            }


            adItem.setRemark(aa);
            adItem.setSourceType(data.getId());
            AdHelper.trackAdEvent(mContext, adItem, "点击", title2, "RS");


            // The page opens before the click-tracking requests; an exception at any step, such as
            // from startActivity, ends the handler silently and skips the steps after it.
            Intent mIntent = new Intent(mContext, H5CachePageActivity2.class);
            mIntent.putExtra("path", data.getClk_url());
            mContext.startActivity(mIntent);


            if (data.getClk_tracking() != null) {
                // Click-tracking URLs are requested as given, with no emptiness check per entry.
                for (int j = 0; j < data.getClk_tracking().size(); j++) {
                    //第三方上报
                    String url = data.getClk_tracking().get(j);
                    LogUtil.log("XYZ第三方点击地址=", url);
                    HttpRequests.<String>get(url).tag(this).execute(new StringCallback() {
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
