/*
 * Data class carrying a user name, path, type, scheme flag and flow string.
 */
package app.config

data class WxAppletOpenParameters(
    val userName: String,
    val path: String,
    val type: Int,
    val handlesURLScheme: Int,
    val flowPond: String
)
