/*
 * Builds an item exposure report filled only from the given ReportItem, under event id 8817000055
 * with mode 0 and type 1.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;
import com.hihonor.adsdk.base.report.event.impl.model.ReportItem;

public class ItemExposureReport extends BaseItemReport {

    public ItemExposureReport(ReportItem reportItem, String pageName, @NonNull EventTracker tracker) {
        super(pageName, tracker);
        // With a null item the report carries no item fields.
        fillItemInfo(reportItem);
    }

    @Override
    public String getEventId() {
        return "8817000055";
    }

    @Override
    public int getReportMode() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
