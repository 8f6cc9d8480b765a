/*
 * Holds one process-wide Decryptor in a static field; decrypt throws IllegalArgumentException
 * until setDecryptor has installed a non-null one.
 */
package app.json;

public abstract class DecryptorHolder {
    private static Decryptor decryptor;

    public static String decrypt(String value) {
        if (decryptor == null) {
            throw new IllegalArgumentException("you must implements IJtmDecryptor");
        }
        return decryptor.decrypt (value);
    }

    public static void setDecryptor(Decryptor decryptor) {
        DecryptorHolder.decryptor = decryptor;
    }
}
