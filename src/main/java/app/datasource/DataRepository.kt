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
        return mNetDataSource.postRequestSuspend(request, successListener, errorListener)
    }

    fun clearCache() {
        mNetDataSource.reset()
    }
}
