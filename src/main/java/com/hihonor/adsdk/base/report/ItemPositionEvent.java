/*
 * Reports where an ad sits, using either a BaseAd's sequence and item position or an ActionInfo's
 * item position and message.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;
import com.hihonor.adsdk.base.api.BaseAd;

public class ItemPositionEvent extends BaseReport {
    public ItemPositionEvent(@NonNull BaseAd baseAd, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // The ad's sequence fills item_pos and its item position fills index. For example,
        // sequence 3 with item position 7 gives item_pos "3" and index "7".
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("index", String.valueOf(baseAd.getItemPosition()));
    }

    /**
     * This form writes msg where the other writes index, so the two constructors produce different
     * key sets under one event id.
     */
    public ItemPositionEvent(ActionInfo actionInfo, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("item_pos", actionInfo.getItemPos());
        params.put("msg", actionInfo.getMsg());
    }
    @Override
    public String getEventId() {
        return "8817000005";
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
