/*
 * Marks a launch task as having no dependencies and as always ready to run.
 */
package com.homework.launchmanager.task

abstract class SimpleLaunchTask(name: String) : BaseLaunchTask(name) {
    final override val dependencies: List<Class<out LaunchTask?>>? = null

    final override fun isReady(): Boolean = true
}
