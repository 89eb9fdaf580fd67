/*
 * Reports a sort outcome from explicit arguments: the ad count and data count as decimal strings,
 * plus the sort type and result text.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * 排序结果 8817000054
 */
public class SortResultEvent extends BaseReport {
    public SortResultEvent(int adCount, int dataCount, String sortType, String result, String adUnitId,
                           EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("ad_count", String.valueOf(adCount));
        params.put("data_count", String.valueOf(dataCount));
        // The keys here are "sort" and "result", not the sort_type and sort_result keys that
        // SameShowSortEvent writes.
        params.put("sort", sortType);
        params.put("result", result);
    }

    @Override
    public String getEventId() {
        return "8817000054";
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
