/*
 * Reports the installed-app list in batches: the constructor asks InstalledAppsUtil for batches
 * sized by batchSize, and doReport sends one event per non-empty batch, each with the shared
 * params plus that batch as JSON.
 */
package com.hihonor.adsdk.base.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.InstalledAppInfo;
import com.hihonor.adsdk.base.report.event.impl.model.EventTracker;
import com.hihonor.adsdk.base.util.InstalledAppsJson;
import com.hihonor.adsdk.base.util.InstalledAppsUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用于上报客户端已安装应用列表
 */
public class InstalledAppListReport extends BaseReport {
    // 分批上报每包大小
    private final int batchSize = 100;
    // 需要分批的结果数组
    private List<List<InstalledAppInfo>> batches = null;

    public InstalledAppListReport(Context context, String pageName, @NonNull EventTracker tracker) {
        super(pageName, tracker);
        batches = InstalledAppsUtil.getInstalledAppBatches(context, batchSize);
    }

    @Override
    public void doReport() {
        // Null or empty batches are skipped and send no event.
        for (List<InstalledAppInfo> batch : batches) {
            if (batch != null && batch.size() > 0) {
                // A fresh copy per batch keeps install_list out of the shared params, so each
                // event holds only its own batch.
                LinkedHashMap<String, String> params = new LinkedHashMap<>(this.params);
                params.put("install_list", InstalledAppsJson.toJson(batch));
                super.report(params);
            }
        }
    }

    @Override
    public String getEventId() {
        return "8817000025";
    }

    @Override
    public int getReportMode() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 0;
    }

}
