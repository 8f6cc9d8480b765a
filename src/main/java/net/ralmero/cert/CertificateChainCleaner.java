/*
 * Rebuilds a peer's certificate chain into a path from the first certificate toward a trusted
 * root, dropping certificates that are not on that path. clean repeatedly looks for the signer of
 * the last certificate in the path. It checks the TrustRootIndex first and otherwise searches the
 * remaining chain certificates with isSignedBy. It returns once a self-signed trusted CA is
 * reached, or once no further signer exists after a trusted CA was added. It throws
 * SSLPeerUnverifiedException if no trusted signer is found or the loop runs out. Equality and hash
 * code follow the TrustRootIndex.
 */
package net.ralmero.cert;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * @mark 认证链清除实现，消除多余的或者不可信的证书
 */
public final class CertificateChainCleaner extends ChainCleaner {

    /**
     * 成员变量：证书索引标志
     */
    private final TrustRootIndex trustRootIndex;

    /**
     * 构造函数
     * @param trustRootIndex 证书索引
     */
    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * @mark 证书的校验，签名验证
     * @param from 目标证书
     * @param to 对比证书
     * @return boolean
     */
    private boolean isSignedBy(X509Certificate from, X509Certificate to) {
        // The name comparison runs first, so a certificate whose issuer name differs is rejected
        // without the signature check.
        if (!from.getIssuerDN().equals(to.getSubjectDN())) {
            return false;
        }
        try {
            from.verify(to.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * @mark 清除认证链的实现方法
     * @param chain 认证链
     * @param hostname 实体主机名
     * @return 返回证书链集合
     * @throws SSLPeerUnverifiedException
     */
    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        Deque deque = new ArrayDeque(chain);
        List resultPath = new ArrayList();
        // The chain must be non-empty, since ArrayDeque.removeFirst throws NoSuchElementException
        // on an empty deque.
        resultPath.add(deque.removeFirst());
        boolean foundRoot = false;

        // Each pass adds at most one certificate; after nine passes without reaching a self-signed
        // trusted CA, the chain is rejected as too long.
        for (int i = 0; i < 9; ++i) {
            X509Certificate signingCert = (X509Certificate) resultPath.get(resultPath.size() - 1);
            X509Certificate trustedCa = this.trustRootIndex.findByIssuerAndSignature(signingCert);
            if (trustedCa == null) {
                // 在剩余的证书中查找签发了当前证书的证书
                X509Certificate issuer = null;
                for (Iterator iterator = deque.iterator(); iterator.hasNext(); ) {
                    X509Certificate toVerify = (X509Certificate) iterator.next();
                    if (this.isSignedBy(signingCert, toVerify)) {
                        // Removing the match from the deque stops one certificate from appearing
                        // twice in the path.
                        iterator.remove();
                        issuer = toVerify;
                        break;
                    }
                }

                if (issuer != null) {
                    resultPath.add(issuer);
                    continue;
                }

                // An earlier pass already added a trusted CA that is not self-signed, so the path
                // ends there when that CA has no signer in the chain.
                if (foundRoot) {
                    return resultPath;
                }

                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + signingCert);
            }

            // A first certificate that is itself a trusted CA is not appended again: a
            // one-certificate chain found in the index yields a path of just that certificate.
            if (resultPath.size() > 1 || !signingCert.equals(trustedCa)) {
                resultPath.add(trustedCa);
            }

            // A trusted CA that signed itself is a root, so the path is complete.
            if (this.isSignedBy(trustedCa, trustedCa)) {
                return resultPath;
            }

            foundRoot = true;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + resultPath);
    }

    /**
     * 原方法名称：equals
     * @mark 重写方法：描述类的相似性
     * @param other 目标对象
     * @return boolean
     */
    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof CertificateChainCleaner && (
                (CertificateChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    /**
     * 原方法名称：hashCode
     * @mark 重写方法：获取hash散列值
     * @return int
     */
    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
