/*
 * Holds the string names used by the native side of the Unity bridge: the keys of a bridge call, a
 * service path, the function names the Unity side can invoke, and the game object and method names
 * used when messaging Unity. Constants are grouped into regions. Three nested interfaces collect
 * the WeChat, permission and environment names. Each of them repeats its values in a Companion
 * class with static fields, reached through its COMPANION field, so a name can be read either way.
 */
package com.elnerix.bridge;

public final class UnityBridgeConstant {

     /**
      * Shared instance. The private constructor keeps it the only one, and it carries no state
      * because every field is a static constant.
      */
     public static final UnityBridgeConstant INSTANCE = new UnityBridgeConstant();

     private UnityBridgeConstant() {}

    /**
     * Field names inside a bridge call: the function to run, its argument payload and its
     * callback, matching the params and callback arguments taken by UnityBridgeService methods.
     */
    public static final String BRIDGE_CALLBACK = "callback";
    public static final String BRIDGE_PARAMS = "params";
    public static final String BRIDGE_FUNC = "func";
    public static final String UNITY_BRIDGE_SERVICE_PATH = "/unity_bridge/base";

    // region Unity Call
    public static final String CALL_SHOW_TOAST = "showToast";
    /**
     * Function names from the Unity side. Several match a UnityBridgeService method, such as
     * showToast or startAudio. Renaming a constant leaves its string unchanged, but editing a
     * value, spellings like Sence or Retrive included, changes the name that matching code
     * compares against.
     */
    public static final String CALL_UNITY_CALL_FE = "UnityCallFE";
    public static final String CALL_UNITY_SPEECH_EVALUATE = "UnitySpeechEvaluate";
    public static final String CALL_START_AUDIO = "startAudio";
    public static final String CALL_END_AUDIO = "endAudio";
    public static final String CALL_RELEASE_AUDIO = "releaseAudio";
    public static final String CALL_TEXT_TO_AUDIO = "textToAudio";
    public static final String CALL_UNITY_ENGINE_AWAKE = "UnityEngineAwake";
    public static final String CALL_UNITY_MAIN_SENCE_SHOW = "UnityMainSenceShow";
    public static final String CALL_EXIT = "UnityCallAndExit";
    public static final String CALL_OPEN_WEB_PAGE = "openWebPage";
    public static final String CALL_OPEN_NATIVE_PAGE = "openNativePage";
    public static final String CALL_OPEN_RELOGIN_ALERT = "OpenReLoginAlert";
    public static final String CALL_CANCEL_AUDIO = "cancelAudio";
    public static final String CALL_SHOW_WEBVIEW_AT_LOCATION = "showWebViewAtLocation";
    public static final String CALL_NATIVE_LOG = "NativeLog";
    public static final String CALL_POST_REQUEST = "PostRequest";
    public static final String CALL_RETRIVE_AND_CLEAR_LAUNCH_PARAMS = "RetriveAndClearLaunchParams";
    public static final String CALL_UNITY_OPEN_VIDEO_PLAYER = "UnityOpenVideoPlayer";
    public static final String CALL_GET_FRIENDS_UNREAD_COUNT = "getFriendsUnReadCount";
    public static final String CALL_CLOSE_IM_PAGE = "CloseIMPage";
    public static final String CALL_TRACKER_LOG = "trackerLog";
    public static final String CALL_ACTION = "callAction";
    // endregion

    // region Unity Message
    public static final String U_GAMEOBJ_DEFAULT = "[ZYB SDK Manager]";

    //登录成功回调
    public static final String U_METHOD_ON_LOGIN_CALLBACK = "OnLoginCallback";
    //扩展回调
    public static final String U_METHOD_ON_ZYB_EXTRA_CALLBACK = "OnZYBExtraCallback";
    //页面进入前台回调
    public static final String U_METHOD_ON_PAGE_SHOW = "OnPageShow";
    //页面进入后台回调
    public static final String U_METHOD_ON_PAGE_HIDE = "OnPageHide";
    //要求跳转至庄园
    public static final String U_METHOD_ON_REQUIRE_GO_TO_FARM = "OnRequireGoToFarm";
    public static final String U_METHOD_ON_REQUEST_JUMP_UI = "OnRequestJumpUI";
    //要求传送到好友处
    public static final String U_METHOD_ON_REQUIRE_TELEPORT_TO_FRIEND = "OnRequireTeleportToFriend";
    //学习信息回调
    public static final String U_METHOD_ON_STUDY_INFO_CHANGED = "OnStudyInfoChanged";
    // endregion

    public interface WXAPI {
        String OPEN_MINIPROGRAM = "openMiniProgram"; // 打开微信小程序
        String WX_IS_INSTALL = "wxIsInstalled"; // 检查微信是否安装

        String ON_WX_ISINSTALLED = "OnWxInstalled"; // 微信安装回调
        /**
         * Points at the Companion, which holds the same three values as static fields.
         */
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Repeats each interface constant as a separate literal, so a changed value must be edited
         * in both places or the two readings disagree.
         */
        final class Companion {
            public static final String OPEN_MINIPROGRAM = "openMiniProgram";
            public static final String WX_IS_INSTALL = "wxIsInstalled";
            public static final String ON_WX_ISINSTALLED = "OnWxInstalled";
            /**
             * Package-private singleton that COMPANION refers to; the private constructor stops
             * any other instance being made.
             */
            static final Companion INSTANCE = new Companion();

            private Companion() {}
        }
    }

    /**
     * Names for checking a permission and for opening the app's system settings page; the settings
     * value is gotoSetting, which differs from its constant name.
     */
    public interface Permission {
        String CHECK_PERMISSION = "checkPermission";
        String OPEN_APP_SETTING = "gotoSetting";
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            public static final String CHECK_PERMISSION = "checkPermission";
            public static final String OPEN_APP_SETTING = "gotoSetting";
            static final Companion INSTANCE = new Companion();

            private Companion() {}
        }
    }

    /**
     * Environment setting names; holds only the network host key.
     */
    public interface EnvSetting {
        String NET_HOST = "host";

        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            public static final String NET_HOST = "host";
            static final Companion INSTANCE = new Companion();

            private Companion() {}
        }
    }
}
