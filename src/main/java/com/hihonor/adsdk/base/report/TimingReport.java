/*
 * Builds a timing report that records ten long values as text under keys t1 to t10, sent under
 * event id 8817000050 with mode 1 and type 0.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class TimingReport extends BaseReport {

    public TimingReport(String pageName, EventTracker tracker, long t1, long t2, long t3, long t4,
        long t5, long t6, long t7, long t8, long t9, long t10) {
        super(pageName, tracker);
        // Each value is stored as decimal text, so 1500 becomes "1500" and a negative value keeps
        // its minus sign.
        params.put("t1", String.valueOf(t1));
        params.put("t2", String.valueOf(t2));
        params.put("t3", String.valueOf(t3));
        params.put("t4", String.valueOf(t4));
        params.put("t5", String.valueOf(t5));
        params.put("t6", String.valueOf(t6));
        params.put("t7", String.valueOf(t7));
        params.put("t8", String.valueOf(t8));
        params.put("t9", String.valueOf(t9));
        params.put("t10", String.valueOf(t10));
    }

    @Override
    public String getEventId() {
        return "8817000050";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 0;
    }
}
