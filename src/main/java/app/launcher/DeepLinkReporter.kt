/*
 * Parses a deep link's parameters and reports them once as a start-app event, attaching an OAID
 * when one can be fetched. start() moves the work onto the launch executor. requestOaidAndSend
 * races an OAID request against a five-second timeout. sendOnce lets only the first of the two
 * through by setting reported, then sends on the executor.
 */
package app.launcher

import android.content.Context
import app.tracker.StatTracker
import com.dradenor.doraemon.tracker.TrackerManager
import com.dradenor.oaid.OaidHelper
import deeplink.DeepLinkParser
import util.SessionStore

class DeepLinkReporter(
    private val mDeepLink: String,
    private val mAppContext: Context?
) {
    /**
     * Set by the first sendOnce call; whichever of the timeout and the OAID callback comes second
     * returns without sending.
     */
    private var reported = false

    fun start() {
        LaunchHelper.getExecutor().execute { loadParamsAndSend() }
    }

    private fun loadParamsAndSend() {
        // A null parse result ends the flow with nothing reported.
        val dpParams = DeepLinkParser(mDeepLink).parseParams() ?: return
        requestOaidAndSend(dpParams)
    }

    private fun requestOaidAndSend(dpParams: ArrayList<String>) {
        if (mAppContext == null) {
            sendOnce("", dpParams)
            return
        }
        if (TrackerManager.getConfig().isOaidDisabled())  {
            sendOnce("", dpParams)
            return
        }
        // Sends without an OAID if none arrives within the timeout
        val timeoutRunnable = Runnable {
            sendOnce("", dpParams)
        }
        SessionStore.postDelayed(timeoutRunnable, 5 * 1000L)
        OaidHelper.getInstance().requestOaid(mAppContext) { oaid ->
            SessionStore.getHandler().removeCallbacks(timeoutRunnable)
            val realOaid: String = if (oaid.isSupported) oaid.oaid else ""
            sendOnce(realOaid, dpParams)
        }
    }

    private fun sendOnce(oaid: String, dpParams: ArrayList<String>) {
        if (reported) return
        reported = true
        LaunchHelper.getExecutor().execute {
            sendDeepLinkParams(oaid, dpParams)
        }
    }

    private fun sendDeepLinkParams(oaid: String, dpParams: ArrayList<String>) {
        val s = LaunchHelper.encryptOaid(oaid)
        // Deep-link pairs follow the common launch params in the event arguments.
        val params = LaunchHelper.getAllParams(mAppContext, s) + dpParams
        StatTracker.logEvent("\$DEEPLINK_STARTAPP\$", *params.toTypedArray())
    }
}
