/*
 * Counts attempts for one key and allows retries until five have been recorded.
 */
package com.hihonor.hianalytics.core;

public class RetryCounter {
    private static final int RETRY_TIMES_LIMIT = 5;

    public String key;
    private int attempts;

    public RetryCounter(String key) {
        this.key = key;
        this.attempts = 0;
    }

    public void recordAttempt() {
        this.attempts++;
    }

    /**
     * After five recordAttempt calls, 5 < 5 is false.
     */
    public boolean canRetry() {
        return this.attempts < RETRY_TIMES_LIMIT;
    }

    public void onRetry() {

    }
}
