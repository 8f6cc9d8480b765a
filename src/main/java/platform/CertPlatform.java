package platform;

import javax.net.ssl.X509TrustManager;

import net.ralmero.cert.BasicTrustRootIndex;
import net.ralmero.cert.CertificateChainCleaner;
import net.ralmero.cert.ChainCleaner;

/**
 * The certificate side of the running platform: builds the chain cleaner for a trust manager.
 * On Android and the JVM alike it indexes the trust manager's accepted issuers as trust roots.
 */
public class CertPlatform {
    private static final CertPlatform PLATFORM = new CertPlatform();

    public static CertPlatform get() {
        return PLATFORM;
    }

    public ChainCleaner createChainCleaner(X509TrustManager trustManager) {
        return new CertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }
}
