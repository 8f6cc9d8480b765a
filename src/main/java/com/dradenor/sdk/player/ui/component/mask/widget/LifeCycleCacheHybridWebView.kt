/*
 * A cached hybrid web view that follows its host activity's lifecycle: on resume it syncs cookies
 * for the current URL and calls the page's fePageResume hook, on pause it calls fePagePause, and
 * on destroy it releases itself. It subscribes only when built with a FragmentActivity context;
 * with any other context, none of these callbacks ever fire.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.UrlConfig
import com.baidu.homework.common.utils.CookieUtils
import com.syronix.widget.CacheHybridWebView

/**
 * 如果在Fragment中使用，必须得在对应的Fragment Destroy时调用release方法
 */
class LifeCycleCacheHybridWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CacheHybridWebView(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    init {
        if (context is FragmentActivity) context.lifecycle.addObserver(this)
    }

    override fun initWebView() {
        super.initWebView()
        UrlConfig.configWebView(this, 1)
    }

    override fun onActivityResult(
        activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Cookies are synced first; the script then checks for window.fePageResume and calls it
        // only if the page defines it, so pages without the hook are unaffected.
        CookieUtils.syncCookie(url)
        loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        release()
    }
}
