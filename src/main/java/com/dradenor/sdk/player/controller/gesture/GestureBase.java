/*
 * Abstract class that declares no fields, methods or behavior of its own.
 */
package com.dradenor.sdk.player.controller.gesture;

public abstract class GestureBase {
}
