package ad;

import android.util.Base64;

import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the payloads the web pages exchange with the server (encrypted data
 * requests, VIP video links). The AES key belongs to the current server environment: it is
 * derived from the app id and the environment's host, and dropped by reset() when the environment
 * changes. Ciphertext is Base64 of a random 16-byte IV followed by AES/CBC/PKCS5 data.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private SecretKeySpec key;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        key = null;
    }

    /** Drops the key so it is derived again, as after a server-time correction. */
    public void refresh() {
        reset();
    }

    /** Same as encrypt. */
    public String encryptString(String data) {
        return encrypt(data);
    }

    /** Request data goes out encrypted when it is text; other data is passed on unchanged. */
    public Object wrapData(Object data) {
        return data instanceof String ? encrypt((String) data) : data;
    }

    /** Response data marked encrypted (flag) is decrypted when it is text; anything else is returned as is. */
    public Object decodeData(Object data, boolean flag) {
        return flag && data instanceof String ? decrypt((String) data) : data;
    }

    private synchronized SecretKeySpec key() throws Exception {
        if (key == null) {
            String seed = BaseApplication.APP_ID + "|" + ApiHosts.getCurrentEnv().host;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            byte[] k = new byte[16];
            System.arraycopy(digest, 0, k, 0, 16);
            key = new SecretKeySpec(k, "AES");
        }
        return key;
    }

    /** Base64 ciphertext of the text, or "" when the text is null or encryption fails. */
    public String encrypt(String plaintext) {
        if (plaintext == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = c.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The text of a ciphertext made by encrypt; "" when it cannot be decrypted. */
    public String decrypt(String ciphertext) {
        if (ciphertext == null || ciphertext.isEmpty()) {
            return "";
        }
        try {
            byte[] all = Base64.decode(ciphertext, Base64.DEFAULT);
            if (all.length <= 16) {
                return "";
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
