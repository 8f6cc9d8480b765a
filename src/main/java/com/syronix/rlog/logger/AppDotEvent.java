package com.syronix.rlog.logger;

/**
 * A behaviour point ("dot") of the app for the remote log.
 */
public class AppDotEvent extends CommonBaseEvent {
    public AppDotEvent(String name) {
        super("dot", name);
    }
}
