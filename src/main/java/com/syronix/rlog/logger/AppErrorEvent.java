package com.syronix.rlog.logger;

/**
 * An error event for the remote log: a name and an error code, with an optional reason and
 * content, the time it happened, and whether it must be sent at once instead of batched.
 */
public class AppErrorEvent extends CommonBaseEvent {
    private long eventTime;
    private boolean immediate;

    public AppErrorEvent(String name, int code) {
        super("error", name);
        fields.put("code", String.valueOf(code));
        eventTime = System.currentTimeMillis();
    }

    @Override
    public long getTime() {
        return eventTime;
    }

    public AppErrorEvent setTime(long time) {
        this.eventTime = time;
        return this;
    }

    public String getErrorReason() {
        return fields.get("errorReason");
    }

    public AppErrorEvent setErrorReason(String reason) {
        fields.put("errorReason", reason);
        return this;
    }

    public String getContent() {
        return fields.get("content");
    }

    public AppErrorEvent setContent(String content) {
        fields.put("content", content);
        return this;
    }

    public String getExt1() {
        return fields.get("ext1");
    }

    public String getExt2() {
        return fields.get("ext2");
    }

    /** Marks the event to be sent at once rather than with the next batch. */
    public AppErrorEvent sendImmediately(boolean now) {
        this.immediate = now;
        return this;
    }
}
