/*
 * Eagerly created single instance, private constructor, no state or methods.
 */
package com.dradenor.sdk.player.ui.abtest;

public final class PlayerABTest {

    public static final PlayerABTest instance = new PlayerABTest();

    private PlayerABTest() {
    }

}
