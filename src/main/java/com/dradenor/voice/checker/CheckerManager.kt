/*
 * Looks up a checker by name and returns its result, or a "no checker found!" result when no name
 * matches.
 */
package com.dradenor.voice.checker

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig
import voiceapi.CheckResult

object CheckerManager {

    private fun createChecks(): List<Checker> {
        return listOf(
            EvaluatorChecker(),
        )
    }

    fun check(checkItem: String, config: RequestConfig): CheckResult {
        // The list is rebuilt on every call, so checkers keep no state between checks, and the
        // first name match wins.
        return createChecks().find {
            it.name() == checkItem
        }?.check(config) ?: CheckResult("no checker found!")
    }
}
