package trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up trace lines in logcat under the tag "TraceLog", each with the milliseconds since boot,
 * so the steps of a launch can be timed against each other.
 */
public class TraceLog {

    public static final String TAG = "TraceLog";

    public static void trace(String msg) {
        Log.d(TAG, SystemClock.elapsedRealtime() + "ms " + msg);
    }
}
