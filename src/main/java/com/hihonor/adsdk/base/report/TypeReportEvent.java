/*
 * Reports a single integer type for an ad unit, stored under the key "type" as its decimal string;
 * for example, 2 becomes "2".
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * 类型上报 8817000060
 */
public class TypeReportEvent extends BaseReport {
    public TypeReportEvent(String adUnitId, EventTracker eventTracker, int type) {
        super(adUnitId, eventTracker);
        params.put("type", String.valueOf(type));
    }

    @Override
    public String getEventId() {
        return "8817000060";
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
