/*
 * Reports four permission and OAID-limit flags, each converted to a string. The report goes
 * through ReportConfig's global tracker with an empty ad unit id, so callers pass only the four
 * ints.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.analytics.report.config.ReportConfig;

/**
 * 隐私权限状态 8817000036
 */
public class PermissionStateEvent extends BaseReport {
    public PermissionStateEvent(int locationPermission, int installListPermission, int hwOaidLimit, int hnOaidLimit) {
        super("", ReportConfig.getTracker());

        // Values are stored as passed, with no range check; for example, a location permission of
        // 1 becomes "1".
        params.put("location_permission", String.valueOf(locationPermission));
        params.put("install_list_permission", String.valueOf(installListPermission));
        params.put("hw_oaid_limit", String.valueOf(hwOaidLimit));
        params.put("hn_oaid_limit", String.valueOf(hnOaidLimit));
    }

    @Override
    public String getEventId() {
        return "8817000036";
    }

    @Override
    public int getResultType() {
        return 1;
    }

    @Override
    public int getReportMode() {
        return 0;
    }
}
