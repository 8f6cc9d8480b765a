package com.dradenor.voice.v1.evaluate.news.config.audio;

import com.dradenor.voice.v1.evaluate.Constant;

import java.io.File;

/**
 * How a session gets its audio: from the microphone (16 kHz, 16 bit, mono) or a stream / file,
 * and where the recording is kept.
 */
public class RecordConfig {
    public Constant.SourceTypeEnum sourceTpe = Constant.SourceTypeEnum.RECORDER;
    public int sampleRate = 16000;
    public int sampleBytes = 2;
    public int channel = 1;
    /** Acoustic echo cancellation on the microphone. */
    public boolean isenableAEC;
    /** MediaRecorder.AudioSource to record from (7 = VOICE_COMMUNICATION, falls back to MIC). */
    public int audioSource = 1;
    /** Upload PCM instead of MP3. */
    private boolean switchPcm;
    /** Append to the record file instead of starting it anew. */
    private boolean appendRecordFile;
    private int volumeRefreshTime = 100;
    private File recordFile;

    public File getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public int getVolumeRefreshTime() {
        return volumeRefreshTime;
    }

    /** Milliseconds between two volume reports. */
    public void setVolumeRefreshTime(int ms) {
        this.volumeRefreshTime = ms > 0 ? ms : 100;
    }

    public boolean isSwitchPcm() {
        return switchPcm;
    }

    public boolean isAppendRecordFile() {
        return appendRecordFile;
    }

    public void setAppendRecordFile(boolean appendRecordFile) {
        this.appendRecordFile = appendRecordFile;
    }
}
