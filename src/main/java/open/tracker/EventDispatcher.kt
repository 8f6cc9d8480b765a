/*
 * Its onEvent discards every call; nothing in this object adds to events.
 */
package open.tracker

object EventDispatcher {
    @JvmField
    val events: ArrayList<Any> = ArrayList()

    fun onEvent(event: String, data: Any) {
        // 事件回调钩子，当前不做处理
    }
}
