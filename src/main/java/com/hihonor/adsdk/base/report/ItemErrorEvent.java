/*
 * Builds an error report for an ad item that carries the position, error code, message and click
 * type. It is built either from int arguments plus tracking info, or from a prefilled ActionInfo.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.analytics.report.event.tracker.EventTracker;

import java.util.LinkedHashMap;

/**
 * 异常信息
 */
public class ItemErrorEvent extends BaseReport {
    public ItemErrorEvent(LinkedHashMap<String, String> adTrackInfo, int adShowPosition, int code, String msg,
                          int clickType, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        // Tracking entries are laid down first, so the four keys written after them replace any
        // duplicates.
        params.putAll(adTrackInfo);
        params.put("item_pos", String.valueOf(adShowPosition));
        params.put("error_code", String.valueOf(code));
        // The message is stored exactly as given, while the numeric fields around it are first
        // converted with String.valueOf.
        params.put("msg", msg);
        params.put("click_type", String.valueOf(clickType));
    }

    /**
     * This constructor takes its four fields from actionInfo as they are and adds no tracking
     * info, unlike the other constructor.
     */
    public ItemErrorEvent(ActionInfo actionInfo, String adUnitId, @NonNull EventTracker eventTracker) {
        super(adUnitId, eventTracker);
        params.put("item_pos", actionInfo.getItemPos());
        params.put("error_code", actionInfo.getErrorCode());
        params.put("msg", actionInfo.getMsg());
        params.put("click_type", actionInfo.getClickType());
    }

    @Override
    public String getEventId() {
        return "8817000010";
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
