/*
 * Builds an error report for a media request with its id, error code and message, under event id
 * 8817000042 with mode 1 and type 0.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class MediaRequestErrorReport extends BaseReport {

    public MediaRequestErrorReport(String mediaRequestId, String errorCode, String content, String msg, String downloadUrl,
        @NonNull EventTracker tracker) {
        super(downloadUrl, tracker);
        params.put("media_request_id", mediaRequestId);
        params.put("error_code", errorCode);
        params.put("msg", msg);
        // The content argument is stored under ex_time, and downloadUrl goes to the base
        // constructor rather than into params.
        params.put("ex_time", content);
    }

    @Override
    public String getEventId() {
        return "8817000042";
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
