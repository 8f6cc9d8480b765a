/*
 * Checked exception for an empty URL, always carrying the same fixed message.
 */
package app.error;

public final class EmptyUrlException extends Exception {

    public EmptyUrlException() {
        super("Url can not be empty!");
    }
}
