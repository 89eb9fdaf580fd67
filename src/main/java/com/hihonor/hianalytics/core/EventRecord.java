/*
 * Holds one analytics event as public string fields with plain accessors, plus two helpers.
 * addToListMap groups records under a key in a map of lists, and copyTo transfers this record's
 * descriptive fields onto another record.
 */
package com.hihonor.hianalytics.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EventRecord {
    /**
     * A missing key, or a key mapped to null, gets a fresh list. The list is always put back, so
     * the entry exists afterwards; a null map throws NullPointerException.
     */
    public static void addToListMap(Map<String, List<EventRecord>> map, EventRecord eventRecord, String key) {
        List<EventRecord> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(eventRecord);
        map.put(key, list);
    }

    public String name;

    public String getName() {
        return name;
    }

    /**
     * A null target is silently ignored. The timestamp is not among the eight copied fields, so
     * the target keeps its own timestamp.
     */
    public void copyTo(EventRecord eventRecord) {
        if (eventRecord != null) {
            eventRecord.setSessionId(getSessionId());
            eventRecord.setTag(getTag());
            eventRecord.setSource(getSource());
            eventRecord.setValue(getValue());
            eventRecord.setCategory(getCategory());
            eventRecord.setName(getName());
            eventRecord.setLabel(getLabel());
            eventRecord.setExtra(getExtra());
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String sessionId;
    /**
     * Defaults to 0 and has no setter here, so it changes only through direct field assignment.
     */
    public long timestamp = 0;
    public String tag;
    public String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String category;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String extra;
    public String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String source;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
