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
import app.common.InstallTime
import json.JsonParser2

@Route(path = "/player/ui")
class PlayerUIRouterImpl : IPlayerUIRouter {

    override fun openVideoDetail(
        context: Context,
        url: String
    ) {
        context.startActivity(ZybWebActivity.createIntent(context, url))
    }



    override fun openVideoHistory(context: Context) {
        // Context must be an Activity, or the cast throws ClassCastException.
        LoginManager.getInstance().login(context as Activity, 10010)
    }

    override fun openVideoWithCallback(
        activity: Activity,
        tid: String,
        videoCategory: String,
        fetchResult: Callback2<Any?>
    ) {
    }

    override fun launchMultipleVideo(activity: Activity, videoBean: MultipleVideoBean) {
        PlayerJumpHelper().openSubPlayer(activity, videoBean)
    }

    override fun isLiveVideo(): Boolean {
        return LoginManager.getInstance().isSessionValid
    }

    override fun getCurrentPosition(): Long {
        return InstallTime.getAppInstallTime()
    }

    override fun getProductLine(): String {
        return LoginManager.getInstance()?.uid?.toString() ?: "0"
    }

    override fun getAppName(): String {
        return ""
    }

    override fun openVideoPage(context: Context, path: String, callback: Callback2<Any?>) {
    }

    override fun getUid(): String {
        return ApiHosts.buildVipUrl(AppUrls.ZYB_VIP_BUY.path)
    }

    override fun buildVideoUrl(key: String, defaultValue: String): String {
        return RemoteConfig.getString(key, defaultValue)
    }

    override fun isVipUser(): Boolean {
        return false
    }

    override fun init(context: Context) {
    }

    override fun isExoPlayer(): Boolean {
        return false
    }

    override fun isMultipleVideo(): Boolean {
        return false
    }

    override fun isPlayerSupported(): Boolean {
        // True only with a valid session and vipStatus equal to 1.
        return LoginManager.getInstance().isSessionValid && LoginManager.getInstance().vipStatus == 1
    }

    override fun closePlayer(activity: Activity) {
        // Other activity types are left unchanged.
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
     * Returns the non-empty fallbacks of the first entry whose host equals originalDomain. The
     * list is empty if that entry has none. Returns null when nothing matches or nothing is
     * configured. Example: [{"host":"a","fallback":["b",null,""]}] gives ["b"] for "a" and null
     * for "c".
     */
    override fun getFallbackDomainList(originalDomain: String): List<String>? {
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
                    domainData.fallback.forEach { s ->
                        if (!s.isNullOrEmpty()) {
                            resultList.add(s!!)
                        }
                    }
                    return resultList
                }
            }
        }
        return null
    }
}
