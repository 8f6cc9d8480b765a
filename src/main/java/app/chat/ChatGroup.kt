package app.chat

/** A consumer of a group of signals; it only takes the signals whose id is in [members]. */
interface ChatGroup : ChatItem {
    val members: Set<Long>
}
