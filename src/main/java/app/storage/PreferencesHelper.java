/*
 * Thin wrappers over private-mode SharedPreferences files named by masterKey. One batches string
 * writes, the other reads a single string with a default. Both dereference context directly, so a
 * null context throws.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public abstract class PreferencesHelper {
    public static void putStrings(Context context, String masterKey, Map<String, String> keyValuePairs) {

        SharedPreferences.Editor pref = context.getSharedPreferences(masterKey, Context.MODE_PRIVATE).edit();
        // Every pair goes into one editor and is committed once, synchronously. An empty map still
        // performs an empty commit, and a null map throws at keySet().
        if (pref != null) {
            for (String key : keyValuePairs.keySet()) {
                pref.putString(key, keyValuePairs.get(key));
            }
            pref.commit();
        }
    }

    public static String getString2(Context context, String masterKey, String dataKey, String defaultValue){
        // Returns defaultValue when dataKey is absent from the file.
        return context.getSharedPreferences(masterKey, Context.MODE_PRIVATE).getString(dataKey, defaultValue);
    }

}
