package app.chat

/** How a [ChatMessage] is dispatched. */
enum class MessageType {
    /** Broadcast to every collector; old ones are dropped when the buffer is full. */
    CHAT,

    /** Queued; each one reaches one collector. */
    INTERACT
}
