package app.util4;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of the user store (login phone number, user info json).
 * AES/CBC with a random IV per value; the stored text is Base64(iv + ciphertext).
 */
public final class CipherPool {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static volatile CipherPool instance;

    private final SecretKeySpec keySpec;
    private final SecureRandom random = new SecureRandom();

    private CipherPool() {
        byte[] key;
        try {
            key = MessageDigest.getInstance("SHA-256")
                    .digest("com.baidu.homework.Preference.ModuleUserPreference".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        keySpec = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
    }

    public static CipherPool getInstance() {
        if (instance == null) {
            synchronized (CipherPool.class) {
                if (instance == null) {
                    instance = new CipherPool();
                }
            }
        }
        return instance;
    }

    /**
     * Empty or null text is stored as "".
     */
    public synchronized String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param rawOnError when the text cannot be decrypted (e.g. it was stored before encryption),
     *                   true gives the text back unchanged, false gives "".
     */
    public synchronized String decrypt(String encrypted, boolean rawOnError) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            if (all.length <= IV_LENGTH) {
                return rawOnError ? encrypted : "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(all, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return rawOnError ? encrypted : "";
        }
    }
}
