/*
 * Describes one page for Gson: its id, start and end times, contexts, nested event lists and
 * network lists, under short JSON names. Equality and hashing cover all six fields, so two pages
 * match only when every field, down to the nested maps and lists, compares equal.
 */
package app.datapool

import com.google.gson.annotations.SerializedName

import java.io.Serializable

// 指定页面的管理类 class
internal class DataPage(
        // pageId
        @SerializedName("pid") val pid: String?,
        // start time
        @SerializedName("st") var st: Long?,
        // end time
        @SerializedName("et") var et: Long?,
        // contexts
        @SerializedName("contexts") var contexts: ContextsDataPool?,
        // events
        @SerializedName("events") var events: LinkedHashMap<String, LinkedHashMap<String, ArrayList<PageEvent>>>?,
        // networks
        @SerializedName("networks") val networks: LinkedHashMap<String, ArrayList<PageNetwork>>?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPage) return false

        if (pid != other.pid) return false
        if (st != other.st) return false
        if (et != other.et) return false
        if (contexts != other.contexts) return false
        // Map equality ignores insertion order and compares the keys and values at each nesting
        // level.
        if (events != other.events) return false
        if (networks != other.networks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pid?.hashCode() ?: 0
        // Worked example: a null pid and an st of 1 give 1 here, then four more multiplications by
        // 31 leave 923521.
        result = 31 * result + (st?.hashCode() ?: 0)
        result = 31 * result + (et?.hashCode() ?: 0)
        result = 31 * result + (contexts?.hashCode() ?: 0)
        result = 31 * result + (events?.hashCode() ?: 0)
        result = 31 * result + (networks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataPage(pid=$pid, st=$st, et=$et, contexts=$contexts, events=$events, networks=$networks)"
    }

}
