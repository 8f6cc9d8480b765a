/*
 * An OkHttp interceptor that resends the same request after an IOException and waits 5 s times the
 * retry number before each retry. It rethrows once maxRetries attempts in total have failed. For
 * example, maxRetries 3 makes at most three calls, with waits of 5 s and 10 s, and a value of 0 or
 * 1 gives a single attempt.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.util.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(
    private val maxRetries: Int
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var retryCount = 0
        while (true) {
            if (retryCount > 0) {
                val wait = retryCount.toLong() * 5 * 1000
                LogUtil.i(TAG, "retry $retryCount for ${request.url()} in ${wait}ms")
                // Sleeping blocks the calling thread, and any exception other than IOException
                // propagates without a retry.
                Thread.sleep(wait)
            }
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                retryCount++
                if (retryCount < maxRetries) {
                    continue
                }
                throw e
            }
        }
    }

    private companion object {
        const val TAG = "tddiag.retry"
    }
}
