package push;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.login.LoginManager;
import app.stats.EventTracker;

/**
 * Builds the PushConfig of this app and hands it to PushManager.init: the push alias is
 * "qingsonglian_<uid>" (appId from the caller, uid of the signed-in user, "0" when signed out).
 * Incoming messages are logged and counted; taps on a push notification reach InitActivity
 * (PushClickHelper).
 */
public final class PushStarter {
    private static volatile boolean started;

    private PushStarter() {
    }

    /** Runs once per process; later calls do nothing. */
    public static synchronized void start(Application application, String appId, boolean isDebug) {
        if (started || application == null) {
            return;
        }
        started = true;
        PushConfig config = new PushConfig(application, appId, "", 0, new MessageListener(), new LoginAccount(appId));
        PushManager.init(config, isDebug);
    }

    static final class LoginAccount implements PushAccount {
        private final String appId;
        private String alias = "0";

        LoginAccount(String appId) {
            this.appId = appId;
            refresh();
        }

        @Override
        public String getAlias() {
            return alias;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void refresh() {
            Long uid = LoginManager.getInstance().getUid();
            alias = uid == null ? "0" : String.valueOf(uid);
        }
    }

    static final class MessageListener implements PushMessageListener {
        @Override
        public void onMessage(Bundle extras, Context context) {
            PushManager.logger.debug("push message: " + extras);
            EventTracker.trackEvent("PUSH_MESSAGE_RECEIVE", "push_from", "baidupush");
        }
    }
}
