/*
 * Builds a message report, either from a plain message or from an ActionInfo's type and message,
 * under event id 8817000024 with mode 0 and type 1.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

/**
 * 错误上报。
 */
public class MessageReport extends BaseReport {

    /**
     * 构造函数
     *
     * @param reportId 上报builderId
     * @param tracker 上报管理对象
     */
    public MessageReport(String reportId, @NonNull EventTracker tracker, String msg) {
        super(reportId, tracker);
        params.put("msg", msg);
    }

    /**
     * 错误上报。
     *
     * @param info 错误码对象信息。
     */
    public MessageReport(ActionInfo info, String reportId, @NonNull EventTracker tracker) {
        // Unlike the first constructor, this one also sets type, taking both values from info.
        super(reportId, tracker);
        params.put("type", info.getType());
        params.put("msg", info.getMsg());
    }

    @Override
    public String getEventId() {
        return "8817000024";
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
