package com.homework.launchmanager.task

/**
 * One unit of start-up work, run by launcher.AppConfig (Application.onCreate) or
 * launcher.TaskManager (deferred). A task runs once its dependencies have run and isReady()
 * answers true; disabled tasks are skipped; a failing task is retried retryCount times; daemon
 * tasks run off the main thread.
 */
abstract class LaunchTask(val name: String) : Runnable {

    open val isDaemon: Boolean = false

    open fun isEnabled(): Boolean = true

    open val retryCount: Int = 0

    open val dependencies: List<Class<out LaunchTask?>>? = null

    open fun isReady(): Boolean = true

    abstract override fun run()

    override fun toString(): String = "LaunchTask($name)"
}
