package com.hihonor.adsdk.base.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;

/**
 * 点击上报。
 */
public class AdClickReport extends BaseReport {

    /**
     * 构造函数
     *
     * @param ad 广告对象
     * @param reportId 上报builderId
     * @param tracker 上报管理对象
     */
    public AdClickReport(@NonNull BaseAd ad, String reportId, @NonNull EventTracker tracker) {
        super(reportId, tracker);
        // This form always sends click_type "1".
        params.put("click_type", String.valueOf(1));
        // The index is the ad's item position as a decimal string.
        params.put("index", String.valueOf(ad.getItemPosition()));
    }

    /**
     * 构造函数
     *
     * @param ad 广告对象
     * @param reportId 上报builderId
     * @param tracker 上报管理对象
     * @param clickType 点击类型
     */
    public AdClickReport(@NonNull BaseAd ad, String reportId, @NonNull EventTracker tracker,
        String clickType, String msg) {
        super(reportId, tracker);
        // A null clickType is sent as the text "null". Any other string is sent unchanged.
        params.put("click_type", String.valueOf(clickType));
        params.put("msg", msg);
        params.put("index", String.valueOf(ad.getItemPosition()));
    }

    /**
     * 构造函数
     *
     * @param info 上报信息对象
     * @param reportId 上报builderId
     * @param tracker 上报管理对象
     */
    public AdClickReport(@NonNull ActionInfo info, String reportId, @NonNull EventTracker tracker) {
        // This form has no ad, so no index is sent. info must not be null.
        super(reportId, tracker);
        params.put("click_type", info.getClickType());
        params.put("msg", info.getMsg());
    }

    @Override
    public String getEventId() {
        return "8817000023";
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
