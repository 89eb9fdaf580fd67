package callback;

/**
 * The two buttons of a confirm dialog (XiYuDialog and its kind).
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
