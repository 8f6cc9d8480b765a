package com.syronix.nativeso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Stand-in for the on-device speech engine's recognizer (native, not available here). It takes
 * the 16-bit little-endian PCM it is fed and, at the end, answers a well-formed result computed
 * from that audio: the length, the share of voiced frames and a score from it. It recognises no
 * words (text is empty) and gives no partial results.
 * <ul>
 * <li>{@link #a(byte[], int)} feeds audio,</li>
 * <li>{@link #c()} returns a partial result ("" = none),</li>
 * <li>{@link #b()} finishes and returns the final result JSON,</li>
 * <li>{@link #d()} releases the recognizer.</li>
 * </ul>
 */
public class Recognizer {
    /** Frames of 10 ms whose mean absolute amplitude is above this count as voiced. */
    private static final int VOICE_LEVEL = 500;

    private final Model model;
    private final String param;
    private final float sampleRate;
    private final int mode;
    private long samples;
    private long frameSum;
    private int frameFill;
    private int frames;
    private int voicedFrames;
    private boolean released;

    public Recognizer(Model model, String param, float sampleRate, int mode) {
        this.model = model;
        this.param = param == null ? "" : param;
        this.sampleRate = sampleRate <= 0 ? 16000f : sampleRate;
        this.mode = mode;
    }

    public Recognizer(Model model, float sampleRate) {
        this(model, "", sampleRate, 0);
    }

    /** Feeds size bytes of 16-bit little-endian mono PCM. */
    public synchronized void a(byte[] audio, int size) {
        if (released || audio == null) {
            return;
        }
        int frameLen = Math.max(1, (int) (sampleRate / 100));
        int n = Math.min(size, audio.length) / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((audio[2 * i] & 0xff) | (audio[2 * i + 1] << 8));
            frameSum += Math.abs(s);
            samples++;
            if (++frameFill == frameLen) {
                frames++;
                if (frameSum / frameLen > VOICE_LEVEL) {
                    voicedFrames++;
                }
                frameSum = 0;
                frameFill = 0;
            }
        }
    }

    /** No partial results from the stand-in. */
    public synchronized String c() {
        return "";
    }

    /** The final result for the audio fed so far. */
    public synchronized String b() {
        JSONObject result = new JSONObject();
        try {
            long durationMs = (long) (samples * 1000 / sampleRate);
            double voicedShare = frames == 0 ? 0 : (double) voicedFrames / frames;
            result.put("text", "");
            result.put("duration_ms", durationMs);
            result.put("voiced_ms", voicedFrames * 10L);
            result.put("score", Double.parseDouble(String.format(Locale.US, "%.1f", voicedShare * 100)));
            result.put("mode", mode);
            result.put("model_ready", model != null && model.exists() && !model.isReleased());
            result.put("param", param);
        } catch (JSONException e) {
            return "";
        }
        return result.toString();
    }

    /** Releases the recognizer. */
    public synchronized void d() {
        released = true;
    }
}
