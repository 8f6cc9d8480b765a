package com.dradenor.annotation;

import java.util.HashMap;

/**
 * The core plug-in actions a page may call (com.syronix.action.plugin, through
 * PluginWebActions' adapters), and the actions that call the app's hooks
 * (com.syronix.action.core.CoreConfigActions).
 */
public final class ZYBActionFinder_IMPL_CORE implements WebActionContainer.IActionFinder {
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL_CORE() {
        annoCaches.put("core_showToast", "com.syronix.action.plugin.PluginWebActions$ShowToast");
        annoCaches.put("core_canIUse", "com.syronix.action.plugin.PluginWebActions$CanIUse");
        annoCaches.put("core_checkPushPermission", "com.syronix.action.plugin.PluginWebActions$CheckPushPermission");
        annoCaches.put("core_applyPushPermission", "com.syronix.action.plugin.PluginWebActions$ApplyPushPermission");
        annoCaches.put("core_fePay", "com.syronix.action.core.CoreConfigActions$FePay");
        annoCaches.put("core_camera", "com.syronix.action.core.CoreConfigActions$Camera");
        annoCaches.put("core_cropCamera", "com.syronix.action.core.CoreConfigActions$CropCamera");
        annoCaches.put("core_downloadFile", "com.syronix.action.core.CoreConfigActions$Download");
        annoCaches.put("core_openDebug", "com.syronix.action.core.CoreConfigActions$OpenDebug");
        annoCaches.put("core_share", "com.syronix.action.core.CoreConfigActions$Share");
        annoCaches.put("core_previewImage", "com.syronix.action.core.CoreConfigActions$PreviewImage");
        annoCaches.put("core_relogin", "com.syronix.action.core.CoreConfigActions$Relogin");
    }

    @Override
    public String findAction(String func) {
        return annoCaches.get(func);
    }
}
