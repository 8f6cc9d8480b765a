package com.dradenor.voice.audio_source.recorder;

/**
 * A source of session audio (microphone, mp3 file, fed samples), reporting to its
 * {@link OnRecordStatusListener}.
 */
public interface IAudioRecorder {
    void setOnRecordStatusListener(OnRecordStatusListener listener);

    /** How recorded audio is processed (kept as pcm, encoded to mp3, ...). */
    void setDealType(int dealType);

    void start() throws Exception;

    void stop();

    void cancel();

    void pause();

    void resume();

    boolean isRecording();

    int getVolume();

    int getMaxVolume();

    /** Audio samples from outside (a recorder that records itself ignores them). */
    default void soundFeedWithCustomAudio(short[] rawData, int readSize) {
    }
}
