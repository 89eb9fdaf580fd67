/*
 * Generic zero-argument callback producing a value of type R.
 */
package com.hihonor.hianalytics.core;

public interface Supplier<R> {
    R get();
}
