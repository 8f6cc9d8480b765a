package callback;

import app.callback.Callback2;

/**
 * A one-result callback; the same contract as app.callback.Callback2, so either can be passed
 * where a Callback2 is expected.
 */
public interface Callback<T> extends Callback2<T> {
}
