/*
 * Holds a view's x and y position and width and height.
 */
package com.elnerix.exercise.bridge

import com.baidu.homework.common.utils.INoProguard

data class ViewLocationInfo(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : INoProguard
