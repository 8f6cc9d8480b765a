/*
 * Guard that throws IllegalArgumentException with the caller's message when a reference is null.
 */
package app.service;

abstract class Preconditions {
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
