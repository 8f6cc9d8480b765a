/*
 * Lazily builds one Network and then a RequestQueue over it, each created on first access.
 */
package com.baidu.homework.common.net

import com.android.volley.RequestQueue
import com.android.volley.Network

/**
 * 网络请求管理类，持有网络实例和 [RequestQueue]
 *
 */
class NetworkHolder {
    val network: Network by lazy { Net.createHWNetwork() }
    val requestQueue: RequestQueue by lazy { Net.createRequestQueue(network) }
}
