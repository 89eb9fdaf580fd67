package app.ble;

/**
 * Outcome of one characteristic write: the bytes written, or 1 (Bluetooth off), 3 (no write
 * characteristic), 5 (the device refused the write).
 */
public interface WriteCallback {
    void onSuccess(byte[] value);

    void onFail(int errorCode);
}
