/*
 * Declares an empty event type with no fields or behavior.
 */
package com.dradenor.sdk.player;

public class ExoLogEvent {
}
