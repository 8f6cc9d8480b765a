package com.baidu.bdhttpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu HTTP DNS client (BDHttpDns, obfuscated names kept as the app calls them),
 * which is not available here. It keeps the settings it is given and resolves hosts through the
 * system resolver (no HTTP DNS service is asked).
 *   f(context)  getService          g(id)   setAccountID       m(secret) setSecret
 *   i(bool)     setCachePolicy flag j(bool) setLogEnable       k(a,b)    setHttpsRequestEnable/ipv6
 *   h(policy)   setCachePolicy      l(list) setPreResolveHosts n(host, useCacheOnly) syncResolve
 */
public class a_2 {
    /** Cache time-out policies. */
    public enum a_3 {
        POLICY_AGGRESSIVE,
        POLICY_TOLERANT,
        POLICY_STRICT
    }

    private static volatile a_2 instance;

    private String accountId;
    private String secret;
    private boolean logEnabled;
    private boolean cacheEnabled;
    private boolean httpsEnabled;
    private boolean ipv6Enabled;
    private a_3 policy = a_3.POLICY_STRICT;
    private final List<String> preResolveHosts = new ArrayList<>();

    private a_2() {
    }

    public static a_2 f(Context context) {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    public void g(String accountId) {
        if (accountId == null) {
            throw new IllegalArgumentException("accountId is null");
        }
        this.accountId = accountId;
    }

    public void m(String secret) {
        if (secret == null) {
            throw new IllegalArgumentException("secret is null");
        }
        this.secret = secret;
    }

    public void j(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void i(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void k(boolean httpsEnabled, boolean ipv6Enabled) {
        this.httpsEnabled = httpsEnabled;
        this.ipv6Enabled = ipv6Enabled;
    }

    public void h(a_3 policy) {
        if (policy != null) {
            this.policy = policy;
        }
    }

    public void l(List<String> hosts) {
        synchronized (preResolveHosts) {
            preResolveHosts.clear();
            if (hosts != null) {
                preResolveHosts.addAll(hosts);
            }
        }
    }

    /** Resolves host; null when it can't be resolved. */
    public b_2 n(String host, boolean cacheOnly) {
        if (host == null || host.isEmpty() || cacheOnly) {
            return null;
        }
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress a : InetAddress.getAllByName(host)) {
                ips.add(a.getHostAddress());
            }
            return new b_2(host, ips);
        } catch (Exception e) {
            return null;
        }
    }
}
