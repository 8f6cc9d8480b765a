/*
 * Immutable value pairing a show status code with a height.
 */
package com.dradenor.sdk.player.ui.viewmodel

import com.baidu.homework.common.utils.INoProguard

data class LeftMaskSize(val showStatus: Int, val height: Int): INoProguard {



}
