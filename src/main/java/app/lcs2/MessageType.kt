package app.lcs2

/**
 * Kind of a signal the long-connection core hands over in onSignalDataCallback; the core's status
 * code says which one. Business pushes (friends, chat, play time, ...) all come as SIGNAL: their
 * JSON carries its own eventType.
 */
enum class MessageType(val code: Int) {
    /** A business signal (JSON of eventType + eventData). */
    SIGNAL(0),
    /** A signal recovered after a reconnect. */
    RECOVER(1),
    /** A text sent by the core's own test path. */
    TEXT(2),
    /** Any code the app does not know. */
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun getRustSignalType(code: Int): MessageType =
            values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
