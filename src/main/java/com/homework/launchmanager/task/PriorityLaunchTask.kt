/*
 * Makes launch tasks comparable by priority, so sorting puts lower priority values first; equal
 * priorities compare as 0.
 */
package com.homework.launchmanager.task

abstract class PriorityLaunchTask(
    val priority: Int,
    name: String
): BaseLaunchTask(name), Comparable<PriorityLaunchTask> {
    override fun compareTo(other: PriorityLaunchTask): Int  = comparePriority(other)

    private fun comparePriority(other: PriorityLaunchTask): Int {
        return priority - other.priority
    }
}
