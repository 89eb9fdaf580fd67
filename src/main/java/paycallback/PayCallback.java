package paycallback;

/**
 * Result of a pay started through {@link pay.PayHelper}. onError gets a positive code: for WeChat
 * the negated WeChat errCode (1 failed, 2 cancelled), for Alipay its result status (4000 failed,
 * 6001 cancelled, 8000 still processing).
 */
public interface PayCallback {
    void onSuccess();

    void onError(int code);
}
