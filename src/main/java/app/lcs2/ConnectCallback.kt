package app.lcs2

/**
 * Hears one long connection: its state (opening, open, closed, failed), the signals it receives
 * and the core's send/process reports. Every method has a default, so a listener overrides only
 * what it needs. The core-facing names (onConnected, onDisconnected, dispatch) hand over to the
 * connector-facing ones (onConnectSuccess, onConnectClosed, onMessage), and those to the
 * app-facing ones (onConnectOpen, onConnectClose, onMessages).
 */
interface ConnectCallback {
    /** A connect was asked for. */
    fun onStartConnectAction() {}

    /** The connection is open. */
    fun onConnectOpen() {}

    /** The connection was closed. */
    fun onConnectClose() {}

    /** Connector: the connection is open. */
    fun onConnectSuccess() {
        onConnectOpen()
    }

    /** The connection could not be made. */
    fun onConnectFailed() {}

    /** Connector: the connection was closed. */
    fun onConnectClosed() {
        onConnectClose()
    }

    /** Core: status 1. */
    fun onConnected() {
        onConnectSuccess()
    }

    /** Core: status 0. */
    fun onDisconnected() {
        onConnectClosed()
    }

    /** Connector: signals of one kind arrived. */
    fun onMessage(messageType: MessageType?, list: List<String?>?) {
        onMessages(messageType ?: MessageType.UNKNOWN, list?.filterNotNull())
    }

    /** Signals of one kind arrived. */
    fun onMessages(msgType: MessageType, contents: List<String>?) {}

    /** Core: hands over received signals. */
    fun dispatch(messageType: MessageType, messages: List<String>) {
        onMessage(messageType, messages)
    }

    /** Core: a signal was queued for sending (or refused). */
    fun onSignalSend(signalId: Long, success: Boolean) {}

    /** Core: the server took (or refused) a sent signal. */
    fun onSignalSendResult(signalId: Long, success: Boolean) {}

    /** Core: a received message was processed (or not). */
    fun onSignalProcess(msgId: Long, success: Boolean) {}

    /** Core: an action the app must run on the main thread. */
    fun onLcsArcCall(actionType: Int, actionPayload: String?) {}
}

/** The core-facing view of a [ConnectCallback] (send/process reports). */
typealias ConnectCallbackAdapter = ConnectCallback
