/*
 * Builds a click report for button 2 that matches the button-3 event except that its "button"
 * param is fixed to 2.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

/**
 * <pre>
 * button: 2
 * </pre>
 *
 * <pre>
 * 8817000030
 * </pre>
 */
public class ButtonTwoClickEvent extends BaseReport {

    public ButtonTwoClickEvent(int clickType, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("click_type", String.valueOf(clickType));
        // This value is what separates the report from ButtonThreeClickEvent, because both return
        // the same event id below.
        params.put("button", String.valueOf(2));
        params.put("type", String.valueOf(1));
    }

    @Override
    public String getEventId() {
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
