/*
 * Stand-in for the result callback of Baidu's "techain" SDK (com.baidu.techain.ac.Callback), a
 * closed SDK not served by any registry. TH.tinvoke calls onEnd with the result or onError.
 */
package com.baidu.techain.ac;

public abstract class Callback {
    public Object onEnd(Object... args) {
        return null;
    }

    public Object onError(Object... args) {
        return null;
    }
}
