/*
 * Renders one banner row of a multi-type list. convert sets the row background, applies the
 * block's aspect ratio, and installs an AdBannerAdapter over the block's items with a page
 * listener that tracks a first-time exposure per page. Each page is either a YFAdBanner ad, for
 * items whose source is "7", or a Glide image that reports show and click events and navigates on
 * tap. Shared state is the live YFAdBanner plus static fields holding the latest adapter and the
 * position it was bound at, which each adapter copies so a later close event names its own row.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.BlockRankVo;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.pribefen.android.core.banner.YFAdBanner;
import com.pribefen.android.core.banner.YFBannerListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.session.AdErrorMapper;
import app.session.UserManager;

public class BannerItemProvider extends BaseItemProvider<BlockRankVo, AdEventAwareViewHolder> {
    /**
     * Only one ad banner is kept per provider; binding a new source "7" page destroys the previous
     * one before making another.
     */
    public YFAdBanner adBanner = null;
    public LinearLayout headerLayout;
    public LinearLayout itemLayout;//子item背景
    /**
     * Static, so it is shared by every instance and points at the adapter from the most recent
     * convert call, for whichever row that was.
     */
    public static AdBannerAdapter currentAdapter;
    /**
     * Position of the latest convert call as a string, such as "3"; AdBannerAdapter copies it in
     * its constructor, so it must be set before the adapter is created.
     */
    public static String currentPosition;


    @Override
    public int layout() {
        return R.layout.newitembanner;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public void convert(AdEventAwareViewHolder helper, BlockRankVo data, int position) {
        try {
            itemLayout = helper.getView(R.id.ll_banner_item);
            // Row 0 gets a transparent background and any later row gets white, so only the first
            // banner lets what is behind the list show through.
            if (position > 0) {
                Log.i("huan", "position = " + position + "Color.WHITE");
                itemLayout.setBackgroundColor(Color.WHITE);
            } else {
                Log.i("huan", "position = " + position + " Color.TRANSPARENT");
                itemLayout.setBackgroundColor(Color.TRANSPARENT);         //banner 这个是透明的
            }

            // Set before the adapter below is constructed, because the constructor reads it into
            // rowPosition.
            currentPosition = "" + position;
            if (helper.itemView.getMeasuredWidth() > 0) {
                // 如果宽度已经被测量，直接设置宽高比
                AspectRatioUtils.setAspectRatio(helper, data.getAspectRatio());
            } else {
                // 使用post方法确保在View完成布局后设置宽高比
                helper.itemView.post(() -> AspectRatioUtils.setAspectRatio(helper, data.getAspectRatio()));
            }
            // The adapter is created inline in setAdapter and also stored in currentAdapter, which
            // getCurrentAdapter returns.
            Banner bannerView = helper.getView(R.id.banner);
            // 设置适配器
            bannerView.setAdapter(currentAdapter = new AdBannerAdapter(data.getItemData(), helper))
                    .addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {// index 下标 从 0 开始
                            LogUtil.d("");
                            try {
                                // Exposure is tracked once per item through its own
                                // hasShownAtLeastOnce flag, so swiping back to a page already
                                // shown sends nothing; any exception, such as an index out of
                                // range, is swallowed.
                                if (!data.getItemData().get(position).getHasShownAtLeastOnce()) {
                                    data.getItemData().get(position).setHasShownAtLeastOnce(true);

                                    AdItem item1 = new AdItem();
                                    item1.setTitle(data.getItemData().get(position).getItemTitle());
                                    item1.setRemark(data.getItemData().get(position).getItemImgs());
                                    // Concatenating with "" turns the code into a string, so a
                                    // null code is sent as "null".
                                    item1.setSourceType(data.getItemData().get(position).getItemCode() + "");
                                    AdHelper.trackAd(mContext, item1, "曝光", data.getItemData().get(position).getItemTitle());


                                    // Third-party exposure is reported only when the item's
                                    // Android show address is not blank.
                                    if (!StringUtils2.isBlank(data.getItemData().get(position).getShowAddressAndroid())) {
                                        AdHelper.reportThirdPartyExposure(mContext, data.getItemData().get(position).getShowAddressAndroid());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
        } catch (Exception e) {
            // A failure while binding is only logged, and the row keeps whatever was set before
            // the exception.
            LogUtil.e("qq", e.getMessage());
        }
    }

    /* 轮播图数据适配和转换 */
    public class AdBannerAdapter extends BannerAdapter<ExternalBlockItemVo, AdBannerAdapter.BannerViewHolder> {
        /**
         * The row's view holder, used by every page for isHome, spaceCode and the show and click
         * event reports.
         */
        public AdEventAwareViewHolder holder;
        /**
         * Copy of currentPosition taken at construction; later convert calls change the static
         * field but not this copy, so a close event names this adapter's own row.
         */
        private final String rowPosition;

        public AdBannerAdapter(List<ExternalBlockItemVo> datas, AdEventAwareViewHolder holder) {
            super(datas);
            this.holder = holder;
            this.rowPosition = currentPosition;
        }

        @Override
        public void onBindView(BannerViewHolder holder, ExternalBlockItemVo data, int position, int size) {
            holder.bind(data);
        }

        @Override
        public AdBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page starts as an empty full-size FrameLayout that bind fills with either an ad
            // view or an ImageView.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            return new BannerViewHolder(frameLayout);
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;

            public BannerViewHolder(@NonNull FrameLayout itemView) {
                super(itemView);
                this.container = itemView;
            }

            public void bind(ExternalBlockItemVo bannerItem) {
                final String code;
                // holder here is the adapter's row holder, not this page holder; on home each
                // item's own code is reported, elsewhere the row's spaceCode is used for every
                // page.
                if (holder.isHome()) {
                    code = bannerItem.getItemCode();
                } else {
                    code = holder.spaceCode;
                }
                // Source "7" selects the ad path; any other source, including null, takes the
                // image path.
                if ("7".equals(bannerItem.getSource())) {
                    container.setBackgroundColor(Color.WHITE);
                    String androidButtAddress = bannerItem.getAndroidButtAddress();
                    if (!TextUtils.isEmpty(androidButtAddress)) {  //点击地址为空不该缓存
                        // Stored globally and sent later with exposure and click events of any ad
                        // page, so it holds the last non-empty address bound.
                        UserManager.androidButtAddress = androidButtAddress;
                    }
                    // Pages are reused across items, so old content is removed before the new ad
                    // is attached.
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }

                    Log.d("TEST", "广告请求中");
                    Context context = BannerItemProvider.this.mContext;
                    int screenWidth = ScreenUtil.getScreenWidth(context.getApplicationContext()); // 获取像素宽度
                    int width = ScreenUtil.px2dip(context, screenWidth);
                    Log.d("TEST", "width = " + width);
                    //广告请求
                    if (adBanner != null) {
                        adBanner.destroy();
                        adBanner = null;
                    }

                    // One-element array so the anonymous listener can reach the banner it belongs
                    // to; it is filled right after construction, and a callback arriving before
                    // then sees null.
                    final YFAdBanner[] thisBanner = new YFAdBanner[1];
                    adBanner = new YFAdBanner(BannerItemProvider.this.mContext, new YFBannerListener() {
                        @Override
                        public void onAdSuccess() {
                            if (thisBanner[0] != null && thisBanner[0] == adBanner) {
                                // Only the banner made for this page is shown; a rebind or a close
                                // may have replaced or destroyed it. The ad is shown in the top activity of
                                // BaseActivity.activityStack, and an empty stack throws here.
                                thisBanner[0].showAds(BaseActivity.activityStack.get(BaseActivity.activityStack.size() - 1), container);
                            }
                        }

                        @Override
                        public void onAdFailed(YFAdError yfAdError) {
                            AdErrorMapper adErrorMapper = new AdErrorMapper();
                            // The code is mapped to text only for logging; unlike a render
                            // failure, the page stays in the list.
                            String s = adErrorMapper.mapErrorCode(yfAdError.code);
                            Log.e("YF_ERROR", "Banner onAdFailed: " + s);
                        }

                        @Override
                        public void onAdRenderFailed() {
                            Log.e("YF_ERROR", "Banner onAdRenderFailed: ");
                            // Removes the failed page from the shared data list and refreshes the
                            // pager, so pages [A, B] with A failing leave [B].
                            int index = mDatas.indexOf(bannerItem);
                            mDatas.remove(bannerItem);
                            // 更新 ViewPager
                            AdBannerAdapter.this.notifyItemRemoved(index);
                            AdBannerAdapter.this.notifyDataSetChanged();

                            // On home, once the last item is removed the whole banner row is asked
                            // to close. The row is identified by the position it was bound at.
                            if (holder.isHome() && mDatas.size() == 0) {
                                BaseApplication.eventBus.post(new BusEventData("closeBanner", rowPosition));
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            // Both exposure and click reports read the global androidButtAddress
                            // at event time, which may differ from the address this page was bound
                            // with.
                            holder.onShowAdEvent(bannerItem.getSource(), code, bannerItem.getItemTitle(), UserManager.androidButtAddress);
                        }

                        @Override
                        public void onAdClicked() {
                            holder.onClickAdEvent(bannerItem.getSource(), code, bannerItem.getItemTitle(), UserManager.androidButtAddress);
                        }

                        @Override
                        public void onAdClosed() {
                            // Destroys only the banner made for this page; a rebind may already have
                            // replaced it with another page's banner.
                            if (thisBanner[0] != null) {
                                thisBanner[0].destroy();
                                if (adBanner == thisBanner[0]) {
                                    adBanner = null;
                                }
                                thisBanner[0] = null;
                            }
                        }
                    });
                    thisBanner[0] = adBanner;

                    // Requests a width 40 below the computed width, so 360 becomes 320, and passes
                    // 0 as the height.
                    adBanner.setViewAcceptedSize(width - 40, 0);

                    Log.d("TEST", "开始加载");
                    // Loads without showing; the ad is shown in onAdSuccess once it is ready.
                    adBanner.loadOnly(androidButtAddress);
                } else {
                    // Clears the reused page, which may still hold an earlier ad or image.
                    container.removeAllViews();
                    // 创建 ImageView
                    ImageView imageView = new ImageView(itemView.getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Only the first comma-separated URL from getItemImgs is loaded, so
                    // "a.jpg,b.jpg" loads a.jpg; a null image string throws here.
                    Glide.with(container)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .centerCrop()
                                            .fitCenter()
                            )
                            .load(bannerItem.getItemImgs().split(",")[0])
                            .into(imageView);

                    // A show is reported on every bind of this page, unlike the once-only exposure
                    // tracking in the page listener in convert.
                    holder.onShowAdEvent("gongxianghui", code, bannerItem.getItemTitle(),"");
                    // 添加到 FrameLayout 容器
                    container.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported to the row holder first and then tracked;
                            // tracking errors are swallowed so navigation still runs afterwards.
                            holder.onClickAdEvent("gongxianghui", code, bannerItem.getItemTitle(),"");
                            try {
                                AdItem item1 = new AdItem();
                                item1.setTitle(bannerItem.getItemTitle());
                                item1.setRemark(bannerItem.getItemTitle());
                                item1.setSourceType(bannerItem.getItemCode() + "");
                                AdHelper.trackAd(container.getContext(), item1, "点击", bannerItem.getItemTitle());
                            } catch (Exception e) {
                            }

                            HomeItemNavigator.handleExternalBlockClick(container.getContext(), bannerItem);
                        }
                    });
                }
            }
        }

    }

    /**
     * Returns the adapter from the latest convert call across all rows, or null before any row has
     * been bound.
     */
    public static AdBannerAdapter getCurrentAdapter() {
        return currentAdapter;
    }

    /**
     * Returns the position string from the latest convert call, or null before any row has been
     * bound.
     */
    public static String getCurrentPosition() {
        return currentPosition;
    }
}
