/*
 * Handles the core_exit web action by removing one embedded web view from the top activity's
 * content frame. Other actions are ignored, and the callback is never invoked.
 */
package com.elnerix.exercise.activity.web

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.widget.HybridWebView
import com.elnerix.exercise.base.BaseApplication
import com.unity3d.player.R
import org.json.JSONObject

internal class CoreExitActionHandler : HybridWebView.ActionListener {
    private fun removeUnityWebView(activity: Activity) {
        // Assumes the content root is a FrameLayout, because any other type makes this cast throw.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        content.removeView(content.findViewById(R.id.unity_webview_123))
    }

    override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.WebActionCallback) {
        if ("core_exit" == action) {
            val activity = BaseApplication.getTopActivity()
            if (activity != null) {
                // Posts the removal to the UI thread because changes to the view hierarchy must
                // run there.
                activity.runOnUiThread(Runnable { removeUnityWebView(activity) })
            }
        }
    }
}
