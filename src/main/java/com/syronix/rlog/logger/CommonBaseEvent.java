package com.syronix.rlog.logger;

/**
 * Remote-log event with the common extension fields ext1..ext3.
 */
public abstract class CommonBaseEvent extends BaseEvent {
    protected CommonBaseEvent(String type, String name) {
        super(type, name);
    }

    public CommonBaseEvent setExt1(String value) {
        fields.put("ext1", value);
        return this;
    }

    public CommonBaseEvent setExt2(String value) {
        fields.put("ext2", value);
        return this;
    }

    public CommonBaseEvent setExt3(String value) {
        fields.put("ext3", value);
        return this;
    }
}
