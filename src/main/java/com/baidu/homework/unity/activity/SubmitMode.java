/*
 * Lists the submit outcomes that SubmitModeResolver chooses between.
 */
package com.baidu.homework.unity.activity;

public enum SubmitMode {
    NONE, SUBMIT_DIRECTLY, SUBMIT_VIA_PROTOCOL_GATE
}
