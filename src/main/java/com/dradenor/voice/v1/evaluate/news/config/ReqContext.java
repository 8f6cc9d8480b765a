package com.dradenor.voice.v1.evaluate.news.config;

/**
 * Mutable state of one request while it runs: retries so far and allowed, and whether the
 * recording has switched from the record file to live data (guarded by readWriteLock).
 */
public class ReqContext {
    public int retryCount;
    public int maxRetryCount = 1;
    public volatile boolean isSwitchStatus;
    public final Object readWriteLock = new Object();
}
