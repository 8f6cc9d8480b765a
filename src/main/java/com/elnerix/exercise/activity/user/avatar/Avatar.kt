/*
 * Holds one selectable avatar: its picture identifier and the image URL loaded for it.
 */
package com.elnerix.exercise.activity.user.avatar

import com.baidu.homework.common.utils.INoProguard

data class Avatar(
    val picId: String,
    val imgUrl: String,
) : INoProguard
