package app.ble;

/**
 * Outcome of a GATT connect: onSuccess once connected, onError with 0 (timeout), 1 (link lost) or
 * 3 (retries used up).
 */
public interface ConnectCallback {
    void onSuccess();

    void onError(int errorCode);
}
