/*
 * Lets OkHttp send an open SDK request body by passing its length, content type and bytes through.
 */
package openhttp

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class OpenRequestBodyAdapter(private val requestBody: OpenRequestBody) : RequestBody() {
    override fun contentLength(): Long {
        return requestBody.length()
    }

    override fun contentType(): MediaType? {
        // An unparseable content type string gives a null MediaType.
        return MediaType.parse(requestBody.contentType())
    }

    override fun writeTo(sink: BufferedSink) {
        // The SDK body writes into the sink through an OutputStream view.
        requestBody.writeTo(sink.outputStream())
    }
}
