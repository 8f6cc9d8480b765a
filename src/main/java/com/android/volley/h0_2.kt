/*
 * Extension that wraps a u_2 in a new f0_2; the JvmName sets the Java-facing class name.
 */
@file:JvmName("h0_2")

package com.android.volley

fun u_2.asZybAdapter(): f0_2 {
    return f0_2(this)
}
