/*
 * Checked exception whose message states the response code it was given.
 */
package app.error;

public final class ResponseCodeException extends Exception {

    public ResponseCodeException(int code) {
        super("Response error code is " + code);
    }
}
