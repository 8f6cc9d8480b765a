package com.baidu.bdhttpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu HTTP DNS resolve result (BDHttpDnsResult): a() gives the IPv4/IPv6
 * addresses found for the host.
 */
public class b_2 {
    private final String host;
    private final List<String> ips;

    b_2(String host, List<String> ips) {
        this.host = host;
        this.ips = ips == null ? new ArrayList<String>() : ips;
    }

    public List<String> a() {
        return new ArrayList<>(ips);
    }
}
