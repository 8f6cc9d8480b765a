/*
 * Groups the global data with a per-Activity map of pages, under the Gson names "gl" and "dp", and
 * compares and hashes both.
 */
package app.datapool

import android.app.Activity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.WeakHashMap

// 总池子数据
internal class DataPool(
        // 全局属性
        @SerializedName("gl") var gl: GlobalDataPool?,
        // weakHashMap 采用弱引用 key为当前页面
        @SerializedName("dp") var dp: WeakHashMap<Activity, DataPage>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPool) return false

        if (gl != other.gl) return false
        if (dp != other.dp) return false

        return true
    }

    override fun hashCode(): Int {
        // A null gl adds 0, so a null gl with an empty dp hashes to 0.
        return (gl?.hashCode() ?: 0) * 31 + dp.hashCode()
    }

    override fun toString(): String {
        return "DataPool(gl=$gl, dp=$dp)"
    }
}
