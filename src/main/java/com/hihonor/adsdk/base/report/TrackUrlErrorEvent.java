/*
 * Reports a failed tracking URL together with its track type, error code and error message.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * <pre>
 * error_code: 错误码
 * </pre>
 *
 * <pre>
 * 8817000013
 * </pre>
 */
public class TrackUrlErrorEvent extends BaseReport {

    public TrackUrlErrorEvent(String adUnitId, EventTracker eventTracker, String url, int trackType, int errorCode, String errMsg) {
        super(adUnitId, eventTracker);
        params.put("trackurl", url);
        // Ints become strings by appending "", which gives the same text as String.valueOf; for
        // example, an errorCode of 5 becomes "5".
        params.put("type", trackType + "");
        params.put("error_code", errorCode + "");
        params.put("error_msg", errMsg);
    }

    @Override
    public String getEventId() {
        return "8817000013";
    }

    @Override
    public int getResultType() {
        // This event uses result type 1 with report mode 0, as ItemErrorCodeEvent does.
        return 1;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
