package module

import android.app.Application
import android.util.Log

/**
 * Holds the application for the app's modules and runs each module's start-up hook once, in the
 * order registered.
 */
object ModuleRegistry {
    private const val TAG = "ModuleRegistry"

    @Volatile
    private var application: Application? = null
    private val hooks = LinkedHashMap<String, (Application) -> Unit>()
    private val started = HashSet<String>()

    @JvmStatic
    fun init(context: Application) {
        val toRun: List<Pair<String, (Application) -> Unit>>
        synchronized(this) {
            application = context
            toRun = hooks.filterKeys { it !in started }.toList()
            started.addAll(toRun.map { it.first })
        }
        toRun.forEach { (name, hook) -> runHook(name, hook, context) }
    }

    private fun runHook(name: String, hook: (Application) -> Unit, app: Application) {
        try {
            hook(app)
        } catch (e: Throwable) {
            Log.w(TAG, "module $name failed to start", e)
        }
    }
}
