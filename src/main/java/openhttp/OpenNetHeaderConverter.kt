/*
 * Copies headers between OkHttp's Headers and the open SDK's OpenNetHeaders, in both directions.
 */
package openhttp

import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import okhttp3.Headers

object OpenNetHeaderConverter {

    fun toOpenNetHeaders(headers: Headers?): OpenNetHeaders {
        val builder = OpenNetHeaders.Builder()
        // A null input gives an empty header set rather than failing.
        if (headers == null) return builder.build()
        // Each value of a repeated header name is added separately, so repeats are kept.
        headers.names().forEach { key ->
            headers.values(key).forEach {
                builder.addHeader(key, it)
            }
        }
        return builder.build()
    }

    fun toOkHttpHeaders(bdpHeaders: OpenNetHeaders): Headers {
        val builder = Headers.Builder()
        bdpHeaders.headerList.forEach {
            builder.add(it.name, it.value)
        }
        return builder.build()
    }

}
