/*
 * Binds a list row of view type 4 that shows either a third-party banner ad or an image ad, chosen
 * by the source of the item's first data entry. convert sizes the row and clears the banner
 * container. For source "7" it builds a new YFAdBanner whose handler forwards exposure and click
 * events to the holder and posts a bus event when the ad is closed. Any other source loads the
 * first image URL with Glide, reports exposure once per data entry and sends taps to
 * handleItemClick. One banner field is shared by every bind on this provider, so each banner bind
 * destroys the previous banner before creating another.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.BlockRankVo;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.cyveria.sharingcampus.home.widget.RoundedCornersTransform;
import app.ads.listener.BannerAdHandler;
import app.session.AdErrorMapper;
import app.session.UserManager;
import com.pribefen.android.core.banner.YFAdBanner;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.ScreenUtil;

public class SingleAdItemProvider extends BaseItemProvider<BlockRankVo, AdEventAwareViewHolder> {

    /**
     * Most recent banner created by convert on this provider. A later banner bind destroys and
     * replaces it, and that banner's onAdClosed sets it back to null if it is still current.
     */
    public YFAdBanner banner  ;

    @Override
    public int layout() {
        return R.layout.newitemadprovider;
    }

    @Override
    public int viewType() {
        // Returned to the adapter as this provider's view type key.
        return 4;
    }

    public void c() {

    }

    @Override
    public void convert(AdEventAwareViewHolder holder, BlockRankVo item, int position) {
        Log.d("SingleAdItemProvider","开始执行 convert");
        // Any exception in the bind only prints a stack trace and leaves the row partly bound. In
        // the step above, an item aspect ratio of 0 is replaced by 3.44.
        try {
            // ⭐ 设置高度（自动判断自定义比例或使用默认比例）
            AspectRatioUtils.setAspectRatio(holder, item.getAspectRatio() != 0? item.getAspectRatio() : 3.44f);
            Log.i("SingleAdItemProvider", "高度为 " + holder.itemView.getLayoutParams().height);

            ImageView imageView = holder.getView(R.id.adImage);
            LinearLayout banner_ad_container = holder.getView(R.id.banner_ad_container);
            // Cleared on every bind because a recycled holder can still hold the banner view of an
            // earlier row.
            banner_ad_container.removeAllViews();
            // Null or empty item data binds nothing further, so the image and the container keep
            // whatever visibility they had before.
            if (item.getItemData() != null && item.getItemData().size() > 0){
                String spaceCode;
                // Home rows take the space code from the first entry's item code; other rows use
                // the code stored on the holder.
                if (holder.isHome()) {
                    spaceCode = item.getItemData().get(0).getItemCode() ;
                }
                else {
                    spaceCode = holder.spaceCode;
                }
                ExternalBlockItemVo data = item.getItemData().get(0);


                String source = data.getSource();

                // Only source "7" takes the banner path; every other value, null included, takes
                // the image path.
                if ("7".equals(source)) {
                    Log.d("SingleAdItemProvider",this.hashCode() + "是万汇广告");
                    // 说明是万汇广告
                    // 显示会换容器
                    imageView.setVisibility(View.GONE);
                    banner_ad_container.setVisibility(View.VISIBLE);
                    // 获取申请到的id
                    String androidButtAddress = item.getItemData().get(0).getAndroidButtAddress();
                    // UserManager.bannerId is a static shared by all rows, so an empty address
                    // keeps the id stored by an earlier bind, and that id is used for the load and
                    // for the reported events.
                    if (!TextUtils.isEmpty(androidButtAddress)) {
                        UserManager.bannerId = androidButtAddress;
                    }
                    Log.d("TESE", "banner ID" + UserManager.bannerId);
                    // 清空可能已有的 banner
                    if (banner_ad_container.getChildCount() > 0) {
                        banner_ad_container.removeAllViews();
                    }
                    // 获取屏幕dp宽度
                    Log.d("TEST", "广告请求中");
                    int width = ScreenUtil.px2dip(mContext,
                            ScreenUtil.getScreenWidth(mContext.getApplicationContext()));
                    Log.d("TEST", "width = " + width);

                    // 创建广告 Banner
                    if (banner != null) {
                        // Only one banner is kept per provider, so binding a second banner row
                        // releases the banner of the first.
                        banner.destroy(); // ⚠️ 释放原广告
                        banner = null;
                    }
                    // Rebuilt on every bind. The callbacks act only on the banner they were created
                    // for, which may already be destroyed after onAdClosed or replaced by a later bind.
                    final YFAdBanner[] thisBanner = new YFAdBanner[1];
                    // The handler is created before the banner exists, so it reaches its own
                    // banner through the one-element array, which is filled right after
                    // construction.
                    banner = new YFAdBanner(mContext, new BannerAdHandler(mContext) {
                        @Override
                        public void onAdSuccess() {
                            if (thisBanner[0] != null && thisBanner[0] == banner) {
                                thisBanner[0].showAds((Activity)(SingleAdItemProvider.this.mContext), banner_ad_container);
                            }
                        }

                        @Override
                        public void onAdFailed(YFAdError error) {
                            Log.e("YF_ERROR", "Single onAdFailed: " + error.code + ":" + new AdErrorMapper().map(error.code));
                        }

                        // Reports with the space code and data captured at bind time but reads
                        // UserManager.bannerId at click time, when a later bind may have changed
                        // it.
                        @Override
                        public void onAdClicked() {
                            // 点击标记
                            // 调用我自己的上报接口
                            holder.onClickAdEvent("7", spaceCode, data.getItemTitle(), UserManager.bannerId);
                        }

                        @Override
                        public void onAdExposure() {
                            // 曝光标记
                            // 调用我自己的上报接口
                            holder.onShowAdEvent("7", spaceCode, data.getItemTitle(), UserManager.bannerId);
                        }

                        @Override
                        public void onAdClosed() {
                            // Destroys this banner even if it is no longer current, but clears the
                            // provider field only when it still points here, so a newer banner is
                            // kept.
                            if (thisBanner[0] != null) {
                                thisBanner[0].destroy(); // ⚠️ 释放原广告
                                if (banner == thisBanner[0]) {
                                    banner = null;
                                }
                                thisBanner[0] = null;
                            }
                            // Home rows post the fixed key "closeSingleAD", other rows "close"
                            // plus the space code, both with the bound position as text; space
                            // code A1 at position 3 posts "closeA1" with "3".
                            if (spaceCode != null) {
                                if(holder.isHome()){
                                    BaseApplication.bus.post(new BusEventData("closeSingleAD" , ""+ position)) ;
                                }
                                else{
                                    BaseApplication.bus.post(new BusEventData(
                                            "close" + spaceCode,String.valueOf(position))
                                    );
                                }
                                // 发布事件
                            }
                        }

                        @Override
                        public void onAdRenderFailed() {
                            Log.e("YF_ERROR", "Single onAdRenderFailed: ");
                        }
                    });

                    // Filled here so the callbacks can compare their own banner with the
                    // provider's current one.
                    thisBanner[0] = banner;
                    // Requests a width 40 dp below the screen's dp width, for example 320 for a
                    // 360 dp screen, with 0 for the height.
                    banner.setViewAcceptedSize(width - 40, 0);
                    Log.d("TEST", "开始加载");
                    // Display happens later in onAdSuccess, which calls showAds into the
                    // container.
                    banner.loadOnly(UserManager.bannerId);
                } else {
                    Log.d("SingleAdItemProvider",this.hashCode() + "不是万汇广告");

                    // 不是万汇广告
                    // 显示原有的容器
                    imageView.setVisibility(View.VISIBLE);
                    banner_ad_container.setVisibility(View.GONE);
                    // With no image list the method returns with the image visible but gets no
                    // click listener and sends no exposure report.
                    if(item.getItemData() == null || item.getItemData().size() <= 0 ||  item.getItemData().get(0).getItemImgs() == null) {
                        return;
                    }
                    Log.d("SingleAdItemProvider", this.hashCode() + "开始加载图片");
                    // Loads only the first URL of the comma-separated list and bypasses Glide's
                    // memory cache, with corners rounded by 5.
                    Glide.with(mContext)
                            .load(item.getItemData().get(0).getItemImgs().split(",")[0])
                            .skipMemoryCache(true)
                            .transform(new RoundedCornersTransform(mContext, 5))
                            .into(imageView);
                    // This holder event fires on every bind of the row, unlike the AdHelper
                    // exposure below, which fires once per data entry.
                    holder.onShowAdEvent("gongxianghui", spaceCode, item.getItemData().get(0).getItemTitle(), "");
                    Log.d("SingleAdItemProvider", this.hashCode() + "图片地址是 " + item.getItemData().get(0).getItemImgs().split(",")[0]);
                    // The listener captures the space code chosen for this bind.
                    imageView.setOnClickListener(v -> {
                        handleItemClick(holder, spaceCode, item, v);

                    });
                    try {
                        // The flag lives on the data entry, so rebinding the same entry after
                        // scrolling does not report exposure again.
                        if (!item.getItemData().get(0).getHasShownAtLeastOnce()) {
                            item.getItemData().get(0).setHasShownAtLeastOnce(true);
                            // 曝光标记
                            AdItem adItem = new AdItem();
                            adItem.setTitle(item.getItemData().get(0).getItemTitle());
                            adItem.setRemark(item.getItemData().get(0).getItemImgs());
                            adItem.setSourceType(item.getItemData().get(0).getItemCode() + "");

                            AdHelper.trackAd(mContext, adItem, "曝光", item.getItemData().get(0).getItemTitle());
                            // 增加对于第三方曝光地址的上报逻辑
                            if (!StringUtils2.isEmpty(item.getItemData().get(0).getShowAddressAndroid())) {
                                AdHelper.reportThirdPartyExposure(mContext, item.getItemData().get(0).getShowAddressAndroid());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Does nothing offline, so no click is reported and no navigation happens. Otherwise it
     * reports the click through the holder, navigates to the first data entry, then records the
     * click with AdHelper; a failure while building that record is swallowed after navigation has
     * already run.
     */
    private void handleItemClick(AdEventAwareViewHolder holder, String spaceCode ,  BlockRankVo item, View view){
        if (!NetworkUtils.isNetworkAvailable()) return;
        // 点击标记
        // 调用我自己的上报接口
        holder.onClickAdEvent("gongxianghui", spaceCode, item.getItemData().get(0).getItemTitle(), "");

        HomeItemNavigator.handleExternalBlockClick(mContext,
                item.getItemData().get(0));

        try {
            // 调用另一个接口，入参相关信息
            AdItem adItem = new AdItem();
            adItem.setTitle(item.getItemData().get(0).getItemTitle());
            adItem.setRemark(item.getItemData().get(0).getItemImgs());
            adItem.setSourceType(item.getItemData().get(0).getItemCode() + "");
            AdHelper.trackAd(mContext, adItem, "点击", item.getItemData().get(0).getItemTitle());
        } catch (Exception e) {
        }
    }

}
