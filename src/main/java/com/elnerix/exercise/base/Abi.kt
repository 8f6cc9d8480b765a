package com.elnerix.exercise.base

import android.os.Build

abstract class Abi {

    companion object {
        /**
         * False on devices that list no 64-bit ABIs or only other 64-bit ABIs.
         */
        val isArm64Supported: Boolean
            get() = Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")
    }
}
