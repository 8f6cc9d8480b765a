package codec;

import android.util.Base64;

/**
 * Text encodings of byte data. byteEncoder() gives the byte encoder the login pages send a phone
 * number with: Base64, on one line.
 */
public final class CodecFactory {

    public interface ByteEncoder {
        String encode(byte[] data);
    }

    private static final ByteEncoder BASE64 = new ByteEncoder() {
        @Override
        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    };

    private CodecFactory() {
    }

    public static ByteEncoder byteEncoder() {
        return BASE64;
    }
}
