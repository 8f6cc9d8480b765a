package com.dradenor.voice.v1.evaluate.news;

import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.util.ArrayList;
import java.util.List;

/**
 * An evaluation result of the first protocol: error state, the overall score and one entry per
 * evaluated word.
 */
public class EvaluateResponse {
    public int errNo;
    public String errMsg = "";
    public String sessionId = "";
    public boolean isFinal;
    public double totalScore;
    public List<ResultEntity> results = new ArrayList<>();

    /** Server status of the message (success codes per VoiceUtils.isSuccessResponse). */
    public int status;
    public String id = "";
    public int segment;
    public String type = "";
    /** 1 when the server marked the whole stream final. */
    public int is_final;
    /** Final flag of the second protocol (native engine and V2 cloud). */
    public boolean isFinalV2;
    /** The raw message this response was built from. */
    public String resultOrigin = "";
    /** Which engine produced it, e.g. "Zyb_Cloud". */
    public String resultSource = "";
    /** The nested result of the cloud protocol: final flag and recognised/scored hypotheses. */
    public ResultEntity result = new ResultEntity();

    public static class ResultEntity {
        public String word = "";
        public double score;
        public boolean isFinal;
        public List<HypothesesEntity> hypotheses = new ArrayList<>();

        public static class HypothesesEntity {
            public Hypotheses hypotheses;

            @Override
            public String toString() {
                return String.valueOf(hypotheses);
            }
        }

        @Override
        public String toString() {
            return word + ":" + score;
        }
    }

    @Override
    public String toString() {
        return "EvaluateResponse{errNo=" + errNo + ", errMsg='" + errMsg + "', sessionId='" + sessionId
                + "', isFinal=" + isFinal + ", totalScore=" + totalScore + ", results=" + results
                + ", status=" + status + ", is_final=" + is_final + ", isFinalV2=" + isFinalV2
                + ", resultSource='" + resultSource + "', hypotheses=" + result.hypotheses
                + ", resultOrigin=" + resultOrigin + '}';
    }
}
