/*
 * Holds one nullable key, serialized by Gson as "key", and compares and hashes by that key alone.
 */
package app.datapool

import com.google.gson.annotations.SerializedName

import java.io.Serializable

internal class ContextsDataPool(@SerializedName("key") val key: String?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextsDataPool) return false

        // Two null keys count as equal, and both hash to 0.
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ContextsDataPool(key=$key)"
    }
}
