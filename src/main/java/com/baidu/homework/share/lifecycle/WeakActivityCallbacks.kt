/*
 * Abstract lifecycle listener bound to one activity that it holds only through a weak reference.
 * Every callback does nothing except onActivityDestroyed. That method uses isSameActivity to check
 * identity, and for the bound activity it calls the subclass hook onTargetActivityDestroyed before
 * dropping the reference.
 */
package com.baidu.homework.share.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

abstract class WeakActivityCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    fun isSameActivity(activity: Activity): Boolean {
        // Compares by identity, so once the reference has been cleared or collected this returns
        // false for every activity.
        return activityRef?.get() === activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (isSameActivity(activity)) {
            onTargetActivityDestroyed(activity)
            //目标 Activity 销毁后，释放对它的弱引用
            activityRef?.clear()
            activityRef = null
        }
    }

    abstract fun onTargetActivityDestroyed(activity: Activity)

}
