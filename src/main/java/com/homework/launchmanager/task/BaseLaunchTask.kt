/*
 * Fixes launch-task settings for all subclasses: never daemon, always enabled, no retries.
 */
package com.homework.launchmanager.task

abstract class BaseLaunchTask(
    name: String
) : LaunchTask(name) {

    override final val isDaemon: Boolean = false

    final override fun isEnabled(): Boolean = true

    final override val retryCount: Int = 0
}
