/*
 * Encrypts a value and stores it under dataKey in the preferences file named masterKey. Invalid
 * arguments and any thrown error are ignored silently. The method locks on this class, not on
 * EncryptedPrefs, so the two writers do not exclude each other.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.Crypto;
import app.text.StringUtils;

public abstract class EncryptedPrefsWriter {
    /**
     *
     * 값을 암호화하여 지정된 "마스터 키" 파일에 저장한다.
     */
    public static synchronized void storeEncryptedValue(
            Context context, String masterKey, String dataKey, String value) {

        // All three checks must pass. An empty masterKey or dataKey, or a null context, skips the
        // write entirely.
        if (StringUtils.isEmpty(masterKey) == false && StringUtils.isEmpty(dataKey) == false && context != null) {
            try {
                // 값을 암호화한다.
                String encryptedValue = Crypto.encrypt(Crypto.getKey(), value);

                Map<String, String> keyValuePair = new HashMap<>();
                // 기존 값과 중복된 dataKey가 들어올경우 기존 값은 삭제된다.
                keyValuePair.put(dataKey, encryptedValue);
                // One pair is sent, so only this entry in the file changes and other keys stay
                // untouched.
                PreferencesHelper.putStrings(context, masterKey, keyValuePair);
            } catch (Throwable ignored) {
            }
        }

    }


}
