/*
 * Declares the recording contract: set up with an activity and output path, then stop, cancel or
 * release the recording.
 */
package app.asr;

import androidx.fragment.app.FragmentActivity;

import app.voice.VoiceEventListener;

/**
 * 音频录制接口
 */
public interface AudioRecorder {
    default void initAudioRecorder2(FragmentActivity activity, String outputPath) {
        initAudioRecorder2(activity, outputPath, null);
    }
    
    void initAudioRecorder2(FragmentActivity activity, String outputPath, VoiceEventListener listener);
    
    /**
     * The default body does nothing, so on implementations that keep it, a listener arrives only
     * through the three-argument init.
     */
    default void setListener(VoiceEventListener listener) {}
    
    void setOutputPath(String outputPath);
    
    void stop();
    
    void cancel();
    
    void release();
}
