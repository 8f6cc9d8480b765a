/*
 * Keeps global properties as string pairs in a concurrent map named "glMap" for Gson, and bases
 * equality and hashing directly on that map.
 */
package app.datapool

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

// 全局属性数据池
internal class GlobalDataPool(@SerializedName("glMap") private var glMap: ConcurrentHashMap<String, String>) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalDataPool) return false

        // Map equality compares entries, so insertion order and the map instance do not matter.
        if (glMap != other.glMap) return false

        return true
    }

    override fun hashCode(): Int {
        return glMap.hashCode()
    }

    override fun toString(): String {
        return "GlobalDataPool(glMap=$glMap)"
    }
}
