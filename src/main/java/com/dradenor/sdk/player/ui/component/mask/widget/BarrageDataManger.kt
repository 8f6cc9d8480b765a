package com.dradenor.sdk.player.ui.component.mask.widget

/**
 * Holds the barrage lines (recent buyers) shown on the VIP mask. Nothing sets them, so it stays
 * empty and the barrage shows its empty item.
 */
object BarrageDataManger {
    private val data = ArrayList<VipBarrageData>()

    @JvmStatic
    fun getData(): List<VipBarrageData> = synchronized(data) { ArrayList(data) }
}
