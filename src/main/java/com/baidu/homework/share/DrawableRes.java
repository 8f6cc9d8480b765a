/*
 * Holds five mutable int identifiers sharing upper half 0x7f11; no field holds 0x7f110002 or
 * 0x7f110003.
 */
package com.baidu.homework.share;

public abstract class DrawableRes {
    public static int coin_sound = 0x7f110000;
    public static int icon = 0x7f110001;
    public static int qcoin_invite = 0x7f110004;
    public static int stars_shining = 0x7f110005;
    public static int vacation = 0x7f110006;
}
