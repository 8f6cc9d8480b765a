/*
 * Persists user-module values. Objects go to a KVItem key as encrypted JSON through CipherUtil,
 * and strings go into a private shared-preferences file encrypted by CipherPool. Reads reverse the
 * same steps, so each key has to be written and read with the matching pair of methods.
 */
package app.login;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.callback.AppEnv;
import app.context.CipherUtil;
import app.json.GsonFactory;
import app.json.JsonUtils;
import app.util4.CipherPool;
import storage.KVItem;

public abstract class UserPrefStore {
    public static Object readObject(KVItem key, Class cls) {
        String jsonStr = CipherUtil.readString(key);
        // An empty stored value means there is no object, so writeObject(key, null) reads back as
        // null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // Values without braces are stored encrypted
            if (!jsonStr.contains("{") && !jsonStr.contains("}")) {
                jsonStr = CipherPool.getInstance().decrypt(jsonStr, false);
            }
            // Any failure in decryption or parsing is printed and reported as null instead of
            // being thrown.
            return GsonFactory.getGson().fromJson(jsonStr, cls);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static SharedPreferences getPreferences() {
        return AppEnv.getApplication().getSharedPreferences("com.baidu.homework.Preference.ModuleUserPreference", 0);
    }

    public static String keyName(Enum key) {
        return key.name();
    }

    public static String readString(String key) {
        // A missing key passes the empty default to decrypt.
        String encrypted = getPreferences().getString(key, "");
        return CipherPool.getInstance().decrypt(encrypted, false);
    }

    public static void writeObject(KVItem key, Object value) {
        if (value == null) {
            CipherUtil.writeObject(key, "");
            return;
        }
        CipherUtil.writeObject(key, CipherPool.getInstance().encrypt(JsonUtils.toJson(value)));
    }

    /**
     * synchronized serialises writers on this class; apply() then saves asynchronously.
     */
    public static synchronized void writeString(Enum key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(keyName(key), CipherPool.getInstance().encrypt(value));
        editor.apply();
    }
}
