/*
 * Stand-in for the configuration of Tencent TDDiag's logger (com.tencent.tddiag.logger), which is not
 * served: it keeps the settings the app gives; TDLog prints through android.util.Log.
 */
package com.tencent.tddiag.logger;

import android.content.Context;

public class TDLogConfig {
    final String logPath;
    final int logLevel;
    final boolean consoleLog;

    TDLogConfig(Builder builder) {
        this.logPath = builder.logPath;
        this.logLevel = builder.logLevel;
        this.consoleLog = builder.consoleLog;
    }

    public static class Builder {
        private String logPath;
        private int logLevel = android.util.Log.DEBUG;
        private boolean consoleLog = true;

        public Builder(Context context) {
        }

        public Builder setLogPath(String path) {
            this.logPath = path;
            return this;
        }

        public Builder setLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder setConsoleLog(boolean console) {
            this.consoleLog = console;
            return this;
        }

        public TDLogConfig build() {
            return new TDLogConfig(this);
        }
    }
}
