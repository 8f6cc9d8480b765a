/*
 * Runs an open SDK host request through OkHttp. The constructor does all the setup: it derives a
 * client with the request's timeouts, wraps the request body, builds the OkHttp request and
 * creates a single Call. execute then runs that Call synchronously and converts the result or any
 * failure into an OpenHostResponse. cancel acts on the same Call, so it can stop an execute that
 * is running on another thread.
 */
package openhttp

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OpenOkHttpNetCall(okHttpClient: OkHttpClient, private val mOpenRequest: OpenHostRequest) :
    IOpenHostNetCall {
    private val tag = "OpenOkHttpNetCall"

    private val client: OkHttpClient
    private val okRequest: Request
    private val call: Call
    private val requestBody: OpenRequestBodyAdapter?

    init {
        // newBuilder keeps the base client's other settings, and the request's timeouts are read
        // as milliseconds.
        client = okHttpClient.newBuilder()
            .connectTimeout(mOpenRequest.connectTimeOut.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(mOpenRequest.readTimeOut.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(mOpenRequest.writeTimeOut.toLong(), TimeUnit.MILLISECONDS)
            .build()
        // A missing SDK body becomes a null OkHttp body, and Request.Builder.method throws if the
        // method needs a body.
        requestBody = mOpenRequest.requestBody?.let {
            OpenRequestBodyAdapter(it)
        }

        okRequest = Request.Builder()
            .url(mOpenRequest.url)
            .headers(OpenNetHeaderConverter.toOkHttpHeaders(mOpenRequest.headers))
            .method(mOpenRequest.method, requestBody)
            .build()
        // There is one Call per instance, so a second execute throws in OkHttp, and that error
        // comes back as the -1 response.
        call = client.newCall(okRequest)
    }

    override fun cancel() {
        call.cancel()
    }

    override fun execute(): OpenHostResponse {
        try {
            val response = call.execute()
            // The body wraps the live response stream, so whoever reads it must close it.
            val body = response.body()?.let {
                OpenResponseBody(it.contentType().toString(), it.contentLength(), it.byteStream())
            }
            val headers = OpenNetHeaderConverter.toOpenNetHeaders(response.headers())
            return OpenHostResponse(
                response.code(),
                response.message(),
                response.request().url().toString(),
                headers,
                body,
                null
            )
        } catch (throwable: Throwable) {
            // Any failure, including cancellation or a repeated execute, gives code -1, the
            // message or "unknown", empty headers, and the throwable.
            return OpenHostResponse(
                -1,
                throwable.message ?: "unknown",
                okRequest.url().toString(),
                OpenNetHeaders.empty,
                null,
                throwable
            )
        }
    }

    override fun getRequest(): OpenHostRequest {
        return mOpenRequest
    }
}
