/*
 * Receives fetchOperationMode's reduced mode string ("0" to "3") and its finish signal.
 */
package app.session;

public interface OperationModeCallback {
    void onModeLoaded(String mode);

    void onFinish();
}
