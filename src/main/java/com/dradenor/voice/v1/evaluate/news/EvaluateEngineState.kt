/*
 * Tracks an evaluate engine's lifecycle as one integer. Each on* call overwrites it, with no
 * transition checks, and only the start and destroy states can be queried.
 */
package com.dradenor.voice.v1.evaluate.news

class EvaluateEngineState {

    /**
     * A new instance begins in the start state, so isStartState is true before any call.
     */
    private var state: Int = STATE_START

    fun onCancel() {
        state = STATE_CANCEL
    }

    fun onFailed() {
        state = STATE_FAILED
    }

    fun onStart() {
        state = STATE_START
    }

    fun onSucceed() {
        state = STATE_SUCCESS
    }

    fun onDestroy() {
        state = STATE_DESTROY
    }

    fun onStop() {
        state = STATE_STOP
    }

    /**
     * 是否处于刚开始的状态
     */
    fun isStartState(): Boolean {
        return state == STATE_START
    }

    fun isDestroyState(): Boolean {
        return state == STATE_DESTROY
    }

    companion object {
        /**
         * Only equality is compared, so these values just need to be distinct.
         */
        private const val STATE_START = 0
        private const val STATE_CANCEL = 1
        private const val STATE_STOP = 2
        private const val STATE_SUCCESS = 3
        private const val STATE_FAILED = 4
        private const val STATE_DESTROY = 5
    }
}
