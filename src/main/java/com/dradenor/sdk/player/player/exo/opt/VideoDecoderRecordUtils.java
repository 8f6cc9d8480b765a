package com.dradenor.sdk.player.player.exo.opt;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the player launches recorded since the last clear (the web action records one before it
 * opens the player). The play-URL retry reads the count: more than one record lets a network error
 * try the next CDN source; a successful render or a reported play error clears it.
 */
public final class VideoDecoderRecordUtils {
    private static final AtomicInteger RECORDS = new AtomicInteger();

    private VideoDecoderRecordUtils() {
    }

    public static void record() {
        RECORDS.incrementAndGet();
    }

    public static int getRecordCount() {
        return RECORDS.get();
    }

    public static void clearRecord() {
        RECORDS.set(0);
    }
}
