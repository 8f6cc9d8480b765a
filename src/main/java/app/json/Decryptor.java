/*
 * Turns an encrypted string into its readable form for whoever calls decrypt.
 */
package app.json;

public interface Decryptor {
    String decrypt(String encrypted);
}
