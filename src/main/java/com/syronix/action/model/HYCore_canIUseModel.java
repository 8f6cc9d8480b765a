package com.syronix.action.model;

/** core_canIUse: whether the app handles a page call (schema = the action name). */
public final class HYCore_canIUseModel {
    private HYCore_canIUseModel() {
    }

    public static class Param {
        public String schema;
    }

    public static class Result {
        /** 1 usable, 0 not. */
        public long state;
        public String error = "";
    }
}
