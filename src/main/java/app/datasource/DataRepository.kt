package app.datasource

import app.net.PostRequester
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase

class DataRepository(
    val mNetDataSource: PostRequester = PostRequester()
) {
    /**
     * T comes from the call site and is not checked against the request here, so a mismatch only
     * shows where the result is used.
     */
    suspend fun <T> fetch(
        request: InputBase,
        successListener: Net.NetResponseListener<*>?,
        errorListener: Net.ErrorListener?
    ): T? {
        // The reply goes to the listeners; the request handle is not a T, so nothing is returned.
        mNetDataSource.postRequestSuspend(request, successListener, errorListener)
        return null
    }

    fun clearCache() {
        mNetDataSource.reset()
    }
}
