/*
 * Runs on the UI thread to copy one MissionStartRunnable's fields into BaseApplication's shared
 * mission fields and then post an "ALMMHomeFragment" bus event, so a subscriber can read them;
 * completeTask in TaskAdAndroidJs clears them after a 1000 response.
 */
package com.cyveria.sharingcampus.integraltask.utils;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

public class MissionStateUpdateRunnable implements Runnable {

    public final MissionStartRunnable outer;

    public MissionStateUpdateRunnable(MissionStartRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            BaseApplication.missionTaskId = outer.taskId;
            BaseApplication.missionPageName = outer.pageName;
            BaseApplication.missionContent = outer.content;
            BaseApplication.missionExtraValue = outer.extraValue;
            BaseApplication.missionType = outer.type;
            // The fields are written before the post so that a subscriber already sees them.
            BusEventData event = new BusEventData();
            event.setType("ALMMHomeFragment");
            BaseApplication.eventBus.post(event);
        } catch (Exception ignored) {
        }
    }
}
