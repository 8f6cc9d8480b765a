package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

/**
 * Settings of the speech engine for the whole process: where its cloud config is read, the device
 * id, and transport switches.
 */
public class GlobalConfig {
    public Context context;
    /** Url of the cloud config JSON (on-device engine switches and model lists). */
    public String config_url = "";
    public String cuid = "";
    public boolean useCronetHttp;
    public boolean useCronetWebSocket;
    /** Download on-device models even when a copy exists. */
    public boolean downloadModelIfExist;

    public GlobalConfig() {
    }

    public GlobalConfig(Context context) {
        this.context = context;
    }
}
