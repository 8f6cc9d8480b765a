// Stand-in for the DouYin open SDK (com.bytedance.sdk.open.aweme), which is not served.
// The settings the SDK is started with (client key and the host services).
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenLogService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

public final class DouYinOpenSDKConfig {
    public final boolean debug;
    public final Context context;
    public final String clientKey;
    public final OpenLogService logService;
    public final OpenNetworkService networkService;
    public final OpenImageService imageService;
    public final OpenHostInfoService hostInfoService;
    public final boolean autoStartTracker;

    private DouYinOpenSDKConfig(Builder b) {
        this.debug = b.debug;
        this.context = b.context;
        this.clientKey = b.clientKey;
        this.logService = b.logService;
        this.networkService = b.networkService;
        this.imageService = b.imageService;
        this.hostInfoService = b.hostInfoService;
        this.autoStartTracker = b.autoStartTracker;
    }

    public static final class Builder {
        private boolean debug;
        private Context context;
        private String clientKey = "";
        private OpenLogService logService;
        private OpenNetworkService networkService;
        private OpenImageService imageService;
        private OpenHostInfoService hostInfoService;
        private boolean autoStartTracker = true;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder logService(OpenLogService logService) {
            this.logService = logService;
            return this;
        }

        public Builder networkService(OpenNetworkService networkService) {
            this.networkService = networkService;
            return this;
        }

        public Builder imageService(OpenImageService imageService) {
            this.imageService = imageService;
            return this;
        }

        public Builder hostInfoService(OpenHostInfoService hostInfoService) {
            this.hostInfoService = hostInfoService;
            return this;
        }

        public Builder autoStartTracker(boolean autoStartTracker) {
            this.autoStartTracker = autoStartTracker;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(this);
        }
    }
}
