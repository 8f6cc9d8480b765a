/*
 * Wraps an OnRecordStatusListener so that each recording event reaches it on the given
 * TaskExecutor's thread. It dispatches the same way as the evaluator wrapper, running inline when
 * already on that thread and otherwise going through execute.
 */
package com.dradenor.voice.v1.evaluate.news

import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
import task.executor.TaskExecutor

class RecordStatusListenerOnExecutor(
    private val taskExecutor: TaskExecutor,
    private val listener: OnRecordStatusListener
) : OnRecordStatusListener {

    /**
     * Inline calls run at once, while calls from other threads run when the executor gets to them,
     * so the listener sees events in that order.
     */
    private fun runOnTaskExecutor(runnable: Runnable) {
        if (taskExecutor.isCurrentThread()) {
            runnable.run()
        } else {
            taskExecutor.execute(runnable)
        }
    }

    override fun onError(errorCode: Int, desc: String?) {
        runOnTaskExecutor {
            listener.onError(errorCode, desc)
        }
    }

    override fun onPause() {
        runOnTaskExecutor {
            listener.onPause()
        }
    }

    /**
     * The lambda holds the same array reference, not a copy, so a queued delivery reads whatever
     * the array contains when it runs.
     */
    override fun onRecording(dataType: Int, data: ByteArray?) {
        runOnTaskExecutor {
            listener.onRecording(dataType, data)
        }
    }

    override fun onResume() {
        runOnTaskExecutor {
            listener.onResume()
        }
    }

    override fun onStart(startSus: Boolean) {
        runOnTaskExecutor {
            listener.onStart(startSus)
        }
    }

    override fun onStop() {
        runOnTaskExecutor {
            listener.onStop()
        }
    }

    override fun onVolume(volume: Int) {
        runOnTaskExecutor {
            listener.onVolume(volume)
        }
    }
}
