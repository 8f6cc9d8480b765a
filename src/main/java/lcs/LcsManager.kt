/*
 * Keeps one long-lived message connection for the logged-in user and routes each message it
 * receives to a handler. On first access, the init block registers six dispatchers in an
 * LcsEventRouter and a lifecycle listener that releases the connection in the background and
 * reconnects in the foreground. connectIfNeeded reuses a token from TokenHolder, or fetches one
 * over the network and then calls startConnect. startConnect passes this object as the Callback2,
 * so incoming message ids arrive in onResult. currentUid and fetchingLcsInfo are shared between
 * the login, lifecycle and network callbacks, so that a token fetched for a user who has since
 * changed is never used.
 */
package lcs

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_app_getlcsinfo
import com.baidu.homework.rustlcs.connector.RoomConnectInfo
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.lcs.dispatcher.ChatLcsDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.EventDataDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.FriendAgreeDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.FriendApplyDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.LcsEventRouter
import com.elnerix.exercise.common.lcs.dispatcher.LoginSyncDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.MessageDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.PlayTimeDispatcher
import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler
import com.elnerix.exercise.common.utils.LogUtils2
import app.lifecycle.AppLifecycle
import app.lcs2.ConnectCallback
import app.lcs2.MessageType
import app.lcs.Callback2
import app.lcs.LcsConnectorManager
import app.login.LoginManager
import app.event.EventParams
import app.token.TokenHolder

private const val TAG = "LcsManager"

object LcsManager : Callback2 {

    /**
     * The uid of the last connect or fetch, with 0 meaning none; a login with the same uid is
     * ignored, and a fetch response is ignored if this has changed meanwhile.
     */
    private var currentUid = 0L
    /**
     * Set while a token request is in flight so that repeated connectIfNeeded calls start only one
     * request; both the response listener and the error listener clear it.
     */
    private var fetchingLcsInfo = false
    private val dispatcher: MessageDispatcher
 init {
  // The router keeps each dispatcher under its integer key (1 to 6), and getHandler later looks
  // handlers up by those keys.
  val eventRouter = LcsEventRouter()
  eventRouter.registerDispatcher(1, ChatLcsDispatcher())
  eventRouter.registerDispatcher(2, FriendAgreeDispatcher())
  eventRouter.registerDispatcher(3, PlayTimeDispatcher())
  eventRouter.registerDispatcher(4, EventDataDispatcher())
  eventRouter.registerDispatcher(5, LoginSyncDispatcher())
  eventRouter.registerDispatcher(
      6,
      FriendApplyDispatcher()
  )
  dispatcher = eventRouter
  // This listener is added once, when the object is first touched, so lifecycle events before that
  // point are not seen.
  AppLifecycle.addListener(object : AppLifecycle.Listener {
   override fun onEnterForeground() {
    LogUtils2.debug(
TAG, "onEnterForeground: isLcsConnected=" + LcsManager.isLcsConnected()
        )
    if (LoginManager.getInstance().isSessionValid && !LcsManager.isLcsConnected()) {
     LcsManager.connectIfNeeded()
    }
   }

   override fun onEnterBackground() {
    LogUtils2.debug(
TAG, "onEnterBackground: isLcsConnected=" + LcsManager.isLcsConnected()
        )
    // Releasing keeps the token, so a later foreground reconnect can go straight to startConnect
    // without a new fetch.
    LcsManager.releaseLcsConnect()
   }
  })
 }

    /**
     * msgType is only logged; each id is dispatched on its own, and a null list dispatches
     * nothing.
     */
    override fun onResult(msgType: MessageType, msgIds: List<String>?) {
        LogUtils2.debug(TAG, "onMessage: type=$msgType, messages=${msgIds?.joinToString(",")}")
        msgIds?.let { idArray ->
            idArray.forEach {
              dispatcher.dispatchTag(it)
            }
        }
    }

    fun getHandler(msgType: Int): SuspendMessageHandler<*>? {
        return dispatcher.getHandler(msgType)
    }

    fun isLcsConnected(): Boolean {
        return LcsConnectorManager.isConnected()
    }

    fun onLoginStatusChange(isLogin: Boolean) {

        val uid = LoginManager.getInstance().uid
        LogUtils2.debug(TAG, "onLoginStatusChange: isLogin=$isLogin, uid=$uid, mCurUid=$currentUid")
        if (isLogin) {
            // For example, with currentUid 42, a login event for uid 42 does nothing, while one
            // for uid 43 drops the old token and connection and then connects again. A null uid is
            // skipped.
            if (uid != null && currentUid != uid) {
                currentUid = uid
                resetConnection()
                connectIfNeeded()
            }
        } else {
            // On logout, the uid is cleared as well as the token and connection, so the next login
            // always counts as a change.
            currentUid = 0
            resetConnection()
        }
    }


