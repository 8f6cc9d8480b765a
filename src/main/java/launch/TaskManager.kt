package launch

import android.content.Context
import com.homework.launchmanager.task.LaunchTask
import com.homework.launchmanager.task.PriorityLaunchTask

/**
 * The home page's start-up tasks: start() runs them after the page is ready, ordered by priority
 * (lower first; tasks without a priority keep their place after the prioritised ones), each posted
 * to the main looper through launcher.TaskManager, so none holds up the first frame.
 */
class TaskManager(private val context: Context) {
    private val tasks = ArrayList<LaunchTask>()
    private var started = false

    fun addTask(task: LaunchTask): TaskManager {
        tasks.add(task)
        return this
    }

    fun addTasks(vararg newTasks: LaunchTask): TaskManager {
        tasks.addAll(newTasks)
        return this
    }

    fun start() {
        if (started) return
        started = true
        val ordered = tasks.sortedBy { (it as? PriorityLaunchTask)?.priority ?: Int.MAX_VALUE }
        val runner = launcher.TaskManager(context)
        ordered.forEach { runner.addTask(it) }
        runner.execute()
    }
}
