package com.dradenor.sdk.player.ui.util;

import bus.EventCenter;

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
        if(!EventCenter.getDefault().isRegistered(subscriber))
            EventCenter.getDefault().register(subscriber);
    }

    /**
     * 发送事件
     * @param event 事件
     */
    public static void post(Object event) {
        EventCenter.getDefault().post(event);
    }

    /**
     * 取消注册订阅者（已注册时）
     * @param subscriber 订阅者
     */
    public static void unregister(Object subscriber) {
        // Unregistering a subscriber that was never registered does nothing.
        if(EventCenter.getDefault().isRegistered(subscriber))
            EventCenter.getDefault().unregister(subscriber);
    }
}
