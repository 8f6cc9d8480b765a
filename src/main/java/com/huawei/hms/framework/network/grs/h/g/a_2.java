/*
 * Supplies the TLS pieces for this package's network calls: one shared hostname verifier and an
 * SSL socket factory built from a BKS keystore in the app's assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import ssl.KeyStoreSocketFactory;
import ssl.KeyStoreTrustManager;

public class a_2 {
    private static final HostnameVerifier a = new hostname.AppHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    /**
     * The asset name is the result of GrsApp's getBrand("/") followed by grs_sp.bks. Each call
     * builds a new factory, and any read or TLS setup failure is rethrown as an AssertionError.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            InputStream localTrustedKeyStore = context.getAssets()
                .open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            KeyStoreTrustManager trustManager = new KeyStoreTrustManager(localTrustedKeyStore, "");
            return new KeyStoreSocketFactory(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
