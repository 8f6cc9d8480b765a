/*
 * Wraps a byte array and turns it into a String through SessionStore.bytesToString.
 */
package app.codec;

public abstract class EncodedText {
    public final byte[] data;

    public EncodedText(byte[] plain) {
        data = plain;
    }

    public final String toText() {
        return SessionStore.bytesToString(data);
    }
}
