package app.device

import app.common.DeviceInfoProvider
import app.init.AppContextHolder
import org.json.JSONObject

/**
 * The device as the long-connection core is told about it: the identity parameters that
 * remote-config requests carry (cuid, app id, version, channel, OS, model), as one JSON object.
 */
object DeviceInfo {
    /** The device id of the app's identity provider ("" when none is known yet). */
    @JvmStatic
    val deviceId: String
        get() = try {
            AppContextHolder.getDeviceId() ?: ""
        } catch (e: Exception) {
            ""
        }

    /** The identity parameters as a JSON object text. */
    @JvmStatic
    fun getInfoJson(): String = JSONObject(DeviceInfoProvider().deviceParams).toString()
}
