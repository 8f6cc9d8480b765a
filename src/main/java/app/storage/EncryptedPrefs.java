/*
 * Stores and reads string values encrypted with the key from Crypto.getKey(), in the preferences
 * file named by masterKey, under dataKey. The read side decrypts exactly what the write side
 * produced. Both methods lock on this class, so they run one at a time with respect to each other.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.Crypto;
import app.text.StringUtils;

public abstract class EncryptedPrefs {
    public static synchronized void putEncryptedValue(Context context, String masterKey, String dataKey, String value) {
        // Writes only when both keys are non-empty and context is non-null. Otherwise the call
        // does nothing. Any error during encryption or storage is swallowed, so a failed write is
        // silent.
        if((StringUtils.isEmpty(masterKey) || StringUtils.isEmpty(dataKey)) == false && context != null){
            try {
                String encryptedValue = Crypto.encrypt(Crypto.getKey(), value);
                Map<String, String> pairs = new HashMap<>();
                pairs.put(dataKey, encryptedValue);
                PreferencesHelper.putStrings(context, masterKey, pairs);
            } catch (Throwable ignored) {

            }
        }

        return;
    }


    public static synchronized String getEncryptedValue(Context context, String masterKey, String dataKey) {
        String value = null;

        // Null is returned in four cases: invalid arguments, a missing entry, an empty stored
        // string, or any thrown error. The empty default passed below makes a missing entry land
        // on that path.
        if ((StringUtils.isEmpty(masterKey) || StringUtils.isEmpty(dataKey)) == true || context == null) {
            return null;
        }

        try {
            String str = PreferencesHelper.getString2(context, masterKey, dataKey, "");
            if (StringUtils.isEmpty(str) == true) {
                return null;
            }

            // 복호화
            value = Crypto.decrypt(Crypto.getKey(), str);
            return value;
        } catch (Throwable ignored) {}
        return null;
    }
}
