package app.ble;

/**
 * Receives the value of each notification from the subscribed characteristic.
 */
public interface NotifyCallback {
    void onNotify(byte[] value);
}
