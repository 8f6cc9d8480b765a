/*
 * Holds the process-wide environment: the constructor stores the application and an EnvProvider in
 * static fields and starts the dependent subsystems. After that, static getters answer environment
 * questions from the provider. Each getter falls back to a fixed default when no provider is set,
 * and several also do so when the provider returns an empty string. NetFacade reads its NetConfig
 * lazily through getNetConfig, so the constructor must run before any network facade call for that
 * lookup to succeed.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.privacy.ContextHolder;

import app.info.AppInfo;
import app.init.SdkInitializer;
import app.json.Decryptor;
import app.json.DecryptorHolder;
import app.lifecycle.AppLifecycle;
import app.service.InitConfig;

public class AppEnv {
    /**
     * Static, so the provider of the most recently constructed AppEnv serves every getter; it is
     * null until the first constructor call.
     */
    static EnvProvider envProvider;
    /** The application; Kotlin callers read it as AppEnv.application. */
    public static Application application;

    public AppEnv(Application application, EnvProvider infoProvider) {
        envProvider = infoProvider;
        AppEnv.application = application;
        InitConfig.setApplication(application);
        SdkInitializer.init(application, infoProvider);
        // Guarded so that constructing AppEnv a second time does not initialize AppLifecycle
        // again.
        if (!AppLifecycle.isInitialized()) {
            AppLifecycle.initialize(application);
        }
        // Each decrypt call is handed to NetFacade.encryptString, which resolves the NetConfig
        // through envProvider; that is why the provider is stored first on entry.
        DecryptorHolder.setDecryptor(new Decryptor() {
            @Override
            public String decrypt(String s) {
                return NetFacade.encryptString(s);
            }
        });
        ContextHolder.installAppContext(application);
    }

    public void setup() {
    }

    public static boolean isTestEnv() {
        if (envProvider != null) {
            return envProvider.isDebug();
        }
        return false;
    }

    /**
     * Reports the provider's isTestMode value; with no provider it answers true, the opposite
     * default of the other flag getters.
     */
    public static boolean isProduction() {
        if (envProvider != null) {
            return envProvider.isTestMode();
        }
        return true;
    }

    public static NetConfig getNetConfig() {
        if (envProvider != null) {
            return envProvider.getNetConfig();
        }
        return null;
    }

    /**
     * Returns the provider's device token, or a fixed fallback string when there is no provider or
     * the token is null or empty.
     */
    public static String getAppKey() {
        if (envProvider != null) {
            String key = envProvider.getDeviceToken();
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    public static String getSignKey() {
        if (envProvider != null) {
            String sessionToken = envProvider.getSessionToken();
            if (!TextUtils.isEmpty(sessionToken)) {
                return sessionToken;
            }
        }
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    public static String getChannel() {
        if (envProvider != null) {
            String channel = envProvider.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        }
        return "unknown";
    }

    /**
     * Unlike getChannel, passes the provider's value through unchecked, so a null or empty ID
     * reaches the caller.
     */
    public static String getAppId() {
        if (envProvider != null) {
            return envProvider.getAppId();
        }
        return "unknown";
    }

    public static int getVersionCode() {
        if (envProvider != null) {
            return envProvider.getVersionCode();
        }
        return 0;
    }

    public static String getVersionName() {
        if (envProvider != null) {
            return envProvider.getVersionName();
        }
        return "0.0.0";
    }

    /**
     * Answers with the provider's device ID, or an empty string when none is available.
     */
    public static String getAppName() {
        if (envProvider != null) {
            String deviceId = envProvider.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        return "";
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebugMode() {
        if (envProvider != null) {
            return envProvider.isDebugMode();
        }
        return false;
    }

    public static boolean isDarkMode() {
        // Masks the night bits of uiMode: for example, 0x21 (normal type, night yes) AND 0x30
        // gives 0x20, which equals UI_MODE_NIGHT_YES, so the result is true.
        if (application != null) {
            return (application.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        return false;
    }

    public static Activity getTopActivity() {
        if (envProvider != null) {
            return envProvider.getTopActivity();
        }
        return null;
    }

    public static void onPageEnter(Activity activity, InputBase input) {
        // no-op
    }

    public static void onPageLeave(Activity activity, InputBase input) {
        // no-op
    }

    public static void onPageEvent(Activity activity, InputBase input, String event) {
        // no-op
    }

    /**
     * Partial provider whose only default is accepting privacy; subclasses still supply every
     * other EnvProvider member.
     */
    public static abstract class BaseEnvProvider implements EnvProvider {
        @Override
        public boolean isPrivacyAccepted() {
            return true;
        }
    }

    public interface EnvProvider extends AppInfo {
        NetConfig getNetConfig();

        Activity getTopActivity();

        boolean isPrivacyAccepted();

        boolean isDebugMode();
    }
}
