package app.chat

/**
 * A consumer registered for signal ids. [type] Done: it consumes a signal once and is removed;
 * Idle: it stays registered.
 */
interface ChatItem {
    val name: String
    val type: Outcome

    fun addMessage(signal: ChatMessage)
}
