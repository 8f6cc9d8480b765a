/*
 * Removes a JVM system property, ignores any error, and always returns an empty string.
 */
package app.storage;

public abstract class SystemPropertyUtils {
    public static String clearSystemProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {
        }
        return "";
    }
}
