package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.Net

/**
 * Debug switch that marks this device's events as test events. The state is kept for the process
 * and reported back through the listener.
 */
object TrackerTestLog {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(
        enabled: Boolean,
        listener: Net.NetResponseListener<Boolean>?,
        errorListener: Net.ErrorListener?
    ) {
        isEnabled = enabled
        listener?.onResponse(enabled)
    }
}
