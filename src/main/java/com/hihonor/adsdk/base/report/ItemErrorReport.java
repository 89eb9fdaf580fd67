/*
 * Builds an item error report with an error code plus the ReportItem fields, under event id
 * 8817000032 with mode 1 and type 1.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;
import com.hihonor.adsdk.base.report.event.impl.model.ReportItem;

public class ItemErrorReport extends BaseItemReport {

    public ItemErrorReport(int errorCode, ReportItem reportItem, String pageName, @NonNull EventTracker tracker) {
        super(pageName, tracker);
        // Set before fillItemInfo; the item fields use other keys, so the code is kept.
        params.put("error_code", String.valueOf(errorCode));
        fillItemInfo(reportItem);
    }

    @Override
    public String getEventId() {
        return "8817000032";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
