/*
 * Times the app launch as three consecutive steps, t1 to t3, on the app_launch_index chain of a
 * lazily built Tracer; the callback passed to addChain reports that chain. Step boundaries line up
 * only when the four lifecycle callbacks arrive in order: onAppCreate starts t1, onStartUnity and
 * onUnityAwake each end one step and start the next, and onUnityMainSceneShow ends t3. Each
 * callback takes effect at most once; a repeat is logged as a warning and ignored.
 */
package launch

import app.stats.EventTracker
import com.elnerix.exercise.common.utils.LogUtils2
import tracing.Chain
import tracing.Tracer

object AppLaunchPerfMgr {
    /**
     *记录app创建的状态值
     */
    private var launchStarted = false

    /**
     *记录onStartUnity的状态值
     */
    private var unityStarted = false

    /**
     *记录onUnityAwake的状态值
     */
    private var unityAwake = false

    /**
     *记录onUnityMainSceneShow的状态值
     */
    private var mainSceneShown = false

    val tracer: Tracer by lazy {
        tracerOf()
    }

    /**
     * Flattens the steps into alternating name and duration strings followed by total_time and the
     * summed duration, so steps of 100, 200 and 300 give t1,100,t2,200,t3,300,total_time,600; a
     * null chain reports nothing.
     */
    private fun Chain?.reportChain(chainName: String) {
        if (this == null) {
            return
        }
        val strList = mutableListOf<String>()
        var totalTime = 0L
        steps.forEach { step ->
            strList.add(step.name)
            strList.add(step.duration.toString())
            totalTime += step.duration
        }
        strList.add("total_time")
        strList.add(totalTime.toString())
        EventTracker.trackEvent(chainName, 5, *strList.toTypedArray())
        LogUtils2.debug("BehaviorChain", "total_time：$totalTime ")
    }

    private fun tracerOf() = Tracer().apply {
        addChain(
            "app_launch_index", listOf("t1", "t2", "t3")
        ) { chain ->
            chain.reportChain("app_launch_index")
        }
    }

    /**
     *开始t1阶段计时
     */
    @JvmStatic
    fun onAppCreate() {
        if (launchStarted) {
            LogUtils2.warn("AppLaunchPerfMgr", "onAppCreate has already been called, ignoring duplicate call")
            return
        }
        launchStarted = true
        // If the tracer has no chain under this name, the safe call makes the step mark a no-op.
        tracer.getChain("app_launch_index")?.markStepStart("t1")
        LogUtils2.debug("AppLaunchPerfMgr", "StartT1")
    }

    /**
     *结束t1阶段，开始t2阶段计时
     */
    @JvmStatic
    fun onStartUnity() {
        if (unityStarted) {
            LogUtils2.warn("AppLaunchPerfMgr", "onStartUnity has already been called, ignoring duplicate call")
            return
        }
        unityStarted = true
        tracer.getChain("app_launch_index")?.markStepEnd("t1")
        tracer.getChain("app_launch_index")?.markStepStart("t2")
        LogUtils2.debug("AppLaunchPerfMgr", "EndT1_StartT2")
    }

    /**
     *结束t2阶段，开始t3阶段计时
     */
    @JvmStatic
    fun onUnityAwake() {
        if (unityAwake) {
            LogUtils2.warn("AppLaunchPerfMgr", "onUnityAwake has already been called, ignoring duplicate call")
            return
        }
        unityAwake = true
        tracer.getChain("app_launch_index")?.markStepEnd("t2")
        tracer.getChain("app_launch_index")?.markStepStart("t3")
        LogUtils2.debug("AppLaunchPerfMgr", "EndT2_StartT3")
    }

    /**
     *结束t3阶段计时
     */
    @JvmStatic
    fun onUnityMainSceneShow() {
        if (mainSceneShown) {
            LogUtils2.warn(
                "AppLaunchPerfMgr", "onUnityMainSceneShow has already been called, ignoring duplicate call"
            )
            return
        }
        mainSceneShown = true
        tracer.getChain("app_launch_index")?.markStepEnd("t3")
        LogUtils2.debug("AppLaunchPerfMgr", "EndT3")
    }

}
