/*
 * Converts each queued block of 16-bit samples into little-endian PCM bytes and hands them to the
 * listener's onRecording with status 0. It writes nothing to the file and keeps no state, so the
 * start, end and deal-type calls do nothing.
 */
package com.dradenor.voice.audio_source.encode;

import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import report.ErrorReporter;

public class LocalRecordEncoder implements IRecordEncoder {

    public LocalRecordEncoder() {
    }

    @Override
    public int processData(DataEncodeThread.DataTask task, byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream fileOutputStream) {
        short[] rawData = task.getData();
        int readSize = task.getReadSize();
        if (readSize > 0) {
            byte[] pcmData = null;
            try {
                // Each sample takes two bytes: a readSize of 160 gives 320 bytes, and a sample of
                // 0x1234 is stored as 0x34 then 0x12. Only the first readSize samples are copied.
                // A readSize of zero or less, or any exception, returns 0 without sending data to
                // the listener.
                pcmData = new byte[readSize * 2];
                ByteBuffer.wrap(pcmData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(rawData, 0, readSize);
                onRecordStatusListener.onRecording(0, pcmData);
                return pcmData.length;
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return 0;
    }

    @Override
    public void endEncode(byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream fileOutputStream) {

    }

    @Override
    public void startEncode(int sampleRate) {

    }

    @Override
    public void setDealType(int type) {

    }
}
