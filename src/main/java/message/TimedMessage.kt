package message

/**
 * A message from the engine to the web pages, stamped with the millisecond it was posted (its id).
 * Pages skip messages not newer than the last one they took.
 */
data class TimedMessage(
    val id: Long,
    val message: String?
) {
    /** When the message was posted (its id). */
    val timestamp: Long
        get() = id

    /** The JSON text handed to the page. */
    val payload: String?
        get() = message
}
