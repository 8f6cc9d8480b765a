package com.dradenor.oaid;

/**
 * Receives the result of an OAID request (called exactly once).
 */
public interface OaidCallback {
    void onResult(OaidResult result);
}
