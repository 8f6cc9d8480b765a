/*
 * Keeps string key-value pairs in a concurrent map and flattens them into an alternating key,
 * value list, in map iteration order, for varargs event calls.
 */
package app.launcher

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object ParamStore {
    private val params = ConcurrentHashMap<String, String>()

    fun put(key: String, value: String) {
        params[key] = value
    }

    fun toList(): ArrayList<String> {
        val list = ArrayList<String>(params.size * 2)

        if (params.size > 0) {
            for ((k, v) in params) {
                list.add(k)
                list.add(v.toString() + "")
            }
        }

        return list
    }
}
