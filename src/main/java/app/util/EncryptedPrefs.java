/*
 * Stores string values in the default SharedPreferences, encrypted with TriDesCipher under a
 * 24-character value derived from the package name and cached in a static field. Writes and reads
 * are synchronized on the class and each catches its own errors. Both report a stat event through
 * StatLogger when the cipher yields an empty result for non-empty input.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.context.CallContext;
import app.crypto.TriDesCipher;
import app.log.StatLogger;

public abstract class EncryptedPrefs {
    public static String cachedPackageKey;

    public static String getKey(Context context) {
        if (TextUtils.isEmpty(cachedPackageKey)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable t) {
                Logger.logError(t);
            }
            // Pads with '0' and keeps the first 24 characters: an 11-character package name gets
            // 13 zeros appended, and names longer than 24 are cut. The value is computed once, and
            // a non-empty cached value is reused for every context.
            cachedPackageKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedPackageKey;
    }

    public synchronized static void putEncryptedString(CallContext callContext, Context context, String key, String value) {
        try {
            String encrypted = TriDesCipher.encrypt(getKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                String detail = String.format("", key, value);
                StatLogger.reportEvent(callContext, "", "TriDesDecryptError", detail);
            }
            // The stored string is the cipher output, written asynchronously with apply.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encrypted).apply();
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    public synchronized static String getEncryptedString(CallContext callContext, Context context, String key, String defaultValue) {
        String result = null;
        try {
            String raw = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
            // Only an absent key yields defaultValue; a stored empty string skips decryption and
            // returns null, as does any exception.
            if (raw == null) {
                return defaultValue;
            }
            if (!TextUtils.isEmpty(raw)) {
                result = TriDesCipher.decrypt(getKey(context), raw, key);
            }
            if (!TextUtils.isEmpty(raw) && TextUtils.isEmpty(result)) {
                String detail = String.format("", key, raw);
                StatLogger.reportEvent(callContext, "", "TriDesEncryptError", detail);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return result;
    }
}
