/*
 * Sends a free-text message report through ReportConfig's global tracker with an empty ad unit id,
 * so the caller supplies only the message.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.analytics.report.config.ReportConfig;

/**
 * 消息上报 8817000038
 */
public class MessageEvent extends BaseReport {

    public MessageEvent(String msg) {
        super("", ReportConfig.getTracker());

        params.put("msg", msg);
    }

    @Override
    public String getEventId() {
        return "8817000038";
    }

    @Override
    public int getResultType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
