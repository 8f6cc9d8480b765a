/*
 * On an event, asks the server for the current user's info and sends it to Unity as JSON. The
 * event's content is not read; it only triggers the sync. Nothing is streamed, so handleMessage
 * has nothing to collect.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import app.callback.AppEnv
import json.JsonParser2
import app.login.LoginManager
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.activity.user.utils.UserInfoConverter
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.UserInfo
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.elnerix.exercise.common.lcs.model.EventMessage
import com.elnerix.exercise.common.utils.LogUtils2

/**
 * 同步用户信息，并通知 Unity 登录
 */
class LoginSyncDispatcher : EventMessageHandler<EventMessage> {
    override fun onEventMessage(eventMessage: EventMessage) {
        val topActivity = AppEnv.getTopActivity()
        // The sync only starts when there is a top activity to pass to syncUserInfo and the login
        // session is valid; otherwise the event has no effect.
        if (topActivity != null && LoginManager.getInstance().isSessionValid) {
            LoginManager.getInstance()
                .syncUserInfo(topActivity, object : Net.NetResponseListener<UserInfo>() {
                    override fun onResponse(data: UserInfo) {
                        val appUserInfo = UserInfoConverter.toAppUserInfo(data)!!
                        // The token is attached to the converted user info before serialising, so
                        // Unity receives it with the user data, or an empty value when there is
                        // none.
                        appUserInfo.zybuss = ZybussSession.getInstance().getZybussTokenOrEmpty()
                        // The serialised user info goes to the Unity method OnLoginCallback on the
                        // named object.
                        UnityBridgeServiceUtils.callbackUnity(
                            "[ZYB SDK Manager]",
                            "OnLoginCallback",
                            JsonParser2.toJson(appUserInfo)
                        )
                        LogUtils2.debug("UserInfoLcs", "syncServerUserInfoNotifyUnity: $appUserInfo")
                    }
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(netException: NetException?) {
                    }

                })
        }
    }

    /**
     * Returns at once; this handler produces no stream to collect.
     */
    override suspend fun handleMessage(handler: (EventMessage) -> Unit) {

    }
}
