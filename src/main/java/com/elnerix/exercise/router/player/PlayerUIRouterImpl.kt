package com.elnerix.exercise.router.player

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.elnerix.exercise.activity.web.ZybWebActivity
import com.elnerix.exercise.base.ApiHosts
import com.elnerix.exercise.common.AppUrls
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.activity.PlayerJumpHelper
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import app.callback.Callback2
import app.state.RemoteConfig
import app.login.LoginManager
import com.elnerix.exercise.base.BaseApplication
import com.syronix.baseutil.SignUtil
import json.JsonParser2

@Route(path = "/player/ui")
class PlayerUIRouterImpl : IPlayerUIRouter {

    override fun getUid(): String {
        return LoginManager.getInstance()?.uid?.toString() ?: "0"
    }

    /** Opens url in the host's web page; the page gives no result, so callback is not called. */
    override fun startPage(context: Context, url: String, callback: Callback2<*>?) {
        openUrl(context, url)
    }

    override fun openVideoPage(activity: Activity, bean: MultipleVideoBean) {
        PlayerJumpHelper().openSubPlayer(activity, bean)
    }

    override fun isLogin(): Boolean {
        return LoginManager.getInstance().isSessionValid
    }

    /** The host has no address for a video by id (the player asks /vipols/video/playurl): "". */
    override fun buildVideoUrl(videoId: String, moduleType: String): String {
        return ""
    }

    override fun isVip(): Boolean {
        // True only with a valid session and vipStatus equal to 1.
        return LoginManager.getInstance().isSessionValid && LoginManager.getInstance().vipStatus == 1
    }

    override fun goLogin(context: Context) {
        // Context must be an Activity, or the cast throws ClassCastException.
        LoginManager.getInstance().login(context as Activity, 10010)
    }

    /**
     * The host's web page sets no result: it opens as with openUrl and callback is not called.
     * from is not used.
     */
    override fun startPageForResult(activity: Activity, url: String, from: String, callback: Callback2<*>?) {
        openUrl(activity, url)
    }

    override fun isDebug(): Boolean {
        return BaseApplication.isDebug()
    }

    override fun getDeviceId(): String {
        return BaseApplication.getCuid()
    }

    override fun openVipPage(activity: Activity) {
        openUrl(activity, vipPageUrl)
    }

    override fun isPlayerSupported(): Boolean {
        return true
    }

    override fun openUrl(context: Context, url: String) {
        context.startActivity(ZybWebActivity.createIntent(context, url))
    }

    override fun getAppName(): String {
        val app = BaseApplication.getApplication()
        return app.applicationInfo.loadLabel(app.packageManager).toString()
    }

    override fun getServerTime(): Long {
        return SignUtil.getServerTime()
    }

    /** The host never turns the player's pre-download off. */
    override fun isVideoPreloadEnabled(): Boolean {
        return true
    }

    override fun getVipPageUrl(): String {
        return ApiHosts.buildVipUrl(AppUrls.ZYB_VIP_BUY.path)
    }

    override fun getConfig(key: String, defaultValue: String): String {
        return RemoteConfig.getString(key, defaultValue)
    }

    /** The host keeps no record of renewals: 0, as if never renewed. */
    override fun getLastRenewalTime(): Long {
        return 0
    }

    /** The host has no ads, so the request fails. */
    override fun requestAd(activity: Activity, tid: String, adId: String, callback: Callback2<Boolean>?) {
        callback?.callback(false)
    }

    override fun isVipPageEnabled(): Boolean {
        return true
    }

    /** The host's purchase page is its VIP page. */
    override fun openPurchasePage(context: Context) {
        openUrl(context, vipPageUrl)
    }

    /** Each video opens in a player page of its own (openVideoPage). */
    override fun isMultipleVideo(): Boolean {
        return false
    }

    /** The player plays through ExoMediaPlayer. */
    override fun isExoPlayer(): Boolean {
        return true
    }

    override fun init(context: Context) {
    }

    override fun checkVideoStatus(activity: Activity) {
        // Other activity types are left unchanged; the player checks when its back flag is set.
        if (activity is BaseVipActivity<*>) {
            activity.isBackEnabled = true
        }
    }

    /**
     * Set only after a successful parse. It stays null while the config is missing, not type "5",
     * or unparsable, so later calls retry.
     */
    private var cachedFallbackDomains: List<PlayerMultipleDomainData>? = null

    /**
     * The video hosts to fall back to for a video host (remote config player_multiple_domain).
     * Returns the non-empty fallbacks of the first entry whose host equals originalDomain. The
     * list is empty if that entry has none. Returns null when nothing matches or nothing is
     * configured. Example: [{"host":"a","fallback":["b",null,""]}] gives ["b"] for "a" and null
     * for "c".
     */
    override fun getVideoList(originalDomain: String): List<String>? {
        if (cachedFallbackDomains == null) {
            val item = RemoteConfig.getItem("player_multiple_domain")
            if (item != null && TextUtils.equals("5", item.type)) {
                val listType = FallbackDomainListType().type
                cachedFallbackDomains = try {
                    // A parse exception leaves the cache null instead of reaching the caller.
                    JsonParser2.fromJson(item.value, listType)
                } catch (e2: Exception) {
                    null
                }
            }
        }

        // The local copy allows a smart cast, since the property is a mutable var.
        val localDomains = cachedFallbackDomains
        if (!localDomains.isNullOrEmpty()) {
            for (domainData in localDomains) {
                // A null host is compared as "", so it matches only an empty originalDomain.
                val hostEq = domainData.host ?: ""
                if (TextUtils.equals(originalDomain, hostEq)) {
                    val resultList = ArrayList<String>()
                    domainData.fallback?.forEach { fallbackDomain ->
                        if (!fallbackDomain.isNullOrEmpty()) {
                            resultList.add(fallbackDomain!!)
                        }
                    }
                    return resultList
                }
            }
        }
        return null
    }
}
