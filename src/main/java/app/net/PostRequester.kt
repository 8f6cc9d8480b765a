/*
 * Sends POST requests through Net and also acts as an int-keyed value store backed by a
 * KeyValueStorage delegate. Before each request, this instance and the caller's listeners go to
 * WeakCallbackFactory.create. The listener pair it returns is what Net actually receives. clear
 * and reset empty the store.
 */
package app.net

import app.callback.AppEnv
import app.listener.ListenerPair
import app.netrequest.KeyValueStorage
import app.netrequest.KeyValueStore
import app.netrequest.WeakCallbackFactory
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase

open class PostRequester : KeyValueStore {
    private val delegate = KeyValueStorage()

    override fun hasKey(keyHash: Int): Boolean = delegate.contains(keyHash)

    override fun putValue(keyHash: Int, value: Any?) {
        delegate.put(keyHash, value)
    }

    fun createListeners(
        responseListener: Net.NetResponseListener<*>?,
        errorListener: Net.ErrorListener?
    ): ListenerPair {
        return WeakCallbackFactory.create(this, responseListener, errorListener)
    }

    open fun clear() {
        delegate.clear()
    }

    /**
     * reset goes through clear, so a subclass that overrides clear also changes what reset does.
     */
    open fun reset() {
        clear()
    }

    /**
     * Marked suspend but has no suspension point of its own; it calls postRequest directly with no
     * file or byte lists.
     */
    suspend fun postRequestSuspend(input: InputBase, responseListener: Net.NetResponseListener<*>?, errorListener: Net.ErrorListener?): Request<*> {
        return postRequest(input, responseListener = responseListener, errorListener = errorListener)
    }

    fun postRequest(
        input: InputBase,
        fileObjs: List<*>? = null,
        fileParams: List<*>? = null,
        byteObjs: List<*>? = null,
        responseListener: Net.NetResponseListener<*>?,
        errorListener: Net.ErrorListener?
    ): Request<*> {
        val listeners = createListeners(responseListener, errorListener)
        // Each element of the returned pair is cast back to its listener type, and a
        // ClassCastException is thrown if it is of another type.
        val l = listeners.first() as Net.NetResponseListener<*>?
        val e = listeners.second() as Net.ErrorListener?
        return if (fileObjs != null && fileParams != null) {
            Net.postFileList(AppEnv.application, input, fileObjs, fileParams, l, e)
        } else if (fileObjs != null && byteObjs != null) {
            Net.postByteList(AppEnv.application, input, fileObjs, byteObjs, l, e)
        } else {
            Net.post(AppEnv.application, input, l, e)
        }
    }
}
