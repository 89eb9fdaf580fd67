/*
 * Builds a report for an ad-unit error that carries the error code and message, the ad unit, the
 * app id and the key terms, all written into the inherited params map.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * 广告位反馈错误 8817000049
 */
public class AdUnitErrorEvent extends BaseReport {

    public AdUnitErrorEvent(String adLotNo, EventTracker eventTracker, int code, String errorMsg, String termsOrKeyWords) {
        super(adLotNo, eventTracker);
        params.put("code", String.valueOf(code));
        params.put("error_msg", errorMsg);
        params.put("adunit_id", adLotNo);
        // The app id is read from the global HnAds configuration when the event is constructed,
        // not when it is sent.
        params.put("media_id", HnAds.get().getCfg().getAppId());
        params.put("key_terms", termsOrKeyWords);
    }

    @Override
    public String getEventId() {
        return "8817000049";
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
