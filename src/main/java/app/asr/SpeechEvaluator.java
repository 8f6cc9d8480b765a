/*
 * Declares a speech evaluation contract: start with reference text, submit type, keywords and an
 * audio file, then stop or release.
 */
package app.asr;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.evaluate.EvaluateListener;

/**
 * 语音评测接口
 */
public interface SpeechEvaluator {
    default void setListener(EvaluateListener listener) {}
    
    void startEvaluate(FragmentActivity activity, String refText, int submitType, String[] keywords, File audioFile, EvaluateListener listener);
    
    void setRefText(String refText);
    
    void stop();
    
    void release();
}
