/*
 * Holds one video host with its fallback hosts; the host and each fallback may be null.
 */
package com.elnerix.exercise.router.player

import com.baidu.homework.common.utils.INoProguard

data class PlayerMultipleDomainData(
    val host: String?,
    val fallback: List<String?>
) : INoProguard
