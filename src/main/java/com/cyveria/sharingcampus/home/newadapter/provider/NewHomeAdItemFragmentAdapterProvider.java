/*
 * Binds an ad row of view type 2 from a CatInformationBean, filling the image, title, source and
 * update time only when the bean has at least one image and a non-empty title. On the first
 * complete bind, the bean is marked with setBaoguang(true). That bind also sends an internal
 * impression event and a GET to every non-empty imp_tracking URL. A tap sends a click event, opens
 * H5CachePageActivity2 with the bean's click URL, then requests each clk_tracking URL. Binding the
 * row four places before the end of the list posts a LOADINGDATA event on the application bus.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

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
import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity2;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;
import com.lzy.okgo.request.GetRequest;

import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

public class NewHomeAdItemFragmentAdapterProvider extends BaseItemProvider<CatInformationBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.newhomeaditemfragmentadapterprovider;
    }

    /*item类型*/
    @Override
    public int viewType() {
        return 2;
    }

    /*item点击事件*/
    @Override
    public void onClick(BaseViewHolder helper, CatInformationBean data, int position) {
        super.onClick(helper, data, position);
        // If anything in the click handling throws, the remaining steps are skipped, including the
        // page launch and the tracking requests.
        try {
            AdItem adItem = new AdItem();
            String imgUrls="";
            String title ="";
            if(!StringUtils2.isEmpty(data.getTitle())){
                // The event title is capped at 30 characters: a 45-character title keeps its first
                // 30, and a null or empty title gives "".
                if(data.getTitle().length()>30){
                    title =  data.getTitle().substring(0,30);
                }else {
                    title =  data.getTitle();
                }
            }
            adItem.setTitle(title);
            if(data.getImages()!=null){
                for (int i=0; i<data.getImages().size();i++){
                    // Every URL is followed by a comma, so images a and b give "a,b,", and a null
                    // image list leaves the remark empty.
                    imgUrls= imgUrls +data.getImages().get(i).getUrl()+",";
                }
            }
            adItem.setRemark(imgUrls);
            adItem.setSourceType(data.getId());
            AdHelper.trackAdEvent(mContext, adItem, "点击" , title,"RS");
            Intent intent2 = new Intent(mContext,H5CachePageActivity2.class);
            // The click URL reaches the page under the extra key "path"; the activity is started
            // before any third-party click URL is requested.
            intent2.putExtra("path",data.getClk_url());
            mContext.startActivity(intent2);
            if(data.getClk_tracking()!=null){
                // Each clk_tracking entry is logged and fetched with a GET whose response is
                // ignored.
                for (int i=0; i < data.getClk_tracking().size();i++){
                    String request = data.getClk_tracking().get(i);
                    LogUtil.log("LXH第三方点击地址=",request);
                    HttpRequests.get(request).tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(HttpResponse<String> stringHttpResponse) {

                                }
                            });
                }
            }
        } catch (Exception e) {
        }


    }

    /*设置item数据*/
    @Override
    public void convert(BaseViewHolder holder, CatInformationBean data, int position) {
        ImageView img = holder.getView(R.id.img);

        // Image, text and tracking are set only when there is at least one image and a non-empty
        // title. Otherwise the row's image and text are cleared.
        if (data.getImages() != null && data.getImages().size() >= 1 && !StringUtils2.isEmpty(data.getTitle())) {
            Glide
                    .with(mContext)
                    .load(data.getImages().get(0).getUrl())
                    .transform(new CenterCrop(),new RoundedCornersTransform(mContext,3))
                    .error(R.mipmap.home_quanyuan_def_pic)
                    .placeholder(R.mipmap.home_quanyuan_def_pic)
                    .into(img);
            TextView title= holder.getView(R.id.title);
            TextView type= holder.getView(R.id.type);
            TextView date= holder.getView(R.id.date);
            title.setText(data.getTitle());
            type.setText(data.getSource());
            date.setText(data.getUpdate_time());

            // Impression tracking lives inside the complete-data branch, so a row missing its
            // image or title is never marked or reported.
            if(!data.isBaoguang()){
                data.setBaoguang(true);
                try {
                    AdItem adItem = new AdItem();
                    String imgUrls="";
                    String title1 = "";
                    if(!StringUtils2.isEmpty(data.getTitle())){
                        // The impression title uses the same 30-character cap as the click title.
                        if(data.getTitle().length()>30){
                            title1 =  data.getTitle().substring(0,30);
                        }else {
                            title1 =  data.getTitle();
                        }
                    }
                    adItem.setTitle(title1);
                    // getImages() is known to be non-null here because of the outer check.
                    for (int i=0; i<data.getImages().size();i++){
                        imgUrls= imgUrls +data.getImages().get(i).getUrl()+",";
                    }
                    adItem.setRemark(imgUrls);
                    adItem.setSourceType(data.getId());
                    AdHelper.trackAdEvent(mContext, adItem, "曝光" , title1,"RS");
                } catch (Exception ae) { }
                if (data.getImp_tracking() != null) {
                    for (int i=0; i < data.getImp_tracking().size();i++){
                        // Only non-empty impression URLs are requested; each is logged and fetched
                        // with a GET whose response is ignored.
                        if(!StringUtils2.isEmpty(data.getImp_tracking().get(i))){
                            String request = data.getImp_tracking().get(i);
                            LogUtil.log("LXH第三方曝光地址=",request);
                            HttpRequests.get(request).tag(this)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> stringHttpResponse) {

                                        }
                                    });
                        }
                    }
                }
            }
        } else {
            // The image and all three texts are reset because the holder may still show a previous
            // row's content.
            Glide.with(mContext).clear(img);
            img.setImageResource(R.mipmap.home_quanyuan_def_pic);
            holder.setText(R.id.title, "");
            holder.setText(R.id.type, "");
            holder.setText(R.id.date, "");
        }

        // close to the end of the list: ask for the next page
        if (position == mData.size()-4) {
            BusEventData busEventData = new BusEventData();
            busEventData.setType("LOADINGDATA");
            BaseApplication.eventBus.post(busEventData);
        }

    }
    /**
     * Stores the given listener in the public itemListener field.
     */
    public NewHomeAdItemFragmentAdapterProvider(ItemCloseListener itemListener) {
        this.itemListener = itemListener;
    }

    public ItemCloseListener itemListener;
}
