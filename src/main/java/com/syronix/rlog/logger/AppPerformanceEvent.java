package com.syronix.rlog.logger;

/**
 * A performance sample ("perf" event): up to five numeric values t1..t5 (e.g. free storage in
 * MB, memory in use, heap limit) plus the ext fields of CommonBaseEvent.
 */
public class AppPerformanceEvent extends CommonBaseEvent {
    private long t1;
    private long t2;
    private long t3;
    private long t4;
    private long t5;

    public AppPerformanceEvent(String name, long t1) {
        super("perf", name);
        this.t1 = t1;
        fields.put("t1", String.valueOf(t1));
    }

    public long getT1() {
        return t1;
    }

    public long getT2() {
        return t2;
    }

    public long getT3() {
        return t3;
    }

    public long getT4() {
        return t4;
    }

    public long getT5() {
        return t5;
    }

    public AppPerformanceEvent setT2(long value) {
        t2 = value;
        fields.put("t2", String.valueOf(value));
        return this;
    }

    public AppPerformanceEvent setT3(long value) {
        t3 = value;
        fields.put("t3", String.valueOf(value));
        return this;
    }

    public AppPerformanceEvent setT4(long value) {
        t4 = value;
        fields.put("t4", String.valueOf(value));
        return this;
    }

    public AppPerformanceEvent setT5(long value) {
        t5 = value;
        fields.put("t5", String.valueOf(value));
        return this;
    }
}
