/*
 * Reports whether a config yields at least one evaluator. It runs the factory's pre-creation with
 * a fresh InitWatcher attached, then turns an empty list into an error result that carries the
 * watcher's last message.
 */
package com.dradenor.voice.checker

import com.dradenor.voice.util.InitWatcher
import com.dradenor.voice.v1.evaluate.news.EvaluatorFactory
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator
import voiceapi.CheckResult

class EvaluatorChecker : Checker {

    override fun name(): String {
        return "evaluator"
    }

    override fun check(config: RequestConfig): CheckResult {
        val initWatcher = InitWatcher()
        val evaluatorFactory = EvaluatorFactory()
        evaluatorFactory.setInitWatcher(initWatcher)
        val result: List<Evaluator> = evaluatorFactory.preCreateEvaluatorList(config)
        // Detaching after pre-creation leaves the factory without the watcher.
        evaluatorFactory.setInitWatcher(null)
        return if (result.isEmpty()) {
            // With no recorded errors, the fixed fallback message is used.
            CheckResult(initWatcher.getLastErrorMsg("no available evaluator for current config!"))
        } else {
            // Built with no message, unlike the failure branch.
            CheckResult()
        }
    }
}
