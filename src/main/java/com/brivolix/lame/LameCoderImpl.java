/*
 * Wraps a native MP3 encoding context behind LameEncoder. The constructor obtains a native handle,
 * and each public method forwards to its private native counterpart with that handle. The
 * interface describes a sequence of init, repeated encode, flush, then close. Once close has
 * zeroed the handle, encode and flush return -100 and init does nothing.
 */
package com.brivolix.lame;

import android.util.Log;

/**
 * MP3转码器类
 */
class LameCoderImpl implements LameEncoder {

    /**
     * 将PCM数据编码为MP3
     * parameters:
     * lameGlobalFlag: native句柄
     * pcm_l & pcm_r: 输入的两路音频数据
     * num_samples: 每路采样数
     * mp3buf: 输出的mp3缓冲区
     * return:
     * 输出到mp3buf的字节数
     */
    private native int encode(long lameGlobalFlag, short[] pcm_l, short[] pcm_r,
                              int num_samples, byte[] mp3buf);

    /**
     * init
     */
    private native void init(long lameGlobalFlag, int inSampleRate, int inChannels,
                             int outSampleRate, int outBitrate, int quality);

    /**
     * lame结束，但未关闭runtime
     */
    private native int flush(long lameGlobalFlag, byte[] mp3buf);

    /**
     * 真正结束了runtime
     */
    private native void close(long lameGlobalFlag);

    /**
     * 调用C初始化
     */
    private native long nativeCreate();

    static {
        // Runs once, on first use of the class, before any native method can be called; if loading
        // fails, the class cannot initialize.
        System.loadLibrary("zyblame");
    }

    /**
     * lame全局标志运行环境
     */
    private long handle = 0L;

    LameCoderImpl() {
        // A zero handle is treated as no context by all four public methods.
        handle = nativeCreate();
    }

    /**
     * lame初始化
     */
    @Override
    public void init(int inSampleRate, int inChannels,
                     int outSampleRate, int outBitrate, int quality) {
        if (handle != 0) {
            init(handle, inSampleRate, inChannels, outSampleRate, outBitrate, quality);
        }
    }

    /**
     * 实时转mp3
     */
    @Override
    public int encode(short[] pcm_l, short[] pcm_r,
                      int num_samples, byte[] mp3buf) {
        if (handle != 0L) {
            return encode(handle, pcm_l, pcm_r, num_samples, mp3buf);
        }
        return -100;
    }

    /**
     * lame flush
     */
    @Override
    public int flush(byte[] mp3buf) {
        if (handle != 0L) {
            return flush(handle, mp3buf);
        }
        return -100;
    }

    /**
     * lame关闭runtime
     */
    @Override
    public void close() {
        if (handle != 0L) {
            close(handle);
            // Zeroing the handle makes a second close do nothing and lets finalize tell whether
            // close was ever called.
            handle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // If close was never called, the native context is released here when the object is
        // collected, and a warning is logged.
        if (handle != 0) {
            close();
            Log.w("LameCoder", "not closed!");
        }
    }
}
