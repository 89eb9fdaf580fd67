/*
 * Builds a click report for a list item tied to button code "7" from the ad's tracking info, its
 * display position and the click type.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

import java.util.LinkedHashMap;

public class ItemClickButton7Event extends BaseReport {

    private final String buttonCode = "7";

    public ItemClickButton7Event(LinkedHashMap<String, String> adTrackInfo, int adShowPosition, int clickType, String adUnitId,
                                 @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // The copy happens before the explicit puts, so item_pos, click_type and button replace
        // any matching tracking keys.
        params.putAll(adTrackInfo);
        params.put("item_pos", String.valueOf(adShowPosition));
        params.put("click_type", String.valueOf(clickType));
        params.put("button", buttonCode);
    }

    @Override
    public String getEventId() {
        // This id is shared with the other ItemClickButtonN events, and the button value is what
        // separates them.
        return "8817000007";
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
