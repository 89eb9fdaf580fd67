/*
 * Holds one EventBus, created at class load, exposed by field and getter.
 */
package app.bus;

public class EventBusHolder {
    public static final org.greenrobot.eventbus.EventBus bus = new org.greenrobot.eventbus.EventBus();

    public static org.greenrobot.eventbus.EventBus getBus() {
        return bus;
    }
}
