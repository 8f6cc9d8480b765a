/*
 * Holds one boolean rule, true only when both flags are true, used here for clear-icon visibility.
 */
package com.baidu.homework.activity.user.login;

public final class VisibilityRules {
    public static final VisibilityRules INSTANCE = new VisibilityRules();
    private VisibilityRules() { }

    public static final boolean isBothTrue(boolean a, boolean b) {
        return a && b;
    }
}
