package page

/**
 * Whether a friends/chat page is on screen. The friends page resets and activates it when it is
 * set up and deactivates it when it finishes; the chat page deactivates it when it closes.
 */
object PageStateManager {
    @Volatile
    private var active = false

    @JvmStatic
    fun reset() {
        active = false
    }

    @JvmStatic
    fun setActive(active: Boolean) {
        this.active = active
    }
}
