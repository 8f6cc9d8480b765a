/*
 * Uses the same static, constructor-filled lookup table as the other finders, holding a single key
 * that maps to one action class name.
 */
package com.dradenor.annotation;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL_LOGIN implements WebActionContainer.IActionFinder {
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL_LOGIN() {
        annoCaches.put("zyb_checkTCaptcha", "com.baidu.homework.activity.web.actions.ZybCheckTCaptchaAction");
    }

    @Override
    public String findAction(String func) {
        return annoCaches.get(func);
    }
}
