package helper;

import app.callback.Callback2;

/**
 * A Callback2 whose result the receiver casts itself.
 */
public interface Callback extends Callback2 {
}
