package com.elnerix.exercise.activity.web;

import com.baidu.homework.activity.web.actions.WebAction;
import com.elnerix.exercise.activity.web.actions.CommonWebAction;
import com.elnerix.exercise.activity.web.actions.DefaultAction;
import com.elnerix.exercise.activity.web.actions.ExitWebAction;
import com.elnerix.exercise.activity.web.actions.KeyboardHeightListenerAction;
import com.elnerix.exercise.activity.web.actions.VipWebVideoEncryptAction;

/**
 * The app's actions that carry no {@code @FeAction} name (so are in no action map), found by
 * HybridWebConfig for the hybrid layer, and the app's own link schemes. The tree names none of
 * these functions, so each goes by its class name: "common", "exit", "keyboardHeightListener",
 * "vipWebVideoEncrypt". Any other name gets a {@link DefaultAction}, which tells the page the call
 * is not supported.
 */
final class NetworkMonitor {

    private NetworkMonitor() {
    }

    static WebAction findAction(String action) {
        if ("common".equals(action)) {
            return new CommonWebAction();
        } else if ("exit".equals(action)) {
            return new ExitWebAction();
        } else if ("keyboardHeightListener".equals(action)) {
            return new KeyboardHeightListenerAction();
        } else if ("vipWebVideoEncrypt".equals(action)) {
            return new VipWebVideoEncryptAction();
        }
        return new DefaultAction();
    }

    /** The schemes the app opens in its own web screen (navigation.LinkRouter): zyb and qxsl. */
    static boolean isLocalScheme(String scheme) {
        return "zyb".equalsIgnoreCase(scheme) || "qxsl".equalsIgnoreCase(scheme);
    }
}
