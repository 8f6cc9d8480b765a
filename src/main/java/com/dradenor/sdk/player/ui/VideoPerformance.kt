package com.dradenor.sdk.player.ui

import android.text.TextUtils
import android.util.Log
import app.service.ServiceLocator2
import com.baidu.homework.uba.api.IUBAService
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils

/**
 * Picks an event name from the router's appName: "1" logs under vPP_normal, "2" under vpp_opt, and
 * any other value or a missing router records nothing. The duration is sent as a decimal string,
 * so 350 becomes "350".
 */
object VideoPerformance {

    /**
     * 根据传入的参数进行性能打点日志记录
     * @param index 日志索引
     * @param loadTime 耗时
     */
    @JvmStatic
    fun reportIfEnabled(index: Int, loadTime: Long) {
        // 如果是对照组采用对照组的性能打点
        if (TextUtils.equals("1", PlayerRouterUtils.getPlayerRouter()?.appName)) {
            logPerformance("vPP_normal", index, loadTime)
            return
        }
        
        // 如果是试验组采用实验组的性能打点
        if (TextUtils.equals("2", PlayerRouterUtils.getPlayerRouter()?.appName ?: null)) {
            logPerformance("vpp_opt", index,loadTime)
        }
    }

    /**
     * 记录性能日志
     * @param biz 业务标识
     * @param index 日志索引
     * @param loadTime 耗时
     */
    @JvmStatic
    fun logPerformance(biz: String, index: Int, loadTime: Long) {
        // 获取 UBA 服务
        val ubaService = ServiceLocator2.getService(IUBAService::class.java)
        // 使用 UBA 服务记录日志
        ubaService?.logEvent(biz, index, loadTime.toString())
        // 输出调试日志
        Log.d("downloadEventBus", "performanceLog: biz=$biz step=$index duration=$loadTime")
    }
}
