package com.dradenor.voice.v1.evaluate.news.config;

import com.dradenor.voice.v1.evaluate.Constant;

/**
 * Evaluation-only settings.
 */
public class EvaluateConfig {
    private Constant.FilterTypeEnum refTextFilterType = Constant.FilterTypeEnum.NO_FILTER;
    /** Score syllables ("syllable"). */
    private int syllable;
    /** Detect phonemes ("phdet"). */
    private int phdet;

    public Constant.FilterTypeEnum getRefTextFilterType() {
        return refTextFilterType;
    }

    public void setRefTextFilterType(Constant.FilterTypeEnum type) {
        this.refTextFilterType = type == null ? Constant.FilterTypeEnum.NO_FILTER : type;
    }

    public int getSyllable() {
        return syllable;
    }

    public int getPhdet() {
        return phdet;
    }
}
