/*
 * Base64-encodes, without line breaks (flag 2), the bytes that the cipher's decrypt returns for
 * the string's default-charset bytes.
 */
package app.encoding;

import android.util.Base64;

import com.baidu.homework.common.utils.Rc4Cipher;

public abstract class StringEncoder {
    public static String encode(String str, Rc4Cipher rc4Cipher) {
        return Base64.encodeToString(rc4Cipher.decrypt(str.getBytes()), 2);
    }
}
