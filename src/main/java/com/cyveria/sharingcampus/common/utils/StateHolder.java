package com.cyveria.sharingcampus.common.utils;

/**
 * Process-wide holder of the app's launch state; SplashActivity sets 1 once a stored user is
 * found and home is about to open.
 */
public class StateHolder {

    private static final StateHolder INSTANCE = new StateHolder();

    private volatile int state;

    private StateHolder() {
    }

    public static StateHolder getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
