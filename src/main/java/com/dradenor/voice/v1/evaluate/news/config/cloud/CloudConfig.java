package com.dradenor.voice.v1.evaluate.news.config.cloud;

/**
 * The voice cloud config downloaded from GlobalConfig.config_url (Gson): where native evaluation
 * is allowed and which model sets to download.
 */
public class CloudConfig {
    public NativeEnable nativeEnable;
    public NativeConfigs nativeConfigs;

    public static class NativeEnable {
        public Platform android;
    }

    public static class Platform {
        /** Lowest API level, as text. */
        public String apiLvl;
        /** Least memory in MB. */
        public int memory;
    }

    public static class NativeConfigs {
        /** "wifi" when models may be downloaded on Wi-Fi only. */
        public String download;
        public ModelGopBean zhcngop;
        public ModelGopBean enusgop;
    }
}
