package com.elnerix.exercise.base

import android.os.Build

abstract class Abi {

    companion object HOLDER {
        /**
         * False on devices that list no 64-bit ABIs or only other 64-bit ABIs.
         */
        val isArm64Supported: Boolean
            get() = Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")

        /** Whether the device can run the arm64 build (same as isArm64Supported). */
        fun isSupported(): Boolean = isArm64Supported

        /** Whether the device lists any 64-bit ABI. */
        fun is64Bit(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
    }
}
