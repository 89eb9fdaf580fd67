package com.cyveria.sharingcampus.integraltask.utils;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;

public class MissionStartRunnable implements Runnable {

    public final String type;
    public final String content;
    public final String taskId;
    public final String pageName;
    public final String extraValue;
    public final String advertType;
    public final TaskAdAndroidJs owner;

    public MissionStartRunnable(TaskAdAndroidJs owner, String type, String content, String taskId, String pageName, String extraValue, String advertType) {
        this.owner = owner;
        this.type = type;
        this.content = content;
        this.taskId = taskId;
        this.pageName = pageName;
        this.extraValue = extraValue;
        this.advertType = advertType;
    }

    @Override
    public void run() {
        LogUtil.log("RENWU", "拉起广告");
        try {
            if (type.equals("6")) {
                BaseApplication.missionContent = content;
                TaskAdAndroidJs.completeTask(TaskAdAndroidJs.getActivity(owner), taskId);
            } else if (type.equals("1")) {
                owner.loadIncentiveVideo(content, type, taskId, pageName, extraValue, advertType);
            } else if (type.equals("3")) {
                if (pageName.equals("ALMMHomeFragment")) {
                    if (TaskAdAndroidJs.getActivity(owner) != null) {
                        TaskAdAndroidJs.getActivity(owner).runOnUiThread(new MissionStateUpdateRunnable(this));
                    }
                }
            } else if (type.equals("2")) {
                TaskAdAndroidJs.getActivity(owner);
            }
        } catch (Exception ignored) {
        }
    }
}
