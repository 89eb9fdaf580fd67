/* Stand-in for the JPush SDK cn.jpush (not served by any registry): only the members this app calls.
 * The app passes it to its PushResultHandler, which reads the outcome below. */
package cn.jpush.android.api;

import java.util.Set;

/** The result of an alias / tag operation. */
public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;

    /** The sequence number the app gave the operation. */
    public int getSequence() {
        return sequence;
    }

    /** 0 for success, otherwise the push service's error code. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    /** The tag a check operation asked about. */
    public String getCheckTag() {
        return checkTag;
    }

    /** Whether the checked tag is bound to this device. */
    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }
}
