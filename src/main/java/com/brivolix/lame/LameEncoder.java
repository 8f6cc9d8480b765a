package com.brivolix.lame;

/**
 * 根据PCM数据编码成MP3
 */
public interface LameEncoder {

    /**
     * 初始化
     */
    void init(int inSampleRate, int inChannels,
              int outSampleRate, int outBitrate, int quality);

    /**
     * 实时转mp3
     *
     * @param pcm_l       一路音频数据（当inChannels为2时，为左声道）
     * @param pcm_r       二路音频数据（当inChannels为2时，为右声道）
     * @param num_samples 每路采样数
     * @param mp3buf      输出的mp3缓冲区
     * @return 输出到mp3buf的字节数；已关闭时返回-100
     */
    int encode(short[] pcm_l, short[] pcm_r,
               int num_samples, byte[] mp3buf);

    /**
     * lame结束
     *
     * @param mp3buf 输出的mp3缓冲区
     * @return 输出到mp3buf的字节数；已关闭时返回-100
     */
    int flush(byte[] mp3buf);

    /**
     * 真正结束
     */
    void close();
}
