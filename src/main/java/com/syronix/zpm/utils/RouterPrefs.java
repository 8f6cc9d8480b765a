/*
 * Gives thin static access to the app's shared preferences for router state: strings, ints and
 * JSON-encoded objects. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.syronix.zpm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.download.ZpmEnv;
import json.JsonParser2;

import java.lang.reflect.Type;

/**
 * Every value lives in prefs file "sp_zpm_router", opened with MODE_PRIVATE.
 */
public abstract class RouterPrefs {
    /**
     * Only opens the preferences file; nothing is read or written.
     */
    public static void initPrefs() {
        ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE);
    }

    public static void putString(String key,String val) {
        ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE).edit().putString(key,val).apply();
    }
    public static void putInt(String key, int val) {
        ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE).edit().putInt(key,val).apply();
    }

    /**
     * Returns null when the key is absent or holds empty text; otherwise decodes the JSON with
     * JsonParser2 into the given type.
     */
    public static Object getObject(String key, Type type) {
        String val = ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        return JsonParser2.fromJson(val, type);
    }


    /**
     * A null object is ignored, which leaves any value already stored under the key.
     */
    public static void putObject(String key, Object obj) {
        SharedPreferences sharedPreferences = ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE);
        if (obj != null) {
            sharedPreferences.edit().putString(key, JsonParser2.toJson(obj)).apply();
        }

    }
    public static String getString(String key) {
        return ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE).getString(key, "");
    }
    /**
     * Returns -1 when the key is absent.
     */
    public static int getInt(String key){
        return ZpmEnv.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE).getInt(key,-1);
    }

}
