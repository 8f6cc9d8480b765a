package callback;

import app.callback.Callback2;

/**
 * A Callback2 whose result the receiver casts itself.
 */
public interface ResultCallback extends Callback2 {
}
