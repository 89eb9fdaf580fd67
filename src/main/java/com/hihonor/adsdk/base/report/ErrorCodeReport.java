/*
 * Builds an error report with ad type, error code and message, under event id 8817000059 with mode
 * 1 and type 0.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class ErrorCodeReport extends BaseReport {

    public ErrorCodeReport(String pageName, @NonNull EventTracker tracker, int adType,
        int errorCode, String msg) {
        super(pageName, tracker);
        params.put("type", String.valueOf(adType));
        params.put("error_code", String.valueOf(errorCode));
        // The message goes under error_msg here, not under the msg key used by the other error
        // reports.
        params.put("error_msg", msg);
    }

    @Override
    public String getEventId() {
        return "8817000059";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 0;
    }
}
