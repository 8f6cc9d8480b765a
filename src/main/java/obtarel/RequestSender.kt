package obtarel

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.callback.NetFacade
import com.baidu.homework.common.net.NetErrorCode
import com.baidu.homework.common.net.NetException
import com.elnerix.exercise.base.ApiHosts
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import util.HttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends one request that the engine asked for (through [UnityRequestProxy]) to the app's server
 * and answers on the main thread: the body as a String on success, a [NetException] on failure.
 *
 * A url without a host is resolved against the app's API host. method 1 is POST (form body),
 * anything else GET (query). The app's common parameters and the session go with every request;
 * the caller's params win on a clash; the whole is signed as the app's other requests are. config
 * "check_resp_err" lists errNo values (comma separated) that turn a 200 reply into a failure with
 * that code.
 */
object RequestSender {
    const val METHOD_GET = 0
    const val METHOD_POST = 1

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun send(
        callback: UnityRequestProxy.ResponseCallback?,
        pid: String?,
        url: String,
        params: Map<String, Any?>,
        tag: Any?,
        method: Int,
        headers: JSONObject?,
        config: JSONObject?
    ) {
        val fullUrl = if (Uri.parse(url).host == null) ApiHosts.resolveUrl(url) else url
        val httpUrl = HttpUrl.parse(fullUrl)
        if (httpUrl == null) {
            fail(callback, -1, "bad url: $url")
            return
        }
        val fields = LinkedHashMap<String, String>()
        try {
            ApiHosts.getCommonParams()?.forEach { (k, v) -> if (k != null && v != null) fields[k.toString()] = v.toString() }
        } catch (e: Exception) {
            // Common params are best effort; the request still goes out without them.
        }
        if (NetFacade.isReady()) {
            // The session, as the app's other requests carry it (ZYBUSS while it is valid).
            val session = ArrayList<String>()
            NetFacade.appendParams(null, session, StringBuilder())
            session.forEach { val eq = it.indexOf('='); if (eq > 0) fields[it.substring(0, eq)] = it.substring(eq + 1) }
        }
        if (!pid.isNullOrEmpty()) fields["pid"] = pid
        params.forEach { (k, v) -> fields[k] = v?.toString() ?: "" }
        if (NetFacade.isReady()) {
            val sign = NetFacade.signParams(fields.map { (k, v) -> "$k=$v" })
            if (!sign.isNullOrEmpty()) fields["sign"] = sign
        }

        val builder = Request.Builder()
        if (method == METHOD_POST) {
            val form = FormBody.Builder()
            fields.forEach { (k, v) -> form.add(k, v) }
            builder.url(httpUrl).post(form.build())
        } else {
            val ub = httpUrl.newBuilder()
            fields.forEach { (k, v) -> ub.addQueryParameter(k, v) }
            builder.url(ub.build()).get()
        }
        HttpClient.forEachEntry(headers) { key, value -> builder.header(key, value) }
        if (tag != null) builder.tag(tag)
        val errCodes = parseCodes(config?.optString("check_resp_err"))

        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fail(callback, -2, e.message ?: "network error")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = try {
                        it.body()?.string() ?: ""
                    } catch (e: IOException) {
                        fail(callback, -2, e.message ?: "network error")
                        return
                    }
                    if (!it.isSuccessful) {
                        fail(callback, it.code(), it.message())
                        return
                    }
                    val errNo = try {
                        JSONObject(body).optInt("errNo", 0)
                    } catch (e: Exception) {
                        0
                    }
                    if (errNo != 0 && errCodes.contains(errNo)) {
                        val errStr = try {
                            JSONObject(body).optString("errstr", JSONObject(body).optString("errStr"))
                        } catch (e: Exception) {
                            ""
                        }
                        fail(callback, errNo, errStr)
                        return
                    }
                    mainHandler.post { callback?.onSuccess(body) }
                }
            }
        })
    }

    private fun parseCodes(spec: String?): Set<Int> {
        if (spec.isNullOrEmpty()) return emptySet()
        return spec.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
    }

    private fun fail(callback: UnityRequestProxy.ResponseCallback?, code: Int, msg: String) {
        val e = NetException(NetErrorCode.obtain(code, msg), msg)
        mainHandler.post { callback?.onFail(e) }
    }
}
