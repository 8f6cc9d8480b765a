/*
 * A cached hybrid web view that follows its host activity's lifecycle. When it is built inside a
 * FragmentActivity, it registers itself as an observer. It then forwards pause and resume to
 * optional JavaScript hooks on the page and releases itself on destroy. Its setup adds the exit
 * action handler and applies URL configuration after the base initialization.
 */
package com.elnerix.exercise.activity.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.UrlConfig
import com.baidu.homework.common.utils.WebPageUtils
import com.syronix.widget.CacheHybridWebView

class LifeCycleCacheHybridWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CacheHybridWebView(context, attrs, defStyleAttr),
    DefaultLifecycleObserver {
    init {
        // Only FragmentActivity hosts are observed, and with any other context none of the
        // lifecycle callbacks below fire, so release is not called here.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
    }



    override fun initWebView() {

        super.initWebView()
        addActionListener(CoreExitActionHandler())


        UrlConfig.configWebView(this, 1)
    }


    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the web view when the owner is destroyed, so it does not outlive its activity.
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        // The guard lets pages without the hook run this without error, and void(0) stops the
        // javascript URL from replacing the page.
        loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Reports the current url to WebPageUtils before the page's own resume hook runs.
        WebPageUtils.notifyResume(url)
        loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }
}
