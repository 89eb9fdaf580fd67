package app.ble;

import java.util.HashMap;

/**
 * The notification listeners of a BLE adapter, by id; registering an id again replaces its
 * listener.
 */
public class NotifyManager {
    private final HashMap<String, NotifyCallback> callbacks = new HashMap<>();

    public void addCallback(String id, NotifyCallback callback) {
        callbacks.put(id, callback);
    }

    public void removeCallback(String id) {
        callbacks.remove(id);
    }

    public HashMap<String, NotifyCallback> getCallbacks() {
        return callbacks;
    }
}
