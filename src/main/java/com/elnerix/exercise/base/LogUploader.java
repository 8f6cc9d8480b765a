/*
 * Uploads the TDDiag log for the window since the last successful upload, keeping both stored
 * times as epoch seconds in preferences. saveLastActive records the last-active time, and
 * computeUploadRange derives a window from it and the last success time. uploadIncrementalLog
 * sends that window and, on success, stores the window's end. That stored end becomes the lower
 * bound of the next window.
 */
package com.elnerix.exercise.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.AppPreference;
import com.tencent.tddiag.TDDiag;
import com.tencent.tddiag.UploadParam;
import com.tencent.tddiag.protocol.UploadListener;

import app.log.EventTrackKt;

public final class LogUploader {
        /**
         * An immutable start and end pair, in epoch seconds.
         */
        private static final class TimeRange {
            private final long start;
            private final long end;

            public TimeRange(long start, long end) {
                this.start = start;
                this.end = end;
            }

            public final long getEnd() {
                return end;
            }

            public final long getStart() {
                return start;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof TimeRange)) return false;
                TimeRange timeRange = (TimeRange) o;
                if (start != timeRange.start) return false;
                return end == timeRange.end;
            }

            @Override
            public int hashCode() {
                return Long.hashCode(start) * 31 + Long.hashCode(end);
            }

            @Override
            public String toString() {
                return "TimeRange(start=" + start + ", end=" + end + ")";
            }
        }


    public static final LogUploader INSTANCE = new LogUploader();

    private LogUploader() { }

    private long nowSeconds() {

        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The base is the last-active time, or 30 minutes ago when that time is missing, zero or in
     * the future. Start is 5 minutes before the base but never before the last success, then held
     * to at most 2 hours back and not below 0. Example: now 10000, last active 9000 and last
     * success 8800 give max(8700, 8800), so the window is 8800 to 10000.
     */
    private TimeRange computeUploadRange() {

        long now = nowSeconds();

        Long lastActiveLong = PreferenceUtils.getLong(AppPreference.KEY_LAST_ACTIVE);
        long lastActive = lastActiveLong == null ? 0 : lastActiveLong;
        long base = (lastActive == 0L || lastActive > now) ? (now - 1800L) : lastActive;

        Long lastUploadSuccessLong = PreferenceUtils.getLong(AppPreference.KEY_LAST_UPLOAD_SUCCESS);
        long lastUploadSuccess = lastUploadSuccessLong == null ? 0 : lastUploadSuccessLong;

        long start = Math.max(base - 300L, lastUploadSuccess);
        if (now - start > 7200L) start = now - 7200L;
        start = Math.max(start, 0L);

        return new TimeRange(start, now);
    }

    /**
     * Clamps to the range 0 to now, so a negative or future end cannot skew the next window's
     * start.
     */
    public static final void saveLastUploadSuccess(long endEpochSec) {

        long now = INSTANCE.nowSeconds();
        long clipped = endEpochSec;
        if (clipped < 0) {
            clipped = 0L;
        } else if (clipped > now) {
            clipped = now;
        }

        PreferenceUtils.putLong(AppPreference.KEY_LAST_UPLOAD_SUCCESS, clipped);
    }

    public static final void saveLastActive() {

        PreferenceUtils.putLong(AppPreference.KEY_LAST_ACTIVE, INSTANCE.nowSeconds());
    }

    public static final void uploadIncrementalLog() {

        TimeRange range = INSTANCE.computeUploadRange();
        long start = range.getStart();
        long end = range.getEnd();

        // Windows shorter than 60 seconds are not uploaded.
        if (end - start < 60L) return;

        try {
            final UploadParam param = new UploadParam("incremental_log");
            param.setTimestamp(start, end);

            // The listener captures this call's end, so a success records exactly the window that
            // was sent. A failure keeps the old mark, so the next window starts from it again.
            param.setListener(new UploadListener() {
                @Override
                public void onStart() {

                    EventTrackKt.trackArgs("TDDiag_upload_start");
                }

                @Override
                public void onProgress(int percent) { }

                @Override
                public void onSuccess() {

                    EventTrackKt.trackArgs("TDDiag_upload_success");
                    // 成功后把区间末端落盘（时间戳秒）
                    LogUploader.saveLastUploadSuccess(end);
                }

                @Override
                public void onFailure(int code) {

                    EventTrackKt.trackArgs("TDDiag_upload_failure", "buglyUploadErrorCode", String.valueOf(code));
                }
            }, true);

            TDDiag.upload(param);

        } catch (Exception exception) {
            exception.printStackTrace();
            // Exceptions raised while building or starting the upload are tracked by class name in
            // place of a server code.
            EventTrackKt.trackArgs("TDDiag_upload_failure", "buglyUploadErrorCode", "exception:" + exception.getClass().getSimpleName());
        }
    }
}
