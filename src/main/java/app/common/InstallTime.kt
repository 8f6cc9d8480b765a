/*
 * Reads and stores the install time, in whole seconds since the epoch, through PreferenceUtils
 * under one key; a stored zero counts as unset and is replaced by the current time, e.g. 12345678
 * ms becomes 12345.
 */
package app.common

import com.baidu.homework.common.utils.PreferenceUtils
import com.elnerix.exercise.common.CommonPreference

object InstallTime {
    @JvmStatic
    fun getAppInstallTime(): Long {
        var appinstalltime = CommonPreference.KEY_APP_INSTALL_TIME
        var value = PreferenceUtils.getLong(appinstalltime)!!
        if (value == 0L) {
            value = System.currentTimeMillis() / 1000
            PreferenceUtils.putLong(appinstalltime, value)
            return value
        }
        return value
    }

    @JvmStatic
    fun ensureInstallTime(){
        var appinstalltime = CommonPreference.KEY_APP_INSTALL_TIME
        // Unlike getAppInstallTime, a null read here ends the call without writing anything.
        var value = PreferenceUtils.getLong(appinstalltime) ?: return
        if (value == 0L) {
            value = System.currentTimeMillis() / 1000
            PreferenceUtils.putLong(appinstalltime, value)
        }
    }

}
