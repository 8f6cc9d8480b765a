package app.chat

/** Decides whether a signal is handed to a consumer registered for its id. */
interface MessageFilter {
    fun accept(signal: ChatMessage, consumer: ChatItem): Boolean
}
