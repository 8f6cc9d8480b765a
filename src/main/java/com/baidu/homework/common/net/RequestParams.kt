/*
 * Guards a shared map of string request parameters with one lock, so puts, removals and consumer
 * callbacks never interleave, and adds the operatorid entry only on the first accessWithOperatorId
 * call.
 */
package com.baidu.homework.common.net

import com.baidu.homework.common.utils.OperatorUtil

// 加锁的共享请求参数保存对象
class RequestParams {

    /**
     * 首次调用时注入 operatorid 参数,
     * 然后在锁内把参数表交给 [consumer] 处理.
     */
    fun accessWithOperatorId(consumer: ValueCallback2) {
        synchronized(lock) {
            // The flag is set once, so later calls skip the lookup even if removeParam has since
            // removed operatorid.
            if (!initialized) {
                initialized = true
                params["operatorid"] = OperatorUtil.getOperatorId()
            }
            consumer.accept(params)
        }
    }
    // 加锁的访问参数表操作
    fun accessParams(consumer: ValueCallback2) {
        synchronized(lock) {
            consumer.accept(params)
        }
    }

    /**
     * 添加某个通用参数
     */
    fun putParam(key: String, value: String) {
        synchronized(lock) {
            params[key] = value
        }
    }

    /**
     * 移除某个通用参数
     */
    fun removeParam(key: String): String? {
        return synchronized(lock) {
            params.remove(key)
        }
    }


    /**
     * 是否已注入 operatorid
     */
    private var initialized = false
    // 加锁保存的参数表
    private val params: MutableMap<String, String> = hashMapOf()
    private val lock = Any()

    companion object
}
