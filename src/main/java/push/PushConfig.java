/*
 * Holds what PushManager.init reads: the application, app id and key, channel id, message listener
 * and account. The fields are package-private, so PushManager.setAlias reads accountInfo directly.
 * The constructor takes its arguments in a different order from the field declarations.
 */
package push;

import android.app.Application;

public class PushConfig {
    PushAccount accountInfo;
    String appId;
    String appKey;
    Application application;
    int channelId;
    PushMessageListener messageHandler;

    public PushConfig(Application application, String appId, String appKey, int channelId, PushMessageListener messageHandler, PushAccount accountInfo) {
        this.appId = appId;
        this.appKey = appKey;
        this.application = application;
        this.messageHandler = messageHandler;
        this.accountInfo = accountInfo;
        this.channelId = channelId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Application getApplication() {
        return this.application;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public PushMessageListener getMessageHandler() {
        return this.messageHandler;
    }

    public PushAccount getAccountInfo() {
        return this.accountInfo;
    }
}
