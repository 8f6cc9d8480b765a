package app.launch.task;

import android.app.Application;
import android.util.Log;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.share.AppInfoProvider;
import com.baidu.homework.share.ShareSdkInitializer;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.common.login.LoginResultCallback;
import com.elnerix.exercise.timecontroller.TimeControlManager;
import com.homework.launchmanager.task.SimpleLaunchTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.login.LoginManager;

/**
 * Registers the app with WeChat under the login/share app id, which WeChat login and sharing
 * need before their first request, starts the other share SDKs and installs the app's login host.
 */
public class ShareLoginConfigTask extends SimpleLaunchTask {
    public ShareLoginConfigTask() {
        super("ShareLoginConfigTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        String appId = ThirdPartyLoginHelper.getWxAppId();
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(app, appId, true);
            boolean ok = api.registerApp(appId);
            Log.d("ShareLoginConfigTask", "WeChat registerApp(" + appId + ")=" + ok);
        } catch (RuntimeException e) {
            Log.w("ShareLoginConfigTask", "WeChat registration failed", e);
        }
        // The other share SDKs (XHS, DouYin) with the app's keys and file provider.
        ShareSdkInitializer.init(app, AppInfoProvider.getInstance());
        // The app's side of login: user info and session expiry reach the engine, the play-time
        // limit and the long connection.
        LoginManager.getInstance().setHost(new LoginResultCallback());
        TimeControlManager.startObserving();
    }
}
