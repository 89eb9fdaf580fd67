/*
 * Keeps one session entry per tag in a process-wide singleton, so start, end, clear and refresh
 * calls on the same tag act on the same entry. Entries are created lazily on first use. The map is
 * read and written only while holding the instance's lock.
 */
package com.hihonor.hianalytics.hnha;

import java.util.HashMap;
import java.util.Map;

public final class SessionManager {
    private static volatile SessionManager INSTANCE;

    private volatile Map<String, SessionEntry> sessions = new HashMap();

    private SessionManager() {
    }

    /**
     * The volatile field lets this unlocked check skip the lock once the instance exists, and the
     * synchronized recheck in createInstance keeps concurrent first calls from building two
     * instances.
     */
    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            createInstance();
        }
        return INSTANCE;
    }

    // Returns the session for the tag, creating it on first use.
    private SessionEntry getSession(String str) {
        SessionEntry sessionEntry;
        synchronized (this) {
            if (!this.sessions.containsKey(str)) {
                this.sessions.put(str, new SessionEntry());
            }
            sessionEntry = this.sessions.get(str);
        }
        return sessionEntry;
    }

    private static synchronized void createInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }
    }

    public void endSession(String str, long j) {
        SessionEntry session = getSession(str);
        if (session != null) {
            session.end(j);
        }
    }

    public void clearSession(String str) {
        SessionEntry session = getSession(str);
        if (session != null) {
            session.clear();
        }
    }

    public void startSession(String str, long j) {
        SessionEntry session = getSession(str);
        if (session != null) {
            session.start(j);
        }
    }

    public SessionEntry refreshSession(String str, long j) {
        HaLogger.debug("SessionHandler", "refreshSession tag=" + str + ",timestamp=" + j);
        SessionEntry session = getSession(str);
        if (session != null) {
            session.refresh(j);
        }
        // Returns the live entry rather than a copy, so the caller sees state that later calls on
        // this tag change.
        return session;
    }
}
