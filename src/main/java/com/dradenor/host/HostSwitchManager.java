/*
 * Rewrites request URLs to other hosts, using a server-sent list of items that each pair a domain
 * with path prefixes, and sets up a DNS lookup helper. refreshHostConfig fetches the list, keeps
 * it in a static field and saves it as JSON in preferences. getHostConfigItems reloads that JSON
 * when the field is null, copies the list and passes the copy through every registered processor.
 * doRewriteUrl, also reached through the adapter from getUrlRewriter, sends config-request URLs to
 * getConfigHost and other URLs to the domain of the first item whose prefix matches the path. All
 * state is static and shared by every caller.
 */
package com.dradenor.host;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.callback.AppEnv;
import app.callback.Task;
import app.json.JsonUtils;

import com.baidu.bdhttpdns.b_2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.AppReqCtrl;
import com.baidu.homework.common.net.model.v1.AppReqCtrl.CfgItem;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import http.HttpResult;

public class HostSwitchManager {

    /**
     * Set only after initBDHttpDns returns, so if that setup throws, the flag stays false and the
     * next init call tries again.
     */
    static volatile boolean inited = false;

    private static volatile String sConfigHost;
    /**
     * Null until the list is first loaded or fetched; volatile, so a list stored from a network
     * callback is seen by threads that call doRewriteUrl.
     */
    private static volatile List<CfgItem> sHostConfigItems;
    /**
     * Guards both the creation of sHostConfigProcessors and the walk over it, so registering a
     * processor cannot race with getHostConfigItems iterating the list.
     */
    private static final Object[] HOST_CONFIG_PROCESSOR_LOCK = new Object[0];
    private static List<IHostConfigProcessor> sHostConfigProcessors;

    public static void refreshHostConfig(Context context, int rctype) {
        refreshHostConfig(context, rctype, null);
    }

    /**
     * The callback runs after success and after failure alike, so a caller can wait on it without
     * telling the cases apart; on failure the stored items stay as they were.
     */
    public static void refreshHostConfig(Context context, int rctype, final Task completedCallback) {
        AppReqCtrl.Input input = AppReqCtrl.Input.buildInput(rctype);
        Net.post(context.getApplicationContext(), input, new Net.NetResponseListener<AppReqCtrl>() {
            @Override
            public void onResponse(AppReqCtrl response) {
                refreshHostConfig(response.cfg);
                if (completedCallback != null) {
                    completedCallback.call();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException exception) {
                if (completedCallback != null) {
                    completedCallback.call();
                }
            }
        });
    }

    /**
     * Memory and preferences are written together; the saved JSON is what checkReadLocalMultiHost
     * reads back when the in-memory list is null, as after a process restart.
     */
    private static void refreshHostConfig(List<CfgItem> configList) {
        sHostConfigItems = configList;
        PreferenceUtils.putString(HostSwitchPreference.KEY_MULTI_HOSTS, JsonUtils.toJson(configList));
    }

    /**
     * The list is created even when processor is null. A processor added twice is kept twice and
     * runs twice per getHostConfigItems call, in the order added.
     */
    public static void addHostConfigProcessor(IHostConfigProcessor processor) {
        synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
            if (sHostConfigProcessors == null) {
                sHostConfigProcessors = new ArrayList<>();
            }
            if (processor != null) {
                sHostConfigProcessors.add(processor);
            }
        }
    }

    /**
     * After this returns, sHostConfigItems is non-null: either the stored JSON parsed into a list
     * or, failing that, an empty list.
     */
    private static void checkReadLocalMultiHost() {
        if (sHostConfigItems == null) {
            String hostsJson = PreferenceUtils.getString(HostSwitchPreference.KEY_MULTI_HOSTS);
            if (!TextUtils.isEmpty(hostsJson)) {
                sHostConfigItems = (List<CfgItem>) JsonUtils.fromJson(hostsJson, new com.google.gson.reflect.TypeToken<List<CfgItem>>() {}.getType());
            }
        }
        if (sHostConfigItems == null) {
            sHostConfigItems = new ArrayList<>();
        }
    }

