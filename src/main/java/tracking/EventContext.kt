/*
 * Chainable holder of tracking fields: each setter returns the same instance and the getters read
 * the values back. The Activity, Fragment and View are held through WeakReference, so their
 * getters return null when the reference was never set or the object has been collected. eid, pid
 * and eventType are lateinit, so getEid or getEventType called before its setter throws
 * UninitializedPropertyAccessException.
 */
package tracking

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class EventContext {
    private lateinit var eid: String
    private var extra: String = ""
    private var source: String = ""
    private lateinit var pid: String
    private var ext: String? = ""
    private var scene: String = ""
    private var channel: String? = ""
    private lateinit var eventType: String

    fun setActivity(activity: Activity?): EventContext {
        // Passing null still creates a reference, and getActivity then returns null.
        activityRef = WeakReference<Activity>(activity)
        return this
    }

    fun setEid(eid: String): EventContext {
        this.eid = eid
        return this
    }

    fun setEventType(eventType: String): EventContext {
        this.eventType = eventType
        return this
    }

    fun setChannel(channel: String?): EventContext {
        this.channel = channel
        return this
    }


    /**
     * The value goes into ext; the separate extra field is not changed.
     */
    fun setExt(extra: String?): EventContext {
        this.ext = extra
        return this
    }

    fun setPid(pid: String): EventContext {
        this.pid = pid
        return this
    }

    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    private var viewRef: WeakReference<View>? = null
    /**
     * Returns null both when no activity was set and when the weak reference has been cleared.
     */
    fun getActivity(): Activity? {
        if (this.activityRef == null) {
            return null
        }
        return this.activityRef!!.get()
    }

    fun getEid(): String {
        // Throws if setEid has not been called.
        return this.eid
    }

    fun getEventType(): String {
        // Throws if setEventType has not been called.
        return this.eventType
    }

    fun getChannel(): String? {
        return this.channel
    }

    fun getExt(): String? {
        return this.ext
    }

    fun getFragment(): Fragment? {
        if (this.fragmentRef == null) {
            return null
        }
        return this.fragmentRef!!.get()
    }

    fun getView(): View? {
        if (this.viewRef == null) {
            return null
        }
        return this.viewRef!!.get()
    }
}
