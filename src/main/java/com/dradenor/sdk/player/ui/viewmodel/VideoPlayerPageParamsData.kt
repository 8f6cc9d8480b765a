/*
 * Singleton holding two mutable strings, both starting empty, shared process-wide.
 */
package com.dradenor.sdk.player.ui.viewmodel

object VideoPlayerPageParamsData {
    /*
    * 页面参数统计
    * */
    @JvmStatic
    var pageParams = ""
    /*
    * 标识
    * */
    @JvmField
    var label = ""
}
