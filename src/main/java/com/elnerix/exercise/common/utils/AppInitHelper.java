/*
 * Sets up the logging library at startup. QA and debug builds do it at once on the calling thread.
 * Other builds run Logger.checkKey on the default background executor and set up logging only if
 * that check passes; otherwise logging is never set up.
 */
package com.elnerix.exercise.common.utils;

import app.concurrent.TdpExecutors;
import logging.Logger;
import logging.LogConfig;
import logging.LoggerFactory;
import com.elnerix.exercise.base.BaseApplication;

public abstract class AppInitHelper {


    public static void initAsync() {
        //调试包直接初始化
        if (BaseApplication.isQaOrDebug()) {
            setupLogger();
            return;
        }
        //否则在后台校验公钥通过后再初始化
        TdpExecutors.INSTANCE.getDefaultExecutor().execute(() -> {
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQg4ScDPzIJpl/BdIGY4oSv9ZWhuU9qS4q6DWF\nZLFZ0yUG4ZnnEBF/yHAviYQrTbPnGGXmfGSXc8x1Q7cPpmT6FoBYi8NXQYxSrGf90dDNoFxMiwop\nhPgaA3Hc2qJpNZ7bEuyn585LEzcOHMSOy/NL2hdDJA4C2oHe3ssoqqBMWQIDAQAB";
            if (Logger.checkKey(key)) {
                setupLogger();
            }
        });
    }

    static void setupLogger() {
        // Runs on the background executor in release builds, so logging can start after initAsync
        // has returned.
        LoggerFactory.init(new LogConfig.Builder().setEnabled(true).setLevel(2).build());
    }


}
