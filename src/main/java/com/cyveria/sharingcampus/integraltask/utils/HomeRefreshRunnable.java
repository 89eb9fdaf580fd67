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
            BaseApplication.N = parent.taskId;
            BaseApplication.Q = parent.target;
            BaseApplication.O = parent.content;
            BaseApplication.R = parent.extra1;
            BaseApplication.P = parent.mode;
            BusEventData busEventData = new BusEventData();
            busEventData.setType("ALMMHomeFragment");
            BaseApplication.B
                    .i(busEventData);
        } catch (Exception ignored) {
        }
    }
}
