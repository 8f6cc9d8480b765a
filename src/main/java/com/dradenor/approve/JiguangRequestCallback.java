package com.dradenor.approve;

/**
 * Result of the one-click SDK initialisation: code 0 means ready.
 */
public interface JiguangRequestCallback {
    void onResult(int code, String message);
}
