/*
 * Private holder pairing an info string with a Long size.
 */
package com.syronix.router

private class HybridModuleTarInfo(val info: String, val size: Long)
