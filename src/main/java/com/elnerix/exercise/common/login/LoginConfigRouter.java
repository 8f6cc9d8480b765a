/*
 * Supplies login-screen settings through ILoginConfigRouter, reachable under the path in the
 * @Route annotation. It returns three fixed policy page addresses, picks the HD protocol layout on
 * tablets, and opens web pages through PrivacyDialogHelper. isLoggedIn always returns false, and
 * init and launchLogin do nothing.
 */
package com.elnerix.exercise.common.login;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.router.ILoginConfigRouter;
import com.elnerix.exercise.activity.privacy.PrivacyDialogHelper;
import com.elnerix.exercise.common.utils.DeviceUtils;

@Route(path = "/loginConfig/getConfigInfo")
public final class LoginConfigRouter implements ILoginConfigRouter {

    @Override
    public String getChildPrivacyPolicyUrl() {
        return "https://h5.example/perform/privacy/getPreview/etyszc";
    }

    @Override
    public String getUserAgreementUrl() {
        return "https://h5.example/perform/privacy/getPreview/yhfwxy";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "https://h5.example/perform/privacy/getPreview/yhyszc";
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean useHdProtocolLayout() {
        // The result follows DeviceUtils.isTablet, so only devices it counts as tablets get the HD
        // protocol layout.
        return DeviceUtils.isTablet();
    }


    @Override
    public void launchLogin(Activity activity) {
    }

    /**
     * A null activity is ignored; otherwise the URL opens as a web page.
     */
    @Override
    public void openWebPage(Activity activity, String url) {
        if (activity != null) {
            PrivacyDialogHelper.openWebPage(activity, url);
        }
    }
}
