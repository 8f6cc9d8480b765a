/*
 * Receives the result of PushManager.setAlias. On failure it posts AliasRetryOnEnd or
 * AliasRetryOnError after a two-second delay, which calls setAlias again with retryCount + 1.
 */
package push;

import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.techain.ac.Callback;

import app.stats.EventTracker;

class AliasCallback extends Callback {
    final PushConfig config;
    final int retryCount;

    AliasCallback(int retryCount, PushConfig pushConfig) {
        this.retryCount = retryCount;
        this.config = pushConfig;
    }

    @Override
    public Object onEnd(Object... args) {
        PushManager.logger.debug("setAlias_onEnd:" + args[0]);
        Object obj = args[0];
        // A non-zero result code means the alias was not set: retry up to five times
        if ((obj instanceof Integer) && ((Integer) obj).intValue() != 0 && this.retryCount < 5) {
            TaskExecutor.postToMainDelayed(new AliasRetryOnEnd(this), 2000);
        }
        return super.onEnd(args);
    }

    @Override
    public Object onError(Object... args) {
        PushManager.logger.debug("setAlias_onError:" + args[0]);
        // An error is tracked as an event and then retried under the same retryCount below 5 limit
        // as a non-zero result.
        EventTracker.trackEvent("PUSH_SET_ALIAS_ERROR", "push_from", "baidupush", "resultCode", "", "reason", args[0] + "");
        if (this.retryCount < 5) {
            TaskExecutor.postToMainDelayed(new AliasRetryOnError(this), 2000);
        }
        return super.onError(args);
    }
}
