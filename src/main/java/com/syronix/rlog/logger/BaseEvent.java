package com.syronix.rlog.logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A remote-log event: its kind ("dot" for a behaviour point, "error" for an error), its name, a
 * code and free extension fields.
 */
public abstract class BaseEvent {
    private final String type;
    private final String name;
    private final long time = System.currentTimeMillis();
    protected final Map<String, String> fields = new LinkedHashMap<>();

    protected BaseEvent(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return type + ":" + name + (fields.isEmpty() ? "" : " " + fields);
    }
}
