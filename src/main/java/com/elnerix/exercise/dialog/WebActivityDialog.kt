/*
 * Shows a web page full screen over a transparent background as a dialog-like activity that the
 * back key cannot close. onCreate checks inputUrl first and only sets up the full-screen look and
 * views when it parses. createWebView adds a CacheHybridWebView to the root layout and hooks its
 * page events. Those events drive three private methods that switch between a loading state, an
 * error-retry state and the web content by toggling the container, the web root view and the
 * PageStateController. Until initViews has run, the controller and container are null, so those
 * null-safe calls change nothing for them.
 */
package com.elnerix.exercise.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.homework.common.ui.list.core.StateViewSwitcher as ListStateSwitcher
import com.elnerix.exercise.activity.web.ZybWebActivity
import com.elnerix.exercise.common.utils.PageStateController
import com.elnerix.exercise.common.utils.ViewVisibilityUtil
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.brivolix.framework.utlis.StatusBarUtils
import theme.ColorRes
import app.resource.LayoutIds
import app.resource.ViewIds
import webclient.ErrorPageListenerAdapter

class WebActivityDialog : ZybWebActivity() {
    private var pageStateController: PageStateController? = null // ui管理器
    private var loadingImage: ImageView? = null
    private var container: FrameLayout? = null // 加载过程与失败页面放的内容容器
    /**
     * Read once at construction from the monotonic clock, so it measures from object creation
     * rather than from onCreate; it is handed to the web view as its container create time.
     */
    private val createdAt = SystemClock.elapsedRealtime()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled before either super.onCreate path runs, so it is already set on the early-return
        // path too.
        offlineCacheEnabled = true
        // parseWebUri has already called finish() when this is null; super.onCreate is still
        // called because Android requires it, and the rest of the setup is skipped.
        if (parseWebUri() == null) {
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        // Translucent status bar and no title bar give the full-screen look before the loading and
        // error views are wired.
        StatusBarUtils.setTranslucent(this)
        setTitleBarVisible(false)
        initViews()
    }

    override fun onBackPressed() {
        // 禁止返回
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun createWebView(): CacheHybridWebView {
        val cacheHybridWebView = CacheHybridWebView(this, webConfig.isX5Kit)
        // A transparent page background lets the activity's transparent backgrounds show through.
        cacheHybridWebView.view.setBackgroundColor(Color.parseColor("#00000000"))
        // The web view fills webview_root_layout, which must exist in the layout returned by
        // getLayoutId.
        val layout: RelativeLayout = findViewById(ViewIds.webview_root_layout)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.addView(cacheHybridWebView, params)
        // The class name and createdAt identify this container to the web view.
        cacheHybridWebView.setContainerName(WebActivityDialog::class.java.name)
        cacheHybridWebView.setContainerCreateTime(createdAt)


        cacheHybridWebView.setErrorPageStatusListenerAdapter(object : ErrorPageListenerAdapter() {
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Switches to the error-retry state; onPageFinished repeats this when hasError is
                // set, so a later finish event does not reveal the failed page.
                showErrorView()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page start hides the web content behind the loading state until the page
                // finishes.
                showLoadingView()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // hasError comes from the adapter base; after a failed load it keeps the error
                // state instead of showing the page.
                if (hasError) {
                    showErrorView()
                } else {
                    ViewVisibilityUtil.hideView(loadingImage)
                    showMainView()
                }
            }


        })
        return cacheHybridWebView
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_activity_web
    }

    override fun initKeyboardSupport() {
        super.initKeyboardSupport()
        val view = findViewById<View>(android.R.id.content)
        // Makes the content root transparent during keyboard setup; initViews sets the same
        // background again.
        view.setBackgroundResource(ColorRes.translate)
    }

    private fun initViews() {
        // Both the root layout and the content view get the transparent color so only the page
        // itself is visible.
        val h5RootLayout: View = findViewById(ViewIds.h5_ll_root_layout)
        h5RootLayout.setBackgroundResource(ColorRes.translate)

        val view = findViewById<View>(android.R.id.content)
        view.setBackgroundResource(ColorRes.translate)

        val fakeMainView = findViewById<View>(ViewIds.fake_mainView)
        // The lambda handed to the controller receives a View and does nothing with it.
        pageStateController = PageStateController(this, fakeMainView) {
            doNothing(it)
        }
        container = findViewById(ViewIds.fl_container)
    }

    companion object {
        private fun doNothing(view: View) {}
    }

    private fun parseWebUri(): Uri? {
        // Uri.parse throws on a null inputUrl, which lands in the catch; in every failing case
        // finish() is called and null is returned.
        var uri: Uri? = null
        try {
            uri = Uri.parse(inputUrl)
        } catch (e: Exception) {
            finish()
        }
        if (uri == null) {
            finish()
        }
        return uri
    }

    /**
     * Each of the three show methods sets the container, web root view and loading image together,
     * so every state shows exactly one of the container or the web content.
     */
    private fun showErrorView() {
        container?.visibility = View.VISIBLE
        webRootView?.visibility = View.GONE
        loadingImage?.visibility = View.VISIBLE
        pageStateController?.showView(ListStateSwitcher.ViewState.LOADING_ERROR_RETRY)
    }

    private fun showLoadingView() {
        container?.visibility = View.VISIBLE
        webRootView?.visibility = View.GONE
        loadingImage?.visibility = View.GONE
        pageStateController?.showView(ListStateSwitcher.ViewState.LOADING_VIEW)
    }

    private fun showMainView() {
        container?.visibility = View.GONE
        webRootView?.visibility = View.VISIBLE
        loadingImage?.visibility = View.GONE
        pageStateController?.showView(ListStateSwitcher.ViewState.MAIN_VIEW)
    }

}
