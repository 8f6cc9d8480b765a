package com.dradenor.voice.audio_source.encode;

import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;

/**
 * Turns recorded PCM chunks into what the uploader sends (PCM or MP3) and hands them to the
 * listener; may also write them to the record file.
 */
public interface IRecordEncoder {
    /** Returns the number of bytes produced for this chunk. */
    int processData(DataEncodeThread.DataTask task, byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream fileOutputStream);

    void endEncode(byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream fileOutputStream);

    void startEncode(int sampleRate);

    void setDealType(int type);
}
