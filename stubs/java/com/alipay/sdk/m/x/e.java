package com.alipay.sdk.m.x;

/**
 * Stand-in for a class inside the Alipay SDK (not served): one step that app/dialog/TaskStack
 * keeps; the stack runs each by a().
 */
public interface e {
    void a();
}
