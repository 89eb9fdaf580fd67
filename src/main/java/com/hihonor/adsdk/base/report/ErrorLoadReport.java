/*
 * Builds a load-failure report under event id 8817000043 with mode 1 and type 0, passing
 * downloadUrl to the base constructor in the slot other reports use for the page name.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class ErrorLoadReport extends BaseReport {

    public ErrorLoadReport(String code, String content, String msg, String downloadUrl,
        int loadType, @NonNull EventTracker tracker) {
        super(downloadUrl, tracker);
        params.put("error_code", code);
        // The content argument is stored under the type key.
        params.put("type", content);
        params.put("msg", msg);
        params.put("load_type", String.valueOf(loadType));
    }

    @Override
    public String getEventId() {
        return "8817000043";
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
