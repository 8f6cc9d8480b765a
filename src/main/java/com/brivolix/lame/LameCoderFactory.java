/*
 * Returns a new native-backed MP3 encoder behind the LameEncoder interface.
 */
package com.brivolix.lame;

/**
 * LameCoder生产类
 */
public abstract class LameCoderFactory {

    /**
     * 生产LameCoder类
     */
    public static LameEncoder create() {
        return new LameCoderImpl();
    }
}
