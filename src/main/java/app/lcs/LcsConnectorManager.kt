/*
 * Keeps one room connection to the LCS service through LcsManager, passing itself in as the
 * ConnectCallback. Callers call setupConnection first, then start. Messages go to the message
 * callback, and connection events are forwarded to the external callback. The connected flag and
 * lastRoomInfo decide whether start connects, does nothing, or drops an old room first.
 */
package app.lcs

import logging.Logger
import app.lcs2.ConnectCallback
import app.lcs2.LcsManager
import app.lcs2.MessageType
import com.baidu.homework.rustlcs.connector.RoomConnectInfo

/**
 * 连接管理器，负责建立、维护和关闭与LCS服务器的连接。
 */
object LcsConnectorManager : ConnectCallback {

    /**
     * 存储房间信息，用于连接LCS服务器
     */
    private var roomInfo: RoomConnectInfo? = null

    /**
     * 上一次的房间信息，用于校验liveRoomId是否改变
     */
    private var lastRoomInfo: RoomConnectInfo? = null

    /**
     * 标记LCS服务是否已连接
     */
    private var connected = false


    /**
     * LCS消息回调接口
     */
    private var callback: Callback2? = null

    /**
     * 外部传入的连接状态回调
     */
    private var externalCallback: ConnectCallback? = null

    private fun connectLcs(source: String) {
        Logger.log("ZybLcsConnectorManager", "connectLcsService roomInfoJson = [" + roomInfo + "]" + " from=[" + source + "]")
        LcsManager.connect(roomInfo, this)
    }

    private fun startLcsConnect() {
        Logger.log("ZybLcsConnectorManager", "startLcsConnect")
        // When already marked connected, start reconnects only if both room infos exist and their
        // room ids differ. For example, with room A connected, setupConnection with room B
        // releases A and connects B, while setting up A again does nothing.
        if (connected) {
            if (roomInfo == null || lastRoomInfo == null) {
                return
            }
            if (roomInfo!!.roomId == lastRoomInfo!!.roomId) {
                return
            }
            Logger.log("ZybLcsConnectorManager", "校验liveRoomId不一致，释放旧连接")
            // release clears roomInfo and callback, so the new values are saved and restored
            // around it; externalCallback is not touched by release.
            val newRoomInfo = roomInfo
            val newCallback = callback
            release()
            roomInfo = newRoomInfo
            callback = newCallback
        }
        lastRoomInfo = roomInfo
        // Set before the connect call, so a failure reported during the launch clears it.
        connected = roomInfo != null
        connectLcs("initialLcsService")
    }

    // 转发LCS消息给消息回调
    override fun onMessage(messageType: MessageType?, list: List<String?>?) {
        callback?.onResult(messageType, list)
    }

    override fun onConnectSuccess() {
        super.onConnectSuccess()
        externalCallback?.onConnectSuccess()
    }

    override fun onConnectFailed() {
        // Clearing the flag lets the next start launch a new connection instead of being skipped.
        connected = false
        super.onConnectFailed()
        externalCallback?.onConnectFailed()
    }

    override fun onConnectClosed() {
        super.onConnectClosed()
        externalCallback?.onConnectClosed()
    }

    /**
     * 初始化连接配置
     * @param connectInfo  连接信息
     * @param lcsMessageCallback 消息回调接口
     */
    fun setupConnection(
        connectInfo: RoomConnectInfo,
        lcsMessageCallback: Callback2,
        connectCallback: ConnectCallback?
    ): LcsConnectorManager {
        roomInfo = connectInfo
        callback = lcsMessageCallback
        externalCallback = connectCallback
        return this
    }

    /**
     * 检查连接状态
     */
    fun isConnected(): Boolean {
        // Asks LcsManager directly, which can differ from the local flag that is set when a
        // connection is launched.
        return LcsManager.isConnected()
    }

    /**
     * 释放连接资源
     */
    fun release() {
        Logger.log("ZybLcsConnectorManager", "release()")
        roomInfo = null
        connected = false
        callback = null
        LcsManager.stop()
    }

    fun start() {
        startLcsConnect()
    }
}
