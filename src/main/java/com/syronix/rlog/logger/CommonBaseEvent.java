package com.syronix.rlog.logger;

/**
 * Remote-log event with the common extension fields ext1..ext3.
 */
public abstract class CommonBaseEvent extends BaseEvent {
    protected CommonBaseEvent(String type, String name) {
        super(type, name);
    }

    public CommonBaseEvent setErrorCode(int code) {
        fields.put("code", String.valueOf(code));
        return this;
    }

    public CommonBaseEvent setContent(String content) {
        fields.put("content", content);
        return this;
    }

    public CommonBaseEvent setErrorReason(String reason) {
        fields.put("errorReason", reason);
        return this;
    }

    public CommonBaseEvent setExt1(String value) {
        fields.put("ext1", value);
        return this;
    }

    public CommonBaseEvent setExt2(String value) {
        fields.put("ext2", value);
        return this;
    }
}
