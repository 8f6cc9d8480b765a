/*
 * Rewrites the display metrics of a context's resources so layouts scale to a design size, and can
 * put the first-seen metrics back. The first adapt call saves the original density, dpi and scaled
 * density; later calls derive new values from the screen size and design integers and push them
 * through applyDensity. adaptToDesign also tracks activities in weak references and registers
 * lifecycle callbacks, so pausing the last tracked activity restores the originals; restoreDensity
 * does so at once and clears all tracking. The set, callback flag and application change under
 * lock.
 */
package com.brivolix.framework.utlis

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import app.attr.FrameworkIntegerIds
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

object ScreenAdapter {

    /**
     * Weak references so tracking never keeps a finished activity alive; cleared entries are
     * pruned in registerActivity and pruneActivities.
     */
    private val activities = mutableSetOf<WeakReference<Activity>>()
    private val lock = Any()
    /**
     * Last computed adapted metrics; restoreDensity sets it back to null.
     */
    private var densityInfo: DensityInfo? = null

    /**
     * Original metrics, filled once; density 0 means nothing has been saved, and the restore paths
     * skip while it is 0.
     */
    private val densityInfoDelegate = lazy { DensityInfo() }
    @Volatile
    private var callbacksRegistered = false
    @Volatile
    private var application: Application? = null

    /**
     * scaleDensity is kept apart from density so the user's font scale survives adaptation.
     */
    private data class DensityInfo(var density: Float = 0F, var densityDpi: Int = 0, var scaleDensity: Float = 0F)

    @JvmStatic
    fun adaptToLandscape(context: Context?) {
        if (context == null || context.resources == null) {
            return
        }

        val density: Float
        val densityDpi: Int
        val scaledDensity: Float

        val resources = context.resources
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        /**
         * Only the first call captures originals, so later calls scale from unadapted values, not
         * from already adapted ones.
         */
        if (densityInfoDelegate.value.density == 0F) {
            densityInfoDelegate.value.density = metrics.density
            densityInfoDelegate.value.densityDpi = metrics.densityDpi
            densityInfoDelegate.value.scaleDensity = metrics.scaledDensity
        }

        val designWidth = resources.getInteger(FrameworkIntegerIds.lib_framework_design_landscape_height).toFloat()

        /**
         * Screen height in pixels over the design integer, e.g. height 1080 and design 360 gives
         * density 3.0 and densityDpi 480 (truncated, not rounded).
         */
        density = height.toFloat() / designWidth
        densityDpi = (DisplayMetrics.DENSITY_DEFAULT * density).toInt()
        /**
         * Original scaledDensity/density is the font scale, e.g. 3.3/3.0 = 1.1, which is
         * multiplied by the new density.
         */
        scaledDensity = densityInfoDelegate.value.scaleDensity / densityInfoDelegate.value.density * density


        densityInfo = DensityInfo(density, densityDpi, scaledDensity)
        applyDensity(context, densityInfo!!)
    }

    @JvmStatic
    fun adaptToDesign(context: Context?) {
        if (context == null || context.resources == null) {
            return
        }

        val density: Float
        val densityDpi: Int
        val scaledDensity: Float

        val resources = context.resources
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val actualMaxSize = max(width, height)
        val actualMinSize = min(width, height)

        if (densityInfoDelegate.value.density == 0F) {
            densityInfoDelegate.value.density = metrics.density
            densityInfoDelegate.value.densityDpi = metrics.densityDpi
            densityInfoDelegate.value.scaleDensity = metrics.scaledDensity
        }

        val designWidth = resources.getInteger(FrameworkIntegerIds.lib_framework_design_width).toFloat()
        val designHeight = resources.getInteger(FrameworkIntegerIds.lib_framework_design_height).toFloat()

        /** 根据设计尺寸比例，来确定密度参数 */
        density = if ((actualMaxSize.toFloat() / actualMinSize) >= designWidth / designHeight) {
            actualMinSize / designHeight
        } else {
            actualMaxSize / designWidth
        }

        // Adding 0.5 rounds to nearest, e.g. 2.999 × 160 = 479.84 becomes 480.
        densityDpi = (DisplayMetrics.DENSITY_DEFAULT * density + 0.5F).toInt()

        scaledDensity = densityInfoDelegate.value.scaleDensity / densityInfoDelegate.value.density * density

        densityInfo = DensityInfo(density, densityDpi, scaledDensity)

        applyDensity(context, densityInfo!!)

        // Other contexts are not tracked, so only restoreDensity puts their metrics back.
        if (context is Activity) {
            registerActivity(context)
        }
    }

