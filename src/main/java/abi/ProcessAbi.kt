package abi

import android.os.Build
import android.os.Process

/** Whether this app's process runs as 64-bit code. */
object ProcessAbi {
    fun is64Bit(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Process.is64Bit()
        } else {
            System.getProperty("os.arch")?.contains("64") == true
        }
    }
}
