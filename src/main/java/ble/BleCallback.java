package ble;

/**
 * What the relay reports to the screen that started it: one line of its progress log.
 */
public interface BleCallback {
    void appendLog(String log);
}
