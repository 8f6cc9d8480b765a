package abtest

import com.homework.abtest.model.ABItemBean
import org.json.JSONObject

/**
 * The JSON form of one experiment that web pages receive: {"key": ..., "value": ...}.
 */
object AbItemJsonConverter {
    @JvmStatic
    fun toJson(item: ABItemBean): JSONObject {
        val json = JSONObject()
        json.put("key", item.key ?: "")
        json.put("value", item.value ?: "")
        return json
    }
}
