package com.dradenor.sdk.player.ui.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线工具类
 */
public class PlayerEventBusUtils {
    /**
     * 注册订阅者（未注册时）
     * @param subscriber 订阅者
     */
    public static void register(Object subscriber) {
        // The check makes repeated register calls here a no-op.
        if(!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    /**
     * 发送事件. Sticky: the player's subscriber (DownloadComponent) may register only after the
     * event is sent, and removes it once handled.
     * @param event 事件
     */
    public static void post(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 取消注册订阅者（已注册时）
     * @param subscriber 订阅者
     */
    public static void unregister(Object subscriber) {
        // Unregistering a subscriber that was never registered does nothing.
        if(EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }
}
