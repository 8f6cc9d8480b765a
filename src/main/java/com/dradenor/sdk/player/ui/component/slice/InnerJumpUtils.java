/*
 * Holds one shared instance and carries no state or behavior.
 */
package com.dradenor.sdk.player.ui.component.slice;

public final class InnerJumpUtils {
    public static final InnerJumpUtils INSTANCE = new InnerJumpUtils();

    private InnerJumpUtils() {
    }
}
