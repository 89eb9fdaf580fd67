/*
 * Contract pairing a StoreConfig with a boolean check over a start and end value.
 */
package com.hihonor.hianalytics.core;

public interface TimeWindow {
    StoreConfig getConfig();

    boolean isWithin(long start, long end);
}
