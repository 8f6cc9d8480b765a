/*
 * Loads a URL into a transparent web view laid over the activity's content, waits for the page to
 * send a renderFinish action with its inner size, then resizes the view, draws it into a bitmap
 * and saves it to a file. The callback receives 0 for a saved file and -1 for a load error, the 20
 * second timeout, a draw failure or a failed save. The screen orientation is locked at the start
 * and put back by the capture or timeout step.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.callback.Callback2
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.BitmapUtils
import app.dialog2.ViewUtils
import com.baidu.homework.common.work.TaskExecutor
import com.baidu.homework.share.widgets.BidirectionalScrollView
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import v2.DensityUtil
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * WebView加载网页并截图保存
 */
object WebCaptureHelper {
    fun captureWebPage(activity: Activity, webUrl: String, saveFile: File, callback: Callback2<Int>?) {
        // Saved so the timeout or capture step can restore the activity's earlier requested
        // orientation.
        val lastOrientation = activity.requestedOrientation
        // 截图期间锁定当前屏幕方向
        val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // Maps the current rotation to the matching fixed orientation, e.g. ROTATION_90 to
        // landscape, so turning the device during capture does not change the layout.
        if (display != null) {
            when (display.rotation) {
                Surface.ROTATION_0 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                Surface.ROTATION_90 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                Surface.ROTATION_270 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                Surface.ROTATION_180 -> {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
                else -> {}
            }
        }
        // Lets the web view draw the whole document instead of only its visible part; Android
        // requires this call before any WebView is created in the process.
        android.webkit.WebView.enableSlowWholeDocumentDraw()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val webView = CacheHybridWebView(activity)
        val scrollView = BidirectionalScrollView(activity)
        // The bidirectional scroll view lets the web view grow past the screen in both directions,
        // so it can later be laid out at the full page size.
        scrollView.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = DensityUtil.dpToPx(40f)
        content.addView(scrollView, layoutParams)
        webView.setAlpha(0f) //view置为透明
        webView.setHorizontalScrollBarEnabled(false)
        webView.setHapticFeedbackEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView.setDomainMonitorEnabled(true)
        webView.setDomainBlockerEnabled(true)
        webView.useHybridCoreAction(1)
        webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            // A page-level load error reports -1 at once and frees the web view; the orientation
            // is left for the timeout step to restore.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                //页面级别加载失败
                callback?.callback(-1)
                try {
                    releaseWebView(webView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        })
        // Every action from the page goes through handleWebAction, which also watches for
        // renderFinish.
        webView.addActionListener { action, params, returnCallback ->
            handleWebAction(webView, activity, saveFile, lastOrientation, callback, action, params, returnCallback)
        }
        webView.loadUrl(webUrl)
        //20秒网页超时
        webView.postDelayed(
            {
                finishAfterTimeout(webView, callback, activity, lastOrientation)
            },
            20 * 1000L
        )
    }

    /**
     * Runs any handler HybridActionManager has for the action, ignoring JSON errors it throws,
     * then starts the capture when the action is renderFinish; innerWidth and innerHeight default
     * to 0 when absent.
     */
    private fun handleWebAction(
        webView: CacheHybridWebView,
        activity: Activity,
        saveFile: File,
        lastOrientation: Int,
        callback: Callback2<Int>?,
        action: String,
        params: JSONObject,
        returnCallback: HybridWebView.WebActionCallback,
    ) {
        HybridActionManager.getInstance().getWebAction(webView, action)?.let {
            try {
                it.onAction(activity, params, returnCallback)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        when {
            TextUtils.equals(action, "renderFinish") -> {
                resizeAndCapture(activity, webView, saveFile, lastOrientation, callback, params.optInt("innerWidth", 0), params.optInt("innerHeight", 0))
            }
        }
    }

    /**
     * A web view that still has a parent is treated as unfinished, so -1 is reported and the view
     * released; the orientation is restored in every case, even if release throws.
     */
    private fun finishAfterTimeout(webView: CacheHybridWebView, callback: Callback2<Int>?, activity: Activity, lastOrientation: Int) {
        try {
            if (webView.parent != null) {
                callback?.callback(-1)

                releaseWebView(webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activity.requestedOrientation = lastOrientation
        }
    }

    /**
     * Clears the wrapping scroll view when it is the parent, then clears and destroys the web
     * view; null is ignored.
     */
    private fun releaseWebView(webView: WebView?) {
        webView?.let { safeView ->
            (safeView.parent as? BidirectionalScrollView)?.let { ViewUtils.clearView(it) }
            ViewUtils.clearView(safeView)
            safeView.destroy()
        }
    }

    /**
     * Sets the layout size from the page's inner size converted with DensityUtil.dpToPx, then
     * waits 100 ms so the new size is laid out before drawing.
     */
    private fun resizeAndCapture(
        activity: Activity,
        webView: WebView,
        saveFile: File,
        lastOrientation: Int,
        callback: Callback2<Int>?,
        innerWidth: Int,
        innerHeight: Int,
    ) {
        val params = webView.layoutParams
        params.width = DensityUtil.dpToPx(activity, innerWidth)
        params.height = DensityUtil.dpToPx(activity, innerHeight)
        webView.layoutParams = params
        webView.postDelayed({
            captureBitmap(webView, innerWidth, innerHeight, callback, activity, lastOrientation, saveFile)
        }, 100)
    }

    /**
     * Draws the web view into an RGB_565 bitmap of innerWidth and innerHeight times getScale, e.g.
     * 360 x 2000 at scale 3.0 gives 1080 x 6000. Saving at quality 70 runs in work and post
     * reports 0 or -1. A zero width or height makes createBitmap throw, which is caught and
     * reported as -1.
     */
    private fun captureBitmap(
        webView: WebView,
        innerWidth: Int,
        innerHeight: Int,
        callback: Callback2<Int>?,
        activity: Activity,
        lastOrientation: Int,
        saveFile: File,
    ) {
        try {
            val scrollRatio = webView.getScale()
            // 创建空的Bitmap
            val bitmap = Bitmap.createBitmap((innerWidth * scrollRatio).toInt(), ((innerHeight) * scrollRatio).toInt(), Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            webView.draw(canvas)

            TaskExecutor.executeTask(object : TaskExecutor.WorkCallback<Boolean>() {
                override fun work(): Boolean {
                    return BitmapUtils.saveBitmapToFile(bitmap, saveFile, 70)
                }

                override fun post(result: Boolean) {
                    callback?.callback(if (result) 0 else -1)
                }
            })
        } catch (e: Throwable) {
            callback?.callback(-1)
        } finally {
            try {
                releaseWebView(webView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity.requestedOrientation = lastOrientation
        }
    }

}
