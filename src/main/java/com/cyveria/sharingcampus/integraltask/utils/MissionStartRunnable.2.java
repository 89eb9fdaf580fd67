package com.cyveria.sharingcampus.integraltask.utils;

import android.app.Activity;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;

public class MissionStartRunnable implements Runnable {
    public final TaskAdAndroidJs2 parent;
    public final String mode;
    public final String content;
    public final String taskId;
    public final String target;
    public final String extra1;
    public final String extra2;

    public MissionStartRunnable(
            TaskAdAndroidJs2 taskAdAndroidJs2,
            String mode, String content,
            String taskId, String target,
            String extra1, String extra2) {
        this.parent = taskAdAndroidJs2;
        this.mode = mode;
        this.content = content;
        this.taskId = taskId;
        this.target = target;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void run() {
        LogUtil.d("RENWU", "拉起广告");
        try {
            if (mode.equals("6")) {
                BaseApplication.O = content;
                TaskAdAndroidJs2.requestTask(
                        TaskAdAndroidJs2.getActivity(
                                parent),
                        taskId);
            } else if (mode.equals("1")) {
                parent.loadRewardVideo(content, mode,
                        taskId, target, extra1,
                        extra2);
            } else if (mode.equals("3"))
            {
                if (target.equals(
                        "ALMMHomeFragment")) {
                    Activity mActivity = TaskAdAndroidJs2
                            .getActivity(parent);
                    if (mActivity != null) {
                        mActivity.runOnUiThread(
                                new HomeRefreshRunnable(
                                        this));
                    }
                }
            } else if (mode.equals("2")) {
                TaskAdAndroidJs2.getActivity(parent);
            }

        } catch (Exception e) {
        }
    }

}
