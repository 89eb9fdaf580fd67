/*
 * Keeps a builder-style notification API without holding any state: every setter returns the
 * builder unchanged, build yields an empty instance, and createNotification returns null.
 */
package download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;

@Deprecated
@TargetApi(26)
public class LegacyNotification {

    public LegacyNotification() {
    }

    public static class Builder {

        public LegacyNotification.Builder setOngoing(boolean ongoing) {
            return this;
        }

        public LegacyNotification.Builder setNotification(Notification notification) {
            return this;
        }

        public LegacyNotification.Builder setTitle(String title) {
            return this;
        }

        public LegacyNotification.Builder setContentText(String contentText) {
            return this;
        }

        public LegacyNotification.Builder setSmallIcon(int smallIcon) {
            return this;
        }

        /**
         * Each call gives a new instance with no fields.
         */
        public LegacyNotification build() {
            return new LegacyNotification();
        }
    }

    /**
     * Returns null for any context, so callers must handle a missing Notification.
     */
    public final Notification createNotification(Context context) {

        return null;
    }
}
