/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be looked up
 * and checked by signature. The constructor groups certificates into insertion-ordered sets keyed
 * by subject X500Principal. findByIssuerAndSignature takes the candidates whose subject equals the
 * certificate's issuer and returns the first whose public key verifies it, or null. Equality and
 * hash code depend only on this map.
 */
package net.ralmero.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * @mark 按主体索引的受信任证书
 */
public final class BasicTrustRootIndex implements TrustRootIndex {

    /**
     * 成员变量：主体集合
     */
    private final Map certificatesBySubject;

    /**
     * 构造函数
     * @param caCerts 证书集合
     */
    public BasicTrustRootIndex(X509Certificate... caCerts) {
        this.certificatesBySubject = new LinkedHashMap();

        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            // Several certificates can share one subject, so each subject maps to a set; the same
            // certificate passed twice is stored once.
            Set subjectCerts = (Set) this.certificatesBySubject.get(subject);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet(1);
                this.certificatesBySubject.put(subject, subjectCerts);
            }

            subjectCerts.add(caCert);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof BasicTrustRootIndex && ((BasicTrustRootIndex)   other).certificatesBySubject.equals(this.certificatesBySubject);
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set subjectCerts = (Set) this.certificatesBySubject.get(issuer);
        if (subjectCerts != null) {
            Iterator iterator = subjectCerts.iterator();

            while (iterator.hasNext()) {
                X509Certificate ca = (X509Certificate) iterator.next();
                PublicKey publicKey = ca.getPublicKey();

                try {
                    // A verification failure just moves on to the next candidate with that
                    // subject; null is returned only after every candidate fails.
                    cert.verify(publicKey);
                    return ca;
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
