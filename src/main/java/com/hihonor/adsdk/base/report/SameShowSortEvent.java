/*
 * Reports a sort outcome taken entirely from an ActionInfo: the same-show flag, the sort type and
 * result, the ad count and a code.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * 排序结果 8817000048
 */
public class SameShowSortEvent extends BaseReport {
    public SameShowSortEvent(ActionInfo actionInfo, String adUnitId,
                             @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // The flag and the ad count are turned into text by appending "", so their default string
        // forms are what gets sent.
        params.put("same_show", actionInfo.isSameShow() + "");
        params.put("sort_type", actionInfo.getSortType());
        params.put("sort_result", actionInfo.getSortResult());
        params.put("ad_count", actionInfo.getAdCount() + "");
        // The code is taken as a string from actionInfo, so no conversion happens here.
        params.put("code", actionInfo.getCode());
    }

    @Override
    public String getEventId() {
        return "8817000048";
    }

    @Override
    public int getResultType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
