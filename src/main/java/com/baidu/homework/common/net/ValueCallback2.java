/*
 * A single-method callback that receives one untyped value.
 */
package com.baidu.homework.common.net;

/**
 * 接收一个值的回调
 */

public interface ValueCallback2 {
    void accept(Object t);
}
