package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * Recorder events of a session.
 */
public interface RecorderCallback {
    void onRecordData(int index, byte[] data);

    void onRecordVolume(int volume);

    void onRecordError(int errCode, String errMsg);

    void onRecordStart(boolean startSuccess);

    void onRecordStop();
}
