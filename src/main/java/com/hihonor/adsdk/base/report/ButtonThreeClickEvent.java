/*
 * Builds a click report for button 3 by filling the inherited params with the click type, a fixed
 * type of 1 and a fixed button value of 3.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * <pre>
 * button: 3
 * </pre>
 *
 * <pre>
 * 8817000030
 * </pre>
 */
public class ButtonThreeClickEvent extends BaseReport {

    public ButtonThreeClickEvent(int clickType, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("click_type", String.valueOf(clickType));
        params.put("type", String.valueOf(1));
        params.put("button", String.valueOf(3));
    }

    @Override
    public String getEventId() {
        // ButtonTwoClickEvent uses this same event id, so the "button" param is the only field
        // that tells the two reports apart.
        return "8817000030";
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
