/*
 * Carries a NetworkHolder, fixed at construction, as an object implementing i0_2.
 */
package com.baidu.homework.common.net;

import com.android.volley.i0_2;

public final class RequestWrapper implements i0_2 {
    public final NetworkHolder delegate;

    public RequestWrapper(NetworkHolder holder) {
        this.delegate = holder;
    }
}
