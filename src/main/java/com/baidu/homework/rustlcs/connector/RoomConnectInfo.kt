/*
 * Holds the room id as an immutable value marked with INoProguard.
 */
package com.baidu.homework.rustlcs.connector

import com.baidu.homework.common.utils.INoProguard

data class RoomConnectInfo(
    val roomId: String,
): INoProguard
