package com.baidu.homework.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录配置Router接口
 */
public interface ILoginConfigRouter extends IProvider {

    /**
     * 隐私政策页地址
     */
    String getPrivacyPolicyUrl();

    /**
     * 用户服务协议页地址
     */
    String getUserAgreementUrl();

    /**
     * 儿童用户隐私政策页地址
     */
    String getChildPrivacyPolicyUrl();

    /**
     * 判断用户是否已登录
     */
    boolean isLoggedIn();

    /**
     * 跳转到登录页面
     * @param activity 当前Activity
     */
    void launchLogin(Activity activity);

    /**
     * 以网页打开地址
     * @param activity 当前Activity
     * @param url 网页地址
     */
    void openWebPage(Activity activity, String url);

    /**
     * 协议区是否用平板（HD）布局
     */
    boolean useHdProtocolLayout();
}
