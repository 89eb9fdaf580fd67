/*
 * Builds an error report holding an error code and message, sent under event id 8817000039 with
 * mode 1 and type 0.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class ErrorCodeMsgReport extends BaseReport {

    public ErrorCodeMsgReport(String pageName, @NonNull EventTracker tracker, int errorCode, String msg) {
        super(pageName, tracker);
        // The int code is stored as text, so -1 becomes "-1"; msg is stored as given.
        params.put("error_code", String.valueOf(errorCode));
        params.put("msg", msg);
    }

    @Override
    public String getEventId() {
        return "8817000039";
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
