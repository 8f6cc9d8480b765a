/*
 * Forwards stat events to two services looked up lazily from ServiceLocator on first use and
 * cached, so a null lookup drops that kind of event for good; varargs pass through unchanged, and
 * logStatEvent sends no type.
 */
package com.syronix.zpm.utils

import app.service.ServiceLocator
import app.stats.StatListener as StatService
import stat.SessionStore as NlogService

object StatReporter {

    private val nlogService = lazy { ServiceLocator.getService(NlogService::class.java) }
    private val statService = lazy { ServiceLocator.getService(StatService::class.java) }

    private fun getNlogService() = nlogService.value
    private fun getStatService() = statService.value

    fun logNlogStatEvent(eventName: String, type: Int, vararg params: String) {
        getNlogService()?.onNlogStatEvent(eventName, type, *params)
    }

    fun logStatEvent(eventName: String, vararg params: String) {
        getStatService()?.onNlogStatEvent(eventName, *params)
    }
}
