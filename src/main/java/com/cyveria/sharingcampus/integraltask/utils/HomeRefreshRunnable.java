/*
 * Copies the five mission fields of the given MissionStartRunnable into the matching static slots
 * on BaseApplication, then posts an "ALMMHomeFragment" event on the shared event bus; any failure
 * is swallowed.
 */
package com.cyveria.sharingcampus.integraltask.utils;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;

public class HomeRefreshRunnable implements Runnable {
    public final MissionStartRunnable parent;

    public HomeRefreshRunnable(MissionStartRunnable missionStartRunnable) {
        this.parent = missionStartRunnable;
    }

    @Override
    public void run() {
        try {
            // The fields are written before the post because the event carries only its type, so
            // none of the mission data travels inside the event itself.
            BaseApplication.missionTaskId = parent.taskId;
            BaseApplication.missionPageName = parent.pageName;
            BaseApplication.missionContent = parent.content;
            BaseApplication.missionExtraValue = parent.extraValue;
            BaseApplication.missionType = parent.type;
            BusEventData busEventData = new BusEventData();
            busEventData.setType("ALMMHomeFragment");
            BaseApplication.eventBus
                    .post(busEventData);
        } catch (Exception ignored) {
        }
    }
}
