/*
 * Stand-in for the listener interface of the native long-connection core (Rust "lcs" SDK, lib_lcs.so,
 * not available here). The app implements it (app.lcs2.LcsManager); the core calls it back.
 */
package com.syronix.airclass.api;

public interface LcsListener {
    /** Connection state: 1 connected, 0 disconnected, 2 connect failed. */
    void onStatusCallback(int statusCode, String statusMsg);

    /** Received signals: a JSON array of message texts (or one plain text). */
    void onSignalDataCallback(int statusCode, String signalContent);

    /** Send/process reports: a JSON array of {signal_id, msg_id}. */
    void onDotCallback(int statusCode, String dotContent);

    void onLcsCfgUpdate(int cfgType, String newestCfgJson);

    void onSignalRecoverCall(int recoverType, String recoverPayload);

    void onLogCallback(int logLevel, String logContent);

    void onLcsArcCall(int actionType, String actionPayload);
}
