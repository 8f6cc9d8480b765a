package com.dradenor.voice.audio_source.recorder;

/**
 * Events of a recorder: started (or failed to), audio packets, volume, pause / resume, stop,
 * errors.
 */
public interface OnRecordStatusListener {
    void onStart(boolean isSuccess);

    void onRecording(int status, byte[] data);

    void onVolume(int volume);

    void onPause();

    void onResume();

    void onStop();

    void onError(int code, String error);
}
