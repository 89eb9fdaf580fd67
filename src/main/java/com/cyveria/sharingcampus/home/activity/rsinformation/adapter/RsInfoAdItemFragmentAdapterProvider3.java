package com.cyveria.sharingcampus.home.activity.rsinformation.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.utils.OnItemRemoveListener;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.pribefen.android.core.banner.YFAdBanner;
import com.pribefen.android.core.banner.YFBannerListener;
import com.pribefen.android.model.YFAdError;

import app.session.UserManager;

/**
 * Ad row between the news rows (base type SLIDESHOW): a banner from the ad service in the row's
 * container. A failed or closed ad removes the row through the listener.
 */
public class RsInfoAdItemFragmentAdapterProvider3 extends BaseItemProvider<CatInformationBean, BaseViewHolder> {

    public OnItemRemoveListener listener;

    public RsInfoAdItemFragmentAdapterProvider3(OnItemRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int layout() {
        return R.layout.rsinfoaditemfragmentadapterprovider3;
    }

    @Override
    public int viewType() {
        // 1 equals RsInfoAdItemFragmentAdapter.TYPE_SLIDESHOW.
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper, CatInformationBean item, int position) {
        LinearLayout container = helper.getView(R.id.banner_ad_container);
        Object previous = container.getTag(R.id.banner_ad_container);
        if (previous instanceof YFAdBanner) {
            release(container, (YFAdBanner) previous);
        }
        container.removeAllViews();
        final YFAdBanner[] banner = new YFAdBanner[1];
        banner[0] = new YFAdBanner(mContext, new YFBannerListener() {
            @Override
            public void onAdSuccess() {
                banner[0].showAds(mContext instanceof Activity ? (Activity) mContext : null, container);
            }

            @Override
            public void onAdFailed(YFAdError yfAdError) {
                release(container, banner[0]);
                remove(helper);
            }

            @Override
            public void onAdRenderFailed() {
                release(container, banner[0]);
                remove(helper);
            }

            @Override
            public void onAdExposure() {
                track("曝光");
            }

            @Override
            public void onAdClicked() {
                track("点击");
            }

            @Override
            public void onAdClosed() {
                release(container, banner[0]);
                remove(helper);
            }
        });
        container.setTag(R.id.banner_ad_container, banner[0]);
        banner[0].loadOnly(UserManager.bannerId);
    }

    private void release(LinearLayout container, YFAdBanner banner) {
        if (container.getTag(R.id.banner_ad_container) == banner) {
            container.setTag(R.id.banner_ad_container, null);
        }
        banner.destroy();
    }

    public void remove(BaseViewHolder helper) {
        int position = helper.getAdapterPosition();
        if (listener != null && position >= 0) {
            listener.onItemRemove(position);
        }
    }

    public void track(String action) {
        AdItem adItem = new AdItem();
        adItem.setTitle(UserManager.bannerId);
        adItem.setSourceType(UserManager.bannerId);
        AdHelper.trackAdEvent(mContext, adItem, action, UserManager.bannerId, "RS");
    }
}
