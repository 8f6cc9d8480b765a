/*
 * Reads and removes entries in a private shared-preferences file, which each method reopens on
 * every call through the application context. LoginManager.getVipStatus uses it to migrate the VIP
 * status value into its current preference store.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.AppEnv;
import com.baidu.homework.common.login.LoginModulePreference;

public abstract class CommonPrefs {

    public static String getCommonString(String key) {
        SharedPreferences prefs = AppEnv.getApplication().getSharedPreferences("com.baidu.homework.Preference.CommonPreference", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }


    public static void removeCommonKey(String key) {
        SharedPreferences prefs = AppEnv.getApplication().getSharedPreferences("com.baidu.homework.Preference.CommonPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // apply() writes asynchronously, so the removal is visible in memory at once but reaches
        // disk later.
        editor.apply();
    }


    public static int getVipStatusValue() {
        SharedPreferences prefs = AppEnv.getApplication().getSharedPreferences("com.baidu.homework.Preference.CommonPreference", Context.MODE_PRIVATE);
        // Returns 0 when the key was never stored, which getVipStatus treats as nothing to
        // migrate.
        return prefs.getInt(LoginModulePreference.KEY_USER_VIP_STATUS_VALUE.name(), 0);
    }
}
