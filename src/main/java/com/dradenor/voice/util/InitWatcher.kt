/*
 * Collects error messages in append order, so a caller can report the most recent one or a default
 * when none were added.
 */
package com.dradenor.voice.util

class InitWatcher {

    private val mutableErrMsgList = mutableListOf<String>()

    /**
     * This getter returns the backing list itself, so later appends show through it.
     */
    val errMsgList: List<String>
        get() = mutableErrMsgList

    fun appendErrMsg(errMsg: String) {
        mutableErrMsgList.add(errMsg)
    }

    fun getLastErrorMsg(defaultMsg: String): String {
        return if (mutableErrMsgList.isEmpty()) defaultMsg else mutableErrMsgList[mutableErrMsgList.size - 1]
    }
}
