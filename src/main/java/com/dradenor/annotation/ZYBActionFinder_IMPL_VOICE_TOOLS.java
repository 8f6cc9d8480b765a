/*
 * Maps the two speech-related keys to their action class names, using the same static,
 * constructor-filled table as the other finders, with null returned for any other key.
 */
package com.dradenor.annotation;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL_VOICE_TOOLS implements WebActionContainer.IActionFinder {
    private final static HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPL_VOICE_TOOLS() {
        annoCaches.put("qsxl_speech", "com.dradenor.voice_tools.action.SpeechAction");
        annoCaches.put("qsxl_speechEvaluate", "com.dradenor.voice_tools.action.SpeechEvaluateAction");
    }

    @Override
    public String findAction(String func) {
        return annoCaches.get(func);
    }
}
