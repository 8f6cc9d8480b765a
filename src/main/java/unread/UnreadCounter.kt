package unread

import java.util.concurrent.atomic.AtomicLong

/**
 * The friends unread count the game engine asks for (getFriendsUnReadCount). Long-connection
 * pushes set it: a chat message carries the receiver's unread message count, a friend request the
 * receiver's unread request count; the latest one wins.
 */
object UnreadCounter {
    private val count = AtomicLong(0)

    @JvmStatic
    fun getUnReadCount(): Long = count.get()

    /** Takes the count a push carried; a negative count reads as 0. */
    @JvmStatic
    fun updateUnreadCount(unread: Long) {
        count.set(if (unread < 0) 0 else unread)
    }
}
