package app.bus;

public class EventBusHolder {
    /**
     * Single instance created when the class loads; getBus always returns this same object.
     */
    public static final pc.b_2 bus = new pc.b_2();

    public static pc.b_2 getBus() {
        return bus;
    }
}
