/*
 * Reruns PushManager.setAlias with the next retry count after a non-zero alias result.
 */
package push;

import com.baidu.homework.common.work.PriorityWork;

class AliasRetryOnEnd extends PriorityWork {
    final AliasCallback aliasCallback;

    AliasRetryOnEnd(AliasCallback aliasCallback) {
        this.aliasCallback = aliasCallback;
    }

    @Override
    public void work() {
        PushManager.setAlias(aliasCallback.config, aliasCallback.retryCount + 1);
    }
}
