/*
 * Keeps one process-wide map of named text states behind a single lock, so code can record the
 * voice module's condition and read it back when tracing a problem.
 */
package com.dradenor.voice.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 方便定位语音模块问题，记录当时的状态
 */
public class VoiceState {
    public static final String KEY_STATUS = "VOICE_STATUS";

    private VoiceState() {
    }

    private static final VoiceState sVoiceState = new VoiceState();

    public static VoiceState getInstance() {
        return sVoiceState;
    }

    private final HashMap<String, String> mStateMap = new HashMap<>();
    private final Object mLock = new Object();

    /**
     * A missing key reads as an empty string, unlike getState, which returns null when KEY_STATUS
     * was never set.
     */
    public String get(String key) {
        String ret = null;
        synchronized (mLock) {
            ret = mStateMap.get(key);
            if (ret == null) {
                ret = "";
            }
        }
        return ret;
    }

    public String getState() {
        synchronized (mLock) {
            return mStateMap.get(KEY_STATUS);
        }
    }

    public void setState(String key, String newState) {
        // A null state is ignored, so any earlier value stays in place.
        if (newState == null) {
            return;
        }
        synchronized (mLock) {
            mStateMap.put(key, newState);
        }
    }

    public void appendState(String key, String newState) {
        appendState(key, newState, 1000);
    }

    /**
     * Joins the new text to any non-empty old value with a hyphen, then trims from the front once:
     * with maxLength 1000, a 1005-character result loses its first 500 characters and keeps 505; a
     * maxLength of zero or less turns trimming off.
     */
    public void appendState(String key, String newState, int maxLength) {
        synchronized (mLock) {
            StringBuilder state;
            if (mStateMap.containsKey(key) && !TextUtils.isEmpty(mStateMap.get(key))) {
                state = new StringBuilder(mStateMap.get(key));
                state.append('-').append(newState);
            } else {
                state = new StringBuilder(newState);
            }
            if (maxLength > 0 && state.length() > maxLength) {
                state.delete(0, maxLength / 2);
            }
            mStateMap.put(key, state.toString());
        }
    }

    public void setState(String key, int newState) {
        synchronized (mLock) {
            mStateMap.put(key, newState + "");
        }
    }
}
