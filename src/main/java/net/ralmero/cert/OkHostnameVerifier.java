/*
 * Checks, as a singleton javax HostnameVerifier, that a TLS peer certificate was issued for the
 * host being connected to. verify takes the first peer certificate from the session.
 * verifyHostname sends IP-address hosts to an exact match against the certificate's IP alternative
 * names, and all other hosts to verifyDnsName. verifyDnsName lowercases the host and tries each
 * DNS alternative name with matchesPattern, which accepts exact names and a single leading
 * wildcard label. Names are read only from subject alternative name entries, never from the
 * subject common name.
 */
package net.ralmero.cert;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.util.HostUtils;

/**
 * @mark 主机名校验器，实现方法用于验证主机名的合法性
 */
public final class OkHostnameVerifier implements HostnameVerifier {

    /**
     * 成员变量：单例对象
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    /**
     * 构造函数
     */
    private OkHostnameVerifier() {
        // empty
    }

    /**
     * @mark 获取证书可选命名（ip地址在前，dnsName在后）
     * @param certificate 参数：证书
     * @return 返回名称列表
     */
    public static List getAllSubjectAltNames(X509Certificate certificate) {
        // IP addresses come first, then DNS names; each list comes from its own read of the
        // certificate's alternative names.
        List ipAddrs = getSubjectAltNamesOfType(certificate, 7);
        List dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList names = new ArrayList(ipAddrs.size() + dnsNames.size());
        names.addAll(ipAddrs);
        names.addAll(dnsNames);
        return names;
    }

    /**
     * @mark 获取证书可选命名
     * @param certificate 参数：证书
     * @param type 类型：dnsName(2)，ip(7)
     * @return 返回名称列表
     */
    private static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();

        try {

            // 从参数证书中获取主机名或者ip地址
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                // A certificate without the alternative-name extension gives null here, which is
                // treated as having no names.
                return Collections.EMPTY_LIST;
            }

            // 遍历每个名称
            Iterator iterator = subjectAltNames.iterator();
            while (iterator.hasNext()) {
                List entry = (List) iterator.next();
                // Each entry is a list of a type code followed by a value; entries shorter than
                // two, or with a null type or value, are skipped.
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;

        } catch (CertificateParsingException ex) {
            // A parse failure is treated like a certificate with no alternative names, so no host
            // can match it.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * @mark 根据主机名是否为ip地址，匹配并校验证书内的ip地址或dnsName名称
     * @param hostname 远程主机名
     * @param certificate 对端证书
     * @return 返回校验结果
     */
    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        // The list consulted depends on whether HostUtils treats the host as an IP address, so an
        // IP host is never compared with DNS entries, nor a name with IP entries.
        return HostUtils.isIpAddress(hostname) ? this.verifyIpAddress(hostname, certificate) : this.verifyDnsName(hostname, certificate);
    }

    /**
     * @mark 通过远程主机ip地址，匹配并校验证书内的ip地址
     * @param ipAddress 远程主机ip地址
     * @param certificate 对端证书
     * @return 返回校验结果
     */
    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List altNames = this.getSubjectAltNamesOfType(certificate, 7);

        for (int i = 0; i < altNames.size(); ++i) {
            // Matching is plain case-insensitive string equality, with no parsing of the address
            // text.
            if (ipAddress.equalsIgnoreCase((String) altNames.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * @mark 通过远程主机名，匹配并校验证书内的dnsName名称
     * @param hostname 远程主机名
     * @param certificate 对端证书
     * @return 返回校验结果
     */
    private boolean verifyDnsName(String hostname, X509Certificate certificate) {

        // 远程主机名强制小写
        String lowerHostname = hostname.toLowerCase(Locale.US);

        // 获取证书的dnsName列表
        List altNames = getSubjectAltNamesOfType(certificate, 2);

        // 遍历dnsName列表，进行匹配校验
        Iterator iterator = altNames.iterator();
        while (iterator.hasNext()) {
            String altName = (String) iterator.next();
            if (matchesPattern(lowerHostname, altName)) {
                return true;
            }
        }

        // 默认返回失败
        return false;
    }

    /**
     * @mark 域名匹配校验
     * @param host 参数：待校验的主机名
     * @param pattern 参数：证书内的域名
     * @return 校验结果
     */
    public boolean matchesPattern(String host, String pattern) {
        // A null or empty name, a leading dot or a trailing double dot on either side rejects the
        // match outright.
        if (host != null && host.length() != 0 && !host.startsWith(".") && !host.endsWith("..")) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {

                // 主机名、证书内的域名都以“.”结尾
                if (!host.endsWith(".")) {
                    // The trailing dot is appended to both sides so that absolute and relative
                    // forms compare equal: example.com and example.com. both become example.com.
                    host = host + '.';
                }
                if (!pattern.endsWith(".")) {
                    pattern = pattern + '.';
                }

                // 域名强制小写
                pattern = pattern.toLowerCase(Locale.US);

                // 如果域名中不包含“*”号，直接进行字符串匹配
                if (!pattern.contains("*")) {
                    // Without a wildcard the match is exact; only the pattern is lowercased here,
                    // and verifyDnsName lowercases the host before calling.
                    return host.equals(pattern);
                }

                // 如果域名中包含“*”号，但是不是以“*”号开头或者后边还存在“*”号（不支持中间包含*号的情况）
                if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
                    // Only a leading *. label is allowed; a second *, or a * inside a label such
                    // as f*.example.com, fails.
                    return false;
                }

                // 主机名比域名短时不可能匹配
                if (host.length() < pattern.length()) {
                    // With both sides ending in a dot, a host shorter than the pattern cannot end
                    // with the pattern's suffix.
                    return false;
                }

                // 如果域名只是一个单独的*号（不支持，无意义）
                if ("*.".equals(pattern)) {
                    // A pattern that was only * has become *. and is rejected here.
                    return false;
                }

                // 域名必须以 *.xxx.xx 的格式来比较
                String suffix = pattern.substring(1);
                // The suffix keeps its leading dot, so *.example.com. gives .example.com., and
                // example.com. itself does not match.
                if (!host.endsWith(suffix)) {
                    return false;
                }

                // *号只能匹配一级子域名（如：aaa.bbb.xxx.xx匹配*.xxx.xx则校验为失败）
                int suffixStartIndexInHost = host.length() - suffix.length();
                return suffixStartIndexInHost <= 0 || host.lastIndexOf('.', suffixStartIndexInHost - 1) == -1;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 原方法名称：verify
     * @mark 根据SSL会话中的对端证书校验远程主机名
     * @param host 远程主机名
     * @param session SSL会话
     * @return 返回校验结果
     */
    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first peer certificate is checked; an SSLException from
            // getPeerCertificates, such as an unverified peer, yields false.
            return this.verifyHostname(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
