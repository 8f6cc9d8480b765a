/*
 * Wraps an EvaluatorCallback so that each event is delivered on the given TaskExecutor's thread.
 * Each override captures its arguments in a lambda and passes it to runOnTaskExecutor, which
 * forwards the call to the wrapped callback. Calls already on that thread are delivered before the
 * override returns. Calls from other threads are handed to execute.
 */
package com.dradenor.voice.v1.evaluate.news

import com.dradenor.voice.v1.evaluate.news.inter.Evaluator
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback
import task.executor.TaskExecutor

class EvaluatorCallbackOnExecutor(
    private val taskExecutor: TaskExecutor,
    private val callback: EvaluatorCallback
) : EvaluatorCallback {

    private fun runOnTaskExecutor(runnable: Runnable) {
        // Running inline avoids re-posting from the executor's own thread, so the call is not put
        // behind queued work.
        if (taskExecutor.isCurrentThread()) {
            runnable.run()
        } else {
            taskExecutor.execute(runnable)
        }
    }

    /**
     * Arguments are captured as passed, so a queued call delivers these same references later.
     */
    override fun onEnd(evaluator: Evaluator?, errorCode: Int) {
        runOnTaskExecutor {
            callback.onEnd(evaluator, errorCode)
        }
    }

    override fun onError(evaluator: Evaluator?, errCode: Int, errMsg: String?) {
        runOnTaskExecutor {
            callback.onError(evaluator, errCode, errMsg)
        }
    }

    override fun onReady(evaluator: Evaluator?) {
        runOnTaskExecutor {
            callback.onReady(evaluator)
        }
    }

    override fun onResult(evaluator: Evaluator?, resp: EvaluateResponse?) {
        runOnTaskExecutor {
            callback.onResult(evaluator, resp)
        }
    }

    override fun onResultV2(evaluator: Evaluator?, resp: EvaluateResponse?, result: String?) {
        runOnTaskExecutor {
            callback.onResultV2(evaluator, resp, result)
        }
    }
}
