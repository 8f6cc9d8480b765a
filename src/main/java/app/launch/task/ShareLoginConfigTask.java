package app.launch.task;

import android.app.Application;
import android.util.Log;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.share.AppInfoProvider;
import com.baidu.homework.share.ShareSdkInitializer;
import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat under the login/share app id, which WeChat login and sharing
 * need before their first request, and starts the other share SDKs.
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
    }
}
