/*
 * Builds a display report for an ad item with the same two construction paths as ItemClickEvent:
 * either tracking info plus a position and click type, or an ActionInfo.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

import java.util.LinkedHashMap;

/**
 * 展示事件
 */
public class ItemShowEvent extends BaseReport {

    public ItemShowEvent(LinkedHashMap<String, String> adTrackInfo, int adShowPosition, int clickType, String adUnitId,
                         @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // These are put first, so the position and click type added next override any matching
        // tracking keys.
        params.putAll(adTrackInfo);
        params.put("item_pos", String.valueOf(adShowPosition));
        params.put("click_type", String.valueOf(clickType));
    }

    /**
     * Only item_pos and click_type are taken from actionInfo, and no tracking info is added.
     */
    public ItemShowEvent(ActionInfo actionInfo, String adUnitId,
                         @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("item_pos", actionInfo.getItemPos());
        params.put("click_type", actionInfo.getClickType());

    }

    @Override
    public String getEventId() {
        // This event has its own id, but its result type and report mode match the click and
        // position events.
        return "8817000008";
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
