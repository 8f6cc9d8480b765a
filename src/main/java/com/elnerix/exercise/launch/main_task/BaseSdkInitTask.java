package com.elnerix.exercise.launch.main_task;

import android.app.Application;
import android.util.Log;

import com.baidu.techain.ac.TH;
import com.elnerix.exercise.activity.privacy.PrivacyDialogHelper;
import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

import push.PushStarter;

/**
 * Starts the techain security/push SDK (plugins 100028 and 100019, which BaseApplication's push
 * probe checks). The SDK is told whether the privacy policy has been agreed; it does nothing
 * without that agreement.
 */
public class BaseSdkInitTask extends SimpleLaunchTask {
    public static final int PLUGIN_PUSH = 100028;
    public static final int PLUGIN_SECURITY = 100019;

    public BaseSdkInitTask() {
        super("BaseSdkInitTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        boolean agreed = !PrivacyDialogHelper.needsPermissionAgreement();
        TH.setAgreePolicy(app, agreed);
        TH.init(app, BaseApplication.APP_ID, "", PLUGIN_PUSH, PLUGIN_SECURITY);
        Log.d("BaseSdkInitTask", "techain init, agreed=" + agreed + " push=" + TH.isInitSuc(PLUGIN_PUSH));
        if (agreed) {
            PushStarter.start(app, BaseApplication.APP_ID, BaseApplication.isQaOrDebug());
        }
    }
}
