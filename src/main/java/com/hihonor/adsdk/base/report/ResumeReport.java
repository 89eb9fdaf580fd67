/*
 * Builds a resume report with success type, scene and resume time under event id 8817000051;
 * setDpMethod can add a dp_method value and returns this for chaining.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

public class ResumeReport extends BaseReport {

    public ResumeReport(String downloadUrl, @NonNull EventTracker tracker, int successType, int scenes, long resumeTime) {
        super(downloadUrl, tracker);
        params.put("type", String.valueOf(successType));
        params.put("scenes", String.valueOf(scenes));
        if (scenes == 0) {
            params.put("resume_time", String.valueOf(resumeTime));
        } else {
            params.put("resume_time", String.valueOf(resumeTime));
        }
    }

    /**
     * A second call replaces the earlier dp_method, since it writes the same map key; returning
     * this allows chaining right after the constructor.
     */
    public ResumeReport setDpMethod(int scenes) {
        params.put("dp_method", String.valueOf(scenes));
        return this;
    }

    @Override
    public String getEventId() {
        return "8817000051";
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
