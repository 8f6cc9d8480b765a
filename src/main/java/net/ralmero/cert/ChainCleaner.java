package net.ralmero.cert;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import platform.CertPlatform;

/**
 * @mark 认证链清除实现
 */
public abstract class ChainCleaner {

    /**
     * @mark 静态方法：创建一个链条清除者
     * @param x509TrustManager 信任证书管理器
     * @return 返回链条清除者
     */
    public static ChainCleaner create(X509TrustManager x509TrustManager) {
        // Which subclass is returned is decided by the platform object. This class only defines
        // the clean contract.
        CertPlatform platform = CertPlatform.get();
        return platform.createChainCleaner(x509TrustManager);
    }

    /**
     * @mark 清除认证链的实现方法
     * @param chain 认证链
     * @param hostname 实体主机名
     * @return 返回证书链集合
     * @throws SSLPeerUnverifiedException
     */
    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
