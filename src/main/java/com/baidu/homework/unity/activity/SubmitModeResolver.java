/*
 * Chooses a submit mode: with the flag on and loginType 4, agreed permission submits directly,
 * otherwise it goes through the protocol gate; all other inputs give NONE.
 */
package com.baidu.homework.unity.activity;

public final class SubmitModeResolver {
    public static final SubmitModeResolver INSTANCE = new SubmitModeResolver();

    private SubmitModeResolver() {
    }

    public static final SubmitMode resolve(boolean msgLoginFirstAgreeEnabled, int loginType, boolean isPermissionAgreed) {
        if (msgLoginFirstAgreeEnabled && loginType == 4) {
            return isPermissionAgreed ? SubmitMode.SUBMIT_DIRECTLY : SubmitMode.SUBMIT_VIA_PROTOCOL_GATE;
        }
        return SubmitMode.NONE;
    }
}
