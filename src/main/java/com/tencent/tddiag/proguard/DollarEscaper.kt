/*
 * Turns any value, null included, into text and backslash-escapes each dollar sign.
 */
package com.tencent.tddiag.proguard

object DollarEscaper : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return "$value".replace("$", "\\$")
    }
}
