/*
 * Router-provided service contract for reporting counted events with a values string, and for
 * flushing.
 */
package com.baidu.homework.uba.api;

import com.dradenor.router.IServiceProvider;

public interface IUBAService extends IServiceProvider{
    /**
     * 上报事件
     */
    public void logEvent(String id, int count, String valuesStr);

    public void flush();
}
