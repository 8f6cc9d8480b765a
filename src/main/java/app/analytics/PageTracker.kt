/*
 * Keeps per-activity page data in SessionStore. startPage stores a new page. trackEvent stamps
 * pageIn and pageOut times, files each event into the page's action-then-name map, and saves the
 * page back. trackEvent, endPage and addAction silently return when the store has no page for the
 * activity.
 */
package app.analytics

import android.app.Activity
import app.datapool.ContextsDataPool
import app.datapool.DataPage
import app.datapool.PageEvent

object PageTracker {
    // Groups events by action, then by name.
    private fun groupEvent(page: DataPage, eventData: PageEvent): LinkedHashMap<String, LinkedHashMap<String, ArrayList<PageEvent>>> {
        // When the page has no map yet, this builds a fresh one holding only this event and
        // returns it without touching the page, so the caller must assign it.
        val map = page.events ?: run {
            val map1 = LinkedHashMap<String, LinkedHashMap<String, ArrayList<PageEvent>>>()
            val map2 = LinkedHashMap<String, ArrayList<PageEvent>>()
            map2[eventData.name!!] = arrayListOf(eventData)
            map1[eventData.action!!] = map2
            return map1
        }
        var map1 = map[eventData.action]
        if (map1 == null) map1 = LinkedHashMap<String, ArrayList<PageEvent>>()
        val list = map1[eventData.name]
        // A list found here is already reachable from the page map, so appending in place is
        // enough. Only a new list needs its action map written back into the page map.
        if (list != null) {
            list.add(eventData)
        } else {
            map1[eventData.name!!] = arrayListOf(eventData)
            map[eventData.action!!] = map1
        }
        return map
    }

    fun trackEvent(activity: Activity, eventData: PageEvent) {
        val store = SessionStore.instance
        val page = store.pageFor(activity)?: return
        // pageIn and pageOut also stamp the start and end times before grouping. Every other
        // action is still grouped into the map.
        when (eventData.action) {
            "pageIn" -> {
                page.st = System.currentTimeMillis()
                page.events = groupEvent(page, eventData)
            }
            "pageOut" -> {
                page.et = System.currentTimeMillis()
                page.events = groupEvent(page, eventData)
            }
            else -> {
                page.events = groupEvent(page, eventData)
            }
        }
        // The page is saved back after every event, so the store holds the updated map and times.
        store.save(activity, page)
    }

    fun startPage(activity: Activity, pid: String) {
        val page = DataPage(pid, System.currentTimeMillis(), 0, null, null, null)
        SessionStore.instance.save(activity, page)
    }

    fun endPage(activity: Activity) {
        val store = SessionStore.instance
        val page = store.pageFor(activity) ?: return
        // The end time is set only on the object the store returned, and no save call follows.
        page.et = System.currentTimeMillis()
    }

    fun addAction(activity: Activity, key: String) {
        val store = SessionStore.instance
        store.pageFor(activity)?.also {
            // This replaces any earlier contexts with one built from key.
            it.contexts = ContextsDataPool(key)
        }
    }
}
