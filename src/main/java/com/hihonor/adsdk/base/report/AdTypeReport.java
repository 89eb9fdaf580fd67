/*
 * Builds a single-parameter report holding the ad type, sent under event id 8817000052 with fixed
 * mode 0 and type 1.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class AdTypeReport extends BaseReport {

    public AdTypeReport(int adType, String pageName, @NonNull EventTracker tracker) {
        super(pageName, tracker);
        // Stored as text, so adType 2 becomes "2".
        params.put("type", String.valueOf(adType));
    }

    @Override
    public String getEventId() {
        return "8817000052";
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
