/*
 * An ILcsMessage data class that carries a convId and a friendUid.
 */
package com.elnerix.exercise.timecontroller.mvi

import com.elnerix.exercise.common.lcs.model.ILcsMessage

data class TimeControlMessage(
    val convId: String,
    val friendUid: Long
) : ILcsMessage
