/*
 * Forwards device orientation events to one replaceable listener. Events that arrive less than 100
 * ms after the last one let through are dropped.
 */
package com.dradenor.sdk.player.controller;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationHelper extends OrientationEventListener {

    private OnOrientationChangeListener listener;
    private long lastChangeTime;

    public OrientationHelper(Context context) {
        super(context);
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        long now = System.currentTimeMillis();
        long time = now - lastChangeTime;
        //100毫秒内只响应一次
        if (time >= 100) {
            if (listener != null) {
                listener.onOrientationChanged(orientation);
            }
            // The timestamp starts at 0 and advances even when no listener is set. Example: events
            // at 1000, 1050 and 1120 ms pass, drop and pass, because the gaps from the last passed
            // event are 50 and 120 ms.
            lastChangeTime = now;
        }
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
