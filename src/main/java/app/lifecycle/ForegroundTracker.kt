/*
 * Counts activity lifecycle callbacks for one Application to tell when the app moves between
 * having a started activity and having none, and reports each such change to an optional listener.
 * register must be called to hook the callbacks, and setListener can be called at any time, though
 * changes before it are not reported since the listener is still null.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

class ForegroundTracker(private val application:Application) {
    private val startedCount = AtomicInteger(0)
    private val createdCount = AtomicInteger(0)
    private var firstCreated = false
    private var inForeground = false
    private var listener: ScanStateListener?=null

    fun register(){
        application.registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
                // True only for the first activity ever created, because createdCount is never
                // decremented and each later creation sets it false.
                firstCreated = createdCount.getAndIncrement() == 0
            }

            override fun onActivityStarted(activity: Activity) {
                // Only the 0-to-1 step calls onEnabledChanged; a second activity starting while
                // one runs does not.
                if(startedCount.getAndIncrement() == 0){
                    inForeground = true
                    listener?.onEnabledChanged(firstCreated)
                }
            }
            override fun onActivityStopped(activity: Activity) {
                // Fires onVisibleChanged only when the last started activity stops.
                if(startedCount.decrementAndGet() == 0){
                    inForeground = false
                    listener?.onVisibleChanged(firstCreated)
                }
            }

            override fun onActivityDestroyed(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) = Unit
        })
    }

    fun setListener(l: ScanStateListener){
        listener = l
    }
}
