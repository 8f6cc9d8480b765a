/*
 * Static access to the application, network state, configuration and a version string. Config and
 * version are filled with defaults the first time they are read while unset.
 */
package app.download;

import android.app.Application;

import com.baidu.homework.common.utils.CommonUtils;

import app.callback.AppEnv;
import app.contract.DefaultZpmConfig;
import app.contract.ZpmConfig;

public abstract class ZpmEnv {
    private static String version;
    private static ZpmConfig config;

    public static Application getApplication() {
        return AppEnv.getApplication();
    }

    public static boolean isNetworkAvailable() {
        return CommonUtils.isNetworkAvailable();
    }

    public static ZpmConfig getConfig() {
        if (null == config) {
            config = new DefaultZpmConfig();
        }
        return config;
    }

    /**
     * Setting null makes the next getConfig create a new DefaultZpmConfig.
     */
    public static void setConfig(ZpmConfig config) {
        ZpmEnv.config = config;
    }

    public static String getVersion() {
        if (null == version) {
            // Fixed literal used whenever no version has been assigned.
            version = "0.0.4-beta-3";
        }
        return version;
    }
}
