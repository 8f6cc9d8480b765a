/*
 * Carries one configuration record whose fields Gson maps to the JSON keys named in each
 * @SerializedName.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor.
 */
data class ConfigBean(
        @SerializedName("md5")
        val md5: String = "",
        @SerializedName("logUrl")
        val logUrl: String = "",
        @SerializedName("plat")
        val plat: String = "",
        @SerializedName("conVersion")
        val conVersion: String = "",
        @SerializedName("fileName")
        val fileName: String = "",
        @SerializedName("tactics")
        val tactics: Tactics = Tactics()
)