    public static String doRewriteUrl(String url) {
        // Config-request URLs return here with only the host swapped, so the item rules below
        // never apply to them; if parsing or replacing throws, the URL falls through to those
        // rules.
        if (url.contains("/pluto/app/reqctrl")) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // String.replace swaps every occurrence of the host text anywhere in the URL, not
                // only in the authority.
                return url.replace(host, getConfigHost());
            } catch (Exception e) {
                //ignore
                e.printStackTrace();
            }
        }

        List<CfgItem> configList = getHostConfigItems();
        if (configList == null) {
            return url;
        }

        Uri uri = null;
        String path = "";
        try{
            uri = Uri.parse(url);
            path = uri.getPath();
        }catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
        // A URL with an empty or missing path comes back unchanged.
        if (uri == null || TextUtils.isEmpty(path)) {
            return url;
        }

        // Items are tried in list order and the first prefix match wins. Example: a URL with host
        // h1 and path /api/user, and an item with domain h2 and patterns "" and "/api". The empty
        // pattern is skipped, "/api" is a prefix, so h1 becomes h2. startsWith compares plain
        // text, so "/api" also matches "/apix".
        for (CfgItem cfgItem : configList) {
            if (cfgItem == null) {
                continue;
            }
            if (TextUtils.isEmpty(cfgItem.domain) || cfgItem.patterns == null) {
                continue;
            }
            for (String pattern : cfgItem.patterns) {
                if (TextUtils.isEmpty(pattern)) {
                    continue;
                }
                if (path.startsWith(pattern)) {
                    //规则匹配成功，改写域名
                    try {
                        String host = uri.getHost();
                        url = url.replace(host, cfgItem.domain);
                        return url;
                    } catch (Exception e) {
                        //ignore
                        e.printStackTrace();
                    }
                    // Reached only when the rewrite threw; this skips the item's remaining
                    // patterns and moves on to the next item.
                    break;
                }
            }
        }
        return url;
    }

    /**
     * A non-empty host from setConfigHost always takes priority. Otherwise the built-in host is
     * used, whatever the login state.
     */
    public static String getConfigHost() {
        if (!TextUtils.isEmpty(sConfigHost)) {
            return sConfigHost;
        }
        return "config.service.example";
    }

    public static List<CfgItem> getHostConfigItems() {
        checkReadLocalMultiHost();
        // Processors edit a fresh copy, never the cached list, and run again on every call, so
        // each rewrite sees their current effect; the result is never null.
        List<CfgItem> configList = new ArrayList<>();
        if (sHostConfigItems != null) {
            configList.addAll(sHostConfigItems);
        }
        //替换配置
        synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
            if (sHostConfigProcessors != null) {
                for (IHostConfigProcessor processor : sHostConfigProcessors) {
                    processor.processHostConfig(configList);
                }
            }
        }
        return configList;
    }

    public static HttpResult getUrlRewriter() {
        // A new stateless adapter on each call; it reads the config anew on every rewrite, so
        // later refreshes take effect without getting a new rewriter.
        return new HttpResult() {
            @Override
            public String rewriteUrl(String url) {
                return doRewriteUrl(url);
            }
        };
    }

    /**
     * Only the first call configures the helper; later calls, even with other credentials, do
     * nothing. The host list passed is empty.
     */
    public static void init(Context context, String accountid, String secret) {
        if (!inited) {
            initBDHttpDns(context.getApplicationContext(), accountid, secret, new ArrayList<String>());
            inited = true;
        }
    }

    private static void initBDHttpDns(Context context, String accountid, String secret, ArrayList<String> hosts) {
        com.baidu.bdhttpdns.a_2 bdHttpDns = com.baidu.bdhttpdns.a_2.f(context.getApplicationContext());
        bdHttpDns.j(false);
        // An IllegalArgumentException from either credential call is printed and swallowed, so the
        // remaining setup steps still run.
        try {
            bdHttpDns.g(accountid);
            bdHttpDns.m(secret);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        bdHttpDns.i(true);
        bdHttpDns.k(true, true);
        bdHttpDns.h(com.baidu.bdhttpdns.a_2.a_3.POLICY_TOLERANT);// 设置缓存超时策略为POLICY_TOLERANT
        bdHttpDns.l(hosts);
    }

    public static boolean isUseHttpProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both properties must be present, and an empty value counts as present; with only one of
        // them set, the result is false.
        if (host != null && port != null) {
            return true;
        }
        return false;
    }

    /**
     * 本地解析接口<br>
     * 解析一个host对应的IP，使用代理时不解析
     */
    public static String resolveIp(String url) {
        // Any other URL, or any URL while a proxy is set, gets null. A thrown lookup, a null
        // session or an empty address list also gives null, and only the first address is ever
        // returned.
        if (url.contains("/pluto/app/reqctrl") && !isUseHttpProxy()) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                b_2 session = com.baidu.bdhttpdns.a_2.f(AppEnv.getApplication()).n(host, false);
                if (session != null) {
                    List<String> ipList = session.a();
                    if (ipList != null && !ipList.isEmpty()) {
                        return ipList.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Passing null or an empty string sends getConfigHost back to its built-in host.
     */
    public static void setConfigHost(String configHost) {
        HostSwitchManager.sConfigHost = configHost;
    }

}
