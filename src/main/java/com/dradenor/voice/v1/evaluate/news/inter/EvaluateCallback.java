package com.dradenor.voice.v1.evaluate.news.inter;

/**
 * Everything an evaluation session reports: engine events and recorder events.
 */
public interface EvaluateCallback extends EngineCallback, RecorderCallback {
}
