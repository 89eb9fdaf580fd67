/*
 * Builds a click report for an ad item in one of two ways. One path takes raw tracking info plus a
 * position and click type, and the other takes an ActionInfo that already holds both as strings.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

import java.util.LinkedHashMap;

/**
 * 点击事件
 */
public class ItemClickEvent extends BaseReport {

    public ItemClickEvent(LinkedHashMap<String, String> adTrackInfo, int adShowPosition, int clickType, String adUnitId,
                          @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // Tracking info goes in first, so the item_pos and click_type set next override any
        // matching keys from it.
        params.putAll(adTrackInfo);
        params.put("item_pos", String.valueOf(adShowPosition));
        params.put("click_type", String.valueOf(clickType));
    }

    /**
     * This path adds no tracking info and copies only the item position and the click type from
     * actionInfo.
     */
    public ItemClickEvent(ActionInfo actionInfo, String adUnitId,
                          @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("item_pos", actionInfo.getItemPos());
        params.put("click_type", actionInfo.getClickType());

    }

    @Override
    public String getEventId() {
        // The payload matches ItemTapEvent, but this event id, the result type and the report mode
        // all differ from it.
        return "8817000009";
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
