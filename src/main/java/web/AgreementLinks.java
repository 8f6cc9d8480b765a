package web;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.router.ILoginConfigRouter;
import com.elnerix.exercise.common.login.LoginConfigRouter;

import router.ArouterManager;

/**
 * The agreement pages linked from the login screens: 1 user service agreement, 2 privacy policy,
 * 3 children's privacy policy. The addresses and the page opener come from the login config
 * service (ILoginConfigRouter, "/loginConfig/getConfigInfo").
 */
public abstract class AgreementLinks {

    private static ILoginConfigRouter router() {
        ILoginConfigRouter router = null;
        try {
            router = ArouterManager.getInstance().getService(ILoginConfigRouter.class);
        } catch (Throwable ignored) {
            // ARouter not initialised yet: fall back to the app's own config below.
        }
        return router != null ? router : new LoginConfigRouter();
    }

    /** 用户服务协议 */
    public static String firstUrl() {
        return router().getUserAgreementUrl();
    }

    /** 隐私政策 */
    public static String secondUrl() {
        return router().getPrivacyPolicyUrl();
    }

    /** 儿童用户隐私政策 */
    public static String thirdUrl() {
        return router().getChildPrivacyPolicyUrl();
    }

    /**
     * Opens url as a web page. Nothing happens without an activity or a url.
     */
    public static void open(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        router().openWebPage(activity, url);
    }
}
