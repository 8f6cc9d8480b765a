@file:JvmName("RequestExt")

package com.dradenor.base.data.ext

import app.datasource.DataRepository
import app.net.PostRequester
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.common.InputBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Posts [input] through this requester and suspends until the reply: the model parsed into the
 * input's class (null when the reply carried no data) as success, the [NetException] as failure.
 * Listeners go through the requester's store, so a reset of the requester drops the reply and the
 * caller stays suspended until its scope is cancelled.
 */
suspend fun <T> PostRequester.requestResult(input: InputBase): Result<T?> =
    withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine { cont ->
            val success = object : Net.NetResponseListener<T>() {
                override fun onResponse(response: T) {
                    if (cont.isActive) cont.resume(Result.success(response))
                }
            }
            val error = object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetException) {
                    if (cont.isActive) cont.resume(Result.failure(e))
                }
            }
            val request = postRequest(input, responseListener = success, errorListener = error)
            cont.invokeOnCancellation { request.cancel() }
        }
    }

/** Same as [requestResult]. */
suspend fun <T> PostRequester.postRequestSuspend(input: InputBase): Result<T?> = requestResult(input)

/** [requestResult] where a reply without data counts as a failure. */
suspend fun <T : Any> PostRequester.safeRequest(input: InputBase): Result<T> =
    requestResult<T>(input).fold(
        onSuccess = { body ->
            if (body != null) Result.success(body)
            else Result.failure(NetException(com.baidu.homework.common.net.NetErrorCode.PARAM_ERROR, "empty reply of " + input.__url))
        },
        onFailure = { Result.failure(it) }
    )

/** [requestResult] through the repository's requester. */
suspend fun <T> DataRepository.request(input: InputBase): Result<T?> = mNetDataSource.requestResult(input)

/** [request] for callers that only look at success or failure. */
suspend fun DataRepository.fetch(input: InputBase): Result<Any?> = mNetDataSource.requestResult<Any>(input)
