/*
 * Memoizes NameMapper lookups; unmapped keys resolve to themselves, cached.
 */
package com.dradenor.nlog.core

object NameCache {

    private val cache = LinkedHashMap<String, String>()

    fun resolve(key: String): String {
        return cache.getOrPut(key) { NameMapper.lookup(key) ?: key }
    }
}
