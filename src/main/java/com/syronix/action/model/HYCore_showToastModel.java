package com.syronix.action.model;

/** core_showToast: content to show; position 0 top, 1 center, 2 bottom. */
public final class HYCore_showToastModel {
    private HYCore_showToastModel() {
    }

    public static class Param {
        public String content;
        public long position = 1L;
    }

    public static class Result {
        public boolean isSuc;
    }
}
