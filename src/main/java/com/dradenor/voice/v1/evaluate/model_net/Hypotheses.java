package com.dradenor.voice.v1.evaluate.model_net;

/**
 * One hypothesis of the cloud service: the transcript JSON of a recognition or scoring result
 * (status, recognised text and score).
 */
public class Hypotheses {
    private int status;
    private String text;
    private double score;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Hypotheses{status=" + status + ", text='" + text + "', score=" + score + '}';
    }
}
