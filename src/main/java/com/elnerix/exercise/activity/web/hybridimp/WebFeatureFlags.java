/*
 * Holds a singleton instance and a fixed-size list of four web feature key names; the list cannot
 * grow or shrink.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import java.util.List;

public final class WebFeatureFlags {
    public static final WebFeatureFlags INSTANCE = new WebFeatureFlags();
    public static final List FEATURE_KEYS = java.util.Arrays.asList("hybridCacheFromTarWithUntar", "hybridCacheFromTarNoUntar", "hybridEnableBrotli", "coreFetchImpl2");

    private WebFeatureFlags() {
    }
}
