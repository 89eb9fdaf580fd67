/*
 * Builds a click report from the caller's parameters plus item position, click type and a fixed
 * button value, under event id 8817000007.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

import java.util.LinkedHashMap;

public class ClickItemReport extends BaseReport {

    private final String buttonType = "3";

    public ClickItemReport(LinkedHashMap<String, String> userParams, int itemPosition,
        int clickType, String pageName, @NonNull EventTracker tracker) {
        super(pageName, tracker);
        // Caller entries go in first, so any item_pos, click_type or button keys they contain are
        // overwritten by the puts below.
        params.putAll(userParams);
        params.put("item_pos", String.valueOf(itemPosition));
        params.put("click_type", String.valueOf(clickType));
        params.put("button", buttonType);
    }

    @Override
    public String getEventId() {
        return "8817000007";
    }

    @Override
    public int getReportMode() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
