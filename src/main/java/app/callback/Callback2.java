/*
 * Single-method callback that receives one typed result.
 */
package app.callback;

public interface Callback2<T> {
    void callback(T result);
}
