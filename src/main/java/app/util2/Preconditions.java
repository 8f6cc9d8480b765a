/*
 * Null check that throws NullPointerException with the given message and otherwise returns the
 * argument.
 */
package app.util2;

public abstract class Preconditions {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
