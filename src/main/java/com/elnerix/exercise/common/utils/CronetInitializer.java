/*
 * Configures the Cronet network stack at startup from remote A/B items and a debug preference.
 * initCronet sets the DNS-over-HTTPS hosts and fallback IPs, optionally hooks system DNS for three
 * API hosts, and decides whether Cronet is switched on. It then starts HTTP performance tracking
 * with a logging listener, forwards Cronet errors and sampled events to reporters, and last
 * registers a domain-list config. Every A/B lookup goes through getAbItem, which turns a failed
 * lookup into null, so a broken config falls back to defaults.
 */
package com.elnerix.exercise.common.utils;

import com.baidu.homework.debug.DebugSharePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.homework.abtest.model.ABItemBean;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;

import app.state.RemoteConfig;
import report.ErrorReporter;
import domainconfig.DomainListConfig;
import domainlist.DomainListManager;
import app.callback.AppEnv;
import httpperf.HttpPerfManager;
import httpperf.RequestDetail;
import httpperf.RequestResultListener;
import logging.Logger2;
import app.tracker.StatTracker;
import app.okhttp3.cronet.CronetEventListener;
import app.okhttp3.cronet.CronetManager;
import app.okhttp3.cronet.CronetSwitch;

public abstract class CronetInitializer {
    private static void registerDomainListProvider() {
        // The config always reports itself enabled and builds its URL from the app key on each
        // call.
        DomainListManager.getInstance().setConfig(new DomainListConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public String getDomainListUrl() {
                return String.format("https://cns.homework-app.example/api/cdn/domainlist?appkey=%s", getAppKey());
            }
        });
    }

    public static void initCronet() {
        if (AppEnv.isTestEnv()) {
            CronetManager.setLogLevel(-6);
        }

        String defaultIps = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6";
        ABItemBean cronetDohIps = getAbItem("cronet_doh_ips");
        if (cronetDohIps != null) {
            // Remote IPs replace the built-in list only when the item's type is "1"; any other
            // type keeps the defaults.
            if ("1".equals(cronetDohIps.getType())) {
                defaultIps = cronetDohIps.getValue();
            }
        }

        // 用于匹配需要解析的域名
        String hosts = "bcebos.com;static-cdn.example;campus-search.example;quick-answer.example;quick-ask.example;myqcloud.com;homework-cc.example;homework-app.example;hw-app.example";
        // dns查询参数
        String dnsPrams = "dns";
        // 设置Cronet拦截DNS解析
        CronetManager.setDohConfig(hosts, "https://httpdns.hw-app.example/dns-query{?" + dnsPrams + "}", defaultIps);

        // 设置Cronet里hook的系统的域名解析
        if (!isAbEnabled("cronet_disable_dnsres")) {
            // Skipped when the cronet_disable_dnsres item is exactly "true".
            CronetManager.setSystemDnsHookHosts(BaseApplication.getApplication(), "search.hw-app.example", "apivip.homework-app.example", "apivip.hw-app.example");
        }

        // 1.先判断是否开启了测试配置开关
        // 2.是否 业务配置的开关
        int testStatus = PreferenceUtils.getInt(DebugSharePreference.KEY_ENABLE_TEST_CRONET);
        // Only the stored value 2 turns Cronet off here; any other value leaves it eligible.
        boolean enabled = testStatus != 2;

        boolean cronetForbidden = isCronetForbidden();
        // Both conditions must pass: test status not 2 and the remote forbid flag not "true".
        CronetSwitch.setEnabled(enabled && !cronetForbidden);

        Logger2.log("HttpPerfDebug", "Cronet HttpPerfManager.init");
        // 初始化HTTP性能度量
        HttpPerfManager perfManager = HttpPerfManager.getInstance();
        // 第一, 需要监控的域名
        // 第二，cdn域名
        perfManager.init(ApiHosts.includeUrlPatterns, ApiHosts.excludeUrlPatterns, new RequestResultListener() {
            @Override
            public void onRequestFinished(boolean success, RequestDetail detail) {
                // Query and fragment are removed before the URL is logged.
                String url = ApiHosts.stripQueryAndFragment(detail.getValue("url"));
                Logger2.logFormat("HttpPerfDebug", "Cronet request url = %s", url);
                if (!success) {
                    Logger2.logFormat("HttpPerfDebug", "Cronet FailedRequest: %s, detail:%s", url, detail);
                }
            }
        });

        // 上报Cronet的异常与事件
        CronetManager.setEventListener(new CronetEventListener() {

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }

            @Override
            public void onEvent(String event, String[] params) {
                try {
                    // Math.random()*100 lies in [0,100), so returning at 10 or more keeps about
                    // 10% of DoH events. A draw of 0.05 gives 5 and is reported, while 0.5 gives
                    // 50 and is dropped. All other events are always reported.
                    if ("DohReqSuc".equals(event) || "DohReqFail".equals(event)) {
                        // 抽样 10%
                        if (10f <= Math.random() * 100f) {
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                StatTracker.INSTANCE.reportEvent(event, params);
            }
        });

        CronetManager.setExtraInfoListener((isSuccess, map) -> {});

        registerDomainListProvider();
    }

    private static boolean isCronetForbidden() {
        ABItemBean item = getAbItem("cronetForbidden");
        if (item != null) {
            // Only the exact string "true" counts; "TRUE", any other value or a missing item gives
            // false.
            return "true".equals(item.getValue());
        }
        return false;
    }

    public static boolean isAbEnabled(String key) {
        ABItemBean item = getAbItem(key);
        if (item != null) {
            return "true".equals(item.getValue());
        }
        return false;
    }

    private static ABItemBean getAbItem(String key) {
        try {
            // Any exception from the lookup yields null, which callers treat as "not set".
            return RemoteConfig.getItem(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
