/*
 * Turns system connectivity-change broadcasts into a simple callback. startListening registers one
 * NetChangeReceiver on an Activity. Each broadcast is mapped to a network type code and passed to
 * the current listener, and stopListening unregisters the receiver. The receiver and listener are
 * held per instance, while the last computed code lives in a static field shared by every
 * instance.
 */
package com.elnerix.exercise.activity.web.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baidu.homework.common.utils.NetUtils;
import com.elnerix.exercise.common.utils.LogUtils2;

/**
 * 封装了网络状态变化事件
 */
public class NetManager {
    /**
     * Last code any receiver computed: 1 for Wi-Fi, 2 for another connected network, -1 when
     * disconnected, and 0 before the first handled broadcast.
     */
    public static int networkType;
    NetChangeReceiver receiver;
    NetStateListener listener;
    String tag = "NetManager";

    public interface NetStateListener {
        void onNetworkTypeChanged(int networkType);
    }

    /**
     * 网络状态变化广播接收器，实现网络状态变化的事件分发
     */
    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener the broadcast is dropped before networkType is recomputed, so the
            // static value keeps its previous code.
            if (listener == null) {
                return;
            }
            LogUtils2.debug(tag, "NetUtils.getMobileNetworkClass():" + NetUtils.getMobileNetworkClass());
            if (NetUtils.isConnected()) {
                if (NetUtils.isWifi()) {
                    networkType = 1;
                } else {
                    networkType = 2;
                }
            } else {
                networkType = -1;
            }
            listener.onNetworkTypeChanged(networkType);
        }
    }

    /**
     * 开始监听网络变化，意味着调用该方法之后，Activity的生命周期发生Resume..Pause...Resume..，都能监听网络状态的变化
     *
     * @param activity 注册广播的Activity
     * @param listener 网络变化回调
     */
    public void startListening(Activity activity, NetStateListener listener) {
        // The receiver is registered only once, and a second call just swaps the listener. One
        // stopListening on the same Activity undoes any number of startListening calls.
        if (receiver == null) {

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new NetChangeReceiver();
            activity.registerReceiver(receiver, filter);
        }
        this.listener = listener;
    }


    /**
     * 停止监听网络变化
     */
    public void stopListening(Activity activity) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}
