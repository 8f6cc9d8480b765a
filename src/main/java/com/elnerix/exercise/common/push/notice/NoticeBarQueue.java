/*
 * Coordinates notice bars app-wide with two slots: current, the bar being displayed, and next, a
 * single waiting bar that a newer request replaces. Each request is stored in a CallbackHolder
 * that references the bar's callback weakly, and a holder whose callback has been collected is
 * dropped when it would be shown. Timeouts are delayed handler messages keyed by holder; when one
 * fires, the bar is asked to dismiss with reason 2. The bar must call restartTimeout once it is
 * visible and cancel once it is hidden, because only cancel frees current and promotes next.
 */
package com.elnerix.exercise.common.push.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class NoticeBarQueue {
    private static NoticeBarQueue instance;
    private final Object lock = new Object();
    private final Handler handler;
    private CallbackHolder current;
    private CallbackHolder next;

    private NoticeBarQueue() {
        handler = new Handler(Looper.getMainLooper(), message -> {
            switch (message.what) {
                case 0:
                    NoticeBarQueue.this.onTimeout((CallbackHolder) message.obj);
                    return true;
            }
            return false;
        });
    }

    static NoticeBarQueue getInstance() {
        if (instance == null) {
            instance = new NoticeBarQueue();
        }
        return instance;
    }

    /**
     * A message for a holder that is no longer current or next is ignored, so stale timeouts do
     * nothing.
     */
    private void onTimeout(CallbackHolder callbackHolder) {
        synchronized (lock) {
            if (current == callbackHolder || next == callbackHolder) {
                dismissRecord(callbackHolder, 2);
            }
        }
    }

    /**
     * Returns false when the bar has been garbage collected; showWithDuration uses this to treat a
     * dead current bar as an empty slot.
     */
    private boolean dismissRecord(CallbackHolder callbackHolder, int reason) {
        DisplayCallback callback = callbackHolder.callbackRef.get();
        if (callback != null) {
            callback.dismiss(reason);
            return true;
        }
        return false;
    }

    private boolean isCurrentCallback(DisplayCallback callback) {
        return current != null && current.matches(callback);
    }

    private boolean isNextCallback(DisplayCallback callback) {
        return next != null && next.matches(callback);
    }

    /**
     * Examples: 2000 gives 2000 ms, 8000 gives 5000, -1 gives 1500, 0 gives 3000, and -2 schedules
     * nothing. Any pending timeout for the same holder is removed first, so at most one is pending
     * per holder.
     */
    private void scheduleTimeout(CallbackHolder callbackHolder) {
        // -2 stays until dismissed
        if (callbackHolder.duration == -2) {
            return;
        }
        // durations above 5000 ms are capped; -1 is short, other non-positive values are long
        int delay = 5000;
        if (callbackHolder.duration > 0 && callbackHolder.duration <= 5000) {
            delay = callbackHolder.duration;
        } else if (callbackHolder.duration <= 5000) {
            delay = callbackHolder.duration == -1 ? 1500 : 3000;
        }
        handler.removeCallbacksAndMessages(callbackHolder);
        handler.sendMessageDelayed(Message.obtain(handler, 0, callbackHolder), delay);
    }

    /**
     * The holder becomes current before the bar is visible, because show() only posts a message to
     * the bar.
     */
    private void showNext() {
        if (next != null) {
            current = next;
            next = null;

            DisplayCallback callback = current.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                current = null;
            }
        }
    }

    public void dismissCallback(DisplayCallback callback, int reason) {
        synchronized (lock) {
            if (isCurrentCallback(callback)) {
                dismissRecord(current, reason);
            } else if (isNextCallback(callback)) {
                dismissRecord(next, reason);
            }
        }
    }

    public boolean isShowingCallback(DisplayCallback callback) {
        synchronized (lock) {
            return isCurrentCallback(callback);
        }
    }

    public boolean isQueuedCallback(DisplayCallback callback) {
        synchronized (lock) {
            return isCurrentCallback(callback) || isNextCallback(callback);
        }
    }

    /**
     * Only the current bar's cancel has an effect; it clears the slot and promotes the waiting
     * bar. Calling it for a bar that is only waiting does nothing.
     */
    public void cancel(DisplayCallback callback) {
        synchronized (lock) {
            if (isCurrentCallback(callback)) {
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    public void restartTimeout(DisplayCallback callback) {
        synchronized (lock) {
            if (isCurrentCallback(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    /**
     * Showing the current bar again only updates its duration and restarts its timer. Otherwise
     * the bar takes the next slot. A live current bar is asked to leave with reason 4, and next is
     * promoted when that bar cancels. With no live current bar, next is shown at once.
     */
    public void showWithDuration(int duration, DisplayCallback callback) {
        synchronized (lock) {
            if (isCurrentCallback(callback)) {
                current.duration = duration;
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            } else if (isNextCallback(callback)) {
                next.duration = duration;
            } else {
                next = new CallbackHolder(duration, callback);
            }

            if (current == null || !dismissRecord(current, 4)) {
                current = null;
                showNext();
            }
        }
    }

    interface DisplayCallback {
        void show();

        void dismiss(int event);
    }

    /**
     * The weak reference keeps the queue from holding a bar and its views alive after the caller
     * drops it.
     */
    private static class CallbackHolder {
        private final WeakReference<DisplayCallback> callbackRef;
        private int duration;

        CallbackHolder(int duration, DisplayCallback callback) {
            callbackRef = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(DisplayCallback callback) {
            return callback != null && callbackRef.get() == callback;
        }
    }
}
