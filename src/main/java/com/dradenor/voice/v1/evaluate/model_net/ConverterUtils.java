/*
 * Copies an EvaluateResult message into an EvaluateResponse. Scalar fields are copied straight
 * across. Each hypothesis transcript is parsed as JSON into a Hypotheses object with the supplied
 * Gson, then appended to the response's hypothesis list.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.Gson;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import report.ErrorReporter;

public class ConverterUtils {

    /**
     * Assumes response.result and its hypotheses list are non-null. Entries are appended, never
     * replaced, so running covert twice on one response leaves both sets of hypotheses in it.
     */
    public static void addHypotheses(EvaluateResponse response, Hypotheses hypotheses) {
        EvaluateResponse.ResultEntity.HypothesesEntity entity = new EvaluateResponse.ResultEntity.HypothesesEntity();
        entity.hypotheses = hypotheses;
        response.result.hypotheses.add(entity);
    }

    /**
     * Fills the given response in place and returns that same instance; a null msg returns it
     * untouched. Any exception, such as a null result or hypotheses list or malformed transcript
     * JSON, is reported and ends the copy partway. Fields and hypotheses set before the failure
     * stay in the response.
     */
    public static EvaluateResponse covert(Gson gson, EvaluateResult msg, EvaluateResponse response) {
        if (msg != null) {
            try {
                response.status = msg.getStatus();
                response.id = msg.getId();
                response.segment = msg.getSegment();
                response.type = msg.getType();

                EvaluateResult.ResultEntity resultEntity = msg.getResult();
                response.result.isFinal = resultEntity.isFinalX();
                for (EvaluateResult.ResultEntity.HypothesesEntity hypothesesEntity : resultEntity.getHypotheses()) {
                    // transcript 字段本身是一段 JSON 文本
                    Hypotheses hypotheses = gson.fromJson(hypothesesEntity.getTranscript(), Hypotheses.class);
                    addHypotheses(response, hypotheses);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return response;
    }

}
