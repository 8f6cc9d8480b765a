/*
 * One barrage entry: avatar identifier used to build the image URL, nickname and description text.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import com.baidu.homework.common.utils.INoProguard

data class VipBarrageData(
    val avatar : String, // 头像
    val nickname : String, // 昵称
    val desc : String // 描述
) : INoProguard
