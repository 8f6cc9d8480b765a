/*
 * Reruns PushManager.setAlias with the next retry count after AliasCallback's onError fires.
 */
package push;

import com.baidu.homework.common.work.PriorityWork;

class AliasRetryOnError extends PriorityWork {
    final AliasCallback aliasCallback;

    AliasRetryOnError(AliasCallback aliasCallback) {
        this.aliasCallback = aliasCallback;
    }

    @Override
    public void work() {
        PushManager.setAlias(aliasCallback.config, aliasCallback.retryCount + 1);
    }
}
