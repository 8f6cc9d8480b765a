package com.dradenor.sdk.player.ui.component.mask.widget

/**
 * Holds the barrage lines (recent buyers) shown on the VIP mask. Empty until the host sets them;
 * the barrage then shows its empty item.
 */
object BarrageDataManger {
    private val data = ArrayList<VipBarrageData>()

    @JvmStatic
    fun getData(): List<VipBarrageData> = synchronized(data) { ArrayList(data) }

    @JvmStatic
    fun setData(items: List<VipBarrageData>?) {
        synchronized(data) {
            data.clear()
            if (items != null) data.addAll(items)
        }
    }
}
