/*
 * Generic reply envelope with Gson key names; success means status is exactly 1, so the default 0
 * counts as failure.
 */
package com.elnerix.exercise.common

import com.baidu.homework.common.utils.INoProguard
import com.google.gson.annotations.SerializedName

data class JsonResponse<T>(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("errorMsg")
    val errorMsg: String = "",
    @SerializedName("data")
    val data: T? = null
) : INoProguard {
    val isSuccess: Boolean get() = status == 1
}
