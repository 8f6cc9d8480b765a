package com.airbnb.zyb;

/**
 * Stand-in for an obfuscated helper of the app's Lottie fork (com.airbnb.zyb). The original's
 * role cannot be seen: every call site passes one object and then throws, so the call is a
 * shrinker's replacement for code that was removed. This accepts the object and does nothing.
 */
public final class i_2 {
    private i_2() {
    }

    public static void a(Object value) {
    }
}
