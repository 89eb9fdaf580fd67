/*
 * Holds the arguments of one mission start coming from a web page's JavaScript bridge and, when
 * run, acts on the type string. Which path runs depends only on parent: when it is set,
 * runForPage() calls into TaskAdAndroidJs2, and otherwise run() calls into owner. Type "6" stores
 * the content in BaseApplication.missionContent and asks the server to complete the task, type "1"
 * loads a reward video, and type "3" on the ALMMHomeFragment page schedules a UI-thread state
 * update; exceptions are only logged.
 */
package com.cyveria.sharingcampus.integraltask.utils;

import android.app.Activity;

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
    /** The task page's bridge, when that bridge started the mission (owner is then null). */
    public final TaskAdAndroidJs2 parent;

    /**
     * Used by TaskAdAndroidJs.missionStart; it leaves parent null so run() takes the owner path.
     */
    public MissionStartRunnable(TaskAdAndroidJs owner, String type, String content, String taskId, String pageName, String extraValue, String advertType) {
        this.owner = owner;
        this.parent = null;
        this.type = type;
        this.content = content;
        this.taskId = taskId;
        this.pageName = pageName;
        this.extraValue = extraValue;
        this.advertType = advertType;
    }

    /**
     * mode, target, extra1 and extra2 are stored in type, pageName, extraValue and advertType, so
     * both paths read the same fields.
     */
    public MissionStartRunnable(
            TaskAdAndroidJs2 taskAdAndroidJs2,
            String mode, String content,
            String taskId, String target,
            String extra1, String extra2) {
        this.owner = null;
        this.parent = taskAdAndroidJs2;
        this.type = mode;
        this.content = content;
        this.taskId = taskId;
        this.pageName = target;
        this.extraValue = extra1;
        this.advertType = extra2;
    }

    @Override
    public void run() {
        if (parent != null) {
            runForPage();
            return;
        }
        LogUtil.log("RENWU", "拉起广告");
        try {
            // A null type or pageName makes equals throw a NullPointerException, which the catch
            // below only logs.
            if (type.equals("6")) {
                // This must be set before completeTask runs, because its UI-thread callback copies
                // missionContent into the posted event and then clears it.
                BaseApplication.missionContent = content;
                TaskAdAndroidJs.completeTask(TaskAdAndroidJs.getActivity(owner), taskId);
            } else if (type.equals("1")) {
                owner.loadIncentiveVideo(content, type, taskId, pageName, extraValue, advertType);
            } else if (type.equals("3")) {
                if (pageName.equals("ALMMHomeFragment")) {
                    if (TaskAdAndroidJs.getActivity(owner) != null) {
                        // When started through missionStart this already runs on the UI thread,
                        // where runOnUiThread runs the update at once instead of queueing it.
                        TaskAdAndroidJs.getActivity(owner).runOnUiThread(new MissionStateUpdateRunnable(this));
                    }
                }
            } else if (type.equals("2")) {
                TaskAdAndroidJs.getActivity(owner);
            }
        } catch (Exception e) {
            LogUtil.log("RENWU", "拉起广告失败: " + e);
        }
    }

    /** The same mission started from a task page (TaskAdAndroidJs2). */
    private void runForPage() {
        LogUtil.d("RENWU", "拉起广告");
        try {
            if (type.equals("6")) {
                // The order is the same as in run(): the content must be in place before the task
                // request's response is handled.
                BaseApplication.missionContent = content;
                TaskAdAndroidJs2.requestTask(
                        TaskAdAndroidJs2.getActivity(
                                parent),
                        taskId);
            } else if (type.equals("1")) {
                parent.loadRewardVideo(content, type,
                        taskId, pageName, extraValue,
                        advertType);
            } else if (type.equals("3"))
            {
                if (pageName.equals(
                        "ALMMHomeFragment")) {
                    Activity mActivity = TaskAdAndroidJs2
                            .getActivity(parent);
                    if (mActivity != null) {
                        mActivity.runOnUiThread(
                                new HomeRefreshRunnable(
                                        this));
                    }
                }
            } else if (type.equals("2")) {
                TaskAdAndroidJs2.getActivity(parent);
            }

        } catch (Exception e) {
            LogUtil.d("RENWU", "拉起广告失败: " + e);
        }
    }
}
