package com.syronix.action.core;

/** The hybrid layer's share call. */
public final class CoreShareWebAction {

    private CoreShareWebAction() {
    }

    /** What a page asks to share. */
    public static class CommonShareBean implements java.io.Serializable {
    }
}
