/*
 * Serializable holder for one evaluation message: status, segment, id, type and a nested result.
 * The result carries a final flag and a list of hypothesis entries, each holding transcript text.
 * ConverterUtils.covert reads it only through its getters. The result object and the hypothesis
 * list start as fresh instances, so the getters return non-null values unless a setter has stored
 * null.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;

import app.annotation.Identifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResult implements Serializable, INoProguard {

    private int status;
    private int segment;
    private String id;
    private String type;
    /**
     * Starts as an empty ResultEntity, so covert can call getResult on a fresh object without a
     * null check. setResult(null) would undo that.
     */
    private ResultEntity result = new ResultEntity();

    public String getId() {
        return id;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getSegment() {
        return segment;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The type field is not included in this text form.
     */
    @Override
    public String toString() {
        return "EvaluateResult{" +
                "status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                '}';
    }

    public static class ResultEntity implements Serializable, INoProguard {

        /**
         * The Java keyword final can't be a field name, so the field is called finalX and the
         * annotation carries the string "final".
         */
        @Identifier("final")
        private boolean finalX;
        /**
         * Starts empty, so iterating it in covert yields no hypotheses rather than failing. A list
         * passed to setHypotheses replaces it as is.
         */
        private List<HypothesesEntity> hypotheses = new ArrayList<>();

        public List<HypothesesEntity> getHypotheses() {
            return hypotheses;
        }

        public boolean isFinalX() {
            return finalX;
        }

        public void setFinalX(boolean finalX) {
            this.finalX = finalX;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }

        public static class HypothesesEntity implements Serializable, INoProguard {

            /**
             * Holds JSON text rather than plain words; ConverterUtils parses it into a Hypotheses
             * object.
             */
            private String transcript;

            public String getTranscript() {
                return transcript;
            }

            public void setTranscript(String transcript) {
                this.transcript = transcript;
            }
        }
    }
}
