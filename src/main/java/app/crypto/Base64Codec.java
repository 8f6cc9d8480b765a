package app.crypto;

import android.util.Base64;

/** Base64 for app.util.DrawableUtils (images given as Base64 text). */
public abstract class Base64Codec {
    /** The bytes of a standard Base64 text (line breaks allowed); IllegalArgumentException if it is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
