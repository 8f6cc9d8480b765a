package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * Everything a recognition session reports: engine events (results as stream JSON through
 * onResultV2) and recorder events.
 */
public interface RecognitionCallback extends EngineCallback, RecorderCallback {
}
