/*
 * Runs UserAgentHelper.initUserAgent() in a coroutine on the IO dispatcher, scoped to the given
 * lifecycle, so the work is cancelled if that lifecycle is destroyed before it finishes.
 */
package com.elnerix.exercise.activity.index.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.homework.launchmanager.task.PriorityLaunchTask
import com.elnerix.exercise.common.utils.UserAgentHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DelayedUaTask(private val lifecycle: Lifecycle) :
    PriorityLaunchTask(100000, "DelayUpdateUaTask") {

    override fun run() {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            UserAgentHelper.initUserAgent()
        }
    }
}
