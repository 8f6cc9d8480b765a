/*
 * Stand-in for the front-end pay SDK's switches (the maker's payment SDK; not served).
 */
package fepay;

public final class FePayConfig {
    private static volatile boolean newSdkEnabled;

    private FePayConfig() {
    }

    public static void setNewSdkEnabled(boolean enabled) {
        newSdkEnabled = enabled;
    }
}
