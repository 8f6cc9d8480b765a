/*
 * Declares an interface with no constants or methods of its own.
 */
package com.dradenor.sdk.player;

public interface PlayerConstant {
}
