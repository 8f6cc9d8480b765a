/*
 * Offers one log line to each handler in list order, stopping at the first that claims it.
 */
package com.dradenor.nlog.core

internal class InterceptorChain(private val interceptors: ArrayList<LineHandler>) {

    fun intercept(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, String?>,
        headStr: String,
        lineMap: Map<String?, String?>,
        lineStr: String
    ): Boolean {
        interceptors.forEach {
            if(it.handle(trackerName, reportUrl, headMap, headStr, lineMap, lineStr)) {
                return true
            }
        }
        // Reached when no handler returned true, including when the list is empty.
        return false
    }
}
