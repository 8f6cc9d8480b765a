package com.dradenor.sdk.player.ui.multipledomain

import com.baidu.homework.common.utils.INoProguard

/**
 * A candidate domain with a mutable priority that DomainUtil.pickDomain raises each time it
 * chooses it.
 */
data class PlayerDomain(val domain: String, var priority: Int = 0) : INoProguard
