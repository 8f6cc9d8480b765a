package com.brivolix.lame;

/**
 * Stand-in for the JNI binding of the native MP3 encoder (libzyblame.so, LAME), which can't be
 * loaded here; the project's own LameCoderImpl (src/main/java) is left out of the build in its
 * favour. It does not make MP3: "encoding" writes the PCM samples through unchanged as 16-bit
 * little-endian mono (the left channel), so what the recorders upload and store is raw PCM at the
 * input sample rate. flush has nothing buffered; after close every call answers -100 like the
 * native one.
 */
class LameCoderImpl implements LameEncoder {
    private boolean open = true;

    LameCoderImpl() {
    }

    @Override
    public void init(int inSampleRate, int inChannels, int outSampleRate, int outBitrate, int quality) {
    }

    @Override
    public int encode(short[] pcm_l, short[] pcm_r, int num_samples, byte[] mp3buf) {
        if (!open) {
            return -100;
        }
        int n = Math.min(num_samples, Math.min(pcm_l.length, mp3buf.length / 2));
        for (int i = 0; i < n; i++) {
            mp3buf[2 * i] = (byte) pcm_l[i];
            mp3buf[2 * i + 1] = (byte) (pcm_l[i] >> 8);
        }
        return n * 2;
    }

    @Override
    public int flush(byte[] mp3buf) {
        return open ? 0 : -100;
    }

    @Override
    public void close() {
        open = false;
    }
}
