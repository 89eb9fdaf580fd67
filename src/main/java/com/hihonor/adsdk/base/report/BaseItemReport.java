/*
 * Shared base for item reports: subclasses call fillItemInfo from their constructors to copy a
 * ReportItem's fields into the inherited params map before the report is sent.
 */
package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;
import com.hihonor.adsdk.base.report.event.impl.model.ReportItem;

import java.util.Objects;

/**
 * 上报基类。
 */
public abstract class BaseItemReport extends BaseReport {
    /**
     * 构造函数
     *
     * @param reportId 上报builderId
     * @param tracker 上报管理对象
     */
    public BaseItemReport(String reportId, @NonNull EventTracker tracker) {
        super(reportId, tracker);
    }

    /**
     * A null reportItem adds nothing; otherwise five fields are copied as returned, the three
     * counters below only when non-null, and both wechat values in every case.
     */
    public void fillItemInfo(ReportItem reportItem) {
        if (reportItem != null) {
            params.put("item_pos", reportItem.getItemPos());
            params.put("type", reportItem.getType());
            params.put("cost_time", reportItem.getCostTime());
            params.put("load_url", reportItem.getLoadUrl());
            params.put("landing_page_type", reportItem.getLandingPageType());
            // Skipping null keeps the text "null" out of the map, which String.valueOf would
            // otherwise produce for a null object.
            if (Objects.nonNull(reportItem.getMainPage())) {
                params.put("main_page", String.valueOf(reportItem.getMainPage()));
            }
            if (Objects.nonNull(reportItem.getClickTimes())) {
                params.put("click_times", String.valueOf(reportItem.getClickTimes()));
            }
            if (Objects.nonNull(reportItem.getJumpTimes())) {
                params.put("jump_times", String.valueOf(reportItem.getJumpTimes()));
            }
            // These two are written unconditionally, whatever the item holds.
            params.put("wechat_version", String.valueOf(reportItem.getWechatVersion()));
            params.put("wechat_sdk_version", String.valueOf(reportItem.getWechatSdkVersion()));
        }
    }
}
