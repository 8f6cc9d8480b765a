/*
 * Maps string keys to the fully qualified class names of action classes for
 * WebActionContainer.IActionFinder. The table is a static HashMap filled by the constructor, so
 * all instances share it; it stays empty until the first instance is built, and each later
 * construction puts the same pairs again. findAction only looks up the key and returns the mapped
 * class name, or null when the key is not listed.
 */
package com.dradenor.annotation;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL implements WebActionContainer.IActionFinder {
    /**
     * Values are class names held as plain strings, so no class is loaded here or checked to
     * exist.
     */
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL() {
        // Keys match exactly and are case-sensitive; some carry a prefix and some do not. A
        // repeated key would replace the earlier value.
        annoCaches.put("qsxl_selectImageUpload", "com.elnerix.exercise.activity.web.actions.SelectImageUploadAction");
        annoCaches.put("qsxl_updateUserInfo", "com.elnerix.exercise.activity.web.actions.UpdateUserInfoAction");
        annoCaches.put("closeLoad", "com.elnerix.exercise.activity.web.actions.CloseWebLoadingAction");
        annoCaches.put("qsxl_uploadLog", "com.elnerix.exercise.activity.web.actions.UploadLogAction");
        annoCaches.put("qsxl_avatarList", "com.elnerix.exercise.activity.web.actions.GetAvatarListAction");
        annoCaches.put("login", "com.elnerix.exercise.activity.web.actions.LoginWebAction");
        annoCaches.put("qsxl_getAbTest", "com.elnerix.exercise.activity.web.actions.GetAbTestAction");
        annoCaches.put("qsxl_saveWebviewSnapshot", "com.elnerix.exercise.activity.web.actions.WebUrlSaveImageAction");
        annoCaches.put("delayBackWindow", "com.elnerix.exercise.activity.web.actions.DelayBackWindowAction");
        annoCaches.put("qsxl_popToUnityHome", "com.elnerix.exercise.activity.web.actions.PopToUnityAction");
        annoCaches.put("bindPhoneForResult", "com.elnerix.exercise.activity.web.actions.LoginBindForResultAction");
        annoCaches.put("encryptDataRequest", "com.elnerix.exercise.activity.web.actions.EncryptDataRequestAction");
        annoCaches.put("is_login", "com.elnerix.exercise.activity.web.actions.IsLoginWebAction");
        annoCaches.put("qsxl_httpRequest", "com.elnerix.exercise.activity.web.actions.HttpRequestAction");
        annoCaches.put("zyb_getAbTestValue", "com.elnerix.exercise.activity.web.actions.GetAbTestValueAction");
        annoCaches.put("qsxl_openWXKF", "com.elnerix.exercise.activity.web.actions.OpenWeChatKeFuAction");
        annoCaches.put("qsxl_openDebug", "com.elnerix.exercise.activity.web.actions.OpenDebugPageAction");
        annoCaches.put("qsxl_directShare", "com.elnerix.exercise.activity.web.actions.ShareDirectWebAction");
        annoCaches.put("qsxl_uploadImage", "com.elnerix.exercise.activity.web.actions.UploadImageAction");
        annoCaches.put("toast", "com.elnerix.exercise.activity.web.actions.ToastWebAction");
        annoCaches.put("qsxl_sendMessageToUnity", "com.elnerix.exercise.activity.web.actions.SendMessageToUnityAction");
        annoCaches.put("loginOut", "com.elnerix.exercise.activity.web.actions.LoginOutWebAction");
        annoCaches.put("qsxl_studyInfoChanged", "com.elnerix.exercise.activity.web.actions.StudyInfoChangedAction");
        annoCaches.put("qsxl_openNativePage", "com.elnerix.exercise.activity.web.actions.WebOpenNativePageAction");
        annoCaches.put("bindPhoneForResultAlert", "com.elnerix.exercise.activity.web.actions.LoginBindForResultDialogAction");
    }

    @Override
    public String findAction(String func) {
        // Returns null both for a key that is not listed and for a null key.
        return annoCaches.get(func);
    }
}
