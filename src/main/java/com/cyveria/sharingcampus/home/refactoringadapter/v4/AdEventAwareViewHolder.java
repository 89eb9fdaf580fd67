package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.ash.UmengEventsKt;

/**
 * Row holder of HomeAdapterV4 that knows where its ads are shown: HomeAdapterV4 binds the page
 * path, the ad space code and whether the list is the home feed before each row, and the providers
 * report exposure and clicks through it.
 */
public class AdEventAwareViewHolder extends BaseViewHolder {
    public boolean isHome;
    public String pagePath = "";
    public String spaceCode = "";

    public AdEventAwareViewHolder(View view) {
        super(view);
    }

    public boolean isHome() {
        return isHome;
    }

    public void bindAdEventParams(boolean isHome, String pagePath, String spaceCode) {
        this.isHome = isHome;
        this.pagePath = pagePath;
        this.spaceCode = spaceCode;
    }

    public void onShowAdEvent(String channel, String spaceCode, String advertName, String thirdSpaceId) {
        UmengEventsKt.onShowCommonAdEvent(itemView.getContext(), pagePath, channel, spaceCode, advertName, thirdSpaceId);
    }

    public void onClickAdEvent(String channel, String spaceCode, String advertName, String thirdSpaceId) {
        UmengEventsKt.onClickCommonAdEvent(itemView.getContext(), pagePath, channel, spaceCode, advertName, thirdSpaceId);
    }
}
