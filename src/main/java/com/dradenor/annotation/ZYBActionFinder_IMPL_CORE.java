package com.dradenor.annotation;

import java.util.HashMap;

/**
 * The core plug-in actions a page may call (com.syronix.action.plugin, through
 * PluginWebActions' adapters).
 */
public final class ZYBActionFinder_IMPL_CORE implements WebActionContainer.IActionFinder {
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL_CORE() {
        annoCaches.put("core_showToast", "com.syronix.action.plugin.PluginWebActions$ShowToast");
        annoCaches.put("core_canIUse", "com.syronix.action.plugin.PluginWebActions$CanIUse");
        annoCaches.put("core_checkPushPermission", "com.syronix.action.plugin.PluginWebActions$CheckPushPermission");
        annoCaches.put("core_applyPushPermission", "com.syronix.action.plugin.PluginWebActions$ApplyPushPermission");
    }

    @Override
    public String findAction(String func) {
        return annoCaches.get(func);
    }
}
