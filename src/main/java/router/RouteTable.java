package router;

import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's ARouter route table: every class in the tree that carries @Route, with its path and,
 * for providers, the IProvider interface it is looked up by. ARouter's annotation processor would
 * generate this; here it is written by hand and handed to ARouter by ArouterManager.init (through
 * com.alibaba.android.arouter.routes.ARouter$$Root$$app and ARouter$$Providers$$app).
 * Destinations are named, not referenced, so a class left out of a build is skipped at run time.
 */
public final class RouteTable {
    private static final String TAG = "RouteTable";

    /** One @Route entry. */
    public static final class Entry {
        public final String path;
        public final String group;
        public final RouteType type;
        public final String className;
        /** For a provider, the interface it is found by; null for an activity. */
        public final String providerInterface;

        Entry(String path, RouteType type, String className, String providerInterface) {
            this.path = path;
            this.group = groupOf(path);
            this.type = type;
            this.className = className;
            this.providerInterface = providerInterface;
        }
    }

    private static final List<Entry> ENTRIES;

    static {
        List<Entry> e = new ArrayList<>();
        // Activities
        e.add(activity("/login/passport", "com.baidu.homework.unity.activity.UnityUserPassportActivity"));
        e.add(activity("/login/unityForgetPassword", "com.baidu.homework.unity.activity.UnityModifyPasswordActivity"));
        e.add(activity("/login/choiceLogin", "com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity"));
        e.add(activity("/login/suyanLogin", "com.baidu.homework.unity.activity.UnityJiguangApproveNewActivity"));
        e.add(activity("/login/identity", "com.baidu.homework.activity.user.passport.CheckIdentityActivity"));
        e.add(activity("/login/password", "com.baidu.homework.activity.user.passport.ModifyPasswordActivity"));
        e.add(activity("/login/phone/index", "com.baidu.homework.activity.user.passport.ModifyPhoneIndexActivity"));
        e.add(activity("/login/thirdPart", "com.baidu.homework.activity.user.passport.ThirdPartyLoginActivity"));
        e.add(activity("/login/modify/phone", "com.baidu.homework.activity.user.passport.ModifyPhoneActivity"));
        e.add(activity("/login/thirdNewLogin", "com.baidu.homework.activity.user.newpassport.ThirdLoginActivity"));
        e.add(activity("/app/login/account", "com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity"));
        e.add(activity("/app/login/newIdentity", "com.elnerix.exercise.common.login.core.RegisterCompleteGradeNewActivity"));
        // Providers
        e.add(provider("/baseutil/baseutilService", "com.syronix.baseutil.AntispamServiceImpl",
                "com.syronix.baseutil.api.IAntispamService"));
        e.add(provider("/voice/voiceIVoiceEngineService", "com.dradenor.voice.impl.VoiceEngineServiceImpl",
                "com.baidu.homework.voice.api.IVoiceEngineService"));
        e.add(provider("/voice/voiceIVoiceRecordService", "com.dradenor.voice.impl.VoiceRecordServiceImpl",
                "com.baidu.homework.voice.api.IVoiceRecordService"));
        e.add(provider("/voice_tools/service", "com.elnerix.exercise.voice.VoiceToolsServiceImpl",
                "com.dradenor.voice_tools.router.VoiceToolsService"));
        e.add(provider("/permission/check", "com.baidu.homework.permission.PermissionCheckServiceImpl",
                "com.baidu.homework.permission.api.IPermissionCheckService"));
        e.add(provider("/loginConfig/getConfigInfo", "com.elnerix.exercise.common.login.LoginConfigRouter",
                "com.baidu.homework.router.ILoginConfigRouter"));
        e.add(provider("/app/WxAppletInterface", "com.elnerix.exercise.router.hybrid.CoreOpenWxAppletImpl",
                "com.syronix.export.WxAppletInterface"));
        e.add(provider("/libzybrustlcs/router", "com.elnerix.exercise.router.lcs.LcsRouterImpl",
                "com.baidu.homework.rustlcs.router.ZybLcsRouter"));
        e.add(provider("/player/ui", "com.elnerix.exercise.router.player.PlayerUIRouterImpl",
                "com.dradenor.sdk.player.ui.router.IPlayerUIRouter"));
        e.add(provider("/unity_bridge/base", "com.elnerix.exercise.bridge.UnityBridgeServiceImpl",
                "com.elnerix.bridge.router.UnityBridgeService"));
        ENTRIES = Collections.unmodifiableList(e);
    }

    private RouteTable() {
    }

    private static Entry activity(String path, String className) {
        return new Entry(path, RouteType.ACTIVITY, className, null);
    }

    private static Entry provider(String path, String className, String providerInterface) {
        return new Entry(path, RouteType.PROVIDER, className, providerInterface);
    }

    /** ARouter's group of a path: its first segment ("/login/passport" is in "login"). */
    public static String groupOf(String path) {
        int end = path.indexOf('/', 1);
        return end > 0 ? path.substring(1, end) : path.substring(1);
    }

    private static Class<?> load(Entry entry) {
        try {
            return Class.forName(entry.className);
        } catch (Throwable e) {
            Log.w(TAG, "route " + entry.path + ": " + entry.className + " is not in this build");
            return null;
        }
    }

    private static RouteMeta meta(Entry entry, Class<?> destination) {
        return RouteMeta.build(entry.type, destination, entry.path, entry.group, null, -1, Integer.MIN_VALUE);
    }

    /** Puts the routes of one group into ARouter's route map. */
    public static void loadGroup(String group, Map<String, RouteMeta> atlas) {
        for (Entry entry : ENTRIES) {
            if (entry.group.equals(group)) {
                Class<?> destination = load(entry);
                if (destination != null) {
                    atlas.put(entry.path, meta(entry, destination));
                }
            }
        }
    }

    /** Puts every provider into ARouter's provider index, keyed by its interface's name. */
    public static void loadProviders(Map<String, RouteMeta> providers) {
        for (Entry entry : ENTRIES) {
            if (entry.type == RouteType.PROVIDER) {
                Class<?> destination = load(entry);
                if (destination != null) {
                    providers.put(entry.providerInterface, meta(entry, destination));
                }
            }
        }
    }
}
