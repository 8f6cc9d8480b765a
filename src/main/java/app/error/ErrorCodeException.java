/*
 * Checked exception that keeps a numeric error code next to its message, in a public final field.
 */
package app.error;

public final class ErrorCodeException extends Exception {

    public final int errorCode;

    public ErrorCodeException(int errorCode, String msg) {
        super(msg);

        this.errorCode = errorCode;
    }
}
