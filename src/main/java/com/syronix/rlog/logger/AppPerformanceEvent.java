package com.syronix.rlog.logger;

/**
 * A performance sample ("perf" event): up to three numeric values t1..t3 (e.g. free storage in
 * MB, memory in use, heap limit) plus the ext fields of CommonBaseEvent.
 */
public class AppPerformanceEvent extends CommonBaseEvent {
    private long t1;
    private long t2;
    private long t3;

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
}
