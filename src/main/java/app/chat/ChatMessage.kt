package app.chat

/**
 * A signal of the live-class long connection, keyed by its id. [type] says how it is handed out:
 * CHAT signals go to a buffered shared flow, INTERACT signals to a queue consumed one by one.
 */
interface ChatMessage {
    val id: Long
    val type: MessageType
}
