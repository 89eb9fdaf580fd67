/*
 * Receives the boolean result, error text and finish signal from fetchCustomerMode.
 */
package app.session;

public interface CustomerModeCallback {
    void onResult(boolean mode);

    void onError(String msg);

    void onFinish();
}
