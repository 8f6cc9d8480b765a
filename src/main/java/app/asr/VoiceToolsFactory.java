/*
 * Hands out the voice tools behind their interfaces, so callers depend only on AudioRecorder,
 * Mp3Player, SpeechEvaluator and SpeechRequester. The private constructor limits instances to
 * INSTANCE.
 */
package app.asr;

import app.tts.TtsEngine;

import com.dradenor.voice_tools.asr.AudioRecorderImpl;
import com.dradenor.voice_tools.evaluate.SpeechEvaluateImpl;
import com.dradenor.voice_tools.mp3.Mp3PlayerImpl;

/**
 * 语音工具工厂：创建录音、播放、评测实例
 */
public final class VoiceToolsFactory {
    
    private VoiceToolsFactory() {}
    
    /**
     * The create methods are static and do not use INSTANCE; createRecorder, createEvaluator and
     * createRequester each build a new object on every call.
     */
    public static final VoiceToolsFactory INSTANCE = new VoiceToolsFactory();
    
    public static AudioRecorder createRecorder() {
        return new AudioRecorderImpl();
    }
    
    public static Mp3Player createPlayer() {
        return Mp3PlayerImpl.Factory.create();
    }
    
    public static SpeechEvaluator createEvaluator() {
        return new SpeechEvaluateImpl();
    }
    
    /**
     * 创建语音请求实例
     */
    public static SpeechRequester createRequester() {
        return new TtsEngine();
    }
}
