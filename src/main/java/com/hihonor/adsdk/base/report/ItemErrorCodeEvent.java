/*
 * Builds an error report for an ad item that combines the ad's tracking info with an error code,
 * the display position and the click type.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

import java.util.LinkedHashMap;

/**
 * <pre>
 * error_code: 错误码
 * </pre>
 *
 * <pre>
 * 8817000037
 * </pre>
 */
public class ItemErrorCodeEvent extends BaseReport {

    public ItemErrorCodeEvent(LinkedHashMap<String, String> adTrackInfo, int adShowPosition, int clickType, int errorCode, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // This is copied before the other keys, so error_code, item_pos and click_type win over
        // any same-named tracking entries.
        params.putAll(adTrackInfo);
        params.put("error_code", String.valueOf(errorCode));
        params.put("item_pos", String.valueOf(adShowPosition));
        params.put("click_type", String.valueOf(clickType));
    }

    @Override
    public String getEventId() {
        return "8817000037";
    }

    @Override
    public int getResultType() {
        // This event uses result type 1 with report mode 0, which reverses the 0 and 1 used by
        // plain item events such as ItemErrorEvent.
        return 1;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