    fun releaseLcsConnect() {

        LogUtils2.debug(TAG, "releaseLcsConnect")
        LcsConnectorManager.release()
    }


    /**
     * Unlike releaseLcsConnect, this also drops the token, so the next connectIfNeeded must fetch
     * a new one.
     */
    fun resetConnection() {

        // 清空旧的Token，重新去申请新Token
        TokenHolder.INSTANCE.setToken(null)
        LcsConnectorManager.release()
    }


    fun connectIfNeeded() {
        val loginManager = LoginManager.getInstance()
        if (!loginManager.isSessionValid) {
            return
        }
        val token = TokenHolder.INSTANCE.getToken()

        // Both a null token and an empty token lead to a fetch.
        if (token.isNullOrEmpty()) {
            // If a fetch is already running, the call returns at once, and that fetch's response
            // finishes the connect.
            if (!fetchingLcsInfo) {
                fetchingLcsInfo = true
                // The uid is recorded before the request so the response can tell whether the user
                // changed while it waited.
                val uid = loginManager.uid!!
                currentUid = uid
                Net.post(
                        BaseApplication.getApplication(),
                        Qingsongxue_app_getlcsinfo.Input.buildInput(),
                        object : Net.NetResponseListener<Qingsongxue_app_getlcsinfo>() {

                            override fun onResponse(resp: Qingsongxue_app_getlcsinfo?) {
                                fetchingLcsInfo = false
                                // For example, if the request was made for uid 42 but currentUid
                                // is now 43, the token is discarded and the whole path runs again
                                // for the new user.
                                if (currentUid != uid) {
                                    connectIfNeeded()
                                    return
                                }
                                // A null response clears the flag but stores no token and does not
                                // connect.
                                resp?.let {
                                    LogUtils2.debug(TAG, "getLcsInfo onResponse Success")
                                    // 开始获取并记录
                                    TokenHolder.INSTANCE.setToken(it.token)
                                    startConnect(uid.toString())
                                }
                            }
                        },
                        object : Net.ErrorListener() {
                            override fun onErrorResponse(error: NetException?) {
                                fetchingLcsInfo = false
                                // Resetting the uid means a later login event with the same uid
                                // will still try again.
                                currentUid = 0
                                LogUtils2.debug(TAG, "getLcsInfo onErrorResponse: e=$error")
                            }
                        }
                )
            }
        } else {
            val uid = loginManager.uid!!
            currentUid = uid
            startConnect(uid.toString())
        }
    }

    /**
     * id is the uid as a string; it builds the RoomConnectInfo and tags every reported event.
     */
    fun startConnect(id: String) {
        LogUtils2.debug(TAG, "startConnect")
        LcsConnectorManager.setupConnection(
            RoomConnectInfo(id),
            this,
            object : ConnectCallback {

                override fun onStartConnectAction() {
                    super.onStartConnectAction()
                    LogUtils2.debug(TAG, "onStartConnectAction")
                   // The status strings report "0" when a connect starts, "1" when the connection
                   // opens and "2" when it closes.
                   EventParams.report(
                        "ZYB_LR_LCS_CONNECT_RESULT",
                        "lcsId", id,
                        "status", "0"
                    )
                }

                // Messages are left empty here because they reach this object through onResult as
                // the Callback2.
                override fun onMessages(msgType: MessageType, contents: List<String>?) {
                    // 此处不做处理，交由callback2处理

                }

                override fun onConnectClose() {
                    super.onConnectClose()
                    LogUtils2.debug(TAG, "onConnectClose")
                   EventParams.report(
                         "ZYB_LR_LCS_CONNECT_RESULT",
                        "lcsId", id,
                        "status", "2"
                    )
                }

                override fun onConnectOpen() {
                    super.onConnectOpen()
                    LogUtils2.debug(TAG, "onConnectOpen")
                    EventParams.report(
                          "ZYB_LR_LCS_CONNECT_RESULT",
                        "lcsId", id,
                        "status", "1"
                    )
                }
            })
            .start()

       EventParams.report("ZYB_LR_LCS_START_CONNECT", "lcsId", id)
    }

}