    /**
     * Writes the shared metrics object in place, sets xdpi from the new density and the
     * configuration's densityDpi, then updateConfiguration makes the resources pick both up.
     */
    private fun applyDensity(context: Context, newDensity: DensityInfo) {
        val displayMetrics = context.resources.displayMetrics
        displayMetrics.density = newDensity.density
        displayMetrics.scaledDensity = newDensity.scaleDensity
        displayMetrics.densityDpi = newDensity.densityDpi
        displayMetrics.xdpi = DisplayMetrics.DENSITY_DEFAULT * displayMetrics.density
        context.resources.configuration.densityDpi = newDensity.densityDpi

        context.resources.updateConfiguration(context.resources.configuration, displayMetrics)
    }

    @JvmStatic
    fun restoreDensity(context: Context?) {
        // Returns when nothing was saved; reading the lazy value here can create an empty
        // DensityInfo, which still has density 0.
        if (context == null || densityInfoDelegate.value.density == 0F) {
            return
        }

        // Callbacks are unregistered as well, so later pauses do nothing until adaptToDesign
        // registers again.
        synchronized(lock) {
            applyDensity(context, densityInfoDelegate.value)
            densityInfo = null
            activities.clear()
            if (callbacksRegistered) {
                application?.unregisterActivityLifecycleCallbacks(ActivityLifecycleListener)
                callbacksRegistered = false
                application = null
            }
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity?) {
        if (activity == null) {
            return
        }

        synchronized(lock) {
            // Drops this activity, then restores original metrics on its resources only when no
            // other live activity remains tracked.
            activities.removeIf { it.get() == activity }
            val hasRemainingActivities = activities.any { it.get() != null && it.get() != activity }
            if (!hasRemainingActivities && densityInfoDelegate.value.density != 0F) {
                applyDensity(activity, densityInfoDelegate.value)
            }
        }

        // Runs after the lock is released; it may unregister the callbacks once the set is empty.
        pruneActivities()
    }

    private object ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        /**
         * Pausing counts as leaving: the activity is untracked and may get the original metrics
         * back.
         */
        override fun onActivityPaused(activity: Activity) {
            removeActivity(activity)
        }

        /**
         * Destruction only untracks; no metrics are restored here.
         */
        override fun onActivityDestroyed(activity: Activity) {
            synchronized(lock) {
                activities.removeIf { it.get() == activity }
            }
            pruneActivities()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    private fun registerActivity(activity: Activity) {
        synchronized(lock) {
            activities.removeIf { it.get() == null }
            // Duplicates are ignored; application comes from the latest added activity, and
            // callbacks are registered at most once until unregistered.
            if (activities.none { it.get() == activity }) {
                activities.add(WeakReference(activity))
                application = activity.application
                if (!callbacksRegistered) {
                    application?.registerActivityLifecycleCallbacks(ActivityLifecycleListener)
                    callbacksRegistered = true
                }
            }
        }
    }

    private fun pruneActivities() {
        synchronized(lock) {
            activities.removeIf { it.get() == null }
            // With no live activity left, the callbacks are removed and the application reference
            // dropped.
            if (activities.isEmpty() && callbacksRegistered) {
                application?.unregisterActivityLifecycleCallbacks(ActivityLifecycleListener)
                callbacksRegistered = false
                application = null
            }
        }
    }
}
