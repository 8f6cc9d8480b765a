/*
 * Describes a web view to show: its url, its frame and integer flags, where needFullScreen has no
 * default.
 */
package com.elnerix.exercise.bridge

import com.baidu.homework.common.utils.INoProguard

data class WebViewInfo(
    val url: String, // 必填，url
    val frame: ViewLocationInfo, // 必填，展示的区域位置信息
    val isOpenView: Int = 0,
    val isBgTransparent: Int = 0, //背景是否透明
    val needFullScreen: Int // 是否沉浸式
) : INoProguard
