/* Stand-in for the JPush SDK cn.jpush (not served by any registry): only the members this app calls.
 * The app passes it on (to its PushResultHandler) and reads nothing of it itself. */
package cn.jpush.android.api;

/** The result of an alias / tag operation. */
public class JPushMessage {
}
